/*
 * Ignores the dismiss of the viewer's action sheet. The activity given to the constructor is
 * discarded, so no reference to the viewer outlives the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.DLBaseFileViewActivity;

/**
 * The viewer's action sheet has closed; the viewer keeps no state of it.
 */
public class SheetDismissListener implements DialogInterface.OnDismissListener {

    public SheetDismissListener(DLBaseFileViewActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
