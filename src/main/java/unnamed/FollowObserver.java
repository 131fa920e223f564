/*
 * Business observer for a follow request. A failure shows a toast, and a success reloads the
 * recommendation list.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendContactActivity;

import mqq.observer.BusinessObserver;

/**
 * Hears whether following public account uin worked: its row then shows it followed; a failure
 * is shown.
 */
public class FollowObserver implements BusinessObserver {

    final RecommendContactActivity activity;

    public FollowObserver(RecommendContactActivity activity, String uin) {
        this.activity = activity;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle bundle) {
        if (!isSuccess) {
            activity.showToast(R.string.follow_failed);
            return;
        }
        // The whole list is reloaded rather than one row patched, so the followed row's state
        // comes from fresh data.
        activity.refreshBuddyList();
    }
}
