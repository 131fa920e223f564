/*
 * Sends files from QQ to a nearby contact and reports each file's outcome back to QQ. sendFiles
 * builds a message per file, records it both in the data center and in a local pending map, and
 * asks the network manager for a link. Listener objects built with this sender then drive
 * resendWaitingMsgsWith, onSendFileMsg, reportSendSuccess and the failure paths through the static
 * accessors. Every path that drops a message goes through notifyIfNoPendingMsgs, which ends the
 * live-keeper send and fires onAllMsgsSendDone once the data center holds no waiting messages.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.WaitMsgRespTask;
import unnamed.FileTransSendCallback;
import unnamed.WifiApCallback;
import unnamed.SignalReceiveCallback;

public class QlinkMessageSender extends QlinkMessageRsBase {
	private static final String logTag = "QlinkMessageSender";
	
	/**
	 * Single-shot timer for a message response; null means no timer is armed, and start only
	 * creates one when this is null.
	 */
	private Timer waitMsgRespTimer = null;
	
	/**
	 * Receives onAllMsgsSendDone; may stay null, in which case completion only ends the
	 * live-keeper send.
	 */
	private QlinkMessageSender$ISenderCallBack senderCallBack = null;

	// 关于网络的事件
    private SignalReceiveCallback connectionListener = new SignalReceiveCallback(this);
    private FileTransSendCallback fileTransListener = new FileTransSendCallback(this);
    private WifiApCallback confirmListener = new WifiApCallback(this);    

    /**
     * Session id to message for sends still to be pushed over the signal channel, guarded by its
     * own monitor. It is separate from the data center's wait map, and only that map decides when
     * all sends are done.
     */
    private Map waitSendMsgs = new HashMap();
    
    /**
     * Set from outside; when true, the next successful onSendFileMsg releases the network with
     * true and clears the flag.
     */
    private boolean needConfirmMsgSended = false;
    /**
     * While true, onSendFileMsg ignores send failures and keeps successful messages in the pending
     * map so they can be resent later.
     */
    private boolean forceCrApAndWaitingPeerConn = false;

    // Accessors used by the listener and timer task classes
	public static QlinkMessageSender$ISenderCallBack getSenderCallBack(QlinkMessageSender sender) {
		return sender.senderCallBack;
	}

	public static void stopWaitMsgRespTimer(QlinkMessageSender sender) {
		sender.stopWaitMsgRespTimer();
	}

	public static void startWaitMsgRespTimer(QlinkMessageSender sender, int timeoutSec) {
		sender.startWaitMsgRespTimer(timeoutSec);
	}

	public static void failAllWaitingMsgs(QlinkMessageSender sender, int preErrCode, int iddErrCode) {
		sender.failAllWaitingMsgs(preErrCode, iddErrCode);
	}

	public static void resendWaitingMsgs(QlinkMessageSender sender, int localIp, int peerIp, String ssid,
			String password, boolean repeat) {
		sender.resendWaitingMsgsWith(localIp, peerIp, ssid, password, repeat);
	}

	public static void handleMsgFailureById(QlinkMessageSender sender, long seq, int etransErrCode,
			int wifiErrCode, int realCode) {
		sender.handleMsgFailureById(seq, etransErrCode, wifiErrCode, realCode);
	}

	public static void reportSendSuccess(QlinkMessageSender sender, long seq, String sourceId) {
		sender.reportSendSuccess(seq, sourceId);
	}

	public static void onSendFileMsg(QlinkMessageSender sender, long seq, boolean bSuccess) {
		sender.onSendFileMsg(seq, bSuccess);
	}

	public static boolean isForceCrApAndWaitingPeerConn(QlinkMessageSender sender) {
		return sender.forceCrApAndWaitingPeerConn;
	}

	/**
	 * Returns the value just stored, so a caller can assign and test it in one expression.
	 */
	public static boolean setForceCrApAndWaitingPeerConn(QlinkMessageSender sender, boolean value) {
		sender.forceCrApAndWaitingPeerConn = value;
		return value;
	}

	public static boolean setNeedConfirmMsgSended(QlinkMessageSender sender, boolean value) {
		sender.needConfirmMsgSended = value;
		return value;
	}
    
	/**
	 * Constructing a sender registers its three listeners with the network manager, signal manager
	 * and file transfer proxy, so each new instance adds another set of callbacks.
	 */
	public QlinkMessageSender(QlinkAppInterface appInterface) {
		super(appInterface);
		
        appInterface.getNetworkMgr().addRequestCallback(confirmListener);
        appInterface.getSignalMgr().addReceiveCallback(connectionListener);
        appInterface.getFileTransProxy().setSendCallBack(fileTransListener);
	}
	
	public void setSenderCallBack(QlinkMessageSender$ISenderCallBack cb) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclZBCRfPy6/kpl0kyx3c9xaAtBufURe9J6ZdJMsd3PcWp58Q9DAdkcL",
				0);
		senderCallBack = cb;
	}
	
	/**
	 * Returns true only when at least one request reached requestNetworkForSend and it returned 0.
	 * Each file in fileInfos still gets a QQ callback through feedbackSendMsgResult, whether or
	 * not it could be queued. contactMac must parse as a decimal long, because it is converted to
	 * a uin in several places.
	 */
	public boolean sendFiles(String contactMac, QLAndQQStructDef.QQ2QlSendFileInfos fileInfos) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5Ecl8NpSdVWvd75vi6AqOU7nPJuzofvwFlhRiDyhMvBMhw/zsRTeTb6hk",
				0);
		boolean ret = true;
		 
		// beginSend is called before validation; each exit below calls notifyIfNoPendingMsgs,
		// which ends the send again if nothing is waiting.
		appInterface.getEngine().getLiveKeeper().beginSend();
		
		if (contactMac == null || fileInfos == null || fileInfos.infos == null) {
			QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "sendFiles param error");
			notifyIfNoPendingMsgs();
			ret = false;
		} else if (fileInfos.infos.size() <= 0) {
			QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "sendFiles. no any file");
			notifyIfNoPendingMsgs();
			ret = false;
		}
		
		if (ret) {
			
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "sendFiles -> contact:" + contactMac + " num:" + fileInfos.infos.size());
			
			QlinkContact contact = appInterface.getDataCenter().getContact(contactMac);
			// Unknown contact: every file fails with -102 and nothing is queued.
			if (contact == null) {
				Iterator iter = fileInfos.infos.iterator();
				while (iter.hasNext()) {
					QLAndQQStructDef.QQ2QlSendFileInfo info = (QLAndQQStructDef.QQ2QlSendFileInfo) iter.next(); 
					
					QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + info.sessionid + "] sendFiles. no find contact:" 
							+ appInterface.getPrivacyInfoUtil().getNickNameByUin(Long.valueOf(contactMac).longValue()));
					
					feedbackSendMsgResult(info.sessionid, false, -102, null);
				}
				notifyIfNoPendingMsgs();
				ret = false;
			} else {
				
				int judgeType = contact.getJudgeResultInfo().getJudgeResult().getType();
				// An idle message manager makes the network request use wifi by force.
				boolean forceWifi = appInterface.getMessageMgr().isIdle();
				
				List waitNetProcessed = new ArrayList();
				Iterator iter = fileInfos.infos.iterator();
				while (iter.hasNext()) {
					QLAndQQStructDef.QQ2QlSendFileInfo info = (QLAndQQStructDef.QQ2QlSendFileInfo) iter.next();
					
					QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + info.sessionid + "] sendFiles -> contact:" + contactMac 
							+ " filePath:" + info.filePath + " fileSize:" + info.fileSize);
					
					QlinkMessage.FileInfo fileInfo = generateFileInfo(info.sessionid, info.filePath, info.fileSize);
					// A file whose MD5 cannot be read fails alone with -210; the other files still
					// go on.
					if (fileInfo == null) {
						QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + info.sessionid + "] sendFiles. generateFileInfo failed");
						feedbackSendMsgResult(info.sessionid, false, -210, null);
					} else {
						QlinkMessage msg = new QlinkMessage();
						msg.remark = contactMac;
						msg.sessionId = info.sessionid;
						msg.send = true;
						msg.fileInfo = fileInfo;
						msg.msgTime = info.msgtime;
						msg.version = info.msgseq;
						msg.createTime = info.msguid;
						
						// Picks whose uin is recorded as last seen: judge type 1 or a local
						// hotspot means our own uin; a ready network means the contact's uin taken
						// from remark; otherwise the contact's hotspot owner.
						if (1 == judgeType || QlinkWifiAP.isWifiApEnabled()) {
							msg.setLastSeen(appInterface.getLongAccountUin());
						} else if (appInterface.getNetworkMgr().isNetworkReady()) {
							msg.setLastSeen(Long.valueOf(msg.remark).longValue());
						} else {
							msg.setLastSeen(contact.getApOwner());
						}
						
						if (contact.getUsrExtraInfo() != null) {
							msg.setUsrAbility(contact.getUsrExtraInfo().getAbility());
						}
						// The message goes into the data center and the local pending map before
						// the network request, so listener callbacks fired by that request can
						// find it.
						appInterface.getDataCenter().addSendMessage(msg);

						appInterface.getEngine().getLiveKeeper().notifySend();
						
						addWaitSendMsg(msg);
						waitNetProcessed.add(msg);
					}
				}
				
				// One network request covers the whole batch, with a timeout argument of 30. Files
				// that failed generateFileInfo are not counted, so an empty batch still makes this
				// request.
				int state = appInterface.getNetworkMgr().requestNetworkForSend(
						judgeType,
						contactMac,
						appInterface.getNetworkMgr().getLocalUin(),
						contact.getJudgeResultInfo().getJudgeResult().getFlagsWifiPsw() != 0,
						30,
						forceWifi);
				
				// A nonzero state rolls back each queued message from both maps and reports state
				// as its error code. Success reports only that the message was accepted, not that
				// the file has gone.
				for (iter = waitNetProcessed.iterator(); iter.hasNext(); ) {
					QlinkMessage msg = (QlinkMessage) iter.next();
					if (state != 0) {
						QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + msg.getSessionId() + "] sendFiles. requestNetworkForSend failed. errCode:" + state);
						
						appInterface.getDataCenter().removeMsg(msg.getSessionId());
						removeWaitSendMsg(msg.getSessionId());
						feedbackSendMsgResult(msg.getSessionId(), false, state, msg);
					} else {
						feedbackSendMsgResult(msg.getSessionId(), true, 0, msg);
					}
				}
				
				notifyIfNoPendingMsgs();
				ret = (state == 0) ? true : false;
			}
		}
		
		return ret;
	}
	
	/**
	 * Does nothing for an unknown session id; otherwise cancels the transfer, reports state 3
	 * through syncFileState, and drops the message from both maps.
	 */
	public void cancelSendFile(String contactMac, long sessionId, String savePath) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcmgFjepVdSLGNddu/VGlSISDlwY+wXx1EJLSIpoTd9+FLF8A61VAVPB",
				0);
		
		QlinkMessage msg = appInterface.getDataCenter().getMsg(sessionId);
		if (msg != null) {
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + sessionId + "] cancel send File..." + "contact:" + contactMac);
			appInterface.getFileTransProxy().cancelFile2(sessionId, savePath);
			// The order is: stop the transfer, report state 3, then drop tracking. Dropping
			// tracking may fire onAllMsgsSendDone.
			syncFileState(contactMac, sessionId, 3, msg, 0);
			takeWaitSendMsg(sessionId);
		}
	}
	
	/**
	 * Drops the message from both maps without telling QQ anything, though this may still fire
	 * onAllMsgsSendDone.
	 */
	public void discardSendMsgOnWaitToolong(long sessionId) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcnFo+3+n6c+vEWFFq+QTRDbXvlsfxwB2QzXchK2akbp4r4i4zTJI9sE",
				0);
		QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + sessionId + "] discardSendMsgOnWaitToolong.");
		takeWaitSendMsg(sessionId);
	}
	
	/**
	 * Builds the nearby-send request from the link details passed in and the contact's stored
	 * address, then hands it to the signal manager. A message whose contact has vanished is
	 * removed and reported with -102.
	 */
	private void sendFileMsg(QlinkMessage msg, int localIp, int peerIp, String ssid, String password) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5Ecl8NpSdVWvd7wDpGZLu1TdClDsqHdVBfdRdhd4piqsftm7eR9H99YplVM7nBj0d4dYKi64XD7XueA==",
				0);
		
		if (msg == null) {
			QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "sendFileMsg param error");
		} else {
			
			String contactMac = msg.getRemark();
			long sessionId = msg.getSessionId();
			
			QlinkContact contact = appInterface.getDataCenter().getContact(contactMac);
			if (contact == null) {
				QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + sessionId + "] sendFileMsg. no find contact:" 
						+ appInterface.getPrivacyInfoUtil().getNickNameByUin(Long.valueOf(contactMac).longValue()));
				
				takeWaitSendMsg(sessionId);
				feedbackSendMsgResult(sessionId, false, -102, null);
			
			} else {
				
				QlinkSendNbyFileInfo nbyInfo = new QlinkSendNbyFileInfo();
				nbyInfo.mywifissid = ssid;
				nbyInfo.preSharedKey = password;
				
				// Connect timeout is the keep-alive interval minus 10, clamped to 30..60. For
				// example 90 gives 80, which becomes 60; 35 gives 25, which becomes 30; 55 gives
				// 45.
				int timeout = appInterface.getDataCenter().getGlobalConfig().getKeepAliveInterval() - 10;
				timeout = ((timeout < 30) ? 30 : ((timeout > 60) ? 60 : timeout));
				nbyInfo.connApTimeout = timeout;
				
				nbyInfo.myip = localIp;
				// A zero local ip leaves myport unset, so the port is only advertised when there
				// is an address to pair it with.
				if (localIp != 0) {
					nbyInfo.myport = appInterface.getDataCenter().getLocalPort();
				}
				
				nbyInfo.peerIp = contact.getPeerIp();
				nbyInfo.peerPort = contact.getPeerPort();

				nbyInfo.touin = Long.valueOf(contactMac);
				nbyInfo.msgSeq = msg.getVersion();
				nbyInfo.msgUid = msg.getCreateTime();
				nbyInfo.msgTime = (int) msg.getMsgTime();
				nbyInfo.list.add(msg.getFileInfo());
				
				QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + sessionId + "] sendFileMsg. "
						+ "to contact:" + contactMac + " filename:" + msg.getFileInfo().getFilePath() 
						+ " filesize:" + msg.getFileInfo().getFileSize()
						+ " peerip:" + QlinkNetworkUtil.intToIp(contact.getPeerIp()) + " peerport:" + contact.getPeerPort()
						+ " myIp:" + QlinkNetworkUtil.intToIp(nbyInfo.myip) + " myPort:" + nbyInfo.myport
						+ "myssid:" + nbyInfo.mywifissid 
						+ " mMsgSeq:" + msg.version + " mMsgUid:" + msg.createTime
						+ " msgTime:" + msg.msgTime
						);
				
				int bytesPeerIp = contact.getPeerIp();
				short peerPort = contact.getPeerPort();
				// The stored peer ip wins; the ip passed in is used only when the contact has
				// none. The port always comes from the contact.
				if (bytesPeerIp == 0) {
					bytesPeerIp = peerIp;
				}
				appInterface.getSignalMgr().sendFileMsgs(bytesPeerIp, peerPort,
						nbyInfo, 
						(contact.getUsrProfile() != null) ? contact.getUsrProfile().getTmpTalkSig() : null,
						nbyInfo);
			}
		}
	}
	
	/**
	 * Result of the signal-level send for one message. An unknown seq is only logged. Otherwise
	 * any response timer is stopped first, so a late timeout cannot also fail this message.
	 */
	private void onSendFileMsg(long seq, boolean bSuccess) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclRYFWaIcY03s7ETkF5xrBooMIp7iSlvsO4AfLcrKxUdg==",
				0);
		QlinkMessage msg = appInterface.getDataCenter().getMsg(seq);

		QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] onSendFileMsg bSuccess:" + bSuccess 
				+ " mForceCrApAndWaitingPeerConn:" + forceCrApAndWaitingPeerConn 
				+ " mNeedConfirmMsgSended:" + needConfirmMsgSended);
		if (msg == null) {
			QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] onSendFileMsg. not find msg");
		} else {
			
			stopWaitMsgRespTimer();
			if (!bSuccess) {
				// A failure becomes etrans error 122 with wifi error -112, unless we created a
				// hotspot and are waiting for the peer to connect; then it is ignored and the
				// message stays pending.
				if (!forceCrApAndWaitingPeerConn) {
					handleMsgFailureById(seq, 122, -112, 0);
				} else {
					QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] onSendFileMsg failed. is createap waiting peer conn. ignore failed.");
				}
			} else {
				// The message leaves only the local pending map, not the data center, so it still
				// counts as waiting until reportSendSuccess or a failure removes it.
				if (!forceCrApAndWaitingPeerConn) {
					removeWaitSendMsg(seq);
				}
				
				if (needConfirmMsgSended) {
					QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] onSendFileMsg suc. is waiting confirm msg sended. and confirm it");
					needConfirmMsgSended = false;
					appInterface.getNetworkMgr().releaseNetwork(true);
				}
			}
		}
	}

	/**
	 * Returns null when the file's MD5 cannot be read. Otherwise it fills name, path, size, MD5
	 * and a URL built from seq. A thumbnail URL is added only when a thumb path exists, and the
	 * thumb MD5 only when that file is readable.
	 */
	private QlinkMessage.FileInfo generateFileInfo(long seq, String filePath, long fileSize) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcliOjQBYNUxa+FOBblpW9X12UKrkkt8s9sH2pwGaiLsEvmImRak+Zd1",
				0);
		
		QlinkMessage.FileInfo fileInfo = null; 
		QlinkMessage.FileInfo alloter = new QlinkMessage.FileInfo();
		alloter.fileName = QlinkUtil.getFileName(filePath);
		alloter.filePath = filePath;
		alloter.fileSize = fileSize;
		byte[] fileMd5 = FileManagerUtil.getFileMd5(filePath, null);
		if (fileMd5 == null) {
			QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] generateFileInfo. can not get md5");
		} else {
			
			alloter.fileMd5 = QlinkUtil.getMd5(fileMd5);

			QlinkFileTransProxy.UrlInfo info = new QlinkFileTransProxy.UrlInfo();
			info.fileId = seq;
			alloter.url = appInterface.getFileTransProxy().buildFileUrl(info);
			
			alloter.thumbPath = QlinkUtil.getThumbPath(appInterface.getApplication().getApplicationContext(), filePath);
			if (alloter.thumbPath != null) {
				byte thumbData[] = FileManagerUtil.getFileMd5(alloter.thumbPath, null);
				if (thumbData != null) {
					alloter.thumbMd5 = QlinkUtil.getMd5(thumbData);
				}
				
				alloter.thumbUrl = appInterface.getFileTransProxy().buildThumbUrl(info);
			}
			
			// The local session id doubles as the file session id, so the URL, the message and the
			// transfer share one key.
			alloter.fileSessionId = seq;// 直接作为本地seqId
			
			fileInfo = alloter;
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] generateFileInfo. url:" + fileInfo.url
					+ " thumbUrl:" + fileInfo.thumbUrl);
		}
		
		return fileInfo;
	}
	
	/**
	 * Reports acceptance of one file to QQ as notification 8 with the seq and a result struct. A
	 * success with no message or file info is turned into failure -214; a failure passes errCode
	 * through unchanged.
	 */
	private void feedbackSendMsgResult(long seq, boolean bSuccess, int errCode, QlinkMessage msg) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclhB62wDcLJlq9G3PzGCPe7goF96A0+BFegwinuJKW+w4N9X93JeXaRTuyS3uv+Su6svFfWGHLJMA==",
				0);
		
		QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] feedbackSendMsgResult"
				+ ".success:" + bSuccess + " errcode:" + errCode);
		
		QLAndQQStructDef.QQ2QlSendFileResultInfo fileInfo = new QLAndQQStructDef.QQ2QlSendFileResultInfo();
		fileInfo.success = bSuccess;
		fileInfo.etinfo = buildExtraTransInfo(msg);
		if (bSuccess) {
			if (msg != null && msg.fileInfo != null) {
				fileInfo.fileinfo.fileName = msg.fileInfo.fileName;
				fileInfo.fileinfo.fileSize = msg.fileInfo.fileSize;
				fileInfo.fileinfo.url = msg.fileInfo.url;
				fileInfo.fileinfo.fileMd5 = msg.fileInfo.fileMd5;
				fileInfo.fileinfo.thumbMd5 = msg.fileInfo.thumbMd5;
				fileInfo.fileinfo.thumbUrl = msg.fileInfo.thumbUrl;
				fileInfo.fileinfo.fileSessionId = msg.fileInfo.fileSessionId;
				fileInfo.fileinfo.fileTimeout = msg.fileInfo.fileTimeout;
			} else {
				QlinkAppUtil.Log.error(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] feedbackSendMsgResult msg = null."
						+ "success:" + bSuccess);
				fileInfo.success = false;
				fileInfo.errCode = -214;
			}
		} else {
			fileInfo.errCode = errCode;
		}
		QlinkProxyForQQ.getInstance().notifyQQ(8, new Object[]{Long.valueOf(seq), fileInfo});
	}
	
	/**
	 * Keyed by session id, so adding a second message with the same id replaces the first.
	 */
	private void addWaitSendMsg(QlinkMessage msg) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EckYtVWCo9ZC3eqv17B5zBkGcZmV3FnpcCOsvFfWGHLJMA==",
				0);
		
		if (msg == null) {
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "addWaitSendMsg. param=null");
		} else {
			synchronized(waitSendMsgs) {
				QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + msg.getSessionId() + "] addWaitSendMsg. ");
				waitSendMsgs.put(msg.getSessionId(), msg);
			}
		}
	}
	
	/**
	 * Removing an id that is absent is harmless, so callers can remove without checking first.
	 */
	private void removeWaitSendMsg(long id) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcnZS7v1cZcHmwJU6QqN6g3yMz/DMm5gFQMKi64XD7XueA==",
				0);
		
		synchronized(waitSendMsgs) {
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + id + "] removeWaitSendMsg. ");
			waitSendMsgs.remove(Long.valueOf(id));
		}
	}
	
	private void clearWaitSendMsgs() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EckLRDvdrA8m9wftgkIqhGLXX5lulGziREY=",
				0);
		
		synchronized(waitSendMsgs) {
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "clearWaitSendMsgs.");
			waitSendMsgs.clear();
		}
	}
	
	/**
	 * Takes a snapshot of the pending messages under the lock and sends them outside it, so
	 * sendFileMsg can call back into removeWaitSendMsg without the map changing under the loop.
	 * With repeat false the local map is emptied before sending; the data center still holds the
	 * messages.
	 */
	private void resendWaitingMsgsWith(int localIp,
			int peerIp,
			String ssid,
			String password,
			boolean repeat) {
		
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EckSWPcUqOyyURE5Wc4LRVGQOc9JICgxRXyVX3W2n3SMTQfanAZqIuwSn0bHFkrrk4IuwhqtYI6VRw==",
				0);
		
		List safedWaitSendMgs = new ArrayList();
		synchronized(waitSendMsgs) {
			for (Iterator iter = waitSendMsgs.values().iterator(); iter.hasNext(); ) {
				QlinkMessage msg = (QlinkMessage) iter.next();
				safedWaitSendMgs.add(msg);
			}
			
			if (!repeat) {
				// Re-entering the monitor already held here is fine, since Java locks are
				// reentrant.
				clearWaitSendMsgs();
			}
		}
		
		for (Iterator iter = safedWaitSendMgs.iterator(); iter.hasNext();) {
			QlinkMessage msg = (QlinkMessage) iter.next();
			sendFileMsg(msg, localIp, peerIp, ssid, password);
		}
	}
	
	/**
	 * Tells QQ of the finished transfer through notification 5, passing seq, a success flag, code
	 * 0, sourceId, false, the three speeds and the extra transfer info.
	 */
	private void reportSendSuccess(long seq, String sourceId) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5Ecm1jBs6oiVzCrWp2YiLJuiEsXwDrVUBU8E=",
				0);
		
		// This removes the message from both maps first, which may fire onAllMsgsSendDone before QQ
		// hears of the success. An unknown seq still reports success, with all speeds 0.
		QlinkMessage msg = takeWaitSendMsg(seq);
		int pjSpeed = 0;
		int inSpeed = 0;
		int outSpeed = 0;
		if (msg != null) {
			pjSpeed = getSpeed(msg);
			inSpeed = msg.getInSpeed();
			outSpeed = msg.getOutSpeed();
		}
		QLAndQQStructDef.Ql2QQExtraTransInfo info = buildExtraTransInfo(msg);

		QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, "[" + seq + "] sucMsg."
				+ " path:" + sourceId + " pjSpeed:" + pjSpeed
				+ " inSpeed" + inSpeed
				+ " outSpeed" + outSpeed
				+ " etinfo:" + info.toString());
		
		QlinkProxyForQQ.getInstance().notifyQQ(5,
				new Object[]{Long.valueOf(seq), Boolean.valueOf(true),
				Integer.valueOf(0),
				sourceId,
				Boolean.valueOf(false),
				Integer.valueOf(pjSpeed),
				Integer.valueOf(inSpeed),
				Integer.valueOf(outSpeed),
				info});
	}
	
	/**
	 * Takes the message out of both maps, then updates its status with the given codes; the
	 * message passed may be null if seq was unknown.
	 */
	private void handleMsgFailureById(long seq, int etransErrCode, int wifiErrCode, int realCode) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcnZLvoUGhwJBUR5F1xPg5KZ09a4fgIQnEZOHAFIF81RCw==",
				0);
		updateMsgStatus(takeWaitSendMsg(seq), etransErrCode, wifiErrCode, realCode);
	}
	
	/**
	 * Fails every message the data center still holds with etrans code 122 and the given codes,
	 * then clears both maps and runs the completion check. That check always finds the data center
	 * empty here, so it ends the send.
	 */
	private void failAllWaitingMsgs(int preErrCode, int iddErrCode) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EckSdypf9GvE/omj1Mpak4hJeDfswQV0X4g=",
				0);
		
		for (Iterator iter = appInterface.getDataCenter().getWaitMsgs().values().iterator(); iter
				.hasNext();) {
			QlinkMessage msg = (QlinkMessage) iter.next();
			updateMsgStatus(msg, 122, preErrCode, iddErrCode);
		}

		appInterface.getDataCenter().clearSendMessages();
		clearWaitSendMsgs();
		notifyIfNoPendingMsgs();
	}
	
	/**
	 * Every per-message removal goes through here, so each one also runs the completion check. It
	 * returns the data center's copy, or null if that id was not there.
	 */
	private QlinkMessage takeWaitSendMsg(long id) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcnZS7v1cZcHm0Pcf1QLBwCM+yW5++a0hQM=",
				0);
		
		QlinkMessage msg = appInterface.getDataCenter().removeMsg(id);
		removeWaitSendMsg(id);
		notifyIfNoPendingMsgs();
		
		return msg;
	}
	
	/**
	 * Only the data center's wait map is checked; a null map counts as empty. It runs each time
	 * any message is removed, so onAllMsgsSendDone can fire more than once.
	 */
	private void notifyIfNoPendingMsgs() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EckTX9LD21joJQvue8vFbSQ9rdB/oKmxhME=",
				0);
		
		Map msgMap = appInterface.getDataCenter().getWaitMsgs();
		if ((msgMap == null || msgMap.size()==0)) {
			appInterface.getEngine().getLiveKeeper().endSend();
			if (senderCallBack != null) {
				senderCallBack.onAllMsgsSendDone();
			}
		}
	}
	
	/**
	 * A second call while a timer is armed keeps the first deadline instead of restarting it.
	 * timeoutSec is in seconds, for example 20 gives a 20000 ms delay.
	 */
	private void startWaitMsgRespTimer(int timeoutSec) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EcnkfCrHJ5Pdr8uVvNryI9gE5zL6666j9JjD/rBeeGRMIA==",
				0);
		
		if (waitMsgRespTimer == null) {
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, " startWaitMsgRespTimer:" 
					+ timeoutSec + "(s)");
			waitMsgRespTimer = new Timer();
			waitMsgRespTimer.schedule(new WaitMsgRespTask(this), timeoutSec*1000);
		}
	}
	
	/**
	 * Cancels and forgets the timer, so the next start creates a fresh one; calling it when none
	 * is armed does nothing.
	 */
	private void stopWaitMsgRespTimer() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5EclLn+ARVQ6x+5Tl8tVVldXsMjrxNvSQUrqeK8D8/jFUvQ==",
				0);
		
		if (waitMsgRespTimer != null) {
			QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LOG_MODULE, " stopWaitMsgRespTimer");
			waitMsgRespTimer.cancel();
			waitMsgRespTimer = null;
		}
	}
	
	/**
	 * Leaves hotspot-wait mode, then resends every pending message with no ssid or password and
	 * repeat false, so the local map is emptied before the sends. peerUin is not used.
	 */
	public void retryWaitingMsgs(int localIp, int peerIp, String peerUin) {
		
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPYi4jQwE1uS6VQzyITXTlqb5T/4LzDfT4CPE9AWWat9lYzAHeSJ5Ecl3tZUvHacN5wsU9AFomG18oyZDPFY3QuJ/7qUynJJBAta3acHAAHg2",
				0);
		
		forceCrApAndWaitingPeerConn = false;
		resendWaitingMsgsWith(localIp, peerIp, null, null, false);
	}
}
