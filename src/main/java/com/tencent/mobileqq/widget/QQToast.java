/*
 * Wraps a platform Toast around a plain TextView styled with the app's colours, adding a left icon
 * for types 1 and 2. The factories only build the toast, and the placement is decided in show.
 * Callers therefore build it, then call show with the offset they need.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;

/**
 * The app's toast: a text with an optional icon (type 1 a failure mark, 2 a success mark), shown
 * below the title bar.
 */
public class QQToast {

    /**
     * The toast is built once per instance and never replaced, so show may be called on it again.
     */
    private final Toast toast;

    /**
     * Any type other than 1 or 2, such as the 0 that the plain factories pass, leaves the text
     * without an icon.
     */
    private QQToast(Context context, int type, CharSequence text, int duration) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(context.getResources().getColor(R.color.title_bar_text));
        view.setBackgroundResource(R.color.toast_bg);
        // Padding and icon gap are raw pixels, so they look smaller on denser screens.
        view.setPadding(24, 16, 24, 16);
        view.setCompoundDrawablePadding(12);
        if (type == 1 || type == 2) {
            // The icon takes the left slot and the other three slots are cleared with 0.
            view.setCompoundDrawablesWithIntrinsicBounds(type == 1 ? R.drawable.toast_icon_fail
                    : R.drawable.toast_icon_success, 0, 0, 0);
        }
        // A Toast made with its constructor has no view of its own, so setView is needed before it
        // can be shown.
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    public static QQToast makeText(Context context, CharSequence text, int duration) {
        return new QQToast(context, 0, text, duration);
    }

    public static QQToast makeText(Context context, int resId, int duration) {
        // The id is resolved through the caller's context, and the toast has no icon.
        return makeText(context, context.getString(resId), duration);
    }

    public static QQToast makeText(Context context, int type, String text, int duration) {
        return new QQToast(context, type, text, duration);
    }

    /** Shows the toast yOffset pixels below the top of the screen. */
    public void show(int yOffset) {
        // Gravity is set at each show, so the same toast can appear at different offsets.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
