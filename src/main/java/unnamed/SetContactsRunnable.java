/*
 * Posted with a list of contacts. run gives them to the adapter, redraws, then queries bind status
 * and refreshes the view state, without redirecting.
 */
package unnamed;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

import java.util.List;

/**
 * Shows the contacts in the list, asks for the bind status of the new ones, and picks the panel
 * again.
 */
public class SetContactsRunnable implements Runnable {

    final GoogleContactListActivity activity;
    final List contacts;

    public SetContactsRunnable(GoogleContactListActivity activity, List contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        // setContacts comes first so that the redraw and the bind-status query both work on the
        // new list.
        activity.contactAdapter.setContacts(contacts);
        activity.contactAdapter.notifyDataSetChanged();
        activity.contactAdapter.queryBindStatus();
        activity.refreshViewStateNoRedirect();
    }
}
