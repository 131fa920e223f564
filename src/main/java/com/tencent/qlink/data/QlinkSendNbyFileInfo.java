/*
 * A plain holder for one nearby file offer, filled by setting its public fields directly; toString
 * is its only behaviour.
 */
package com.tencent.qlink.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A file offer between two users: the sender's address and Wi-Fi, the receiver, the message's
 * sequence, id and time, how to join the sender's network, and the files offered.
 */
public class QlinkSendNbyFileInfo {
    public int myip;
    /**
     * A short, so a port above 32767 reads back and prints as a negative number.
     */
    public short myport;
    public long touin;
    public String mywifissid;
    public String preSharedKey;
    public int msgSeq;
    public long msgUid;
    public int msgTime;
    public int connApTimeout;
    public int forceWifi;
    public int peerIp;
    public short peerPort;
    /**
     * Starts empty and not null, so a new offer prints files:0; toString shows only the count,
     * never the entries.
     */
    public List<QlinkMessage.FileInfo> list = new ArrayList<QlinkMessage.FileInfo>();

    @Override
    public String toString() {
        return "ip:" + myip + " port:" + myport + " touin:" + touin + " ssid:" + mywifissid + " seq:" + msgSeq
                + " uid:" + msgUid + " time:" + msgTime + " files:" + list.size();
    }
}
