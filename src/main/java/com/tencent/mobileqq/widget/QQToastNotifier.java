/*
 * Holds a screen's context so it can raise toasts with a text resource, offset and icon type
 * through QQToast.makeText. Once release drops the context, later show calls do nothing.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;

/**
 * Shows a screen's toasts until the screen releases it.
 */
public class QQToastNotifier {

    /**
     * Not final because release clears it; that stops this object from keeping the screen alive.
     */
    private Context context;

    public QQToastNotifier(Context context) {
        this.context = context;
    }

    /** Shows text textRes yOffset pixels below the top; type as QQToast's (1 failure, 2 success). */
    public void show(int textRes, int yOffset, int duration, int type) {
        // After release this check turns show into a silent no-op instead of a failure.
        if (context != null) {
            QQToast.makeText(context, type, context.getString(textRes), duration).show(yOffset);
        }
    }

    public void release() {
        context = null;
    }
}
