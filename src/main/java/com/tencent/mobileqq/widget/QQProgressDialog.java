/*
 * Builds a waiting dialog with no title from the progress_dialog layout and pins it to the top
 * centre of its window, lowered by the height passed in so it sits under the title bar. The view
 * lookups in the setters work only because the content view is set in the constructor, so they can
 * be called any time after construction, before or after show.
 */
package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * A waiting dialog: a spinner and a message, shown just below the title bar.
 */
public class QQProgressDialog extends Dialog {

    public QQProgressDialog(Context context, int titleBarHeight) {
        super(context);
        // The platform requires window features to be requested before any content is added, so
        // this must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog);
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With top gravity, y is the distance from the top edge, so a title bar of 96 pixels puts
        // the dialog's top edge 96 pixels down.
        getWindow().getAttributes().y = titleBarHeight;
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.dialogText)).setText(message);
    }

    public void setMessage(int resId) {
        // The id is resolved through the dialog's own context before it reaches the text overload.
        setMessage(getContext().getString(resId));
    }

    public void setShowProgress(boolean show) {
        // GONE frees the spinner's space, so the message moves into it rather than leaving a gap.
        findViewById(R.id.progress).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the back key closes the dialog. */
    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }
}
