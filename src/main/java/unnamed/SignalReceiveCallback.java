/*
 * Extends the signal manager's default receive callback to act on the outcome of file-message
 * signals sent to a peer. onSendedSuccess either adds to or ages the addressee contact's nearby
 * info, depending on b. onSendedResult hands each file in the signal to
 * QlinkMessageSender.onSendFileMsg on the engine thread. onFileProgress maps peer-reported states
 * to success, failure or cancel for the message with that sequence number. All three work through
 * the shared messageSender and its appInterface.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr$DefaultOnReceiveCallback;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.Iterator;

public class SignalReceiveCallback extends QlinkSignalMgr$DefaultOnReceiveCallback {

	/**
	 * Set once in the constructor and passed to QlinkMessageSender's static helpers and to posted
	 * tasks.
	 */
	final QlinkMessageSender messageSender;

	public SignalReceiveCallback(QlinkMessageSender sender) {
		super();
		messageSender = sender;
	}

	/**
	 * Only QlinkSendNbyFileInfo payloads whose touin matches a stored contact are handled; a null
	 * payload, another type or an unknown contact returns with no effect.
	 */
	@Override
	public void onSendedSuccess(boolean b, Object obj) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0kSKEU+re1EPOh1skf1amee6mdinLQuHQ87ETkF5xrBoSuWhYP9xqiWY7E2+9PqwCfvgG60NzOF0",
						0);

		if (obj == null) {
			return;
		} else {
			boolean flag = obj instanceof QlinkSendNbyFileInfo;
			if (flag) {
				QlinkSendNbyFileInfo info = (QlinkSendNbyFileInfo)obj;
				// Contacts are keyed by the string form of touin, so the numeric uin is converted
				// before the lookup.
				String s = String.valueOf(info.touin);
				QlinkContact contact = messageSender.appInterface
						.getDataCenter().getContact(s);
				if (contact != null) {
					if (b) {
						// A zero peer IP in the info skips both branches. When the info carries no
						// port, the contact's known nearby port is used instead: peerPort 0 with a
						// stored port of 8000 adds the entry with 8000.
						if (info.peerIp != 0) {
							short peerPort = info.peerPort;
							if (peerPort == 0) {
								peerPort = contact.getNearbyPeerPort();
							}
							messageSender.appInterface
									.getContactMgr()
									.addContactNearbyInfo(
											contact,
											info.peerIp,
											peerPort,
											contact.getApOwner());
						}
					} else {
						// When b is false and an IP was targeted, the contact's nearby and
						// same-net message info are aged and it is removed from the desired
						// contacts.
						if (info.peerIp != 0) {
							contact.ageNearbyInfo();
							contact.ageAioMsgInfoIfSameNet();
							messageSender.appInterface.getDataCenter().removeFromDesiredContacts(
									String.valueOf(info.touin), false, true,
									true);
						}
					}
				}
			}
		}
	}

	/**
	 * Forwards the same result b once for every FileInfo in the payload's list, using each file's
	 * fileSessionId.
	 */
	@Override
	public void onSendedResult(boolean b, Object obj) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0kSKEU+re1EPOh1skf1ameck0mh5AEGUuVEY+tARxtlxD6iap/lKCozw5pjJGFa8b54rwPz+MVS9",
						0);

		if (obj != null && obj instanceof QlinkSendNbyFileInfo) {
			for (Iterator iterator = ((QlinkSendNbyFileInfo) obj).list
					.iterator(); iterator.hasNext();) {
				QlinkMessage.FileInfo fileInfo = (QlinkMessage.FileInfo) iterator
						.next();
				Thread eThread = QlinkEngine.getEngineThread();
				// A missing engine thread is logged, but the result is still handled inline below
				// rather than dropped.
				if (eThread == null) {
					QlinkAppUtil.Log.e("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "onSendFileMsgResp. eThread = null:");
				}
				// Handle directly on the engine thread, otherwise post to it
				if (Thread.currentThread() == eThread || eThread == null) {
					QlinkMessageSender.onSendFileMsg( messageSender,
							fileInfo.fileSessionId, b);
				} else {
					long sessionid = fileInfo.fileSessionId;
					// The posted task is built from this callback, the session id and b, so the
					// result is applied later on the engine thread.
					QlinkEngine.postToEngineThread(new NetMsgSendTask(this,
							sessionid, b));
				}
			}

		}
	}

	/**
	 * Peer-reported state for message seq: 1 reports success with no path, 5 and 2 record
	 * failures, 4 cancels the local transfer and then records a failure, and 3 or any other state
	 * is ignored. A seq of 0 is logged and dropped before any of this.
	 */
	@Override
	public void onFileProgress(long seq, long session_id, int state,
			int reason) {
		CrowdLogCat
				.getInstance()
				.logForComponent(
						this,
						"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclrVriVWamZ0kSKEU+re1EPOh1skf1ameequcAeThU9F0R15VIfxcg0ZwALfjCkExAfS8s5XFWewkj0P7nVj4Xg",
						0);

		if (0 == seq) {
			QlinkAppUtil.Log.e("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL, "["
					+ seq + "] onRecvFileStateSync. state:" + state);
			return;
		}
		switch (state) {
		case 1:
			QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"[" + seq + "] peer notify download success");
			QlinkMessageSender.reportSendSuccess( messageSender, seq, null);
			break;
		case 5:
			QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"[" + seq + "] peer refuse");
			QlinkMessageSender.handleMsgFailureById( messageSender,
					seq, 117, -9, 0);
			// onAllMsgsSendDoneWhenRefuse fires only when the contact cache is empty and a sender callback is
			// set.
			if (messageSender.appInterface.getDataCenter().getWaitMsgs().size() == 0
					&& QlinkMessageSender.getSenderCallBack( messageSender) != null) {
				QlinkMessageSender.getSenderCallBack( messageSender).onAllMsgsSendDoneWhenRefuse();
			}
			break;
		case 4:
			QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"[" + seq + "] peer cancel trans");
			QlinkMessage msg = messageSender.appInterface.getDataCenter()
					.getMsg(seq);
			// The cancel needs the stored message for its MD5; if the message is gone, only the
			// failure is recorded.
			if (msg != null) {
				messageSender.appInterface.getFileTransProxy().cancelFile2(seq,
						msg.fileInfo.fileMd5);
			}
			QlinkMessageSender.handleMsgFailureById( messageSender,
					seq, 123, -7, 0);
			break;
		case 2:
			QlinkAppUtil.Log.i("QlinkMessageSender", QlinkAppUtil.Log.DEFAULT_LEVEL,
					"[" + seq + "] peer notify download failed");
			// Here the peer's reason is passed on as the failure code, unlike the fixed codes in
			// the other cases.
			QlinkMessageSender.handleMsgFailureById( messageSender,
					seq, 122, reason, 0);
			break;
		case 3:
		default:
			break;

		}

	}

}
