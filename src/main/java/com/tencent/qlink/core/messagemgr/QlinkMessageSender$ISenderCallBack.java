/*
 * Callback interface for a message sender, covering both the end of its work and the state of the
 * access point it created.
 */
package com.tencent.qlink.core.messagemgr;

/**
 * Hears when the sender has no more work: all sent, all sent after a refusal, and when the AP it
 * created for the peer comes up or goes down.
 */
public interface QlinkMessageSender$ISenderCallBack {
    void onAllMsgsSendDone();

    void onAllMsgsSendDoneWhenRefuse();

    void onApCreateSuc();

    void onApDisabled();
}
