/*
 * Animation listener that clears the animation from the activity's list container when it ends, so
 * the container is drawn at its laid-out position; start and repeat need nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * Once the picker's list has slid back down by height, it stays where its layout puts it.
 */
public class ForwardShowAnimationListener implements Animation.AnimationListener {

    private final ForwardFileSelectionActivity activity;

    public ForwardShowAnimationListener(ForwardFileSelectionActivity activity, int height) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.containerLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
