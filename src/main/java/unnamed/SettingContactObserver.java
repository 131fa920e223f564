/*
 * Handles the unbind answer. On success it removes six keys from the default shared preferences,
 * deletes the contacts stored for the current account uin, then closes the settings screen.
 */
package unnamed;

import android.preference.PreferenceManager;

import com.tencent.i18n.google.contact.activity.GoogleAccountSettingActivity;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;
import com.tencent.mobileqq.app.GoogleContactObserver;

/**
 * Once the server has unbound the Google account, forgets the link and its contacts and closes
 * the settings screen.
 */
public class SettingContactObserver extends GoogleContactObserver {

    final GoogleAccountSettingActivity activity;

    public SettingContactObserver(GoogleAccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUnbindResult(int type, boolean isSuccess, String googleAccount) {
        // A failed unbind changes nothing and leaves the screen open.
        if (isSuccess) {
            // The activity's fields hold the key names. commit writes synchronously on this thread
            // and returns once the write is done.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(activity.token)
                    .remove(activity.refreshToken).remove(activity.account).remove(activity.updateTime)
                    .remove(activity.isFromWeb).remove(activity.isLinkToAnother).commit();
            ContactDatabaseController.deleteContacts(activity.getContentResolver(), activity.app.getCurrentAccountUin());
            activity.finish();
        }
    }
}
