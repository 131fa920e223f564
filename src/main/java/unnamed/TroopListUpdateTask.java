/*
 * Swaps the activity's recommended-group list for a freshly loaded one and redraws the adapter.
 * When the list is empty it shows the container, and otherwise it caches the groups' locations. It
 * finishes by refreshing the red dots.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.RecommendTroopManagerImp;

import java.util.List;

/**
 * Shows the loaded recommended groups, or the bar that leads to the group search when there are
 * none, and looks up the classes of the groups without a location. Shown on the groups tab, they
 * count as seen.
 */
public class TroopListUpdateTask implements Runnable {

    final RecommendContactActivity activity;
    final List troops;

    public TroopListUpdateTask(RecommendContactActivity activity, List troops) {
        this.activity = activity;
        this.troops = troops;
    }

    @Override
    public void run() {
        activity.troopList = troops;
        activity.troopAdapter.notifyDataSetChanged();
        // A null list is treated as empty: the container is shown and cacheTroopLocations is
        // skipped, so that method only ever receives a non-empty list.
        boolean empty = troops == null || troops.isEmpty();
        activity.troopContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            activity.cacheTroopLocations(troops);
        }
        // Marking everything read does not depend on whether the list is empty. updateRedDots runs
        // after it so the dots reflect the cleared state.
        if (activity.currentMode == 1) {
            ((RecommendTroopManagerImp) activity.app.getManager(17)).markAllRead();
        }
        activity.updateRedDots();
    }
}
