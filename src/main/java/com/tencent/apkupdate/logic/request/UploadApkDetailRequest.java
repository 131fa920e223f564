/*
 * Uploads each installed package's name, version code, manifest MD5 and optional detail map to the
 * server as an "uploadapkdetail" request. The reply's content is not read: any response sends what
 * 3 to the caller's resultHandler (when a callback is set) and one what 8 message per uploaded
 * package, carrying its package name, to UpdateDataCenter. On failure only the caller hears of it,
 * as what 4.
 */
package com.tencent.apkupdate.logic.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.apkupdate.logic.UpdateDataCenter;
import com.tencent.apkupdate.logic.data.ClientApkDetail;
import com.tencent.apkupdate.logic.protocol.BaseRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向server上报本client内安装的每个Apk的详情
 *
 */
public class UploadApkDetailRequest extends BaseRequest{
	
	/**
	 * Elements are cast to ClientApkDetail both when building the body and when handling the
	 * response.
	 */
	private final List details;

	public UploadApkDetailRequest(Handler handler, List details) {
		super(handler);
		this.details = details;
	}
	
	@Override
	protected JSONObject buildRequestBody() {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		String packageName;
		int versionCode;
		String manifestmd5;
		
		try {
			for (Iterator iterator = details.iterator(); iterator.hasNext();) {
				ClientApkDetail clientApkDetail = (ClientApkDetail) iterator.next();
				JSONObject jsonObject2 = new JSONObject();
				JSONObject jsonObject3;
				packageName = clientApkDetail.packageName;
				jsonObject2.put("packagename", packageName);
				versionCode = clientApkDetail.versionCode;
				jsonObject2.put("versioncode", versionCode);
				manifestmd5 = clientApkDetail.mainfestMd5;
				jsonObject2.put("manifestmd5", manifestmd5);
				
				// Each map entry is copied under its key into a nested "apkdetail" object, e.g.
				// {"k":"v"} becomes "apkdetail":{"k":"v"}; keys must be Strings or the cast throws
				// ClassCastException, and a null map omits "apkdetail".
				if(clientApkDetail.apkDetail != null){
					jsonObject3 = new JSONObject();
					
					Map apkDetailTmp = clientApkDetail.apkDetail;
					Iterator iterator2 = apkDetailTmp.keySet().iterator();
					
					while (iterator2.hasNext()) {
						Object object = (Object) iterator2.next();
						jsonObject3.put((String) object, apkDetailTmp.get(object));
					}
					
					jsonObject2.put("apkdetail", jsonObject3);
				}
				
				jsonArray.put(jsonObject2);
				Log.i("ReqUploadApkDetail", "c->s ReqUploadApkDetail packageName = " + packageName);
			}
			jsonObject.put("clientapkdetaillist", jsonArray);
		} catch (JSONException e) {
			// The exception is swallowed, so the body may hold only the packages built before it.
			e.printStackTrace();
		}
		
		return jsonObject;
	}

	@Override
	public void handleResponse(JSONObject jsonObject) {
		// Both callback and resultHandler are required for the what-3 message, but the
		// UpdateDataCenter messages below are sent regardless.
		if(callback != null && resultHandler != null){
			Message message = Message.obtain();
			message.what = 3;
			resultHandler.sendMessage(message);
		}

		// Iterates the same list used for the body, so every package sent gets its own what-8
		// message.
		for (Iterator iterator1 = details.iterator(); iterator1
				.hasNext();) {
			ClientApkDetail clientApkDetail = (ClientApkDetail) iterator1
					.next();
			Log.i("ReqUploadApkDetail",
					(new StringBuilder())
							.append("s->c ReqUploadApkDetail succeed. packageName = ")
							.append(clientApkDetail.packageName).toString());
			Message msg = UpdateDataCenter.getInstance()
					.obtainMessage();
			msg.what = 8;
			msg.obj = clientApkDetail.packageName;
			msg.sendToTarget();
		}
	}

	@Override
	protected void notifyFailure() {
		// No what-8 messages are sent on failure, so UpdateDataCenter is told only of packages
		// whose upload got a response.
		if(resultHandler != null){
			Message message = Message.obtain();
			message.what = 4;
			resultHandler.sendMessage(message);
		}
	}
	
	@Override
	protected String getRequestName() {
		return "uploadapkdetail";
	}

}
