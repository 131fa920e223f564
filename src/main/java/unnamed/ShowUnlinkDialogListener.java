/*
 * Forwards every click on the view it is attached to to the account settings activity's unlink
 * confirmation. It never looks at which view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleAccountSettingActivity;

/**
 * Unlink: asks the user to confirm.
 */
public class ShowUnlinkDialogListener implements View.OnClickListener {

    final GoogleAccountSettingActivity activity;

    public ShowUnlinkDialogListener(GoogleAccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUnlinkDialog();
    }
}
