/*
 * Decodes the raw byte replies forwarded by GoogleContactHandler and turns them into typed
 * callbacks that subclasses override. onUpdate switches on codes 70001 to 70004. When transport
 * failed or no payload arrived, it reports failure with null or empty arguments. Otherwise it
 * parses the matching GAQuery response and folds its resultCode into the success flag. All four
 * hooks are empty, so a subclass overrides only the ones it needs.
 */
package com.tencent.mobileqq.app;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.tencent.i18n.google.contact.emailbind.util.*;

public class GoogleContactObserver implements BusinessObserver{

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		switch(type){
		case 70001:
			if(data==null||!isSuccess){
				onQueryResult(type, false, null,null);
			}
			else{
				// If parsing throws, the exception is only printed and no callback is made for
				// that reply; the same holds in every case below.
				try{
					GAQuery$GAQueryResp resp = GAQuery$GAQueryResp.parseFrom((byte[])data);
					// Success needs transport success, resultCode 0 and a non-null search result;
					// for example, resultCode 3 gives false while the result and key are still
					// passed on.
					onQueryResult(type, isSuccess&&(resp.getResultCode() ==0)&&(resp.getSearchResult()!=null), resp.getSearchResult(),resp.getSearchKey());
				}catch(InvalidProtocolBufferMicroException e){
					e.printStackTrace();
				}
			}
			break;
		case 70002:
			if(data==null||!isSuccess){
				// This failure path passes empty arrays rather than null, unlike the other cases.
				onBatchQueryResult(type, false, new String[]{},new String[]{});
			}
			else{
				try{
					GAQuery$GABatchQueryResp resp = GAQuery$GABatchQueryResp.parseFrom((byte[])data);
					// Each list is copied into an array of its own size, and results and keys are
					// handed over as two separate arrays in list order.
					String[] results = resp.getSearchResultsList().toArray(new String[resp.getSearchResultsList().size()]);
					String[] keys = resp.getSearchKeysList().toArray(new String[resp.getSearchKeysList().size()]);
					onBatchQueryResult(type, isSuccess&&(resp.getResultCode()==0), results, keys);
				}catch(InvalidProtocolBufferMicroException e){
					e.printStackTrace();
				}
			}
			break;
			
		case 70003:
			if(data==null||!isSuccess){
				onBindResult(type, false, null, null);
			}
			else{
				try{
					GAQuery$GABindResp resp = GAQuery$GABindResp.parseFrom((byte[])data);
					onBindResult(type, isSuccess&&(resp.getResultCode()==0), resp.getQqAccount(),resp.getGoogleAccount());
				}catch(InvalidProtocolBufferMicroException e){
					e.printStackTrace();
				}
			}
			break;
			
		case 70004:
			if(data==null||!isSuccess){
				onUnbindResult(type, false, null);
			}
			else{
				try{
					GAQuery$GAUnbindResp resp = GAQuery$GAUnbindResp.parseFrom((byte[])data);
					onUnbindResult(type, isSuccess&&(resp.getResultCode()==0),resp.getGoogleAccount());
				}catch(InvalidProtocolBufferMicroException e){
					e.printStackTrace();
				}
			}
			break;
		}
	}

	protected void onQueryResult(int type,boolean isSuccess,String data,String key){
		
	}
	
	protected void onBatchQueryResult(int type,boolean isSuccess,String[] datas,String[] keys){
		
	}
	
	protected void onBindResult(int type,boolean isSuccess,String qqAccount, String googleAccount){
		
	}
	
	protected void onUnbindResult(int type, boolean isSuccess,String googleAccount){
		
	}
}
