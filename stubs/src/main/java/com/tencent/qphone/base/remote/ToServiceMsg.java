/*
 * Stand-in for the MSF client library's request message (com.tencent.qphone.base.remote), which
 * cannot be had: a service command for one account (the service name is not kept: commands name their servers), its body (the "WUP buffer"), attributes the
 * protocol coders read, and extra data for the sender's own use.
 */
package com.tencent.qphone.base.remote;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ToServiceMsg {

    private static final AtomicInteger SEQ = new AtomicInteger();

    public final Bundle extraData = new Bundle();
    private final String uin;
    private final String serviceCmd;
    private final HashMap<String, Object> attributes = new HashMap<>();
    private byte[] wupBuffer;
    private boolean needCallback = true;
    private int appId;
    private final int ssoSeq = SEQ.incrementAndGet();

    public ToServiceMsg(String serviceName, String uin, String serviceCmd) {
        this.uin = uin;
        this.serviceCmd = serviceCmd;
    }

    public String getUin() {
        return uin;
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void putWupBuffer(byte[] buffer) {
        wupBuffer = buffer;
    }

    public byte[] getWupBuffer() {
        return wupBuffer;
    }

    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }

    public boolean isNeedCallback() {
        return needCallback;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getRequestSsoSeq() {
        return ssoSeq;
    }
}
