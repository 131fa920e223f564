package com.tencent.mobileqq.app;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The friend-list business (handler 1). It sends no requests yet, so no reply is its own.
 */
public class FriendListHandler extends BusinessHandler {

    FriendListHandler(QQAppInterface app) {
        super(app);
    }

    @Override
    protected Class getObserverClass() {
        return FriendListObserver.class;
    }

    @Override
    public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data) {
    }
}
