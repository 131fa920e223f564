/*
 * Callback interface reporting, for one contact, whether its passive verify info got through, with
 * the contact's address and port.
 */
package com.tencent.qlink.core.contactmgr;

/**
 * Told whether a contact received this device's passive verify info.
 */
public interface QlinkNbyContactDetector$IPassiveVerifySameNetContactCallBack {
    void onPassiveVerifyResult(boolean success, String uin, int ip, short port);
}
