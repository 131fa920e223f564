/*
 * Plain holder of the uin, network state, automatic access point choices, location and extra info
 * sent to the server. toString chains the toString of each part.
 */
package com.tencent.qlink.data;

/**
 * What this device tells the server about where it is and how it can be reached.
 */
public class QlinkNbInfo {
    public String uin;
    public QlinkNetworkInfo netInfo;
    public boolean isAutoLinkWifiAp;
    public boolean isAutoCreateWifiAp;
    public QlinkLbsInfo lbsInfo;
    public QlinkUsrExtraInfo eInfo;

    @Override
    public String toString() {
        // Parts that are null print as "null" inside their braces.
        return "uin:" + uin + " net:{" + netInfo + "} autoLinkAp:" + isAutoLinkWifiAp + " autoCreateAp:" + isAutoCreateWifiAp
                + " lbs:{" + lbsInfo + "} extra:{" + eInfo + "}";
    }
}
