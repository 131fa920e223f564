package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A chat message of the signed-in account: the conversation's uin and kind (istroop), who sent
 * it, its type, and whether the account sent it and has read it.
 */
public class MessageRecord extends Entity {

    public String frienduin;
    public String senderuin;
    public int istroop;
    public int msgtype;
    public boolean issend;
    public boolean isread;
}
