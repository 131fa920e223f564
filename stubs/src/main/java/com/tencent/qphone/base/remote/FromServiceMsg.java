/*
 * Stand-in for the MSF client library's reply message (com.tencent.qphone.base.remote), which
 * cannot be had: the result code of one request (1000 is success) and the reply body.
 */
package com.tencent.qphone.base.remote;

public class FromServiceMsg {

    public static final int SUCCESS = 1000;
    /** The code of a command that no server serves. */
    public static final int NO_SERVICE = 1001;

    private final String serviceCmd;
    private final int appSeq;
    private int resultCode;
    private byte[] wupBuffer;

    public FromServiceMsg(ToServiceMsg request, int resultCode, byte[] wupBuffer) {
        this.serviceCmd = request.getServiceCmd();
        this.appSeq = request.getRequestSsoSeq();
        this.resultCode = resultCode;
        this.wupBuffer = wupBuffer;
    }

    public boolean isSuccess() {
        return resultCode == SUCCESS;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    public int getAppSeq() {
        return appSeq;
    }

    public byte[] getWupBuffer() {
        return wupBuffer;
    }

    public void putWupBuffer(byte[] buffer) {
        wupBuffer = buffer;
    }
}
