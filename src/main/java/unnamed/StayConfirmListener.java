/*
 * Dismisses the dialog the button belongs to and nothing else. The set-password activity is left
 * exactly as it was, so the user stays on that screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.i18n.activity.FacebookRegisterSetPassword;

/**
 * The stay button of the set-password screen's exit dialog: only the dialog closes.
 */
public class StayConfirmListener implements DialogInterface.OnClickListener {

    final FacebookRegisterSetPassword activity;

    public StayConfirmListener(FacebookRegisterSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
