/*
 * Shared click handler for the delete buttons of both recommendation lists. The activity's
 * currentMode picks which list view, adapter and manager the row belongs to.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.RecommendTroopManagerImp;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.model.PhoneContactManager;

/**
 * The delete button of a swiped row (its tag is the row's position): closes the row and deletes
 * its recommendation; the list then reloads.
 */
public class DeleteClickListener implements View.OnClickListener {

    final RecommendContactActivity activity;

    public DeleteClickListener(RecommendContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer position. A missing tag makes the unboxing throw.
        int position = (Integer) v.getTag();
        // Mode 0 uses the contact list. Every other mode is treated as the troop list.
        if (activity.currentMode == 0) {
            // The item is read before the row closes and the delete is requested, so the position
            // still maps to the row that was tapped.
            RecommendContactMsg msg = (RecommendContactMsg) activity.buddyAdapter.getItem(position);
            activity.buddyListView.closeSlide();
            ((PhoneContactManager) activity.app.getManager(8)).deleteRecommend(msg);
        } else {
            RecommendTroopMsg msg = activity.troopAdapter.getTroopMsg(position);
            activity.troopListView.closeSlide();
            ((RecommendTroopManagerImp) activity.app.getManager(17)).deleteRecommendTroop(msg);
        }
    }
}
