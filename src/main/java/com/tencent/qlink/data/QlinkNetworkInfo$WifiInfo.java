/*
 * Plain holder of the MAC, the SSID, whether the device hosts the network, whether it is a station
 * on one, and the address block.
 */
package com.tencent.qlink.data;

/**
 * The Wi-Fi a device is on, or the AP it hosts (selfEstablish), with its addresses.
 */
public class QlinkNetworkInfo$WifiInfo {
    public String mac;
    public String ssid;
    public boolean selfEstablish;
    /** Whether the device is on a Wi-Fi network as a station. */
    public boolean enable;
    /**
     * Created up front so toString can read ipInfo.ip without a null check.
     */
    public IpInfo ipInfo = new IpInfo();

    @Override
    public String toString() {
        // Prints only the address and port of ipInfo, and leaves out mask, gateway and enable.
        return "mac:" + mac + " ssid:" + ssid + " selfEstablish:" + selfEstablish + " ip:" + ipInfo.ip + " port:" + ipInfo.port;
    }

    /**
     * The address, mask and gateway are ints, with a port.
     */
    public static class IpInfo {
        public int ip;
        public int mask;
        public int gateway;
        public int port;
    }
}
