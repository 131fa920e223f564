/*
 * Refreshes the activity's unread title and then its red dots. It carries no data of its own, so
 * posting it just re-runs both updates together.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/**
 * Brings the unread count in the title and the tabs' red dots up to date.
 */
public class UiRefreshTask implements Runnable {

    final RecommendContactActivity activity;

    public UiRefreshTask(RecommendContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUnreadTitle();
        activity.updateRedDots();
    }
}
