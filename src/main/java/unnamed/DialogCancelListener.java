/*
 * Cancel button of the unlink dialog. It dismisses only the dialog it was built with, and the
 * activity argument is not stored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleAccountSettingActivity;

/**
 * Unlink cancelled: closes the dialog.
 */
public class DialogCancelListener implements View.OnClickListener {

    final Dialog dialog;

    public DialogCancelListener(GoogleAccountSettingActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
