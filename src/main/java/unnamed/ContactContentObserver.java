/*
 * On every change, queries all stored contacts of the activity's currentUin again and hands them
 * to setContacts.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;

/**
 * Shows the kept contacts again when they change.
 */
public class ContactContentObserver extends ContentObserver {

    final GoogleContactListActivity activity;

    public ContactContentObserver(GoogleContactListActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // This runs on the thread of the handler given to the constructor. selfChange is ignored.
        activity.setContacts(ContactDatabaseController.queryAllContacts(activity.getContentResolver(), activity.currentUin));
    }
}
