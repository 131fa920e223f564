/*
 * Wraps DialogUtil.createCustomDialog so that file screens can show a titled confirmation from two
 * string resources and one OK listener. The dialog is shown at once.
 */
package com.tencent.mobileqq.filemanager.util;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mobileqq.utils.DialogUtil;

/**
 * The file manager's dialogs.
 */
public class FMDialogUtil {

    /** Asks to confirm: OK calls listener, Cancel just closes. */
    public static void showConfirmDialog(Context context, int titleResId, int messageResId,
            DialogInterface.OnClickListener listener) {
        DialogUtil.createCustomDialog(context, 230, context.getString(titleResId), context.getString(messageResId),
                listener, null).show();
    }
}
