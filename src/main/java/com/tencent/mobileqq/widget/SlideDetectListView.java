/*
 * Watches every touch before the ListView sees it, opening a row on a leftward swipe and closing
 * the open row on the next touch outside its delete area. Both paths report to the listener and
 * set consumed, which withholds the rest of that gesture from the ListView. openView and
 * openPosition together record the one open row, and closeSlide clears them.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows open with a swipe to the left. One row is open at a time; a touch anywhere but
 * in the open row's delete area (its last deleteAreaWidth pixels) closes it. The listener hears
 * both.
 */
public class SlideDetectListView extends ListView {

    public interface OnSlideListener {
        void onSlideOpen(SlideDetectListView listView, View view, int position);

        void onSlideClose(SlideDetectListView listView, View view, int position);
    }

    /**
     * The platform's minimum travel before a move counts as a drag, scaled for this screen.
     */
    private final int touchSlop;
    private OnSlideListener listener;
    private int deleteAreaWidth;
    /**
     * openView holds the row's view and openPosition its adapter position, set together on opening
     * and cleared together on closing.
     */
    private View openView;
    private int openPosition = INVALID_POSITION;
    /**
     * INVALID_POSITION here means the gesture began where no row is, and such a gesture can never
     * open a row.
     */
    private int downPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    /** The rest of the gesture is the list's own: it closed or opened a row. */
    private boolean consumed;

    public SlideDetectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setDeleteAreaWidth(int width) {
        deleteAreaWidth = width;
    }

    /** Closes the open row, if one is. */
    public void closeSlide() {
        if (openView != null) {
            View view = openView;
            openView = null;
            // openView is cleared before the callback, so a listener that calls closeSlide again
            // does nothing. openPosition is still valid during the call and is reset only
            // afterwards.
            listener.onSlideClose(this, view, openPosition);
            openPosition = INVALID_POSITION;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts out belonging to the ListView.
                consumed = false;
                downX = ev.getX();
                downY = ev.getY();
                // pointToPosition gives INVALID_POSITION below the last row or over a gap.
                downPosition = pointToPosition((int) downX, (int) downY);
                // Example: width 720, delete area 160. A down on the open row at x 600 passes
                // through to its delete button, but a down at x 500 or on any other row closes the
                // open row.
                if (openView != null && (downPosition != openPosition || downX < getWidth() - deleteAreaWidth)) {
                    closeSlide();
                    // The whole gesture that closed a row is swallowed, so the tap that closes
                    // never also clicks a row.
                    consumed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx grows as the finger moves left.
                float dx = downX - ev.getX();
                // Example: slop 16, down at (400, 100), move to (370, 110). dx is 30, above 16 and
                // above the vertical 10, so the row opens. Movement mostly downward is left to the
                // ListView to scroll.
                if (!consumed && openView == null && listener != null && downPosition != INVALID_POSITION
                        && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    consumed = true;
                    openPosition = downPosition;
                    // getChildAt counts from the first visible row, so the adapter position is
                    // converted to a child index.
                    openView = getChildAt(downPosition - getFirstVisiblePosition());
                    listener.onSlideOpen(this, openView, openPosition);
                    // The ListView has already seen the down, so a cancel built from the current
                    // event ends its press or scroll before the gesture is withheld from it. The
                    // copy is recycled because obtain took it from the pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            default:
                break;
        }
        // Once consumed is set, events are answered here and never reach the ListView's own
        // handling.
        return consumed || super.dispatchTouchEvent(ev);
    }
}
