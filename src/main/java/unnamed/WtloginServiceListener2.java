/*
 * Refreshes the hot-group screen's skey whenever the sign-in service reports it is connected. A
 * reconnect refreshes the key again.
 */
package unnamed;

import com.tencent.i18n.group.activity.HotGroupListActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;

/**
 * Asks for the account's group search key once the sign-in service is ready.
 */
public class WtloginServiceListener2 implements MsfWtloginServiceListener {

    final HotGroupListActivity activity;

    public WtloginServiceListener2(HotGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected() {
        activity.refreshSkey();
    }
}
