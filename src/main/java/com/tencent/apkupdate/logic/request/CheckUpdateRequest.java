/*
 * Sends the client's installed packages (name, version code, manifest MD5) to the server as a
 * "checkupdate" request and turns the reply into a list of ApkUpdateDetail objects.
 * buildRequestBody and handleResponse override BaseRequest hooks for the outgoing body and the
 * parsed reply. Before results are delivered, each entry whose update method is 2, 3 or 4 is
 * checked against the locally recorded signature MD5. Results go to the caller's resultHandler
 * (what 1 on success, 2 on failure) and, only when the list is non-empty, to UpdateDataCenter as
 * what 7.
 */
package com.tencent.apkupdate.logic.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.apkupdate.logic.UpdateDataCenter;
import com.tencent.apkupdate.logic.data.ApkUpdateDetail;
import com.tencent.apkupdate.logic.data.ClientApkDetail;
import com.tencent.apkupdate.logic.protocol.BaseRequest;
import com.tencent.apkupdate.logic.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向server发起检查apk更新
 *
 */
public class CheckUpdateRequest extends BaseRequest{

	/**
	 * Holds ClientApkDetail elements, each cast in buildRequestBody, so an element of any other
	 * type raises ClassCastException there.
	 */
	private final List details;
	
	public CheckUpdateRequest(Handler handler, List details) {
		super(handler);
		this.details = details;
		
	}
	
	/**
	 * 构造请求buffer的jsonobject
	 */
	@Override
	protected JSONObject buildRequestBody() {
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			// Two packages give {"clientapkdetaillist":[{...},{...}]}; an empty list still sends
			// the key with an empty array.
			for (Iterator iterator = details.iterator(); iterator.hasNext();) {
				ClientApkDetail clientApkDetail = (ClientApkDetail) iterator.next();
				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("packagename", clientApkDetail.packageName);
				jsonObject2.put("versioncode", clientApkDetail.versionCode);
				jsonObject2.put("manifestmd5", clientApkDetail.mainfestMd5);
				
				jsonArray.put(jsonObject2);
			}
			
			jsonObject.put("clientapkdetaillist", jsonArray);
		} catch (JSONException e) {
			// The exception is swallowed, so the returned body may lack "clientapkdetaillist" or
			// hold only the entries built so far.
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * 解析收到的response
	 * 
	 * 
	 */
	@Override
	public void handleResponse(JSONObject jsonObject) {
		// Without a callback the reply is not parsed, and neither resultHandler nor
		// UpdateDataCenter hears of it.
		if (null == callback) {
			return;
		}
		
		JSONArray detailArray;
		
		try {
			ArrayList updateList = new ArrayList();
			// optJSONArray yields null when the key is missing or not an array; the list then
			// stays empty, resultHandler still gets what 1 with it, and UpdateDataCenter is
			// skipped.
			if (null != (detailArray = jsonObject.optJSONArray("updatedetaillist"))) {
				int size = detailArray.length();
				for (int i = 0; i < size; i++) {
					// Package name, version name, version code, update method and sigmd5 are read
					// with get* calls that throw JSONException when absent, sending the whole
					// reply to notifyFailure; url, sizes and filemd5 use opt* and default to "" or
					// 0.
					JSONObject tmpobj = (JSONObject)detailArray.get(i);
					ApkUpdateDetail update = new ApkUpdateDetail();
					update.packageName = tmpobj.getString("packagename");
					update.versionname = tmpobj.getString("versionname");
					update.versioncode = tmpobj.getInt("versioncode");
					update.updatemethod = tmpobj.getInt("updatemethod");
				    update.url = tmpobj.optString("url");
				    update.newapksize = tmpobj.optInt("newapksize");
					update.patchsize = tmpobj.optInt("patchsize");
					update.fileMd5 = tmpobj.optString("filemd5");
					update.sigMd5 = tmpobj.getString("sigmd5");
					
					updateList.add(update);
				}
			}

		    // pkgs is the same list object, so update methods changed below are what both handlers
		    // receive.
		    ArrayList pkgs = updateList;
		    ProtocolManager.getInstance().getContext().getPackageManager();
		    
		    
		    for (Iterator localIterator = pkgs.iterator(); localIterator.hasNext();) {
		    	
		    	// 描述apk更新内容的结构
		      ApkUpdateDetail pkg = (ApkUpdateDetail)localIterator.next();
		      // Entries with any other update method keep it unchanged.
		      if ((4 == pkg.updatemethod) || (3 == pkg.updatemethod) || (2 == pkg.updatemethod)) {
		    	  
		    	// 获取本地记录的该package的签名
		    	String localSig = ProtocolManager.getInstance().getLocalSignatureMd5(pkg.packageName);
		    	
		    	Log.i("ReqCheckUpdate", "packageName: " + pkg.packageName);
		    	Log.i("ReqCheckUpdate", "server Md5: " + pkg.sigMd5);
		    	Log.i("ReqCheckUpdate", "local Md5: " + localSig);
		    	
		        // 签名不一致时改为整包更新
		        if (0 != localSig.compareToIgnoreCase(pkg.sigMd5))
		        {
		          // The comparison ignores case, so "ABC" and "abc" count as matching and keep the
		          // server's method.
		          pkg.updatemethod = 1;
		        }
		      }
		    }
			
			// resultHandler may be absent; UpdateDataCenter is still told below.
			if (null != resultHandler) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = updateList;
				resultHandler.sendMessage(msg);
			}
			
			// 通知数据中心检查更新结果
            if (updateList.size() > 0) {
                // The same list instance is handed to both receivers, so they share the
                // ApkUpdateDetail objects.
                Message msg = UpdateDataCenter.getInstance().obtainMessage();
                msg.what = 7;
                msg.obj = updateList;
                msg.sendToTarget();
            }
		} catch (JSONException e) {
			e.printStackTrace();
			// The failure comes before any success message is sent, so the caller gets only what 2
			// and no partial list.
			notifyFailure();
		} 
	}	
	
	/**
	 * 通知调用方, 检查更新失败
	 */
	@Override
	protected void notifyFailure() {
		
		if (null != resultHandler) {
			Message msg = Message.obtain();
			msg.what = 2;
			resultHandler.sendMessage(msg);	
		}
	}
	
	@Override
	protected String getRequestName() {
		return "checkupdate";
	}
}
