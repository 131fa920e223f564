/*
 * Callback interface that receives a nearby contact's uin, address, port and profile, as the
 * contact sends them.
 */
package com.tencent.qlink.core.contactmgr;

import com.tencent.qlink.data.QlinkUsrProfileEx;

/**
 * Hears the passive verify info that a contact on the same network sends.
 */
public interface QlinkNbyContactDetector$IPassiveVerifySameNetInfoRecvicer {
    void onRecvPassiveVerifyInfo(String uin, int ip, short port, QlinkUsrProfileEx profile);
}
