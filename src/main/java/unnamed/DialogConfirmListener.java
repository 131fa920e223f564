/*
 * Confirm button of the unlink dialog. It passes the activity's savedAccount and the current app
 * uin to the contact handler's unbind request.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleAccountSettingActivity;

/**
 * Unlink confirmed: asks the server to unbind the linked Google account from the app account.
 */
public class DialogConfirmListener implements View.OnClickListener {

    final GoogleAccountSettingActivity activity;

    public DialogConfirmListener(GoogleAccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contactHandler.unbindGoogleAccount(activity.savedAccount, activity.app.getCurrentAccountUin());
    }
}
