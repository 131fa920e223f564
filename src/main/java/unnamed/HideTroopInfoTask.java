/*
 * Same run as its parent: when run, it makes the given view visible; the class only adds a
 * separate type for this case.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/**
 * Shows the row's part that a swipe hid, once its delete area has closed: the state of a group the account is in.
 */
public class HideTroopInfoTask extends HideBuddyAddTask {

    public HideTroopInfoTask(RecommendContactActivity activity, View view) {
        super(activity, view);
    }
}
