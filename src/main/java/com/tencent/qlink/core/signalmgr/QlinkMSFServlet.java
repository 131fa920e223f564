/*
 * Request-reply bridge for the server channel. onSend pulls the outgoing message out of the
 * intent. onReceive rebuilds that message through onSend and hands it to the app engine with the
 * reply, so the engine can match each reply to its request.
 */
package com.tencent.qlink.core.signalmgr;

import android.content.Intent;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import mqq.app.MSFServlet;
import mqq.app.NewIntent;

/**
 * Carries one request of Qlink's server channel (the intent's extra "ToServiceMsg") to the
 * servers and hands the reply to the engine.
 */
public class QlinkMSFServlet extends MSFServlet {

    @Override
    public ToServiceMsg onSend(Intent request) {
        // The request must be a NewIntent, and the message must be stored under the simple class
        // name of ToServiceMsg.
        return ((NewIntent) request).getToServiceMsg(ToServiceMsg.class.getSimpleName());
    }

    /**
     * Calling onSend again recovers the original request message rather than storing it between
     * send and receive.
     */
    @Override
    public void onReceive(Intent request, FromServiceMsg response) {
        ((QlinkAppInterface) getAppRuntime()).getEngine().handleMsfSignalResp(onSend(request), response);
    }
}
