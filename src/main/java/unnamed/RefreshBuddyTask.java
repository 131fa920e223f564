/*
 * Adds no code to UiRefreshTask and passes the activity straight to it; only its type differs from
 * RefreshTroopTask.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/**
 * While the other tab shows, a reload waits for this one: meanwhile its red dot tells of it.
 */
public class RefreshBuddyTask extends UiRefreshTask {

    public RefreshBuddyTask(RecommendContactActivity activity) {
        super(activity);
    }
}
