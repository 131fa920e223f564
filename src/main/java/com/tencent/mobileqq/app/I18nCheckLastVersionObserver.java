/*
 * Parses the version-check reply delivered under code 80001 and calls onVersionCheckResult, which
 * subclasses override. A missing payload or a parse error reports failure with version 0 and a
 * null URL and info.
 */
package com.tencent.mobileqq.app;

import com.tencent.i18n.version.util.Version;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.util.List;

public class I18nCheckLastVersionObserver implements BusinessObserver{
	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		switch(type){
		case 80001://返回当前最新版本号
			if(data==null){
				this.onVersionCheckResult(type, false, 0, null, null);
				return;
			}
			
			Version.VersionCheckerResp resp = new Version.VersionCheckerResp();
			try {
				resp.mergeFrom((byte[])data);
			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
				this.onVersionCheckResult(type, false, 0, null, null);
				return;
			}
			
			// Success here comes only from the transport flag; no result code in the response is
			// checked.
			this.onVersionCheckResult(type, isSuccess, resp.last_version_code.get(), resp.jump_url.get(),resp.update_info.get());
			break;
		}
	}
	
	protected void onVersionCheckResult(int type, boolean isSuccess,int latestVersionCode,String jump_url,List update_info){
		
	}
}
