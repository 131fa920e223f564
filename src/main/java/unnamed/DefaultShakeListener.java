/*
 * Shake callback tied to whichever Qlink activity is currently on top.
 */
package unnamed;

import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

/**
 * Shaking takes a picture of the Qlink screen in front, one until that screen pauses.
 */
public class DefaultShakeListener extends ShakeListener {

    @Override
    public void onShake() {
        QlinkBaseActivity activity = QlinkBaseActivity.getTopActivity();
        // A screenshot the activity already holds blocks a new one, so repeated shakes make at
        // most one ScreenShot per activity until it is cleared.
        if (activity != null && QlinkBaseActivity.getScreenShot(activity) == null) {
            QlinkBaseActivity.setScreenShot(activity, new ScreenShot(activity));
        }
    }
}
