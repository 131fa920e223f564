/*
 * ListView paired with an abstract adapter that also reports a column count and each item's column
 * and row span. This class itself lays out rows as a plain ListView does.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A list whose adapter tells how many columns its rows have and how many cells an item spans.
 */
public class GridListView extends ListView {

    public GridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses implement BaseAdapter's methods plus these three layout questions.
     */
    public abstract static class GridListAdapter extends BaseAdapter {
        public abstract int getColumnCount();

        public abstract int getColumnSpan(int position);

        public abstract int getRowSpan(int position);
    }
}
