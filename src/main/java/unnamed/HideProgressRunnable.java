/*
 * Runnable that sets the contact list's progress bar to GONE, which hides it and frees its space,
 * unlike the INVISIBLE used for the account icon.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Hides the contact list's progress bar.
 */
public class HideProgressRunnable implements Runnable {

    final GoogleContactListActivity activity;

    public HideProgressRunnable(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
