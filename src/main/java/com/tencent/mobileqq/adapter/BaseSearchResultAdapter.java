/*
 * Leaves the row views and item ids to subclasses. Count and items are read from the owner's list
 * each time, so the owner's changes show on the next notifyDataSetChanged.
 */
package com.tencent.mobileqq.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list of search results that its owner fills.
 */
public abstract class BaseSearchResultAdapter extends BaseAdapter {

    /**
     * The constructor keeps this reference and makes no copy of the list.
     */
    protected final List dataSource;

    public BaseSearchResultAdapter(List dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }
}
