/*
 * Shows short QQToast messages against the application context, so callers need no Activity.
 * showResToast resolves the string resource, then defers to showTextToast.
 */
package com.tencent.mobileqq.filemanager.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The file manager's toasts.
 */
public class FMToastUtil {

    public static void showTextToast(String text) {
        QQToast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show(0);
    }

    public static void showResToast(int resId) {
        Context context = BaseApplication.getContext();
        showTextToast(context.getString(resId));
    }
}
