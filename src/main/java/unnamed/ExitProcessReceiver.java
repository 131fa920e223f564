/*
 * Broadcast receiver that asks the Qlink app interface to schedule its exit when an exit broadcast
 * names it. It acts only on the action com.tencent.process.exit and reads a verify token and a
 * process name list from the extras. It calls scheduleExit only after QlinkAppInterface accepts
 * both.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class ExitProcessReceiver extends BroadcastReceiver {
    final QlinkAppInterface appInterface;

    public ExitProcessReceiver(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X5q+UwQlhCOSBVsWknjqup/ZT9AwhOw6XB3QFvhV1gjDOzYDKjUK1UWj2gMHxe6ws/hPqMizcAZELsIarWCOlUc=",
                0);
        String action = intent.getAction();
        // Intents with any other action, or with no action, are ignored.
        if (action != null && "com.tencent.process.exit".equals(action)) {
            // An exit intent must carry extras, since getExtras() is dereferenced here with no
            // null check.
            ArrayList<String> pnl = intent.getExtras().getStringArrayList("procNameList");
            // Both the token check and the process check must pass before the exit is scheduled.
            if (QlinkAppInterface.verifyExitToken(intent.getExtras().getString("verify"), pnl) && QlinkAppInterface.isProcessAllowed(appInterface, pnl)) {
                if (QLog.isColorLevel()) {
                    QLog.e("QlinkAppInterface", 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                }
                appInterface.scheduleExit();
            }
        }
    }
}
