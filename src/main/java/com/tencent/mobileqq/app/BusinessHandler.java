/*
 * Subclasses build ToServiceMsg requests and pass them to send, which hands them to the runtime's
 * sendToService. The runtime then calls onReceive on every handler it has made, so each subclass
 * must check the command and ignore replies that are not its own.
 */
package com.tencent.mobileqq.app;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Sends one business's requests and turns their replies into reports to the runtime's observers
 * that are instances of getObserverClass().
 */
public abstract class BusinessHandler {

    protected final QQAppInterface app;

    protected BusinessHandler(QQAppInterface app) {
        this.app = app;
    }

    public void send(ToServiceMsg request) {
        app.sendToService(request);
    }

    public void notifyObservers(int type, boolean isSuccess, Object data) {
        // Only observers that are instances of the subclass's class hear the report, which lets
        // one runtime list serve every business.
        app.notifyObservers(getObserverClass(), type, isSuccess, data);
    }

    protected abstract Class getObserverClass();

    /** Gets the reply to every request the runtime sends; data is the decoded reply body. */
    public abstract void onReceive(ToServiceMsg request, FromServiceMsg response, Object data);
}
