/*
 * App-typed item-tap callback, with a factory that adapts it to the platform listener.
 */
package com.tencent.widget;

import android.view.View;

/**
 * Hears a tap on an item of a list or gallery.
 */
public interface AdapterView$OnItemClickListener {

    void onItemClick(AdapterView parent, View view, int position, long id);

    /** The platform listener that passes its taps on to listener, with parent as their parent. */
    static android.widget.AdapterView.OnItemClickListener of(AdapterView parent,
            AdapterView$OnItemClickListener listener) {
        // A null listener gives null, which clears the platform listener; the platform's parent
        // argument is replaced by parent.
        return listener == null ? null : (p, view, position, id) -> listener.onItemClick(parent, view, position, id);
    }
}
