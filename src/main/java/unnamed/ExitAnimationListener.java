/*
 * Animation listener that only acts when the exit animation ends. Start and repeat are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecretFileViewActivity;

/**
 * Closes the secret photo viewer when its exit animation ends.
 */
public class ExitAnimationListener implements Animation.AnimationListener {

    final SecretFileViewActivity activity;

    public ExitAnimationListener(SecretFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Finishing at the end rather than the start lets the exit animation play out fully before
        // the activity goes away.
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
