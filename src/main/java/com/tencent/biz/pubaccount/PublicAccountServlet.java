/*
 * Bridges public-account intents to the service layer: onSend wraps extra "data" as the message
 * buffer under a command built from extra "cmd", and onReceive returns the reply buffer to the
 * intent's observer. A successful follow also decodes the sent request for its uin and persists a
 * PublicAccountInfo for it.
 */
package com.tencent.biz.pubaccount;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.mp.mobileqq_mp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import mqq.app.MSFServlet;

/**
 * Sends a public-account command (extra "cmd": "follow", "get_detail_info") with its request
 * (extra "data") as PubAccountSvc.&lt;cmd&gt;. A followed account joins the account's public
 * accounts. The intent's observer gets the reply body as "data".
 */
public class PublicAccountServlet extends MSFServlet {

    @Override
    public ToServiceMsg onSend(Intent request) {
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", getAppRuntime().getAccount(),
                "PubAccountSvc." + request.getStringExtra("cmd"));
        msg.putWupBuffer(request.getByteArrayExtra("data"));
        return msg;
    }

    @Override
    public void onReceive(Intent request, FromServiceMsg response) {
        if (response.isSuccess() && "follow".equals(request.getStringExtra("cmd"))) {
            PublicAccountInfo account = new PublicAccountInfo();
            try {
                // The uin is read from the sent request, not the reply; the mask reads the 32-bit
                // value as unsigned, e.g. -1 becomes 4294967295.
                account.uin = new mobileqq_mp.FollowRequest().mergeFrom(request.getByteArrayExtra("data")).uin.get()
                        & 0xffffffffL;
            } catch (InvalidProtocolBufferMicroException e) {
                throw new IllegalStateException(e);
            }
            ((QQAppInterface) getAppRuntime()).getEntityManagerFactory().createEntityManager().persist(account);
        }
        Bundle data = new Bundle();
        data.putByteArray("data", response.getWupBuffer());
        // Observers hear of every reply, failed ones included, with whatever buffer the reply
        // carries.
        notifyObserver(request, 0, response.isSuccess(), data);
    }
}
