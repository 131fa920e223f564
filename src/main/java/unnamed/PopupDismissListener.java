/*
 * Sends a click on whatever view it is set on to the search screen's dismissPopup.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.group.activity.SearchGroupListActivity;

/** Closes the sort menu when its dimmed backdrop is tapped. */
public class PopupDismissListener implements View.OnClickListener {

    /**
     * The screen whose popup is closed; the listener keeps a reference to it.
     */
    final SearchGroupListActivity activity;

    public PopupDismissListener(SearchGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
    }
}
