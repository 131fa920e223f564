/*
 * Builds near-field file-transfer requests as protobuf messages, sends them to the server through
 * an MSF servlet, and turns the replies into listener callbacks. Each public request method packs
 * a message with a pack helper. All of those helpers share packNearfieldInfo for location, network
 * and Wi-Fi data. The request method then registers any Reply callback in pendingReplies under a
 * local number, prepends a 4-byte length header and starts QlinkMSFServlet. handleResponse later
 * receives the same ToServiceMsg with its reply, strips the header, parses the body and removes
 * the callback stored under that number, so a callback can be taken at most once. File-send and
 * file-state messages skip the servlet and are passed to QlinkProxyForQQ as packed bytes.
 */
package com.tencent.qlink.core.signalmgr;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkLbsInfo;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.data.QlinkUsrAbility;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.app.NewIntent;

import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8;

public class QlinkMSFCmdChannel {
	/**
	 * Supplies the account name, used as the MSF account and as the numeric sender uin in state
	 * syncs, and the Application and startServlet used to dispatch requests.
	 */
	private final QlinkAppInterface appInterface;

	/**
	 * Each command string is set as the outgoing service command and is also what handleResponse
	 * compares the returned request against to pick a handler.
	 */
	private final static String CMD_GET_LIST = "NearFieldTranFileSvr.ReqGetList";
	private final static String CMD_AIO_JUDGE = "NearFieldTranFileSvr.ReqAIOJudge";
	private final static String CMD_REPORT_ABILITY = "NearFieldTranFileSvr.ReqReportNearFiledAbi";
	private final static String CMD_EXIT = "NearFieldTranFileSvr.ReqExit";

	/**
	 * Extras key that holds the local callback number (a long), not the Reply object itself; the
	 * handlers read it back to find the callback in pendingReplies.
	 */
	private final static String REPLY_KEY = QlinkSignalMgrListener.Reply.class.getName();
	/**
	 * Extras key for the send timestamp that handleResponse subtracts from the receive time for
	 * its round-trip log line.
	 */
	private final static String SEND_TIME_KEY = "sendtimekey";
	private final static String LOG_TAG = "QlinkMSFCmdChannel";

	/**
	 * Written into int32_version of every request head built here.
	 */
	private static int VERSION = 1;

	/**
	 * Local callback counter, separate from the protobuf head sequence that
	 * QlinkSignalMgr.nextSequence() supplies; it starts at 0 and is read and incremented only
	 * while holding the pendingReplies lock.
	 */
	private long requestSeq = 0;

    /**
     * Raw map from Long (the autoboxed requestSeq) to Reply; the handlers autobox the long read
     * from extras, so keys match by value, and every access synchronizes on the map itself.
     */
    private Map pendingReplies = new HashMap();
    /**
     * Formats the elapsed seconds with two decimals, e.g. 1234 ms becomes 1.234 and prints as
     * "1.23".
     */
    private DecimalFormat secondsFormat = new DecimalFormat("0.00");

	public QlinkMSFCmdChannel(QlinkAppInterface app) {
		this.appInterface = app;
	}

	/**
	 * Returns the head sequence assigned inside packReqGetList; the same value is stored under
	 * REQSEQ so handleGetListResponse can still report it when the reply carries no head sequence.
	 */
	public int requestUserList(QlinkNbInfo nbInfo, int iSessionId, byte[] cookie, QlinkSignalMgrListener.Reply reply) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM+G2dUaG6yrFwpl/q5rqh3KIUUSBDgHPuUIXAIDB5L8ePbiUJhqvryhDXfpx7cnCHsqa8d85W2BBC5xtkJH/0kz", 0);
		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "getUserList: sessionId["+iSessionId + "], cookie["+cookie+"]");
		ToServiceMsg req = createReplyMsg(CMD_GET_LIST, reply);

		C2CType0x211_SubC2CType0x8.ReqGetList reqGetList = packReqGetList(nbInfo, iSessionId, cookie);
		// The sequence can only be read after packing, because packReqGetList is what draws it
		// from QlinkSignalMgr.nextSequence().
		int seq=reqGetList.msg_head.int32_seq.get();
		req.extraData.putInt("REQSEQ", seq);


		byte[] data = reqGetList.toByteArray();

		req.putWupBuffer(data);

		// Passing true makes sendServiceMsg prepend the 4-byte length header that stripWupLength
		// removes from the reply.
		sendServiceMsg(req, true);

		return seq;
	}

	/**
	 * Same flow as requestUserList for the judge command; the returned value is the head sequence
	 * also stored under REQSEQ.
	 */
	public int requestAioJudge(QlinkNbInfo nbInfo, long toUin, QlinkSignalMgrListener.Reply reply) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM+SPnda4v0oe/Nk5e/RVyPig3aAeo6YH7i2eaqWdKFgWmBQXMW/1RTXDXfpx7cnCHsqa8d85W2BBC5xtkJH/0kz", 0);
		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "aioJudgeRequest: toUin["+toUin+"]");
		ToServiceMsg req = createReplyMsg(CMD_AIO_JUDGE, reply);
		// Stored so the handler can return the target uin as a decimal string even when the reply
		// fails or cannot be parsed.
		req.extraData.putLong("TOUIN", toUin);

		C2CType0x211_SubC2CType0x8.ReqAIOJudge reqAioJudge = packReqAioJudge(nbInfo, toUin);
		int seq = reqAioJudge.msg_head.int32_seq.get();
		req.extraData.putInt("REQSEQ", seq);
		byte[] data = reqAioJudge.toByteArray();
		req.putWupBuffer(data);

		sendServiceMsg(req, true);

		return seq;

	}

	/**
	 * Registers no callback, so createReplyMsg marks the message as needing none; if a reply still
	 * reaches handleResponse, its command matches no branch and is only logged. Always returns 0.
	 */
	public int reportNearbyAbility(QlinkNbInfo nbInfo, long fromUin, byte[] cookie) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM/tENZWVS3HO0Stdv4vhq/SpytEhEWbFylbfybbuGm6MiSVH0K8WZd44dLt9p0dI34=", 0);
		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "aioNearbyAbilityReport: fromUin["+fromUin+"], cookie[" + cookie + "]");
		int result = 0;

		ToServiceMsg req = createReplyMsg(CMD_REPORT_ABILITY, null);
		req.extraData.putLong("FROMUIN", fromUin);

		C2CType0x211_SubC2CType0x8.ReqReportNearFieldAbi reqNearbyAbility = packNearbyAbilityReq(nbInfo, fromUin, cookie);
		byte[] data = reqNearbyAbility.toByteArray();
		req.putWupBuffer(data);

		sendServiceMsg(req, true);

		return result;
	}

	/**
	 * The reply is routed to handleExitResponse by the CMD_EXIT command; the return value is
	 * always 0.
	 */
	public int exitNearby(int sessionId, QlinkNbInfo nbInfo, QlinkSignalMgrListener.Reply reply) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM/fAEKJb+g77WUFrN0zHRszvtKZJXsPX2C3TmJTe/wnwp4xDaSr9lS3BQZyvKN3lblTyI4v4NosSg==", 0);
		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "exitNearby: sessionId["+sessionId+"]");
		int result = 0;

		ToServiceMsg req = createReplyMsg(CMD_EXIT, reply);
		req.extraData.putLong("SessionId", sessionId);

		C2CType0x211_SubC2CType0x8.ReqExit reqExit = packReqExit(sessionId, nbInfo);
		byte[] data = reqExit.toByteArray();
		req.putWupBuffer(data);
		sendServiceMsg(req, true);

		return result;
	}

	/**
	 * Does not go through the MSF servlet: packFileSendBody builds a type-4 body, and the bytes
	 * are handed to QlinkProxyForQQ with notify code 6 as {touin, body, thumbData, seq}. seq is
	 * only passed through and logged. Always returns 0.
	 */
	public int sendFileMsgs(QlinkSendNbyFileInfo info, byte[] thumbData, int seq) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM/u5RqjphEbyGmm7FoyKN8Fq07TOFnjhRU00tmGNlmV8dTbevfKPOdwH4hwDiE3OpE=", 0);
		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "sendFileMsgs: cookie[" + seq + "]");
		int result = 0;

		C2CType0x211_SubC2CType0x8.MsgBody msgBody = packFileSendBody(info);
		byte[] msgBuff = msgBody.toByteArray();

		QlinkProxyForQQ.getInstance().notifyQQ(6, new Object[] {info.touin, msgBuff, thumbData, seq});

		return result;
	}

	/**
	 * Like sendFileMsgs but builds a type-5 state-sync body and uses notify code 10; the sender
	 * uin inside the body comes from the current account name. Always returns 0.
	 */
	public int sendFileStateMsg(long fileSessionId, long toUin, int type, byte[] thumbData, int errorCode, int seq) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM/u5RqjphEbyER15VIfxcg0ZwALfjCkExAfS8s5XFWewvUisHd3zdxeeDfswQV0X4g=", 0);
		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "sendFileMsgs: cookie[" + seq + "]");
		int result = 0;

		C2CType0x211_SubC2CType0x8.MsgBody msgBody = packFileStateSyncBody(fileSessionId, type, errorCode);
		byte[] msgBuff = msgBody.toByteArray();

		QlinkProxyForQQ.getInstance().notifyQQ(10, new Object[] {toUin, msgBuff, thumbData, seq});

		return result;
	}

	/**
	 * Entry point for replies: receives the original request together with the server response and
	 * dispatches on the request's command, not the response's.
	 */
	public void handleResponse(ToServiceMsg req, FromServiceMsg resp) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM9CM4PHMNziwbUIZWSDyob4OeGazOCFdwn4ahASD+3qveBwnIY8tQn5F10qRMS8Rto=", 0);
		if (req == null){
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleResponse : req is null");
			return;
		}

        // Timing is logged only for successful responses; sendTime is the value sendServiceMsg put
        // into the request extras.
        if (resp.isSuccess()) {
            long sendTime = req.extraData.getLong(SEND_TIME_KEY);
            long receivedTime = System.currentTimeMillis();
            float durationSeconds = (float) (receivedTime - sendTime) / 1000;
            QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "[RES]cmd=" + resp.getServiceCmd() + " app seq:" + resp.getAppSeq() + " during " + secondsFormat.format(durationSeconds) + "sec.");
        }


		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleResponse: cmd["+req.getServiceCmd()+"]");

		// Only get-list, judge and exit have handlers; ability reports and any other command fall
		// through to the final log-only branch.
		if (req.getServiceCmd().equals(CMD_GET_LIST)) {
			handleGetListResponse(req, resp);
		} else if (req.getServiceCmd().equals(CMD_AIO_JUDGE)) {
			handleAioJudgeResponse(req, resp);
		} else if (req.getServiceCmd().equals(CMD_EXIT)) {
			handleExitResponse(req, resp);
		} else {
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleResponse: cmd["+req.getServiceCmd()+"] is not implemented");
		}
	}

	/**
	 * Returns null only when nbInfo is null. A missing lbsInfo, gps, wifis, cells, wifiInfo or
	 * ipInfo only logs a warning and leaves that sub-message at its defaults, and the sub-message
	 * is still attached. nbInfo.netInfo is dereferenced without a check, so callers must supply
	 * it.
	 */
	private C2CType0x211_SubC2CType0x8.NearfieldInfo packNearfieldInfo(final QlinkNbInfo nbInfo) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM+QxAHFhq0MSevgZRcOkCwYeB7pva5zAYDpkh59TP1bni7CGq1gjpVH", 0);
		C2CType0x211_SubC2CType0x8.NearfieldInfo nearfieldInfo = null;
		if (null == nbInfo) {
			QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo param=null");
			return nearfieldInfo;
		}
		C2CType0x211_SubC2CType0x8.LBSInfo lbsInfo = new C2CType0x211_SubC2CType0x8.LBSInfo();
		C2CType0x211_SubC2CType0x8.GPS gps_info = new C2CType0x211_SubC2CType0x8.GPS();
		if (null == nbInfo.lbsInfo || null == nbInfo.lbsInfo.gps) {
			QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo no gps info");
		} else {
			gps_info.eType.set(nbInfo.lbsInfo.gps.type);
			gps_info.int32_lat.set(nbInfo.lbsInfo.gps.lat);
			gps_info.int32_lon.set(nbInfo.lbsInfo.gps.lon);
			gps_info.int32_alt.set(nbInfo.lbsInfo.gps.alt);
		}
		// The GPS sub-message is attached even when no GPS data was copied into it.
		lbsInfo.msg_gps.set(gps_info);

		if (null == nbInfo.lbsInfo || null == nbInfo.lbsInfo.wifis) {

			QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo no wifis");
		} else {

			// Each scanned access point becomes one repeated Wifi entry, in list order; cells
			// below follow the same pattern.
			for (QlinkLbsInfo.wifi wifi : nbInfo.lbsInfo.wifis) {
				C2CType0x211_SubC2CType0x8.Wifi wifi1 = new C2CType0x211_SubC2CType0x8.Wifi();
				wifi1.int32_rssi.set(wifi.rssi);
				wifi1.uint64_mac.set(wifi.mac);
				lbsInfo.rpt_msg_wifis.add(wifi1);
			}
		}

		if (null == nbInfo.lbsInfo || null == nbInfo.lbsInfo.cells) {
			QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo no cells");
		} else {
			for (QlinkLbsInfo.cell cell : nbInfo.lbsInfo.cells) {
				C2CType0x211_SubC2CType0x8.Cell cell1 = new C2CType0x211_SubC2CType0x8.Cell();
				cell1.int32_cellid.set(cell.cellId);
				cell1.int32_lac.set(cell.lac);
				cell1.int32_mcc.set(cell.mcc);
				cell1.int32_mnc.set(cell.mnc);
				cell1.int32_rssi.set(cell.rssi);
				lbsInfo.rpt_msg_cells.add(cell1);
			}
		}

		C2CType0x211_SubC2CType0x8.ConnType connType = new C2CType0x211_SubC2CType0x8.ConnType();
		connType.type.set(nbInfo.netInfo.connType);
		if (null != nbInfo.netInfo.description) {
			connType.str_desription.set(nbInfo.netInfo.description);
		}

		// IP fields are copied only when both wifiInfo and its ipInfo are present; otherwise all
		// four fields keep their defaults.
		C2CType0x211_SubC2CType0x8.IPAddrInfo ipinfo = new C2CType0x211_SubC2CType0x8.IPAddrInfo();
		if (null == nbInfo.netInfo.wifiInfo || null == nbInfo.netInfo.wifiInfo.ipInfo) {
			QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo no ipaddrinfo");
		} else {
			ipinfo.int32_ip.set(nbInfo.netInfo.wifiInfo.ipInfo.ip);
			ipinfo.int32_mask.set(nbInfo.netInfo.wifiInfo.ipInfo.mask);
			ipinfo.int32_gateway.set(nbInfo.netInfo.wifiInfo.ipInfo.gateway);
			ipinfo.int32_port.set(nbInfo.netInfo.wifiInfo.ipInfo.port);
		}

		C2CType0x211_SubC2CType0x8.WifiDetailInfo detailInfo = new C2CType0x211_SubC2CType0x8.WifiDetailInfo();
		if (null == nbInfo.netInfo.wifiInfo) {
			QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo no wifiinfo");
		} else {
			detailInfo.bool_self_establish.set(nbInfo.netInfo.wifiInfo.selfEstablish);
			if (null == nbInfo.netInfo.wifiInfo.mac) {
				QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo no wifiMac");
			} else {
				detailInfo.str_mac.set(nbInfo.netInfo.wifiInfo.mac);
			}
			if (null == nbInfo.netInfo.wifiInfo.ssid) {
				QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packNearfieldInfo no ssid");
			} else {
				detailInfo.str_ssid.set(nbInfo.netInfo.wifiInfo.ssid);
			}
		}

		// Both ability flags are always copied from nbInfo, whatever the state of the other
		// network data.
		C2CType0x211_SubC2CType0x8.WifiAbility ability = new C2CType0x211_SubC2CType0x8.WifiAbility();
		ability.bool_auto_connect_abi.set(nbInfo.isAutoLinkWifiAp);
		ability.bool_establish_abi.set(nbInfo.isAutoCreateWifiAp);

		nearfieldInfo = new C2CType0x211_SubC2CType0x8.NearfieldInfo();
		nearfieldInfo.msg_lbs_info.set(lbsInfo);
		nearfieldInfo.msg_conn_type.set(connType);
		nearfieldInfo.msg_ip_info.set(ipinfo);
		nearfieldInfo.msg_wifi_detail.set(detailInfo);
		nearfieldInfo.msg_wifi_abi.set(ability);

		// The extra bytes come from packUsrExtraInfo, so the same encoding is read back by
		// parseUsrExtraInfo on the peer's side.
		if (null != nbInfo.eInfo){
			byte[] extraIf = packUsrExtraInfo(nbInfo.eInfo);
			nearfieldInfo.bytes_extra.set(ByteStringMicro.copyFrom(extraIf));
		}

		// Every message packed in this class is marked as set this way before it is returned or
		// nested.
		nearfieldInfo.setHasFlag(true);

		return nearfieldInfo;
	}

	/**
	 * Each call draws a fresh head sequence from QlinkSignalMgr.nextSequence(), so packing the
	 * same request twice yields two different sequences.
	 */
	private C2CType0x211_SubC2CType0x8.ReqGetList packReqGetList(QlinkNbInfo nbInfo
			, int sessionId, byte[] cookie) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM8dSk0YYHCK1VhSuCJ6f3AV0AtPCpWDaCCQEMq1QZNo3OHmLeUFZSl8l6HorICYViA=", 0);
		C2CType0x211_SubC2CType0x8.ReqGetList getList = new C2CType0x211_SubC2CType0x8.ReqGetList();

		C2CType0x211_SubC2CType0x8.BusiReqHead head = new C2CType0x211_SubC2CType0x8.BusiReqHead();
		head.int32_seq.set(QlinkSignalMgr.nextSequence());
		head.int32_version.set(VERSION);

		C2CType0x211_SubC2CType0x8.NearfieldInfo nearfieldinfo = packNearfieldInfo(nbInfo);
		if (null != nearfieldinfo){
			getList.msg_nearfield_info.set(nearfieldinfo);
		}
		// The session id is always written, including 0; the cookie is copied only when one is
		// given.
		getList.uint32_session_id.set(sessionId);
		if (null != cookie){
			getList.bytes_cookie.set(ByteStringMicro.copyFrom(cookie));
		}

		getList.msg_head.set(head);
		getList.setHasFlag(true);

		return getList;
	}

	/**
	 * Public, unlike the other request packers; it draws its own head sequence on each call as
	 * well.
	 */
	public C2CType0x211_SubC2CType0x8.ReqAIOJudge packReqAioJudge(QlinkNbInfo nbInfo
			, long toUin) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM+GdglhHcrFU5JNkON5BGChHsfqwBm83MS2eaqWdKFgWrNGXEDufnAb", 0);
		C2CType0x211_SubC2CType0x8.ReqAIOJudge aioJudge = new C2CType0x211_SubC2CType0x8.ReqAIOJudge();

		C2CType0x211_SubC2CType0x8.BusiReqHead head = new C2CType0x211_SubC2CType0x8.BusiReqHead();
		head.int32_seq.set(QlinkSignalMgr.nextSequence());
		head.int32_version.set(VERSION);

		aioJudge.uint64_to_uin.set(toUin);

		C2CType0x211_SubC2CType0x8.NearfieldInfo nearfieldinfo = packNearfieldInfo(nbInfo);
		if (null != nearfieldinfo){
	        aioJudge.msg_nearfield_info.set(nearfieldinfo);
		}

		aioJudge.msg_head.set(head);
		aioJudge.setHasFlag(true);

		return aioJudge;
	}

	/**
	 * Carries the sender uin plus the caller's cookie bytes, which are copied into the message
	 * when non-null.
	 */
	private C2CType0x211_SubC2CType0x8.ReqReportNearFieldAbi packNearbyAbilityReq(QlinkNbInfo nbInfo
			, long fromUin, byte[] cookie) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM+GdglhHcrFU0wGH3cX2w3b5J30ez/5y4+soSN13QC1/uvV+exIc58xFhcxkwOOyeAxVhgfA1PmdA==", 0);
		C2CType0x211_SubC2CType0x8.ReqReportNearFieldAbi reportNbAbility = new C2CType0x211_SubC2CType0x8.ReqReportNearFieldAbi();

		C2CType0x211_SubC2CType0x8.BusiReqHead head = new C2CType0x211_SubC2CType0x8.BusiReqHead();
		head.int32_seq.set(QlinkSignalMgr.nextSequence());
		head.int32_version.set(VERSION);

		reportNbAbility.uint64_from_uin.set(fromUin);

		C2CType0x211_SubC2CType0x8.NearfieldInfo nearfieldinfo = packNearfieldInfo(nbInfo);
		if (null != nearfieldinfo){
			reportNbAbility.msg_nearfield_info.set(nearfieldinfo);
		}

		if (null != cookie){
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packAIONearbyAbilityReportReq cookie["+cookie+"]");
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packAIONearbyAbilityReportReq cookie[" + cookie[0] +" " +cookie[1] + " " +cookie[2] + " " +cookie[3]+ " " +cookie[4]+ " " +cookie[5]+ " " +cookie[6]+ " " +cookie[7]
					+ " " +cookie[8]+ " " +cookie[9]+ " " +cookie[10]+ " " +cookie[11]+ " " +cookie[12]+ " " +cookie[13]+ " " +cookie[14]+ " " +cookie[15]);
			reportNbAbility.bytes_cookie.set(ByteStringMicro.copyFrom(cookie));
		}

		reportNbAbility.msg_head.set(head);
		reportNbAbility.setHasFlag(true);

		return reportNbAbility;
	}

	/**
	 * Carries the session id to leave and the current near-field info under a new head sequence.
	 */
	private C2CType0x211_SubC2CType0x8.ReqExit packReqExit(int sessionId, QlinkNbInfo nbInfo) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM9CxfGLEku1cyHlvqBIdumapUFys0p57D6QEMq1QZNo3J4rwPz+MVS9", 0);
		C2CType0x211_SubC2CType0x8.ReqExit reqExit = new C2CType0x211_SubC2CType0x8.ReqExit();

		C2CType0x211_SubC2CType0x8.BusiReqHead head = new C2CType0x211_SubC2CType0x8.BusiReqHead();
		head.int32_seq.set(QlinkSignalMgr.nextSequence());
		head.int32_version.set(VERSION);

		reqExit.uint32_session_id.set(sessionId);
		C2CType0x211_SubC2CType0x8.NearfieldInfo nearfieldinfo = packNearfieldInfo(nbInfo);
		if (null != nearfieldinfo){
			reqExit.msg_nearfield_info.set(nearfieldinfo);
		}

		reqExit.msg_head.set(head);
		reqExit.setHasFlag(true);

		return reqExit;
	}

	/**
	 * Builds a type-4 body holding the sender's IP, UDP port, target uin, optional SSID and
	 * pre-shared key, and one NearFieldFileInfo per entry of info.list, in list order.
	 */
	private C2CType0x211_SubC2CType0x8.MsgBody packFileSendBody(QlinkSendNbyFileInfo info) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM9dBaP2Z6K0BQ40t577BQ3CgzqiDjjTnI0M9+tZcfAdd9yIFPvY8FgYLsIarWCOlUc=", 0);
		C2CType0x211_SubC2CType0x8.MsgBody body = new C2CType0x211_SubC2CType0x8.MsgBody();

		body.msg_type.set(4);

		C2CType0x211_SubC2CType0x8.NearFieldFileSendReq fileSendReq = new C2CType0x211_SubC2CType0x8.NearFieldFileSendReq();

		fileSendReq.int32_ip.set(info.myip);
		fileSendReq.int32_udp_port.set(info.myport);
		fileSendReq.uint64_to_uin.set(info.touin);

		if (null != info.mywifissid) {
			fileSendReq.str_ssid.set(info.mywifissid);
		}
		if (null != info.preSharedKey) {
			fileSendReq.str_wifipsw.set(info.preSharedKey);
		}

		// Timeout and force-Wi-Fi values are copied as given, with no range check.
		fileSendReq.int32_conn_wifiap_timeout.set(info.connApTimeout);
		fileSendReq.uint32_force_wifi.set(info.forceWifi);

		for (QlinkMessage.FileInfo fileInfo : info.list) {

			C2CType0x211_SubC2CType0x8.NearFieldFileInfo msgFile = new C2CType0x211_SubC2CType0x8.NearFieldFileInfo();
			msgFile.int32_timeout.set(fileInfo.fileTimeout);
			msgFile.uint64_file_size.set(fileInfo.fileSize);
			msgFile.str_file_md5.set(fileInfo.fileMd5);
			msgFile.str_file_name.set(fileInfo.fileName);
			msgFile.uint64_session_id.set(fileInfo.fileSessionId);

			// Thumbnail MD5 and URL are optional; the other file fields are set unconditionally.
			if (null != fileInfo.thumbMd5) {
				msgFile.str_file_thumb_md5.set(fileInfo.thumbMd5);
			}
			if (null != fileInfo.thumbUrl) {
				msgFile.str_file_thumb_url.set(fileInfo.thumbUrl);
			}

			msgFile.str_file_url.set(fileInfo.url);
			msgFile.uint64_session_id.set(fileInfo.fileSessionId);

			fileSendReq.rpt_msg_file_list.add(msgFile);
		}

		body.msg_ccnf_filesend_req.set(fileSendReq);
		body.setHasFlag(true);

		return body;
	}

	/**
	 * Builds a type-5 body. Long.valueOf throws NumberFormatException unless the account name is a
	 * decimal number, so this requires a numeric account.
	 */
	private C2CType0x211_SubC2CType0x8.MsgBody packFileStateSyncBody(long fileSessionId, int type, int errorCode) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM+K+9sgTCcFokR15VIfxcg0ZwALfjCkExB6ud+klgojcJ4rwPz+MVS9", 0);
		C2CType0x211_SubC2CType0x8.MsgBody body = new C2CType0x211_SubC2CType0x8.MsgBody();

		body.msg_type.set(5);

		C2CType0x211_SubC2CType0x8.NearFieldFileStateSync fileStateSync = new C2CType0x211_SubC2CType0x8.NearFieldFileStateSync();

		fileStateSync.uint64_session_id.set(fileSessionId);
		fileStateSync.eType.set(type);
		fileStateSync.uint64_from_uin.set(Long.valueOf(appInterface.getAccountName()));
		fileStateSync.int32_error_code.set(errorCode);

		body.msg_ccnf_filestate_sync.set(fileStateSync);
		body.setHasFlag(true);

		return body;
	}

	/**
	 * Takes the callback out of pendingReplies first; with no callback the reply is dropped.
	 * Otherwise, every path below ends in one replyMessage call, carrying empty results when the
	 * reply failed.
	 */
	private void handleGetListResponse(ToServiceMsg req, FromServiceMsg resp) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM9CM4PHMNziwf4+SGX4zJmuf9oThVhJzOObYCRo/M5sFkN8zc/key9h7wSjurXUWWP9fHWk4yN7Jw==", 0);
		QlinkSignalMgrListener.Reply callback = null;

		// remove, not get: a second reply for the same request finds nothing and returns at the
		// null check.
		if (req.extraData.containsKey(REPLY_KEY)) {

			long reqSeq = req.extraData.getLong(REPLY_KEY);

			synchronized (pendingReplies) {
				callback = (QlinkSignalMgrListener.Reply) pendingReplies.remove(reqSeq);
			}
		}

		if (callback == null) {
			QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleGetUsrlistResponse. not find callback");
			return;
		}

		boolean bSuccess = false;
		int curSeq = 0;

		int retCode = 0;
		String errMsg = null;
		byte[] cookie = null;

		int sessionId = 0;
		int updateInterval = 0;

		List<QlinkUsrProfileEx> fellowlist = null;
		// curSeq starts as the request's own head sequence and is replaced by the reply head's
		// sequence when that field is present.
		if (req.extraData.containsKey("REQSEQ")) {
			curSeq = req.extraData.getInt("REQSEQ");
		}

		// Result codes 1002 and 1013 are logged as timeouts and any other code except 1000 as
		// failures; both leave bSuccess false and still reach the callback.
		if (resp.getResultCode() == 1002 || resp.getResultCode() == 1013){
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleGetUsrlistResponse: resp is timeout[" + resp.getResultCode() + "]");
		} else if (resp.getResultCode() != 1000) {
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,"handleGetUsrlistResponse: resp is failed[" + resp.getResultCode() + "]");
		} else {
			// The length header must be removed before parsing, since the reply body starts after
			// those 4 bytes.
			stripWupLength(resp);
			byte[] data = resp.getWupBuffer();
			C2CType0x211_SubC2CType0x8.RespGetList getList = new C2CType0x211_SubC2CType0x8.RespGetList();
			try {
				// bSuccess is set only after mergeFrom returns, so a parse exception leaves it
				// false.
				getList.mergeFrom(data);
				bSuccess = true;
				if (getList.msg_head.has()) {

					C2CType0x211_SubC2CType0x8.BusiRespHead respHead = getList.msg_head.get();
					if (respHead.int32_seq.has()) {
						curSeq = respHead.int32_seq.get();
					}
					if (respHead.int32_reply_code.has()) {
						retCode = respHead.int32_reply_code.get();
						if (0 != retCode) {
							QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleGetUsrlistResponse: resp retCode["+retCode+"]");
							bSuccess = false;
						}
					}

					if (bSuccess && respHead.str_result.has()) {
						errMsg = getList.msg_head.str_result.get();
						QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,"handleGetUsrlistResponse: resp result["+errMsg+"]");
					}
				}

				// a non-zero reply code leaves the list, session and cookie empty
				if (bSuccess) {
					if (getList.rpt_msg_user_list.size() > 0) {

						fellowlist = new ArrayList<QlinkUsrProfileEx>(getList.rpt_msg_user_list.size());
						for (C2CType0x211_SubC2CType0x8.UserProfile usrProfile : getList.rpt_msg_user_list.get()) {

							// Builds the profile from the reply's nick, age, sex, face id and
							// temporary talk signature.
							QlinkUsrProfile usrProf = new QlinkUsrProfile(usrProfile.str_nick.get(),
									usrProfile.int32_age.get(), usrProfile.int32_sex.get(), null,
									usrProfile.int32_face_id.get(), usrProfile.bytes_tmp_talk_sig.get().toByteArray(), null);

							// The port is narrowed to short, so ports above 32767 turn negative,
							// e.g. 50000 becomes 50000 - 65536 = -15536.
							QlinkUsrProfileEx.SpecialSvrUsrProfile svrUsrProf = new QlinkUsrProfileEx.SpecialSvrUsrProfile(
									usrProfile.int32_ip.get(),
									(short) usrProfile.int32_port.get(),
									usrProfile.bytes_tip.get().toByteArray());

							C2CType0x211_SubC2CType0x8.JudgeResult msg_result = usrProfile.msg_result.get();

							// The idle timeout defaults to 90 and the idle wait to 120 when the
							// server leaves these fields out; the judge handler uses the same
							// defaults.
							int idleTimeout = 90;
							if (msg_result.int32_idle_timeout.has()) {
								idleTimeout = msg_result.int32_idle_timeout.get();
							}

							int idleWaiting = 120;
							if (msg_result.uint32_idle_waiting.has()) {
								idleWaiting = msg_result.uint32_idle_waiting.get();
							}

							QlinkJudgeResult jResult = new QlinkJudgeResult(msg_result.type.get(), msg_result.str_ssid.get(),
									idleTimeout, idleWaiting, msg_result.uint32_force_wifi.get(),
									msg_result.uint32_flags_wifipsw.get(), msg_result.uint32_flags_netcheck.get(), msg_result.str_tips.get());

							QlinkUsrExtraInfo extraInfo = null;
							if (usrProfile.bytes_extra.has()) {
								extraInfo = parseUsrExtraInfo(usrProfile.bytes_extra.get().toByteArray());
							}

							// The uin is passed as its decimal string.
							QlinkUsrProfileEx usrProfileEx = new QlinkUsrProfileEx(String.valueOf(usrProfile.uint64_uin.get()), usrProf, svrUsrProf, jResult, extraInfo, 0);
							fellowlist.add(usrProfileEx);
						}
					}

					// Absent fields fall back to 0 for session id and update interval and null for
					// the cookie.
					sessionId = getList.uint32_session_id.has() ? getList.uint32_session_id.get() : 0;
					updateInterval = getList.int32_update_interval.has() ? getList.int32_update_interval.get() : 0;
					cookie = getList.bytes_cookie.has() ? getList.bytes_cookie.get().toByteArray() : null;
				}

			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
			}
		}

		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,"handleGetUsrlistResponse: sessionid[" + sessionId + "], bSuccess["+bSuccess+"]");;

		callback.replyMessage(bSuccess, errMsg, fellowlist, sessionId, updateInterval, cookie, curSeq);
	}

	/**
	 * Same lookup-then-reply flow as handleGetListResponse, but maps the server judge type to a
	 * local result and reports peer address and extra info.
	 */
	private void handleAioJudgeResponse(ToServiceMsg req, FromServiceMsg resp) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM9CM4PHMNziwVeAhsyrP8BAtQhlZIPKhvg54ZrM4IV3CfhqEBIP7eq94HCchjy1CfkXXSpExLxG2g==", 0);
		QlinkSignalMgrListener.Reply callback = null;
		if (req.extraData.containsKey(REPLY_KEY)) {
			long reqSeq = req.extraData.getLong(REPLY_KEY);
			synchronized (pendingReplies) {
				callback = (QlinkSignalMgrListener.Reply) pendingReplies.remove(reqSeq);
			}
		}

		if (callback == null) {
			QLog.e(LOG_TAG, 1, "handleAioJudgeResponse. not find callback");
			return;
		}

		boolean bSuccess = false;
		int curSeq = 0;
		String toUin = null;

		if (req.extraData.containsKey("TOUIN")) {
			toUin = String.valueOf(req.extraData.getLong("TOUIN"));
		}

		// result starts at 7 and becomes -1 on a timeout code, but without a parsed body it
		// reaches only the log line: jResult stays null on every failure path.
		int result = 7;
		String ssid = null;
		int idleTimeout = 90;
		int idleWaiting = 120;
		int timeout = 0;

		int peerIp = 0;
		short peerPort = 0;
		QlinkUsrExtraInfo peerExtra = null;
		QlinkJudgeResult jResult = null;

		if (req.extraData.containsKey("REQSEQ")) {
			curSeq = req.extraData.getInt("REQSEQ");
		}

		if (resp.getResultCode() == 1002 || resp.getResultCode() == 1013){
			result = -1;
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleAioJudgeResponse: resp is timeout[" + resp.getResultCode() + "]");
		} else if (resp.getResultCode() != 1000) {
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,"handleAioJudgeResponse: resp is failed[" + resp.getResultCode() + "]");
		} else {
			stripWupLength(resp);
			byte[] data = resp.getWupBuffer();
			C2CType0x211_SubC2CType0x8.RespAIOJudge respAioJudge = new C2CType0x211_SubC2CType0x8.RespAIOJudge();
			try {
				// Here a non-zero reply code is only logged, so bSuccess stays true once the body
				// parses, unlike in handleGetListResponse.
				respAioJudge.mergeFrom(data);
				bSuccess = true;

				if (respAioJudge.msg_head.has()) {

					C2CType0x211_SubC2CType0x8.BusiRespHead respHead = respAioJudge.msg_head.get();
					if (respHead.int32_seq.has()) {
						curSeq = respHead.int32_seq.get();
					}
					if (respHead.int32_reply_code.has()) {
						int retCode = respHead.int32_reply_code.get();
						if (0 != retCode) {
							String errMsg = respHead.str_result.get();
							QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleAioJudgeResponse: retcode[" + retCode + "], errMsg[" + errMsg + "]");
						}
					}
				}

				C2CType0x211_SubC2CType0x8.JudgeResult judgeResult = respAioJudge.msg_result.get();
				// server types 5 and 6 map to local results 6 and 5; unknown types become 7
				switch (judgeResult.type.get()) {
					case 0: result = 0; break;
					case 1: result = 1; break;
					case 2: result = 2; break;
					case 3: result = 3; break;
					case 4: result = 4; break;
				case 5: result = 6; break;
				case 6: result = 5; break;
					default:
						result = 7;
                        QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleAioJudgeResponse: judge result["+judgeResult.type.get() + "is not implemented");
						break;
				}

				// Idle values keep their defaults of 90 and 120 unless the judge result carries
				// them; timeout is taken from the outer response.
				idleTimeout = judgeResult.int32_idle_timeout.has() ? judgeResult.int32_idle_timeout.get() : idleTimeout;
				timeout = respAioJudge.uint32_timeout.get();
				idleWaiting = judgeResult.uint32_idle_waiting.has() ? judgeResult.uint32_idle_waiting.get() : idleWaiting;

				jResult = new QlinkJudgeResult(result, judgeResult.str_ssid.get(), idleTimeout, idleWaiting,
						judgeResult.uint32_force_wifi.get(), judgeResult.uint32_flags_wifipsw.get(),
						judgeResult.uint32_flags_netcheck.get(), judgeResult.str_tips.get());

				peerIp = respAioJudge.int32_peer_ip.get();
				// The same short narrowing as in the user list applies, e.g. 50000 is reported as
				// -15536.
				peerPort = (short) respAioJudge.int32_peer_port.get();

				if (respAioJudge.bytes_peer_extra.has()) {
					peerExtra = parseUsrExtraInfo(respAioJudge.bytes_peer_extra.get().toByteArray());
				}

			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
			}
		}

		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleAioJudgeResponse: bSuccess["+bSuccess+"], toUin["+toUin+"], result["+result+"], ssid["+ssid+"]");

		// Called on every path that found a callback, with bSuccess false and null jResult when
		// the reply failed or did not parse.
		callback.replyJudgeResult(bSuccess, toUin, jResult, timeout, peerIp, peerPort, peerExtra, curSeq);
	}

	/**
	 * Removes any registered callback so its pendingReplies entry is released, parses the reply
	 * head, and reports the outcome only through the log.
	 */
	private void handleExitResponse(ToServiceMsg req, FromServiceMsg resp) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM9CM4PHMNziwdVah0gDm8OoAZR+aBDkls7Q9g27cGj1N+W46JL4LsjmyvOKPW5J/SWeK8D8/jFUvQ==", 0);
		QlinkSignalMgrListener.Reply callback = null;
		if (req.extraData.containsKey(REPLY_KEY)) {
			long reqSeq = req.extraData.getLong(REPLY_KEY);
			synchronized (pendingReplies) {
				callback = (QlinkSignalMgrListener.Reply) pendingReplies.remove(reqSeq);
			}
		}

		boolean bSuccess = false;
		int retCode = 0;
		String errMsg = null;
		if (resp.getResultCode() == 1002 || resp.getResultCode() == 1013){
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "handleExitResponse: resp is timeout[" + resp.getResultCode() + "]");
		} else if (resp.getResultCode() != 1000) {
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,"handleExitResponse: resp is failed[" + resp.getResultCode() + "]");
		} else {
			stripWupLength(resp);
			byte[] data = resp.getWupBuffer();
			C2CType0x211_SubC2CType0x8.RespExit respExit = new C2CType0x211_SubC2CType0x8.RespExit();
			try {
				respExit.mergeFrom(data);
				bSuccess = true;

				if (respExit.msg_head.has()) {
					C2CType0x211_SubC2CType0x8.BusiRespHead respHead = respExit.msg_head.get();
					if (respHead.int32_reply_code.has()) {
						retCode = respHead.int32_reply_code.get();
						if (0 != retCode) {
							errMsg = respHead.str_result.get();
							QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,"handleExitResponse. retcode["+retCode+"], errmsg:" + errMsg);
						}
					}
				}

			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
			}

		}

		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,"handleExitResponse: bSuccess["+bSuccess+"]");

	}

	/**
	 * Every request goes to the "mobileqq.service" target under the current account name.
	 */
	private ToServiceMsg createServiceMsg(String serviceCmd) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM8xRygxIOk+VuwI1u3xzJWkGgY0wfoIlQdGvFDFNgdz6w==", 0);
		return new ToServiceMsg("mobileqq.service", appInterface.getAccountName(), serviceCmd);
	}

	/**
	 * With a callback, it registers it under the next local number and stores that number in
	 * extras under REPLY_KEY; without one, it marks the message as needing no callback.
	 */
	private ToServiceMsg createReplyMsg(String serviceCmd, QlinkSignalMgrListener.Reply callback) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM8xRygxIOk+VuwI1u3xzJWkGgY0wfoIlQdRYXOK3G6Do2SYOX4NfRV8Bwg6GWoB8ZSyN1xAgqL+og==", 0);
		ToServiceMsg msg = createServiceMsg(serviceCmd);
		if (callback != null) {
			long seq;
			synchronized (pendingReplies) {
				// seq keeps the pre-increment value for the log: with requestSeq at 0, the map key
				// and the extras value are both 0 and the counter is left at 1.
				seq = requestSeq;
				pendingReplies.put(requestSeq, callback);
				msg.extraData.putLong(REPLY_KEY, requestSeq ++);
			}
			QLog.i(LOG_TAG, 1, "createToServiceMsg, add.obseq=" + seq + ".cmd=" + serviceCmd);

		} else {

			// Requests without a callback also get no REPLY_KEY entry, so a reply for them cannot
			// match anything in pendingReplies.
			msg.setNeedCallback(false);
			QLog.e(LOG_TAG, 1, "createToServiceMsg. QlinkSignalMgrListener.Reply=null.cmd=" + serviceCmd);
		}
		return msg;
	}

	// Prepends a 4-byte length header (counting the header itself) to the request body
	private void prependWupLength(ToServiceMsg req) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM+v38ghLA+4+wA8bftVHV+T7AjW7fHMlaQXXSpExLxG2g==", 0);
		// For a 10-byte body, the new buffer has 14 bytes: the first four hold the value 14 and
		// the body is copied after them. A null body is left as is.
		if (req.getWupBuffer() != null) {
            long requestLengthWithoutPrependedLength = req.getWupBuffer().length;
			byte[] newData = new byte[(int) requestLengthWithoutPrependedLength+4];

			PkgTools.putDWord(newData, 0, requestLengthWithoutPrependedLength+4);
			PkgTools.copyData(newData, 4, req.getWupBuffer(), (int) requestLengthWithoutPrependedLength);
			req.putWupBuffer(newData);
		}
	}

	/**
	 * Reverses prependWupLength by dropping the first 4 bytes, e.g. 14 bytes become 10. A 4-byte
	 * buffer becomes empty, and a shorter or null buffer is left untouched.
	 */
	private void stripWupLength(FromServiceMsg resp) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM/WP8fg9XvlJyeVuSeXBW4kMyQJeWIZ/CTQ9g27cGj1NwqLrhcPte54", 0);
		if (resp.getWupBuffer() != null) {
            int dataLengthWithoutHeader = resp.getWupBuffer().length - 4;
			if (dataLengthWithoutHeader >= 0) {
				byte[] newData = new byte[dataLengthWithoutHeader];
				PkgTools.copyDataRange(newData, 0, resp.getWupBuffer(), 4, dataLengthWithoutHeader);
				resp.putWupBuffer(newData);
			}
		}
	}

	/**
	 * The request travels to QlinkMSFServlet as an intent extra keyed by the ToServiceMsg simple
	 * class name. The send time is written to extras after the servlet is started and is read back
	 * by handleResponse.
	 */
	private void sendServiceMsg(ToServiceMsg msg, boolean initWupBuffer) {

		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM8r0RIbW0DCAO4Ey/3J/lJJyvOKPW5J/SUiweL0wzcgTp4rwPz+MVS9", 0);
        // Every caller here passes true; with false, the body would be sent without the length
        // header that the reply path strips.
        boolean shouldPrependLengthToRequest = initWupBuffer;
        if(shouldPrependLengthToRequest) {
            prependWupLength(msg);
        }
        NewIntent intent = new NewIntent(appInterface.getApplication(), QlinkMSFServlet.class);
		intent.putExtra(ToServiceMsg.class.getSimpleName(), msg);
        appInterface.startServlet(intent);

		long sendTime = System.currentTimeMillis();
		msg.extraData.putLong(SEND_TIME_KEY, sendTime);
	}

	/**
	 * Returns null when extraInfo or its ability is null; otherwise it copies the 12 ability
	 * values one-to-one into a UserExtraInfo and returns its bytes.
	 */
	public byte[] packUsrExtraInfo(QlinkUsrExtraInfo extraInfo) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM/pmEu9Jp7t9898WY7D8brVSmCmd1EyeOkXsrbEcpp5uvTHFXbGoPWY", 0);
		byte[] buff = null;
		if (null == extraInfo || null == extraInfo.getAbility()) {
			QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "packUsrExtraInfo failed. param err");
		} else {
			C2CType0x211_SubC2CType0x8.UserExtraInfo usrExtraInfo = new C2CType0x211_SubC2CType0x8.UserExtraInfo();
			C2CType0x211_SubC2CType0x8.UserAbility userAbility = new C2CType0x211_SubC2CType0x8.UserAbility();

			userAbility.int32_sys_qlver.set(extraInfo.getAbility().getQlinkVersion());
			userAbility.int32_sys_term.set(extraInfo.getAbility().getTerminal());
			userAbility.int32_sys_app.set(extraInfo.getAbility().getApp());
			userAbility.int32_abs_wifi_host.set(extraInfo.getAbility().getWifiHost());
			userAbility.int32_abs_wifi_client.set(extraInfo.getAbility().getWifiClient());
			userAbility.int32_abs_wifi_forcedconnect.set(extraInfo.getAbility().getWifiForcedConnect());
			userAbility.int32_abs_wifi_forcedcreate.set(extraInfo.getAbility().getWifiForcedCreate());
			userAbility.int32_abs_wifi_password.set(extraInfo.getAbility().getWifiPassword());
			userAbility.int32_abs_net_reachablecheck.set(extraInfo.getAbility().getNetReachableCheck());
			userAbility.int32_abs_net_speed_test.set(extraInfo.getAbility().getNetSpeedTest());
			userAbility.int32_abs_ui_prompt_onclick.set(extraInfo.getAbility().getUiPromptOnClick());
			userAbility.int32_abs_ui_prompt_passive.set(extraInfo.getAbility().getUiPromptPassive());

			usrExtraInfo.setHasFlag(true);
			usrExtraInfo.ability.set(userAbility);
			buff = usrExtraInfo.toByteArray();
		}
		return buff;
	}

	/**
	 * Inverse of packUsrExtraInfo. Returns null for a null buffer, for bytes that fail to parse,
	 * or for a message without an ability part.
	 */
	public QlinkUsrExtraInfo parseUsrExtraInfo(byte[] buff) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpKmG1uVkBkUvyaLOPIBlIM9fdRMT9U7cJMVD3DwdMEZqgyBSnObDRjCeK8D8/jFUvQ==", 0);
		QlinkUsrExtraInfo extraInfo = null;
		if (null == buff) {
			QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "parseUsrExtraInfo failed. param err");
		} else {
			C2CType0x211_SubC2CType0x8.UserExtraInfo usrExtraInfo = new C2CType0x211_SubC2CType0x8.UserExtraInfo();
			try {
				usrExtraInfo.mergeFrom(buff);
			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
				QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "parseUsrExtraInfo failed");
				return null;
			}

			// A message that parses but has no ability part also yields null, so callers see the
			// same result as a parse failure.
			if (!usrExtraInfo.has() || !usrExtraInfo.ability.has()) {
				QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "parseUsrExtraInfo no ability");
			} else {
				extraInfo = new QlinkUsrExtraInfo();
				new QlinkUsrAbility();
				QlinkUsrAbility ability = new QlinkUsrAbility();
				ability.setQlinkVersion(usrExtraInfo.ability.int32_sys_qlver.get());
				ability.setTerminal(usrExtraInfo.ability.int32_sys_term.get());
				ability.setApp(usrExtraInfo.ability.int32_sys_app.get());
				ability.setWifiHost(usrExtraInfo.ability.int32_abs_wifi_host.get());
				ability.setWifiClient(usrExtraInfo.ability.int32_abs_wifi_client.get());
				ability.setWifiForcedConnect(usrExtraInfo.ability.int32_abs_wifi_forcedconnect.get());
				ability.setWifiForcedCreate(usrExtraInfo.ability.int32_abs_wifi_forcedcreate.get());
				ability.setWifiPassword(usrExtraInfo.ability.int32_abs_wifi_password.get());
				ability.setNetReachableCheck(usrExtraInfo.ability.int32_abs_net_reachablecheck.get());
				ability.setNetSpeedTest(usrExtraInfo.ability.int32_abs_net_speed_test.get());
				ability.setUiPromptOnClick(usrExtraInfo.ability.int32_abs_ui_prompt_onclick.get());
				ability.setUiPromptPassive(usrExtraInfo.ability.int32_abs_ui_prompt_passive.get());

				extraInfo.setAbility(ability);
			}
		}
		return extraInfo;
	}

}
