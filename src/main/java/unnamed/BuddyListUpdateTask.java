/*
 * Applies a freshly loaded list of recommended contacts to the activity. It touches adapters and
 * views, so it must run on the UI thread. It stores the messages, caches their timestamps,
 * refreshes the list and empty view, then recomputes the unread title and red dots.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.model.PhoneContactManager;

import java.util.List;

/**
 * Shows the loaded recommended contacts (or that there are none). Shown on the contacts tab, they
 * count as seen.
 */
public class BuddyListUpdateTask implements Runnable {

    final RecommendContactActivity activity;
    final List msgs;

    public BuddyListUpdateTask(RecommendContactActivity activity, List msgs) {
        this.activity = activity;
        this.msgs = msgs;
    }

    @Override
    public void run() {
        activity.updateRecommendMsgs(msgs);
        // Timestamps come from activity.recommendMsgs, the list that updateRecommendMsgs just
        // stored, not from the raw msgs argument.
        activity.cacheTimeStamps(activity.recommendMsgs);
        activity.buddyAdapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.buddyAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // Marking all read happens before the title and red dots are updated, so both reflect it.
        if (activity.currentMode == 0) {
            ((PhoneContactManager) activity.app.getManager(8)).markAllRead();
        }
        activity.updateUnreadTitle();
        activity.updateRedDots();
    }
}
