package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A message of the conversation with frienduin (istroop: the kind of conversation), kept by the
 * message facade.
 */
public class MessageRecord extends Entity {

    public String frienduin;
    public int istroop;
    public long uniseq;
    /** What the receiver did with the message's secret file (SecretFileInfo.status). */
    public int secretfileStatus;
}
