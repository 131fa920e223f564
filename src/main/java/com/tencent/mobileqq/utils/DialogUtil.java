/*
 * Factory for QQCustomDialog. The simplest form makes a bare dialog. The others add a title, a
 * message and both buttons, with ok and cancel texts by default.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mobileqq.R;

/**
 * Makes the app's dialogs. Type 230, the kind the app asks for, is a QQCustomDialog.
 */
public class DialogUtil {

    public static QQCustomDialog createCustomDialog(Context context, int type) {
        // Every call returns a new dialog, whatever the type is.
        return new QQCustomDialog(context);
    }

    /** A dialog with OK and Cancel buttons. */
    public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // Passes on the ok and cancel string resources; positive is the right button and negative
        // the left.
        return createCustomDialog(context, type, title, message, R.string.ok, R.string.cancel, positive, negative);
    }

    public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
            int positiveText, int negativeText, DialogInterface.OnClickListener positive,
            DialogInterface.OnClickListener negative) {
        // Each setter returns the dialog, so the chain builds it in one expression. A null
        // listener still gives a button, which just closes the dialog.
        return createCustomDialog(context, type).setTitleText(title).setMessageText(message)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative);
    }
}
