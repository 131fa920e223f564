/*
 * Callback interface reporting the outcome of a same-network verify with one contact, its address
 * and port, and the elapsed value.
 */
package com.tencent.qlink.core.contactmgr;

/**
 * Told whether a contact answered a same-network verify (elapsed: what the asker passed along).
 */
public interface QlinkNbyContactDetector$IVerifySameNetContactCallBack {
    void onVerifyResult(boolean success, String uin, int ip, short port, long elapsed);
}
