/*
 * Linear layout that treats its child views as tabs and marks only the chosen one as selected.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tabs, its child views; the current one is shown selected.
 */
public class CustomedTabWidget extends LinearLayout {

    /**
     * Stays -1 until setCurrentTab is first called, and then no child is selected.
     */
    private int currentTab = -1;

    public CustomedTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * An index outside the children leaves them all unselected, but it is still stored as the
     * current tab.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
