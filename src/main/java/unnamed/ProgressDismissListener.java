/*
 * Sets the search screen's progressDialog field to null each time the dialog is dismissed, whether
 * by code or after a cancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.i18n.group.activity.SearchGroupListActivity;

/** Forgets the screen's progress dialog once it is gone. */
public class ProgressDismissListener implements DialogInterface.OnDismissListener {

    final SearchGroupListActivity activity;

    public ProgressDismissListener(SearchGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If the cancel listener already ran, this assigns null again.
        activity.progressDialog = null;
    }
}
