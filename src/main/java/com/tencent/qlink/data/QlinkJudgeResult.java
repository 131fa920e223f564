/*
 * Immutable value object holding a link judgement from the constructor, read through getters and
 * printed whole by toString.
 */
package com.tencent.qlink.data;

/**
 * How two devices can be linked, as judged by the server or the peer. Type 0 same network,
 * 1 create a Wi-Fi AP, 2 join the peer's AP, 3, 5 and 6 not supported (tips tell why), 4 wait,
 * 7 unknown. Idle times are in seconds.
 */
public class QlinkJudgeResult {
    /**
     * Every field is final and set once, so a result can be passed between threads unchanged.
     */
    private final int type;
    private final String ssid;
    private final int wifiApIdleTimeout;
    private final int wifiApIdleWaiting;
    private final int forceWifi;
    private final int flagsWifiPsw;
    private final int flagsNetCheck;
    private final String tips;

    public QlinkJudgeResult(int type, String ssid, int wifiApIdleTimeout, int wifiApIdleWaiting,
            int forceWifi, int flagsWifiPsw, int flagsNetCheck, String tips) {
        this.type = type;
        this.ssid = ssid;
        this.wifiApIdleTimeout = wifiApIdleTimeout;
        this.wifiApIdleWaiting = wifiApIdleWaiting;
        this.forceWifi = forceWifi;
        this.flagsWifiPsw = flagsWifiPsw;
        this.flagsNetCheck = flagsNetCheck;
        this.tips = tips;
    }

    /** Whether a transfer can go ahead on a result of this type. */
    public static boolean isValidType(int type) {
        // Only types 0 to 2 are accepted. 4 (wait) and 7 (unknown) give false, and so do negative
        // numbers.
        return type >= 0 && type <= 2;
    }

    public int getType() {
        return type;
    }

    public String getSsid() {
        return ssid;
    }

    public int getWifiApIdleTimeout() {
        return wifiApIdleTimeout;
    }

    public int getWifiApIdleWaiting() {
        return wifiApIdleWaiting;
    }

    /** Whether the link must go over Wi-Fi (the server forces it). */
    public boolean isDisabled() {
        // Any non-zero value, 1 or -1 alike, counts as forced.
        return forceWifi != 0;
    }

    /** Whether the peer's AP takes a password. */
    public int getFlagsWifiPsw() {
        // Returns the raw flag number rather than a boolean.
        return flagsWifiPsw;
    }

    public String getTips() {
        return tips;
    }

    @Override
    public String toString() {
        // Prints every field, including flagsNetCheck, which has no getter of its own.
        return "type:" + type + " ssid:" + ssid + " idleTimeout:" + wifiApIdleTimeout + " idleWaiting:" + wifiApIdleWaiting
                + " forceWifi:" + forceWifi + " flagsWifiPsw:" + flagsWifiPsw + " flagsNetCheck:" + flagsNetCheck + " tips:" + tips;
    }
}
