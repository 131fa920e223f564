/*
 * Holds at most one child, the first view of an adapter. It passes two events to optional
 * listeners: window focus changes, and taps, which it reports as the touch's coordinates when the
 * finger lifts.
 */
package com.tencent.mobileqq.activity.photopreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * The secret photo's page: it shows the adapter's first view, tells its listener when the window
 * gains or loses focus and its click listener where it was tapped.
 */
public class SecretFileGallery extends FrameLayout {

    public interface Listener {
        void onFocusChanged(boolean hasFocus);
    }

    public interface ClickListener {
        void onClick(float x, float y);
    }

    private Listener listener;
    private ClickListener click;

    public SecretFileGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // Old children are removed first, so calling setAdapter again replaces the page, and an
        // empty adapter leaves the view empty.
        removeAllViews();
        if (adapter.getCount() > 0) {
            addView(adapter.getView(0, null, this));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setClick(ClickListener click) {
        this.click = click;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a click listener, touches get the frame's default handling.
        if (click == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            click.onClick(event.getX(), event.getY());
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture's later events
        // coming, so the ACTION_UP arrives.
        return true;
    }
}
