/*
 * Stand-in for the MSF client library's network-change listener (see AppNetConnInfo).
 */
package com.tencent.mobileqq.msf.sdk.handler;

public interface INetInfoHandler {
    void onNetNone2Mobile();

    void onNetWifi2Mobile();

    void onNetNone2Wifi();

    void onNetMobile2Wifi();

    void onNetMobile2None();

    void onNetWifi2None();
}
