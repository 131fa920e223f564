/*
 * Network change handler that turns each connectivity transition reported through INetInfoHandler
 * into a numeric type for the Qlink engine. Each of the six callbacks logs through CrowdLogCat and
 * the Qlink log, then passes its own code to notifyNetChange: none to mobile 1, wifi to mobile 2,
 * none to wifi 3, mobile to wifi 4, mobile to none 5, wifi to none 6. The engine is fetched from
 * the app interface on every call, not cached.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil;

public class NetInfoHandler implements INetInfoHandler {
    final QlinkAppInterface appInterface;

    public NetInfoHandler(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    /**
     * Each code is a fixed literal per method, so changing one alters what the engine receives for
     * that transition.
     */
    public void onNetNone2Mobile() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X6UR5KVtQ9XufvkskuoGpxfrBpo7m1GYQ4wz3VDOHaP8LK4hJShDV58=",
                0);
        // The type in the log text is a separate literal and has to be kept in step with the
        // argument on the next line.
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.DEFAULT_LEVEL, "NetInfo changed: -> onNetNone2Mobile - type:1");
        appInterface.getEngine().notifyNetChange(1);
    }

    public void onNetWifi2Mobile() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X6UR5KVtQ9XufvkskuoGpxdcpaGeFXGGC6VVtL0s3PJJLK4hJShDV58=",
                0);
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.DEFAULT_LEVEL, "NetInfo changed: -> onNetWifi2Mobile - type:2");
        appInterface.getEngine().notifyNetChange(2);
    }

    /**
     * Code 3 means wifi gained from no network, which the engine can tell apart from code 4, a
     * switch to wifi from mobile.
     */
    public void onNetNone2Wifi() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X6UR5KVtQ9XufvkskuoGpxfrBpo7m1GYQ5geGOezrvtzzFGxyq7KRQ0=",
                0);
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.DEFAULT_LEVEL, "NetInfo changed: -> onNetNone2Wifi - type:3");
        appInterface.getEngine().notifyNetChange(3);
    }

    public void onNetMobile2Wifi() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X6UR5KVtQ9XufvkskuoGpxfQJIsdtg/dBSKbhlV+0LrlyboAxTXWvQw=",
                0);
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.DEFAULT_LEVEL, "NetInfo changed: -> onNetMobile2Wifi - type:4");
        appInterface.getEngine().notifyNetChange(4);
    }

    /**
     * Codes 5 and 6 both mean the network was lost; only the previous network type tells them
     * apart.
     */
    public void onNetMobile2None() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X6UR5KVtQ9XufvkskuoGpxfQJIsdtg/dBcb99MKComvVrdB/oKmxhME=",
                0);
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.DEFAULT_LEVEL, "NetInfo changed: -> onNetMobile2None - type:5");
        appInterface.getEngine().notifyNetChange(5);
    }

    public void onNetWifi2None() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X6UR5KVtQ9XufvkskuoGpxdcpaGeFXGGC0DXaS54zrRXzFGxyq7KRQ0=",
                0);
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.DEFAULT_LEVEL, "NetInfo changed: -> onNetWifi2None - type:6");
        appInterface.getEngine().notifyNetChange(6);
    }
}
