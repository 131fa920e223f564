/*
 * Stand-in for the AV SDK's chat-message helper (com.tencent.av.utils), which cannot be had: it
 * adds a video message to the account's message store.
 */
package com.tencent.av.utils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;

public class VideoMsgTools {

    public static void addVideoMsg(QQAppInterface app, int uinType, int msgType, boolean isSend, String friendUin,
            String senderUin, boolean isRead, Object extra) {
        MessageRecord record = new MessageRecord();
        record.istroop = uinType;
        record.msgtype = msgType;
        record.issend = isSend;
        record.frienduin = friendUin;
        record.senderuin = senderUin;
        record.isread = isRead;
        app.getMessageFacade().addMessage(record);
    }
}
