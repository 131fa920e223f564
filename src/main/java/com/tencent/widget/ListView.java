/*
 * Adds the app's listener types, an edge-glow switch and a vertical over-scroll limit to the
 * platform ListView. overScrollBy swaps in overscrollDistance for the vertical allowance, while
 * the horizontal one passes through. Wrapped listeners report this list instead of the platform
 * view.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

/**
 * The app's list: the platform's ListView with the app's listener types, a switch for its edge
 * glow and a settable over-scroll distance.
 */
public class ListView extends android.widget.ListView implements AbsListView {

    /** Hears the list change size; orientation is 1 landscape or 2 portrait. */
    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh, boolean orientationChanged, int orientation);
    }

    /** How far, in pixels, the list may be dragged past its ends. */
    protected int overscrollDistance;

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts at the device's scaled over-scroll distance, so dragging past the ends behaves
        // like the platform default until a subclass changes the field.
        overscrollDistance = ViewConfiguration.get(context).getScaledOverscrollDistance();
    }

    public void setEdgeEffectEnabled(boolean enabled) {
        // With OVER_SCROLL_NEVER the platform also zeroes the over-scroll allowance, so disabling
        // the glow stops dragging past the ends. With IF_CONTENT_SCROLLS both apply only when the
        // content is long enough to scroll.
        setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only maxOverScrollY is replaced. With a distance of 0 the list cannot be pulled past its
        // top or bottom, whatever the caller passed.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                overscrollDistance, isTouchEvent);
    }

    public void setOnItemClickListener(AdapterView$OnItemClickListener listener) {
        super.setOnItemClickListener(AdapterView$OnItemClickListener.of(this, listener));
    }

    public void setOnScrollListener(AbsListView$OnScrollListener listener) {
        // A null listener clears the platform one; otherwise both callbacks report this list as
        // the view.
        super.setOnScrollListener(listener == null ? null : new OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                listener.onScrollStateChanged(ListView.this, scrollState);
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                listener.onScroll(ListView.this, first, visible, total);
            }
        });
    }
}
