/*
 * Sets the search screen's progressDialog field to null when the dialog is cancelled, so the
 * screen no longer holds it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.i18n.group.activity.SearchGroupListActivity;

/** Forgets the screen's progress dialog once it is cancelled. */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final SearchGroupListActivity activity;

    public ProgressCancelListener(SearchGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The dialog argument is not checked, so whichever dialog cancels, the field is cleared.
        activity.progressDialog = null;
    }
}
