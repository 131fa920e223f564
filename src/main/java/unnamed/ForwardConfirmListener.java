/*
 * Positive-button handler of the forward confirmation, built with the chosen contact's uin, uin
 * type and display name.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * Confirm in the forward dialog: the picker returns the chosen contact.
 */
public class ForwardConfirmListener implements DialogInterface.OnClickListener {

    private final ForwardFileSelectionActivity activity;
    private final String uin;
    private final int uintype;
    private final String uinname;

    public ForwardConfirmListener(ForwardFileSelectionActivity activity, String uin, int uintype, String uinname) {
        this.activity = activity;
        this.uin = uin;
        this.uintype = uintype;
        this.uinname = uinname;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The values captured when the dialog was built are passed on unchanged, even if the list
        // changes afterwards.
        activity.finishWithResult(uin, uintype, uinname);
    }
}
