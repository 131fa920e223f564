/*
 * Watches friend list updates. For RECOMMEND_TROOP_MSG_UPDATE alone, it has the recommendation
 * screen refresh its group list, whatever isSuccess and data hold.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * Reloads the recommended groups when the recommendation manager reports a change.
 */
public class RecommendTroopObserver extends FriendListObserver {

    final RecommendContactActivity activity;

    public RecommendTroopObserver(RecommendContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        // The type constant is defined on the activity, not on FriendListObserver.
        if (type == RecommendContactActivity.RECOMMEND_TROOP_MSG_UPDATE) {
            activity.refreshTroopList();
        }
    }
}
