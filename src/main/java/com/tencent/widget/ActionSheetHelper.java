/*
 * Creates an ActionSheet and, when a view is given, adds it to the button layout first, so buttons
 * added later appear below it.
 */
package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Makes action sheets.
 */
public class ActionSheetHelper {

    /** An empty ActionSheet, with view (if any) above its buttons. */
    public static Dialog createDialog(Context context, View view) {
        ActionSheet sheet = new ActionSheet(context);
        if (view != null) {
            sheet.buttons.addView(view);
        }
        return sheet;
    }
}
