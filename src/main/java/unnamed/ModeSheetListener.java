/*
 * Action sheet listener that dismisses the sheet and then starts a search activity chosen by the
 * activity's current mode, not by which button was pressed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.activity.SearchLocalFriendActivity;
import com.tencent.mobileqq.troop.activity.TroopSearchActivity;
import com.tencent.widget.ActionSheet;

/**
 * The sheet's button, named after the tab showing: opens the search of contacts (contacts tab) or
 * of groups (groups tab).
 */
public class ModeSheetListener implements ActionSheet.OnButtonClickListener {

    final RecommendContactActivity activity;
    final ActionSheet sheet;

    public ModeSheetListener(RecommendContactActivity activity, ActionSheet sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view, int which) {
        sheet.dismiss();
        // Mode 1 opens the group search; any other mode, 0 included, opens the local friend
        // search.
        activity.startActivity(new Intent(activity,
                activity.currentMode == 1 ? TroopSearchActivity.class : SearchLocalFriendActivity.class));
    }
}
