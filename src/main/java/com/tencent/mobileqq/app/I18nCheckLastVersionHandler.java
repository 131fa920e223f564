/*
 * Asks the service for the newest client version and forwards the reply to observers.
 * requestLastVersion sends the caller's current version code as a VersionCheckerReq on the
 * QQiSvc.versionchecker command. onReceive passes the undecoded reply, with the transport success
 * flag, under code 80001, and I18nCheckLastVersionObserver parses it there.
 */
package com.tencent.mobileqq.app;

import com.tencent.i18n.version.util.Version;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class I18nCheckLastVersionHandler extends BusinessHandler {
    @Override
    protected Class<I18nCheckLastVersionObserver> getObserverClass()
    {
        return I18nCheckLastVersionObserver.class;
    }

    I18nCheckLastVersionHandler(QQAppInterface app) {
        super(app);
    }

    @Override
    public void onReceive(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data)
    {
        String cmd = toServiceMsg.getServiceCmd();
        // Replies to any other command are ignored.
        if("QQiSvc.versionchecker".equals(cmd)){
        	boolean bestult = fromServiceMsg.isSuccess();
        	
        	notifyObservers(80001, bestult, data);
        }
    }

    public void requestLastVersion(int versionCode){
    	ToServiceMsg toServiceMsg = new ToServiceMsg("mobileqq.service",this.app.getCurrentAccountUin(),"QQiSvc.versionchecker");   
    	toServiceMsg.extraData.putBoolean("req_pb_protocol_flag", true);
    	
    	Version.VersionCheckerReq req = new Version.VersionCheckerReq();
    	req.client_current_version_code.set(versionCode);
    	toServiceMsg.putWupBuffer(req.toByteArray());
    	send(toServiceMsg);
    }
}
