/*
 * Scroll callbacks that ListView forwards, with the app's list in place of the platform one.
 */
package com.tencent.widget;

/**
 * Hears a list scroll.
 */
public interface AbsListView$OnScrollListener {

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
