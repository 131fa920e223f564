/*
 * Dialog built from the custom_dialog layout, with views for a title, a message, a preview box and
 * two buttons. The setters fill these views and return the dialog, so calls can be chained. A
 * button becomes visible once it is set up. A click calls its listener with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE and then closes the dialog.
 */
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
        // This must come before setContentView, or the platform throws. It removes the window's
        // own title, so only the layout's title view shows.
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

    /** The text of what the dialog is about, shown in a box under the message. */
    public void setPreviewText(String text, float density) {
        ((TextView) findViewById(R.id.dialogPreview)).setText(text);
    }

    /** A place name as what the dialog is about. */
    public void setLocation(String location) {
        ((TextView) findViewById(R.id.dialogPreview)).setText(location);
    }

    /** Type 0 shows no preview; the others (2, a text) show the preview box. */
    public void setPreviewType(int type) {
        // Only shows or hides the box. setPreviewText and setLocation write the same view, so
        // whichever of them runs last wins.
        findViewById(R.id.dialogPreview).setVisibility(type == 0 ? TextView.GONE : TextView.VISIBLE);
    }

    public QQCustomDialog setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        // Positive is the right-hand view and negative the left-hand one.
        return setButton(R.id.dialogRightBtn, textResId, listener, BUTTON_POSITIVE);
    }

    public QQCustomDialog setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        return setButton(R.id.dialogLeftBtn, textResId, listener, BUTTON_NEGATIVE);
    }

    private QQCustomDialog setButton(int id, int textResId, DialogInterface.OnClickListener listener, int which) {
        TextView button = (TextView) findViewById(id);
        button.setText(textResId);
        button.setVisibility(TextView.VISIBLE);
        // The listener runs before dismiss, so it can still read the dialog's views. Calling the
        // setter again for the same button replaces this click handler.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
        return this;
    }
}
