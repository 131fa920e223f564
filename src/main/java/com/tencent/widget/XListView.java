/*
 * Builds the app's list with the theme's default list style and lets screens set the drawable
 * behind it by resource id.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list the app's screens lay out, with header and footer views.
 */
public class XListView extends ListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.listViewStyle);
    }

    /** Sets the drawable behind the list's rows. */
    public void setContentBackground(int resId) {
        setBackgroundResource(resId);
    }
}
