/*
 * Makes the contact list's progress bar visible. Because it changes a view, the code that posts it
 * must have it run on the activity's UI thread.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Shows the contact list's progress bar.
 */
public class ShowProgressRunnable implements Runnable {

    final GoogleContactListActivity activity;

    public ShowProgressRunnable(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
