package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * The app's dialog: a title, a message, and a negative (left) and a positive (right) button. A
 * button calls its listener and closes the dialog.
 */
public class QQCustomDialog extends Dialog {

    public QQCustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
    }

    public QQCustomDialog setTitleText(String title) {
        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        return this;
    }

    public QQCustomDialog setMessageText(String message) {
        ((TextView) findViewById(R.id.dialogText)).setText(message);
        return this;
    }

    public QQCustomDialog setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        return setButton(R.id.dialogRightBtn, textResId, listener, BUTTON_POSITIVE);
    }

    public QQCustomDialog setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        return setButton(R.id.dialogLeftBtn, textResId, listener, BUTTON_NEGATIVE);
    }

    private QQCustomDialog setButton(int id, int textResId, DialogInterface.OnClickListener listener, int which) {
        TextView button = (TextView) findViewById(id);
        button.setText(textResId);
        button.setVisibility(TextView.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
        return this;
    }
}
