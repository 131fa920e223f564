/*
 * Callback interface that follows one network request step by step. There is a started, succeeded
 * and failed callback for each of joining and creating an access point, then the prompt to the
 * peer, then the shared network being ready or broken.
 */
package com.tencent.qlink.core.network;

/**
 * Hears how the network that a sender or receiver asked for comes up: joining the peer's AP,
 * creating an own AP, the prompt sent to the peer, and a shared network being ready or lost.
 */
public interface QlinkNetworkMgr$IQlinkNetworkRequestCallback {
    void onRequestConnectWifiApStarted();

    void onRequestConnectWifiApSuccessed(int localIp, int gatewayIp);

    void onRequestConnectWifiApFailed(int errCode);

    void onRequestCreateWifiApStarted(String ssid, String preSharedKey);

    void onRequestCreateWifiApSuccessed(String ssid, String preSharedKey);

    void onRequestCreateWifiApFailed(int errCode);

    void onRequestPromptConfirmMsgSended(String uin, String ssid, String preSharedKey);

    /**
     * Gives this device's address once both sides share a network.
     */
    void onRequestSameNetReady(int localIp);

    void onRequestSameNetBroken(int reason);

    void onRequestCreateWifiApDisabled(String ssid, int reason);
}
