/*
 * Applies file-transfer engine callbacks for outgoing file messages to the QlinkMessage stored in
 * the data center under the given sequence number, which it reaches through the shared
 * messageSender's appInterface. A peer's file request is accepted only if that message is still
 * stored. After that, progress callbacks move its end position and progress fraction forward, and
 * the done callback either reports success or records a failure. When the message is missing, most
 * callbacks only log, while the file request also refuses the transfer and records a failure.
 * Thumbnail requests are accepted against the message's thumbnail path; thumbnail completion and
 * progress are only logged.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkFileTransProxy;
import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class FileTransSendCallback implements
		QlinkFileTransProxy.ISendCallBack {

	/**
	 * Set once in the constructor; its appInterface supplies the data center, contact manager and
	 * file-transfer proxy, and it is passed to QlinkMessageSender's static helpers so they act on
	 * this same sender.
	 */
	final QlinkMessageSender messageSender;

	public FileTransSendCallback( QlinkMessageSender sender ) {
		super();
		messageSender = sender;
	}

	/**
	 * Handles a peer asking to pull the file of message uniseq. uniseq is passed in both id
	 * positions of acceptFile2 and refuseFile2, alongside the engine's transSessionId.
	 */
	@Override
	public void onFileRequest(long uniseq, String url, int ip, short port, long transSessionId) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0hYXI7B39Qqn4td7qX2VmTyhuPNtPS/Fkdp2l/MQZmPQAjkbEwhR0hTus54IVT3o/BJbnDYBOiFVviLjNMkj2wQ=",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + uniseq
				+ "] onFileRequest.  transSessionid:" + transSessionId + " ip:"
				+ ip + " port:" + port + " url:" + url);
		QlinkMessage msg = messageSender.appInterface.getDataCenter()
				.getMsg(uniseq);
		if (msg != null) {
			QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
					+ uniseq + "] onFileRequest.  replace msg ip or port. sessionId:"
					+ uniseq + " msg.peerIp:" + msg.peerIp
					+ " msg.peerPort:" + msg.peerPort);
			// Only the IP is stored on the message; port appears in the log only.
			msg.setPeerIp(ip);
			// Stamping lastCTime here starts the 5000 ms window that onSendProgress checks before
			// it refreshes contact info again.
			msg.setLastCTime(System.currentTimeMillis());
			messageSender.appInterface.getContactMgr().collectNbyInfoOnFileTrans(
					msg.remark, ip, (short) 0);
			// On acceptance the start time is stamped and the status is set to 111; a refused
			// accept is recorded as a failure with 122 and -208.
			if (messageSender.appInterface.getFileTransProxy().acceptFile2(
					transSessionId, uniseq, msg.fileInfo.filePath, uniseq)) {
				msg.setTransStartTime(System.currentTimeMillis());
				messageSender.updateMsgStatus(msg, 111, 0, 0);
			} else {
				QlinkMessageSender.handleMsgFailureById( messageSender, uniseq, 122,
						-208, 0);
			}
		} else {
			// With no stored message the request is refused. The -211 failure is recorded even
			// when refuseFile2 returns false, which is only logged.
			boolean b = messageSender.appInterface.getFileTransProxy().refuseFile2(
					uniseq, uniseq, "not find msg");
			if (!b) {
				QlinkAppUtil.Log.e("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
						+ uniseq + "]onFileRequest. refuseFile failed. sessionId:"
						+ uniseq + " url:" + url);
			}
			QlinkMessageSender.handleMsgFailureById( messageSender, uniseq, 122,
					-211, 0);
		}

	}

	/**
	 * Speeds are stored whether or not the transfer succeeded. On failure the engine's uErrCode
	 * travels with -209, so the cause reaches handleMsgFailureById.
	 */
	@Override
	public void onSendDone(long uniseq, boolean uSuccessed, int uErrCode, String path,
			int uSpeed_Byte_In, int uSpeed_Byte_Out) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0hYXI7B39Qqn4td7qX2VmTycJ9ileJT8ZzlR8MNQzNkw71s0EZ6hXL6CNneeSke8hsmTcy52r73FSPQ/udWPheA=",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
				+ uniseq + "] onSendDone. path:" + path + " success:" + uSuccessed
				+ " uErrCode:" + uErrCode + " uSpeed_Byte_In:"
				+ uSpeed_Byte_In + " uSpeed_Byte_Out:" + uSpeed_Byte_Out);
		QlinkMessage msg = messageSender.appInterface.getDataCenter()
				.getMsg(uniseq);
		if (msg != null) {
			msg.setInSpeed(uSpeed_Byte_In);
			msg.setOutSpeed(uSpeed_Byte_Out);
			if (uSuccessed) {
				// Setting the end position to the full size overrides the last progress position,
				// so the message reads as fully sent before success is reported.
				msg.setTransEndPos(msg.fileInfo.fileSize);
				// The contact refresh is skipped while the peer IP is 0, for example when
				// onFileRequest never stored one.
				if (msg.getPeerIp() != 0) {
					messageSender.appInterface.getContactMgr().collectNbyInfoOnFileTrans(
							msg.remark, msg.getPeerIp(), (short) 0);
				}
				QlinkMessageSender.reportSendSuccess( messageSender, uniseq, path);
			} else {
				QlinkMessageSender.handleMsgFailureById( messageSender, uniseq, 122,
						-209, uErrCode);
			}
		} else {
			QlinkAppUtil.Log.e("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
					+ uniseq + "] onSendDone. not find msg");
		}
	}

	/**
	 * Called repeatedly during the main transfer; each call stores the latest position and
	 * fraction and forwards them with the current speed.
	 */
	@Override
	public void onSendProgress(long uniseq, String path, long pos,
			long totalLen, int uSpeed_Byte_S, long uTransferIncrementLen) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0hYXI7B39Qqn4td7qX2VmTycJ9ileJT8ZwoEl2F66q3gzwcmxkN54gbLRi5/qkrFk9ReOwbtt8aOQ45Di9ZNfXWeK8D8/jFUvQ==",
						0);
		// Fraction of bytes sent: pos 2,500,000 of totalLen 10,000,000 gives 0.25.
		float progress = ((float) pos / (float) totalLen);
		QlinkAppUtil.Log.d("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + uniseq
				+ "] onSendProgress. path:" + path + " path:" + pos + " uPos:"
				+ pos + " uTotallen:" + totalLen + " uSpeed_Byte_S:"
				+ uSpeed_Byte_S + " progress" + progress
				+ " uTransferIncrementLen:" + uTransferIncrementLen);
		QlinkMessage msg = messageSender.appInterface.getDataCenter()
				.getMsg(uniseq);
		if (msg != null) {
			// onSendDone later overwrites this with the full file size on success.
			msg.setTransEndPos(pos);
			long curTime = System.currentTimeMillis();
			long lastTime = msg.getLastCTime();
			// Refresh the peer signal every 5 seconds while sending; lastCTime is the last refresh
			if ((msg.getPeerIp() != 0) && (curTime - lastTime) > 5000) {
				// Resetting lastCTime restarts the window: with lastCTime at 10,000 ms and now at
				// 15,001 ms, the gap of 5,001 passes the check, and the next refresh waits until
				// after 20,001 ms.
				msg.setLastCTime(curTime);
				messageSender.appInterface.getContactMgr().collectNbyInfoOnFileTrans(
						msg.remark, msg.getPeerIp(), (short) 0);
			}
			msg.fileInfo.progress = progress;
			// Event code 4 goes to the proxy singleton with uniseq, the fraction and the byte
			// speed, in that order.
			QlinkProxyForQQ.getInstance().notifyQQ(4,
					new Object[] { uniseq, progress, uSpeed_Byte_S });
		} else {
			QlinkAppUtil.Log.e("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
					+ uniseq + "] onSendProgress. not find msg");
		}
	}

	/**
	 * The message is looked up by sessionid, but the accept uses thSessionId in both id positions
	 * and the thumbnail path. Unlike onFileRequest, it leaves the message's IP, time and status
	 * alone, and both a failed accept and a missing message are only logged.
	 */
	@Override
	public void onThumbFileRequest(long sessionid, long thSessionId, String url, int ip, short port, long transSessionId) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0hYXI7B39Qqn4td7qX2VmTwm9OmKLcxU/rOpQIxlfcWspUJWco0RhM3UXjsG7bfGjkCUcfQuHrExykB0fGGBrZoJZgXd2aLqYA==",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
				+ sessionid + "] onThumbFileRequest.  transSessionid:"
				+ transSessionId + " ip:" + ip + " port:" + port + " url:" + url
				+ " transSessionid:" + transSessionId + " thSessionid:"
				+ thSessionId);
		QlinkMessage msg = messageSender.appInterface.getDataCenter()
				.getMsg(sessionid);
		if (msg != null) {
			boolean b = messageSender.appInterface.getFileTransProxy().acceptFile2(
					transSessionId, thSessionId, msg.fileInfo.thumbPath,
					thSessionId);
			if (!b) {
				QlinkAppUtil.Log.e("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
						"[" + sessionid + "] onThumbFileRequest. accept failed");
			}
		} else {
			QlinkAppUtil.Log.e("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
					+ sessionid + "] onThumbFileRequest. no find msg");
		}
	}

	/**
	 * Thumbnail completion only logs; neither success nor failure changes the message status.
	 */
	@Override
	public void onSendThumbnailDone(long sessionId, long thSessionId, boolean uSuccessed, int uErrCode, String path,
			int uSpeed_Byte_In, int uSpeed_Byte_Out) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0hYXI7B39Qqn4td7qX2VmTwm9OmKLcxU/uN40eG5MzcF/UcP1TzvFylGcMJkh0iOqYhbM6ABqVjFB9qcBmoi7BKuuXQTkwrwBy7CGq1gjpVH",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
				+ sessionId + "]<" + thSessionId + ">. onSendThumbnailDone path"
				+ path + " successed:" + uSuccessed);
	}

	/**
	 * Only logs: the String parameter named progress is written after the "path" label, and the
	 * remaining numeric parameters are not used.
	 */
	@Override
	public void onSendThumbnailProgress(long serial, long session, String progress, long para3, long para4, int para5, long para6) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0hYXI7B39Qqn4td7qX2VmTwm9OmKLcxU/u4JagVtbR2Cs7ClyKT/nbcNMOD951gtDQfanAZqIuwS37hwWSQrfUeEkjuyMymPUbNGXEDufnAb",
						0);

		QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
				+ serial + "]<" + session + ">. onSendThumbnailProgress path"
				+ progress);
	}

}
