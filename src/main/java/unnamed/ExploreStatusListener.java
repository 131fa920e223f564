/*
 * Status listener that ignores the status object it is given and calls Explore's updateStatus on
 * every change.
 */
package unnamed;

import com.tencent.mobileqq.activity.Explore;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.RichStatus;

/**
 * Shows the account's new status in the Explore header.
 */
public class ExploreStatusListener implements IStatusListener {

    final Explore explore;

    public ExploreStatusListener(Explore explore) {
        this.explore = explore;
    }

    @Override
    public void onStatusChanged(RichStatus status) {
        explore.updateStatus();
    }
}
