/*
 * Network event callback for the discover activity in which most events are only logged. Only
 * onApSuccess and onNetChanged act, and both share one rule through the activity's
 * networkEventReceived flag. The first such event only sets the flag; a later one, while the
 * network is available, posts message 10 to the activity's handler. The same flag makes
 * QlinkDiscoverEngineListener post message 9 when the contact list is empty.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkEventCallback;

public class QlinkDiscoverNetworkListener implements QlinkNetworkMgr$IQlinkNetworkEventCallback
{
    final QlinkDiscoverActivity activity;

    public QlinkDiscoverNetworkListener(QlinkDiscoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReady()
    {
        // Readiness is logged and nothing else changes.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLQiujFBhKWEHIe1E6bWbuTjOkbEpaN3ihuDyV8hzy2Yg==", 1);
    }

    @Override
    public void onApStarted(String from, String data)
    {
        // The start of the access point is logged and triggers no message.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLawY+2FKqN6H3WZsgSkEUrTGdtJjnoH5lsTinDPeGpXi96X6AwMl6N", 1);
    }

    @Override
    public void onResult(String id, int errorCode, int subCode)
    {
        // Results, whatever their codes, are logged without any other effect.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLQiujFBhKWEHIe1E6bWbuTmGb6P7pVB7tpIq8wqKFgrfpuiTmtmBp/N6T0JQDZb0M=", 1);
    }

    @Override
    public void onConnectFailed(String id, int progress)
    {
        // A failed connection is logged only and sets no flag.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLQiujFBhKWEHIe1E6bWbuT2vlA6tyliRpsTinDPeGpXk4cAUgXzVEL", 1);
    }

    @Override
    public void onApSuccess(String from, String data)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLawY+2FKqN6H3WZsgSkEUruC/TCsztohKVqJyh/ov2ock5Z7MGtQB5nivA/P4xVL0=", 1);

        // Example: the first event finds the flag false and only sets it; a second event with the
        // network available finds it true and posts message 10.
        if ((NetworkUtil.isNetworkAvailable(this.activity)) && (this.activity.networkEventReceived))
        {
            this.activity.handler.sendEmptyMessage(10);
            return;
        }

        // The flag is also set when the network is unavailable, so it only records that an event
        // arrived and is never cleared here.
        this.activity.networkEventReceived = true;
    }

    @Override
    public void onApDisconnected(String id, int result)
    {
        // A disconnect is logged only and leaves networkEventReceived as it was.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLQiujFBhKWEHIe1E6bWbuTA6tPfFf2JGTFR+2ksDLTMMmTcy52r73FehoDXaA2194=", 1);
    }

    @Override
    public void onNetChanged(int state)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiIhISnHCXXZcbI/qvLv/7GCThwBSBfNUQs=", 1);

        // Same rule as onApSuccess, so either event can be the first one and arm the other.
        if ((NetworkUtil.isNetworkAvailable(this.activity)) && (this.activity.networkEventReceived))
        {
            this.activity.handler.sendEmptyMessage(10);
            return;
        }

        this.activity.networkEventReceived = true;
    }

    @Override
    public void onApFailed(int status)
    {
        // A failure is logged only, with no message posted.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLawY+2FKqN6H3WZsgSkEUrHnRBor7sFS9OHAFIF81RCw==", 1);
    }

    @Override
    public void onApDisabled(String id, int timeout)
    {
        // Disabling is logged only and posts no message.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhJQLE/ceDFu5zbFlp4mb3dI9Bc8FTIsWiLawY+2FKqN6H3WZsgSkEUrI6t8qNgsX02K+bvS0HPCQx+IcA4hNzqR", 1);
    }
}
