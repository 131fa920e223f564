/*
 * Handles account broadcasts for the app interface. Account change, kick, expiry, logout and the
 * package's own exit action all schedule process exit. A login broadcast is passed to the engine's
 * onLogin instead. Any other action, or a null action, does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MobileQQ;

public class AccountChangeReceiver extends BroadcastReceiver {
    /**
     * Every effect of this receiver goes through this object, either its exit scheduling or its
     * engine.
     */
    final QlinkAppInterface appInterface;

    public AccountChangeReceiver(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X5q+UwQlhCOSuyaR9RhojOwwHOz7+nlBWFQb04DUFEYnpQaHneX5urIqXcFEA+GLD3oaA12gNtfe",
                0);
        String action = intent.getAction();
        // The null check keeps the equals calls below from throwing on a broadcast that has no
        // action.
        if (action != null) {
            // Any of these account-ending actions schedules exit. The package-specific exit action
            // is built when each broadcast is received.
            if (action.equals("mqq.intent.action.ACCOUNT_CHANGED") || action.equals("mqq.i.intent.action.ACCOUNT_KICKED") || action.equals("mqq.i.intent.action.ACCOUNT_EXPIRED") || action.equals("mqq.i.intent.action.LOGOUT") || action.equals("mqq.intent.action.EXIT_" + MobileQQ.getContext().getPackageName()) ) {
                if (QLog.isColorLevel()) {
                    // The log is written only at color level; the exit is scheduled either way.
                    QLog.e("QlinkAppInterface", 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                }
                // Exit is scheduled rather than run inline, so onReceive returns first.
                appInterface.scheduleExit();
            } else if (action.equals("mqq.i.intent.action.LOGIN")) {
                // Login goes only to the engine; this receiver keeps no login state of its own.
                appInterface.getEngine().onLogin();
            }
        }
    }
}
