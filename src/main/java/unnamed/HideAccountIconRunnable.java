/*
 * Runnable that makes the contact list's account icon INVISIBLE, which keeps its space in the
 * title bar so nothing else shifts.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Hides the account icon of the contact list's title bar.
 */
public class HideAccountIconRunnable implements Runnable {

    final GoogleContactListActivity activity;

    public HideAccountIconRunnable(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.accountIcon.setVisibility(View.INVISIBLE);
    }
}
