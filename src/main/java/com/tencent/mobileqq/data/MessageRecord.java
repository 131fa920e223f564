/*
 * A stored entity read and written field by field. QQMessageFacade queries it by frienduin,
 * istroop, uniseq, isread and issend.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A chat message of the signed-in account: the conversation's uin and kind (istroop), who sent
 * it, its type and sequence (uniseq, the message id), whether the account sent it and has read
 * it, and what the receiver did with its secret file.
 */
public class MessageRecord extends Entity {

    public String frienduin;
    public String senderuin;
    public int istroop;
    public int msgtype;
    /** The message's text. */
    public String msg;
    /**
     * Matched against msgId when a secret file's status is kept.
     */
    public long uniseq;
    /**
     * A received message has issend false; the unread count looks only at those.
     */
    public boolean issend;
    public boolean isread;
    /** What the receiver did with the message's secret file (SecretFileInfo.status). */
    public int secretfileStatus;
}
