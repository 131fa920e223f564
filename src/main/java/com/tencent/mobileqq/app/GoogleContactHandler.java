/*
 * Sends Google-account contact queries and bind/unbind requests to the service, and routes each
 * reply to observers by its command. Each request method builds a ToServiceMsg for the current
 * account on "mobileqq.service", sets the req_pb_protocol_flag extra, puts the serialized GAQuery
 * request into the WUP buffer and sends it. onReceive maps each reply's command back to a code
 * from 70001 to 70004, and GoogleContactObserver.onUpdate switches on those codes, so the two
 * files must keep the pairings in step.
 */
package com.tencent.mobileqq.app;

import com.tencent.i18n.google.contact.emailbind.util.*;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class GoogleContactHandler extends BusinessHandler {
	GoogleContactHandler(QQAppInterface app){
		super(app);
	}
	
	@Override
	protected Class getObserverClass() {
		return GoogleContactObserver.class;
	}
	
	@Override
	public void onReceive(ToServiceMsg toServiceMsg,
			FromServiceMsg fromServiceMsg, Object data) {
		String cmd = toServiceMsg.getServiceCmd();
		boolean success = fromServiceMsg.isSuccess();
		
		// The raw reply payload is passed on without parsing, because the observer decodes it;
		// replies for any other command are dropped.
		if("QQiSvc.gaquery".equals(cmd)){
			notifyObservers(70001, success, data);
		}
		else if("QQiSvc.gabatchquery".equals(cmd)){
			notifyObservers(70002, success, data);
		}
		else if("QQiSvc.gabind".equals(cmd)){
			notifyObservers(70003, success, data);
		}
		else if("QQiSvc.gaunbind".equals(cmd)){
			notifyObservers(70004, success, data);
		}
	}
	
	public void queryGoogleContact(String key,String skey){
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service",this.app.getCurrentAccountUin(),"QQiSvc.gaquery");
		// Every request in this file sets this flag before the protobuf bytes go into the WUP
		// buffer.
		msg.extraData.putBoolean("req_pb_protocol_flag", true);
		
		GAQuery$GAQueryReq req = new GAQuery$GAQueryReq();
		// The search type is fixed at 1 here and in the batch query.
		req.setSearchType(1);
		req.setSearchKey(key);
		// skey is optional; when it is null, the field is left unset instead of being set to null.
		if(skey!=null){
			req.setSkey(skey);
		}
		
		msg.putWupBuffer(req.toByteArray());
		
		send(msg);
	}
	
	public void batchQueryGoogleContacts(String[] searchKeys,String skey,int ithPkg){
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service",this.app.getCurrentAccountUin(),"QQiSvc.gabatchquery");
		msg.extraData.putBoolean("req_pb_protocol_flag", true);
		
		GAQuery$GABatchQueryReq req = new GAQuery$GABatchQueryReq();
		req.setSearchType(1);
		// ithPkg is copied into the request unchanged.
		req.setIthPkg(ithPkg);
		// A null searchKeys array throws NullPointerException here; an empty array sends a request
		// with no keys.
		for(String key : searchKeys){
			req.addSearchKeys(key);
		}
		if(skey!=null){
			req.setSkey(skey);
		}
		
		msg.putWupBuffer(req.toByteArray());
		
		send(msg);
	}
	
	public void bindGoogleAccount(String googleAccount,String qqAccount){
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service",this.app.getCurrentAccountUin(),"QQiSvc.gabind");
		msg.extraData.putBoolean("req_pb_protocol_flag", true);
		
		GAQuery$GABindReq req = new GAQuery$GABindReq();
		req.setGoogleAccount(googleAccount);
		req.setQqAccount(qqAccount);
		
		msg.putWupBuffer(req.toByteArray());
		
		send(msg);
	}
	
	public void unbindGoogleAccount(String googleAccount,String qqAccount){
		ToServiceMsg msg = new ToServiceMsg("mobileqq.service",this.app.getCurrentAccountUin(),"QQiSvc.gaunbind");
		msg.extraData.putBoolean("req_pb_protocol_flag", true);
		
		GAQuery$GAUnbindReq req = new GAQuery$GAUnbindReq();
		req.setGoogleAccount(googleAccount);
		req.setQqAccount(qqAccount);
		
		msg.putWupBuffer(req.toByteArray());
		
		send(msg);
	}
}
