/*
 * Contact-bind observer that refreshes the activity's buddy list when an update of type
 * TYPE_CHECKED arrives, whatever its success flag. Other update types are ignored, and the
 * constructor does not keep the manager argument.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/**
 * Reloads the recommended contacts once the phone-contact manager has checked them.
 */
public class PhoneContactObserver extends ContactBindObserver {

    final RecommendContactActivity activity;

    /** manager is the one heard; its reports come through the runtime. */
    public PhoneContactObserver(RecommendContactActivity activity, PhoneContactManager manager) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        if (type == PhoneContactManager.TYPE_CHECKED) {
            activity.refreshBuddyList();
        }
    }
}
