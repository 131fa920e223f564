/*
 * Ignores the cancel of the file viewer's action sheet. The constructor drops its activity
 * argument, so the listener keeps no reference to the viewer.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.DLBaseFileViewActivity;

/**
 * The viewer's action sheet was cancelled: no action is taken.
 */
public class SheetCancelListener implements DialogInterface.OnCancelListener {

    public SheetCancelListener(DLBaseFileViewActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
