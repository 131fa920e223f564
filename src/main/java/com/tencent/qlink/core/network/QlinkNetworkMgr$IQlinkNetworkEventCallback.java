/*
 * Callback interface for network-level events, keyed by uin for a peer's access point and by SSID
 * for an own one. onNetChanged reports the new connection type.
 */
package com.tencent.qlink.core.network;

/**
 * Hears what happens to the network that Qlink set up or found: a peer's AP joined or lost, an
 * own AP started, up, failed or closed, and changes of the device's connection (the types of
 * NetInfoHandler).
 */
public interface QlinkNetworkMgr$IQlinkNetworkEventCallback {
    void onReady();

    /**
     * Gives the local and gateway addresses once the peer's network has been joined.
     */
    void onResult(String uin, int localIp, int gatewayIp);

    void onConnectFailed(String uin, int errCode);

    void onApDisconnected(String uin, int errCode);

    void onApStarted(String ssid, String preSharedKey);

    void onApSuccess(String ssid, String preSharedKey);

    void onApFailed(int errCode);

    void onApDisabled(String ssid, int errCode);

    void onNetChanged(int type);
}
