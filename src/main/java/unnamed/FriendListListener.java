/*
 * Friend-list observer that finishes a pending join. It acts on a group-info update only while the
 * activity holds a pending group. It then clears that group, closes the progress dialog, and joins
 * on success or opens the group's profile on failure.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.RecommendTroopInfo;

/**
 * Hears the info of the group whose Join was tapped: a group the directory knows opens the join
 * screen, any other its profile.
 */
public class FriendListListener extends FriendListObserver {

    final RecommendContactActivity activity;

    public FriendListListener(RecommendContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        RecommendTroopInfo troop = activity.pendingTroop;
        if (type != FriendListHandler.TYPE_TROOP_INFO || troop == null) {
            return;
        }
        // Cleared before acting, so a repeated update after this one finds no pending group and
        // does nothing.
        activity.pendingTroop = null;
        activity.dismissProgressDialog();
        if (isSuccess) {
            // The directory has no join questions.
            activity.joinTroop(troop, null, null);
        } else {
            activity.openTroopProfile(troop);
        }
    }
}
