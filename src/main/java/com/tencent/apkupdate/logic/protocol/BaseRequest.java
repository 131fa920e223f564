/*
 * Base of the update-server requests: subclasses supply the path, the JSON body and the handling
 * of an answer or a failure.
 */
package com.tencent.apkupdate.logic.protocol;

import android.os.Handler;

import org.json.JSONObject;

/**
 * A request to the update server. ProtocolManager.sendRequest posts buildRequestBody() as JSON to
 * the server's path getRequestName() and hands the JSON answer to handleResponse, or calls
 * notifyFailure when none comes.
 */
public abstract class BaseRequest {
    /** The ProtocolManager that sent the request; a request never sent has none. */
    protected Object callback = null;
    /** Gets the request's result messages; may be null. */
    protected Handler resultHandler;

    public BaseRequest(Handler handler) {
        resultHandler = handler;
    }

    /**
     * ProtocolManager calls this, handleResponse and notifyFailure on its own worker thread, so UI
     * work has to go through resultHandler or another main-thread handler.
     */
    protected abstract JSONObject buildRequestBody();

    public abstract void handleResponse(JSONObject response);

    protected abstract void notifyFailure();

    protected abstract String getRequestName();
}
