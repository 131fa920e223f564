/*
 * Runs the given animation on the screen's animatedLayout each time the search dialog is
 * dismissed. The same Animation object is used for every dismissal.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.Animation;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Slides the title bar back in when the search dialog closes.
 */
public class SearchDialogDismissListener implements DialogInterface.OnDismissListener {

    final GoogleContactListActivity activity;
    final Animation reappear;

    public SearchDialogDismissListener(GoogleContactListActivity activity, int height, Animation reappear) {
        this.activity = activity;
        this.reappear = reappear;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // startAnimation starts the animation from its beginning even if it has run before.
        activity.animatedLayout.startAnimation(reappear);
    }
}
