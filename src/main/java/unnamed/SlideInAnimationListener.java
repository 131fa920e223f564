/*
 * Handles the end of the title bar's return animation by clearing the animation from the animated
 * layout. The view then drops any transform the animation left behind and draws at its laid-out
 * position. The start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Puts the title bar back in place once it has slid in again.
 */
public class SlideInAnimationListener implements Animation.AnimationListener {

    final GoogleContactListActivity activity;

    public SlideInAnimationListener(GoogleContactListActivity activity, int height) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animatedLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
