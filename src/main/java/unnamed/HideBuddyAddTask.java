/*
 * Runnable that makes one given row view visible again when run; the subclasses here use this run
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/**
 * Shows the row's part that a swipe hid, once its delete area has closed: the state of a contact
 * already added (the add button stays hidden).
 */
public class HideBuddyAddTask implements Runnable {

    /**
     * Held from construction until the runnable runs, so it must be the same row view that was
     * hidden.
     */
    final View view;

    public HideBuddyAddTask(RecommendContactActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
