package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/**
 * Reloads the recommended contacts when one is gone.
 */
public class RecommendBuddyObserver extends ContactBindObserver {

    final RecommendContactActivity activity;

    public RecommendBuddyObserver(RecommendContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        if (type == PhoneContactManager.TYPE_CHANGED) {
            activity.refreshBuddyList();
        }
    }
}
