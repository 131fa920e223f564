/*
 * Chains the search dialog after the title bar's slide-out. The start and repeat events are
 * ignored, and the dialog is shown only from onAnimationEnd, so it cannot appear while the bar is
 * still moving.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Shows the search dialog once the title bar has slid out.
 */
public class SlideOutAnimationListener implements Animation.AnimationListener {

    final GoogleContactListActivity activity;

    public SlideOutAnimationListener(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.searchDialog.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
