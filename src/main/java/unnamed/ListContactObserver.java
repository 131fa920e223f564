/*
 * Contact observer for the contact list screen that handles two replies. A batch query result
 * writes each address's bound account into the contact database under the current account, marked
 * as a friend or not. A bind result records the bound account in a static field and saves a
 * preference flag saying whether it differs from the signed-in account.
 */
package unnamed;

import android.preference.PreferenceManager;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;
import com.tencent.i18n.google.contact.util.GoogleContactsConstants;
import com.tencent.mobileqq.app.GoogleContactObserver;
import com.tencent.mobileqq.model.FriendManager;

/**
 * Keeps the bind status the server reports for the contacts' e-mail addresses, and whether the
 * linked Google account is bound to another app account.
 */
public class ListContactObserver extends GoogleContactObserver {

    final GoogleContactListActivity activity;

    public ListContactObserver(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onBatchQueryResult(int type, boolean isSuccess, String[] datas, String[] keys) {
        if (!isSuccess) {
            return;
        }
        // The cast expects this manager id to return a FriendManager.
        FriendManager friends = (FriendManager) activity.app.getManager(6);
        // keys and datas run in parallel: keys[i] is an address and datas[i] the account bound to
        // it, so datas must be at least as long as keys.
        for (int i = 0; i < keys.length; i++) {
            ContactDatabaseController.updateBindStatus(activity.getContentResolver(), keys[i], activity.currentUin,
                    datas[i], friends.isFriend(datas[i]) ? GoogleContactsConstants.STATUS_BIND_IS_FRIEND
                            : GoogleContactsConstants.STATUS_BIND_NOT_FRIEND);
        }
    }

    @Override
    protected void onBindResult(int type, boolean isSuccess, String qqAccount, String googleAccount) {
        if (isSuccess) {
            GoogleContactListActivity.currentBindUin = qqAccount;
            // commit writes at once; the flag is true when, say, the bound account is 200 and the
            // current one is 100, and false when both are 100.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean(activity.linkedUinKey, !activity.currentUin.equals(qqAccount)).commit();
        }
    }
}
