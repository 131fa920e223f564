/*
 * Receives server-to-client multi-person video messages, reads their 2-byte big-endian type and
 * routes each one. Invites start the AV service and update the group's member count and chat log.
 * Room-destroyed and someone-entered messages are rebroadcast as a tencent.video.q2v.MultiVideo
 * intent. Room-info changes go to the native engine through onS2CMsg. onGAudioNativeEvent handles
 * room-info-change events (id 10) by updating GAudioNotifyCenter. getGAudioCtrlInstance creates
 * the single instance lazily, and setQQAppInterface must be called before messages arrive, since
 * most paths dereference mApp.
 */
package com.tencent.mobileqq.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.av.VideoController;
import com.tencent.av.core.VcSystemInfo;
import com.tencent.av.gaudio.GAudioNotifyCenter;
import com.tencent.av.service.QavWrapper;
import com.tencent.av.utils.VideoMsgTools;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Timer;

import unnamed.GAudioInitCallback;
import unnamed.RoomDestroyTask;

public class QQGAudioS2C {
	static final String TAG = "QQGAudioS2C";
	static QQGAudioS2C sQQGAudioS2C = null;
	QQAppInterface mApp = null;
	public boolean  mHasStartVideoProc = false;
	/**
	 * Holds a copy of the latest invite; it starts at 170 bytes and is replaced by a larger array
	 * when an invite is longer, and it never shrinks.
	 */
	public byte[] mBuffer = new byte[170]; //邀请消息缓存
	/**
	 * Holds the latest room-destroy message for the delayed RoomDestroyTask, and grows the same
	 * way as mBuffer.
	 */
	public byte[] mRoomDestroyBuf = new byte[36];

	long mGroupId = 0;
	
	static final int MSG_TYPE_INVITE 			= 7;
	static final int MSG_TYPE_ROOM_DESTROY	 	= 50;
	static final int MSG_TYPE_SOMEONE_ENTERROOM	= 51;
	static final int MSG_TYPE_ROOMINFO_CHANGE	= 52;

	static final int EV_GA_ENGINE_RoomInfoChange    = 10; 
	static final int EV_GA_ENGINE_DESTORY    		= 11;

	Timer mDelayTimer = null;
	/**
	 * Delay in milliseconds before a room-destroy message is handled when the video process has
	 * not started yet.
	 */
	final long INVITE_DESTROY_INTERNAL = 1200;
    
	native int onS2CMsg(byte[] data, int type);

	static native void regCallbacks();

	private QQGAudioS2C()
	{
		regCallbacks();
		mDelayTimer = new Timer();
	}

	public static QQGAudioS2C getGAudioCtrlInstance() 
	{
		// The library is loaded before construction because the constructor calls the native
		// regCallbacks.
		if (sQQGAudioS2C == null){
			loadGAEngine();
			sQQGAudioS2C = new QQGAudioS2C();
		}
		return sQQGAudioS2C;
	}

	public void setQQAppInterface(QQAppInterface app)
	{
		mApp = app;
	}

	public void onGAudioNativeEvent(final int evtId, final byte[] data, final long info,final long group_id, final long friend_uin, final int roomUserNum, final int roomNo)
	{
		QLog.d(TAG, 2, "onGAudioNativeEvent: evtId = " + evtId + ", info = " + info + ", groupId = " + group_id + ", friendUin = " + friend_uin + ", roomUserNum = " + roomUserNum + ", roomNo = " + roomNo);
		

		int notifyId;
		// do/while(false) lets each guard break out to a single exit without notifying.
		do{			
			if (EV_GA_ENGINE_RoomInfoChange == evtId){
				if (0 == friend_uin || 0 == group_id || null == mApp){
					break;
				}
				
				GAudioNotifyCenter  notifyCenter = mApp.getGAudioNotifyCenter();
				if (null == notifyCenter){
					break;
				}
								
				// info 1 maps to notify id 22 and any other value to 23; for example, info 0 with
				// roomUserNum 0 also adds a chat record of kind 14 before notifying.
				if(1 == info){
					notifyId = 22;
				}
				else{
					if (0 == roomUserNum){

						final String groupId = String.valueOf(group_id);
						final String senderUin = mApp.getCurrentAccountUin();
						VideoMsgTools.addVideoMsg(mApp, 3000, 14, false, groupId, senderUin, false, null);
					}
					notifyId = 23;					
				} 
				
				// The member count is stored before observers are notified, so they see the new
				// value.
				notifyCenter.setMultiRoomMemberNum(group_id, roomUserNum);
				notifyCenter.notifyAllObserver(notifyId, group_id, friend_uin);
			}
			
		} while(false);

	}

	public void onRecvMultiVideoS2CData(byte[] data)
	{
		//解包 buffer：前2个字节是消息类型
		if (data == null || data.length < 2) {
			return;
		}
		byte[] len = new byte[2];
		System.arraycopy(data, 0, len, 0, 2);
		// For example, bytes 0x00 0x07 give 7 (invite), and 0x00 0x32 give 50 (room destroy).
		int msgType = ((len[0]&0xFF)<<8) + ((len[1]&0xFF)<<0);

		QLog.d(TAG, 2, "onRecvMultiVideoS2CData: msgType = " + msgType);
		
		if (!isSupportGAudio()){ // 如果是不支持GAudio的设备，那么只处理邀请消息

			if(MSG_TYPE_INVITE == msgType)
			{
				showDevNotSurportMsg(data);
		}
			
			return;
		}

		switch (msgType) {
		case MSG_TYPE_INVITE: 
			{
				if (null != mBuffer){

					final int len_data = data.length;
					if (len_data >= 40){ //长度合理性检测

						if (mBuffer.length < len_data) { //缓存太小，重新缓存
							mBuffer = new byte[len_data];
						}
						System.arraycopy(data, 0, mBuffer, 0, len_data);
						
                       Context ctx  = BaseApplication.getContext();                       
                       QavWrapper  avCtx = new QavWrapper(ctx);
                       // Reset on every invite, so a room-destroy that arrives before this flag is
                       // set again is delayed rather than broadcast.
                       mHasStartVideoProc = false;
                       avCtx.initialize(new GAudioInitCallback(this));
                       
                       // Parses the incoming data, not the mBuffer copy.
                       setGroupGAudioNum(data);
					}
				}
			}
			break;

		case MSG_TYPE_SOMEONE_ENTERROOM: //通知视频，有人加入房间
			{
				sendRoomInfoBroadcast(data, 26);
			}
			break;
		case MSG_TYPE_ROOM_DESTROY: //通知视频面板房间被销毁的消息
			{
				// Until mHasStartVideoProc is set, the destroy message is copied and handed to a
				// RoomDestroyTask that runs after 1200 ms, instead of being broadcast now.
				if(mHasStartVideoProc)
				{
					QLog.d(TAG, 2, "mHasStartVideoProc IS TRUE SEND ");
					
					sendRoomInfoBroadcast(data, 24);
				}
				else{
					if (null != mDelayTimer){
						if (mRoomDestroyBuf.length < data.length){
							mRoomDestroyBuf = new byte[data.length];
						}

						System.arraycopy(data, 0, mRoomDestroyBuf, 0, data.length);

						RoomDestroyTask roomDestryTask = new RoomDestroyTask(this);
						if (null != roomDestryTask){
							mDelayTimer.schedule(roomDestryTask, INVITE_DESTROY_INTERNAL);
						}
					}
				}
			}
			break;
		case MSG_TYPE_ROOMINFO_CHANGE: //MSG_TYPE_ROOMINFO_CHANGE
			{
				onS2CMsg(data, msgType);
			}

			break;
		default:
			break;
		}

	}
	
	static void loadGAEngine() 
	{
		try
		{
			// A load failure is logged and not rethrown.
			System.loadLibrary("qav_gaudio_engine");
		}
		catch(java.lang.UnsatisfiedLinkError e){
			QLog.d(TAG, 2, "loadGAEngine", e);
		} 
	}

	boolean isSupportGAudio()
	{
		boolean ret = false;
		int SdkVersion = Build.VERSION.SDK_INT;
		// Needs API level 9 or higher and the engine's own device check.
		if (SdkVersion >= 9 && VcSystemInfo.isSupportGAudio()){
			ret = true;
		}else{
			QLog.d(TAG, 2, "device not surpport, SDK Version: " + SdkVersion);
		}
		return ret;
	}
	
	public void sendRoomInfoBroadcast(byte[] data, int type) {
		
		QLog.d(TAG, 2, "sendRoomInfoBroadcast");
		
		// The type extra is 24 for room destroyed and 26 for someone entering, as passed by
		// onRecvMultiVideoS2CData.
		Intent intent = new Intent("tencent.video.q2v.MultiVideo");

		String UINStr = mApp.getCurrentAccountUin();
		intent.putExtra("type", type);
		intent.putExtra("uin", UINStr);
		intent.putExtra("buffer", data);
		mApp.getApplicationContext().sendBroadcast(intent);
	}
	
	void showDevNotSurportMsg(byte[] buffer)
	{
    	//获取群组的id，GAudio Engine不支持时显示消息
         if (buffer == null || buffer.length <= 10) {
             return;
         }

         // The group id is read at offset 35 plus the byte at index 10; for example, buffer[10] =
         // 5 reads bytes 40 to 43, which needs a length of at least 44.
         int n1 = 35  + (buffer[10]&0xFF);
         if (n1 + 4 > buffer.length) {
             return;
         }
         byte[] arr = new byte[4];
         System.arraycopy(buffer,  n1,  arr, 0, 4);
         int groupID = VideoController.bytesToInt(arr, 4);

         String groupIdStr = String.valueOf(groupID);

         String ownerStr = mApp.getCurrentAccountUin();

         VideoMsgTools.addVideoMsg(mApp, 3000, 18, false, groupIdStr, ownerStr, false, null);
}
	
	void setGroupGAudioNum(byte[] buffer)
	{
	      //获取邀请者uin和群组的id，更新群组人数并增加聊天消息
         if (buffer == null || buffer.length <= 10) {
             return;
         }
         // The inviter uin is 8 bytes at offset 19 plus buffer[10], and the group id is 4 bytes at
         // offset 35 plus buffer[10]; with buffer[10] = 0 they span bytes 19 to 26 and 35 to 38,
         // so at least 39 bytes are needed.
         int n0 = 18 + 1 + (buffer[10]&0xFF);
         int n1 = 32 + 3  + (buffer[10]&0xFF);
         if (n0 + 8 > buffer.length || n1 + 4 > buffer.length) {
             return;
         }
         byte[] arr = new byte[8];
         System.arraycopy(buffer,  n0,  arr, 0, 8);
         long furin = VideoController.bytesToLong(arr, 8);
			   
         byte[] arr2 = new byte[4];
         System.arraycopy(buffer,  n1,  arr2, 0, 4);
         int groupID = VideoController.bytesToInt(arr2, 4);

         // The room count starts at 1 and notify id 22 is used, matching info 1 in
         // onGAudioNativeEvent.
         mApp.getGAudioNotifyCenter().setMultiRoomMemberNum(groupID, 1);
         mApp.getGAudioNotifyCenter().notifyAllObserver(22, groupID, furin);

			 {
				//增加聊天消息
				String groupIdStr = String.valueOf(groupID);
					 
				String ownerStr = String.valueOf(furin); 
				// The record is of kind 13 and credited to the inviter, whereas the
				// unsupported-device path uses kind 18 and the current account.
				VideoMsgTools.addVideoMsg(mApp, 3000, 13, false, groupIdStr, ownerStr, false, null);
			 }

	}

}
