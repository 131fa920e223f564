/*
 * Wraps the platform Gallery's listener setters so callers register the app's listener types. Each
 * one is adapted into a platform listener that reports this gallery as the parent.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * The app's gallery: the platform's Gallery with the app's listener types.
 */
@SuppressWarnings("deprecation")
public class Gallery extends android.widget.Gallery implements AdapterView<SpinnerAdapter> {

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(AdapterView$OnItemClickListener listener) {
        // Passing null clears the platform click listener.
        super.setOnItemClickListener(AdapterView$OnItemClickListener.of(this, listener));
    }

    public void setOnItemSelectedListener(AdapterView$OnItemSelectedListener listener) {
        // A null listener clears the platform selection listener. Otherwise both callbacks are
        // forwarded with this gallery in place of the platform parent.
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(Gallery.this, view, position, id);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                listener.onNothingSelected(Gallery.this);
            }
        });
    }
}
