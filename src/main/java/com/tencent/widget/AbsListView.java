package com.tencent.widget;

import android.widget.ListAdapter;

/**
 * A scrolling list of the app, as its scroll listeners see it.
 */
public interface AbsListView extends AdapterView<ListAdapter> {
}
