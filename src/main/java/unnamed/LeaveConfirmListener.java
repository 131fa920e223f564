/*
 * Dialog button listener that dismisses the exit dialog and then finishes the set-password
 * activity. It does not check which button was pressed, and dismissing first keeps the dialog from
 * outliving its activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.i18n.activity.FacebookRegisterSetPassword;

/**
 * The leave button of the set-password screen's exit dialog: the registration is dropped and the
 * screen closes.
 */
public class LeaveConfirmListener implements DialogInterface.OnClickListener {

    final FacebookRegisterSetPassword activity;

    public LeaveConfirmListener(FacebookRegisterSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
