/*
 * Plain holder for the connection type, a description and the Wi-Fi details. toString nests the
 * Wi-Fi part in braces.
 */
package com.tencent.qlink.data;

/**
 * The device's connection: its type, a description, and the Wi-Fi it is on or hosts.
 */
public class QlinkNetworkInfo {
    public int connType;
    public String description;
    public QlinkNetworkInfo$WifiInfo wifiInfo;

    @Override
    public String toString() {
        // A missing wifiInfo prints as "wifi:{null}".
        return "connType:" + connType + " description:" + description + " wifi:{" + wifiInfo + "}";
    }
}
