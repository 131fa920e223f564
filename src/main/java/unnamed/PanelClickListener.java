/*
 * Click listener that ignores the clicked view and asks the viewer activity to show its action
 * sheet.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.DLBaseFileViewActivity;

/**
 * The viewer's "more" button opens its action sheet.
 */
public class PanelClickListener implements View.OnClickListener {

    private final DLBaseFileViewActivity activity;

    public PanelClickListener(DLBaseFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showActionSheet();
    }
}
