/*
 * Listener for the picker's slide-up animation. Only the end event acts.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * Once the picker's list has slid up over its search bar, the search dialog shows.
 */
public class ForwardHideAnimationListener implements Animation.AnimationListener {

    private final ForwardFileSelectionActivity activity;

    public ForwardHideAnimationListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Showing the dialog at the end, not the start, keeps it from appearing while the list is
        // still moving. ForwardDismissListener slides the list back when the dialog closes.
        activity.dialog.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
