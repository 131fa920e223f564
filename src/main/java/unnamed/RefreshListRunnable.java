/*
 * A Runnable, so the redraw can be posted. It only calls notifyDataSetChanged on the screen's
 * contactAdapter.
 */
package unnamed;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Redraws the contact list's rows.
 */
public class RefreshListRunnable implements Runnable {

    final GoogleContactListActivity activity;

    public RefreshListRunnable(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contactAdapter.notifyDataSetChanged();
    }
}
