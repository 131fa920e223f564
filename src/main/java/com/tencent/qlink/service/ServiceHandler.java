/*
 * Turns incoming command messages into calls on an engine reached through the application runtime.
 * Each public method carries a command name in @ServiceCmd and takes a SendMsg whose Bundle holds
 * its arguments under fixed string keys. Every handler runs the same steps: a component log entry,
 * a debug line under the shared tag, a null check that drops the message, reads of the keys it
 * needs, and then one engine call with those values. The class keeps no state beyond the tag, and
 * it looks the engine up again on every call instead of holding a reference.
 */
package com.tencent.qlink.service;

import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.SendMsg;

/**
 * Every handler returns void, so nothing goes back to the sender from here, and any result depends
 * only on what the engine does.
 */
public class ServiceHandler {

    /**
     * Passed as the first argument of every debug log line in this class, so all handler output
     * can be filtered under one tag.
     */
    private static final String tag = "QlinkServiceHandler";

    /**
     * Forwards one uin and one send-file info object. For example, a bundle with uin "123" and no
     * info key reaches the engine as ("123", null).
     */
    @ServiceCmd(name = "cmd.sendfilemsg")
    public void handleSendFileMsg(SendMsg msg) {
        // Each handler starts with this component log call, passing itself, an opaque string and
        // level 0. It runs before the null check, so even dropped messages leave an entry.
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP0jAsqP4FqIPOxE5BecawaDemPF6pBxTgnivA/P4xVL0=", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handlerSendFileMsg");
        // The uin is not checked here and may reach the engine as null.
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        String strUin = bundle.getString("param.uin");
        // getSerializable gives null for a missing key, and the cast accepts null. A value of
        // another type throws ClassCastException, which the dispatcher catches and prints.
        QLAndQQStructDef.QQ2QlSendFileInfo oSendFileInfo = (QLAndQQStructDef.QQ2QlSendFileInfo) bundle.getSerializable
                ("param.sendfilefileinfo");
        // The engine is fetched through the runtime when the call is made, so the handler works
        // with whatever engine the runtime holds when the message arrives.
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlSendFile(strUin, oSendFileInfo);
    }

    /**
     * Only triggers the engine's exit from the local file browser. The engine call takes no
     * arguments.
     */
    @ServiceCmd(name = "cmd.exitfilebrowser")
    public void handleExitFileBrowser(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP+VkeiWsbWVPY5/xKzVfd307dFLuce8Fw5x1ycNIOZEaYSn9XMY3lNQ==", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleExitQlinkLocalFileBrowser");
        // The bundle is never read, but a message without one is still dropped, so senders must
        // attach one.
        if(msg == null || msg.bundle == null) {
            return;
        }
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().exitLocalFileBrowser();
    }

    /**
     * Multi-file counterpart of cmd.sendfilemsg. The whole collection goes to the engine in one
     * call with one uin.
     */
    @ServiceCmd(name = "cmd.sendfilemsgs")
    public void handleSendFileMsgs(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP0jAsqP4FqIPOxE5BecawaM1mhhQkfNaSCouuFw+17ng=", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleSendFileMsgs");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        String strUin = bundle.getString("param.uin");
        // Plural key and type, separate from the single-file info read by cmd.sendfilemsg.
        QLAndQQStructDef.QQ2QlSendFileInfos oSendFileInfos = (QLAndQQStructDef.QQ2QlSendFileInfos) bundle.getSerializable
                ("param.sendfilefileinfos");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlSendFiles(strUin, oSendFileInfos);
    }

    /**
     * Reads its info under "param.recvfilefilenbyinfo". The sender must use exactly this key,
     * because any other spelling reads as null and still reaches the engine.
     */
    @ServiceCmd(name = "cmd.recvfilemsg")
    public void handleRecvFileMsg(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUPG+BhGba7WmdDegc0Fkqo7yL8MXZFbtr8ysF9FL6fAfk=", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleRecviceFileMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        String strUin = bundle.getString("param.uin");
        QLAndQQStructDef.QQ2QlRecvFileInfo oRecvFileInfo = (QLAndQQStructDef.QQ2QlRecvFileInfo) bundle.getSerializable
                ("param.recvfilefilenbyinfo");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlRecvFile(strUin, oRecvFileInfo);
    }

    /**
     * Push messages use upper-case keys instead of the param.* style used elsewhere. The seven
     * values are forwarded in the order they are read.
     */
    @ServiceCmd(name = "cmd.onpushmsg")
    public void handleOnPushMsg(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP+wF8K+tPPY0mbCY+8G5B8phKf1cxjeU1", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleOnPushMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        // A missing numeric key yields 0 and a missing array yields null. Both go to the engine
        // without a check.
        long uFromUin = bundle.getLong("FROMUIN");
        // The sequence is read as an int while its neighbours are longs. Bundle typed getters
        // return the default when the stored type differs, so a sender that calls
        // putLong("MSGSEQ", 5L) makes this read give 0.
        int nMsgSeq = bundle.getInt("MSGSEQ");
        long uMsgUid = bundle.getLong("MSGUID");
        long uMsgTime = bundle.getLong("MSGTIME");
        long uRecvMsgTime = bundle.getLong("RECVMSGTIME");
        byte[] oC2CTmpMsgHead = bundle.getByteArray("C2CTMPMSGHEAD");
        byte[] oMsgBody = bundle.getByteArray("MSGBODY");

        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlPushMsg(uFromUin, nMsgSeq, uMsgUid, uMsgTime,
                uRecvMsgTime, oC2CTmpMsgHead, oMsgBody);
    }

    /**
     * The notify list arrives as raw bytes and is passed through undecoded. Any parsing is left to
     * the engine.
     */
    @ServiceCmd(name = "cmd.onpushnotifylistmsg")
    public void handleOnPushNotifyListMsg(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP+wF8K+tPPY2ROvP5qdDVlEqlybSFaIsDN6Y8XqkHFOCeK8D8/jFUvQ==", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleOnPushNotifyListMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        // A missing NotifyList reaches the engine as null.
        byte[] oNotifyList = bundle.getByteArray("NotifyList");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlPushNotifyListMsg(oNotifyList);
    }

    /**
     * Forwards a contact's uin together with a path string for its head image, both read as plain
     * strings.
     */
    @ServiceCmd(name = "cmd.sendcontacthead")
    public void handleSendContactHeadMsg(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP0jAsqP4FqIPSIgw54qqfsRL7z9SGQGFtu9aZRwtalssuwhqtYI6VRw==", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleSendContactHeadMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        String strUin = bundle.getString("param.uin");
        String strHeadPath = bundle.getString("param.headpath");
        // Neither string is checked, so either may reach the engine as null.
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().sendContactHead(strUin, strHeadPath);
    }

    /**
     * Forwards a uin and a refuse flag, so the engine can deal with file messages that were not
     * yet received for that uin.
     */
    @ServiceCmd(name = "cmd.recvunrecvfilemsg")
    public void handleRecvUnrecvFileMessage(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUPG+BhGba7WmdPtb5WGTr6uVzrjtRSs92AMxr/VsdabpTf+l8s+zjJCQ==", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleRecvUnrecvFileMessageMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        String strUin = bundle.getString("param.uin");
        // getBoolean returns a primitive, boxed here. A missing key gives false, never null.
        Boolean bRefuseMsg = bundle.getBoolean("param.refusemsg");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().handleUnrecvFileMsgs(strUin, bRefuseMsg);
    }

    /**
     * Carries a result flag and an int cookie for an earlier send. For example, Result true and
     * Cookie 7 call the engine with (true, 7).
     */
    @ServiceCmd(name = "cmd.sendfilemsgsrsp")
    public void handleSendFileMsgRsp(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP0jAsqP4FqIPOxE5BecawaL3OQqDc1aobysF9FL6fAfk=", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleSendFileMsgRsp");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        // A missing Result reads as false and a missing Cookie as 0. These cannot be told apart
        // from a real failure with cookie 0.
        boolean bResult = bundle.getBoolean("Result");
        int nCookie = bundle.getInt("Cookie");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlSendFileMsgRsp(bResult, nCookie);
    }

    /**
     * Forwards a serialized message record tagged with a session id. A missing record key reads as
     * null and is passed on unchanged.
     */
    @ServiceCmd(name = "cmd.sendmsgrecord")
    public void handleSendMsgRecord(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUP0jAsqP4FqIMEbQ47SU23z0gVoLBR7LFE3/pfLPs4yQk=", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleRecvUnrecvFileMessageMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        long sessionId = bundle.getLong("param.sessionid");
        // A missing session id reads as 0.
        QLAndQQStructDef.QQ2QlMsgRecord oMsgRecord = (QLAndQQStructDef.QQ2QlMsgRecord) bundle.getSerializable("param.msgrecord");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlSendMsgRecord(sessionId, oMsgRecord);
    }

    /**
     * Reads a session id, a file md5 string and a uin, then passes all three to the engine's
     * cancel-transfer call.
     */
    @ServiceCmd(name = "cmd.canceltans")
    public void handleCancelTrans(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUPR+Do4fI/KRl4MCDAa64n6yL8MXZFbtr8ysF9FL6fAfk=", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleCancelTransMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        long uSessionId = bundle.getLong("param.sessionid");
        String filemd5 = bundle.getString("param.filemd5");
        String strUin = bundle.getString("param.uin");
        // The engine takes the uin first, then the session id and md5, unlike the order the values
        // are read in.
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlCancelTrans(strUin, uSessionId, filemd5);
    }

    /**
     * Forwards a session id, an is-new flag and a serialized data object. A missing flag reads as
     * false and a missing data key as null.
     */
    @ServiceCmd(name = "cmd.isnewmsg")
    public void handleIsNewMsg(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUPJ5+JogG8dqz50ZoFYGMYpN/6Xyz7OMkJ", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleIsNewMsg");
        if (msg == null || msg.bundle == null) {
            return;
        }

        Bundle bundle = msg.bundle;
        long sessionId = bundle.getLong("param.sessionid");
        boolean isNew = bundle.getBoolean("param.isnewmsg");
        QLAndQQStructDef.QQ2QlNeedDataOfMsg oNewMsgNeedData = (QLAndQQStructDef.QQ2QlNeedDataOfMsg) bundle.getSerializable("param.newmsgneeddata");
        // Logged after the reads, so the line shows the values actually forwarded, including
        // defaults.
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleIsNewMsg, sessionid[" + sessionId + "], isNew[" + isNew + "]");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlIsNewMsg(sessionId, isNew, oNewMsgNeedData);
    }

    /**
     * Needs only the session id, so it reads straight from msg.bundle without a local alias.
     */
    @ServiceCmd(name = "cmd.discardsendmsg")
    public void handleDiscardSendMsg(SendMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmJwPlejnuvKkeCzE02yPUPvx+CCjsI0U8iTaBSfQdjyf8G+u6x+70w3dJ4UfpCXbM3pjxeqQcU4J4rwPz+MVS9", 0);
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleDiscardSendMsgOnWaitToolong");
        if (msg == null || msg.bundle == null) {
            return;
        }
        // A missing session id passes 0 to discardSendMsg.
        long sessionid = msg.bundle.getLong("param.sessionid");
        // With the key missing, this line shows "sessionid[0]", which matches the value about to
        // be forwarded.
        QlinkAppUtil.Log.log(tag, QlinkAppUtil.Log.DEFAULT_LEVEL, "handleDiscardSendMsgOnWaitToolong, sessionid[" + sessionid + "]");
        BaseApplicationImpl.getApplication().getQlinkRuntime().getEngine().onQQ2QlDiscardSendMsgOnWaitTooLong(sessionid);
    }
}
