/*
 * Plain holder filled by its user: the address, as an int, and the MAC, as a string, of this
 * device on the access point it hosts.
 */
package com.tencent.qlink.core.network;

/**
 * The address and MAC of this device on the AP it hosts.
 */
public class QlinkWifiAP$WifiApIpAddrInfo {
    public int ip;
    public String mac;
}
