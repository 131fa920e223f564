/*
 * Negative-button handler of the forward confirmation. It dismisses the activity's customDialog
 * rather than the dialog passed in, and leaves the picker as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * Cancel in the forward dialog: the dialog closes and the picker stays.
 */
public class ForwardCancelListener implements DialogInterface.OnClickListener {

    private final ForwardFileSelectionActivity activity;

    public ForwardCancelListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.customDialog.dismiss();
    }
}
