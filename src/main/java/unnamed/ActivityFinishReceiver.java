/*
 * Broadcast receiver that closes the Qlink activity it was built with: each broadcast it gets is
 * logged through CrowdLogCat, and then that activity is finished.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class ActivityFinishReceiver extends BroadcastReceiver {
    final QlinkBaseActivity activity;

    public ActivityFinishReceiver(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3C/RUccwsg07N2x92wzahb2yruhbwsG15bl+a7S3W/RZKiO6m5GSo0N6T0JQDZb0M=",
                1);
        // onReceive reads neither the action nor the extras, so any intent that reaches it closes
        // the activity; which intents arrive depends only on the filter the receiver is registered
        // with.
        activity.finish();
    }
}
