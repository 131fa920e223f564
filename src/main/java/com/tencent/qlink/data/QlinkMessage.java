/*
 * Holds the state of one message exchanged with a peer as plain mutable fields, with a nested
 * FileInfo for the file it carries. Nearly all fields are public, and each has a getter and setter
 * that first passes this object, a fixed string and 0 to CrowdLogCat.getInstance().logForComponent
 * and only then reads or writes the field, so direct field access skips that call. copy and clone
 * build shallow copies through Object.clone, so a copy shares its FileInfo, QlinkUsrAbility and
 * strings with the original. toString builds a one-line dump of most fields, masks the pre-shared
 * key, and appends FileInfo's own dump.
 */
package com.tencent.qlink.data;

import com.tencent.mobileqq.app.utils.CrowdLogCat;

/**
 * Implements Cloneable so that Object.clone in copy succeeds. No field is final and no accessor
 * checks its input, so any value, including null for reference fields, is stored as given, and
 * nothing here guards concurrent writes.
 */
public class QlinkMessage implements Cloneable  {
    /**  session id  */
    public long sessionId;

    /**
     * The logging call runs before the read, so if logForComponent throws, the field is never
     * returned. The same order holds in every getter and setter of this class and of FileInfo.
     */
    public long getSessionId() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7aG87tn9TGvsNiOTxHZqKtqeK8D8/jFUvQ==", 0);
      return sessionId;
    }

    /**
     * Stores the id without a check, so zero, negative and repeated ids are all accepted. Copies
     * made earlier by copy keep their old value, because primitives are duplicated by
     * Object.clone.
     */
    public void setSessionId(long sessionId) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7QJEjxstfKQ9NiOTxHZqKtr5iJkWpPmXdQ==", 0);
      this.sessionId = sessionId;
    }



    /**  uniseq  */
    public long uniseq;

    /**
     * Returns 0 if no setter has run, since Java zero-initializes long fields.
     */
    public long getUniseq() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7RWDx/A+iHieISqGjazrUV4=", 0);
      return uniseq;
    }

    /**
     * Overwrites uniseq without a check, and toString prints it in the uniseq slot right after the
     * session id.
     */
    public void setUniseq(long uniseq) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7fVv87xWUmyaIGSuNNHuToaeK8D8/jFUvQ==", 0);
      this.uniseq = uniseq;
    }



    /**  版本  */
    public int version;

    /**
     * version is not part of toString, so it never appears in a dump of the message and has to be
     * read here.
     */
    public int getVersion() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Yhxqxt+EqnD+QkLNR90BGc=", 0);
      return version;
    }

    /**
     * Accepts any int and does not compare it with the value it replaces.
     */
    public void setVersion(int version) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dgjQBlWrRTK6EGbPfaEW06eK8D8/jFUvQ==", 0);
      this.version = version;
    }


    /** 创建时间  */
    public long createTime;

    /**
     * createTime is also left out of toString.
     */
    public long getCreateTime() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Yhxqxt+EqnD1O0EHtF1qEw=", 0);
      return createTime;
    }

    /**
     * Stores the value as given. The class never compares createTime with msgTime or lastCTime, so
     * no order between these times is enforced here.
     */
    public void setCreateTime(long createTime) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dgjQBlWrRTKEZcqsjlxOEkKi64XD7XueA==", 0);
      this.createTime = createTime;
    }





    /** msg time */
    public long msgTime;

    /**
     * msgTime is printed by toString right after uniseq.
     */
    public long getMsgTime() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7QY4gDAoSWfa+PM16PHui3s=", 0);
        return msgTime;
    }

    /**
     * Writes msgTime without a check. This class fixes neither its unit nor its clock.
     */
    public void setMsgTime(long msgTime) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7U5pvYOwISdd4gL8NVkYUGoKi64XD7XueA==", 0);
      this.msgTime = msgTime;
    }




    /** is send */
    public boolean send;

    /**
     * The boolean getter is named isSend rather than getSend, and toString labels the same value
     * bSend.
     */
    public boolean isSend() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7UBg0TzkEPaFbg8lfIc8tmI=", 0);
        return send;
    }

    /**
     * send is false on a new message until this setter runs.
     */
    public void setSend(boolean send) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YBQM7ohHnHvpJnCcw0nSAXIdsrYNwfjOw==", 0);
      this.send = send;
    }



    /**  msg type  */
    public int msgType;

    /**
     * Returns the raw int code. No constants for its values are defined in this file.
     */
    public int getMsgType() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7QY4gDAoSWfaB6ZqLutL37M=", 0);
        return msgType;
    }

    /**
     * Accepts any int. The meaning of each code is left to the callers.
     */
    public void setMsgType(int msgType) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7U5pvYOwISddIxXKUIkkku6eK8D8/jFUvQ==", 0);
      this.msgType = msgType;
    }

    /**  self uin  */
    public String selfUin;

    /**
     * May return null, because selfUin has no initializer. In that case toString prints null in
     * its slot.
     */
    public String getSelfUin() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7RJXj2KoPfyOoJS8kI3P5jQ=", 0);
      return selfUin;
    }

    /**
     * Stores the reference as given, null included. A later copy shares the same String, which is
     * immutable.
     */
    public void setSelfUin(String selfUin) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7XRRPi5MKIq6BfdlsWAzxLNGvFDFNgdz6w==", 0);
      this.selfUin = selfUin;
    }


    /**  peer type  */
    public int peerType;

    /**
     * Returns the raw peerType code, 0 by default.
     */
    public int getPeerType() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7e/Zyg/meUohk5MUZRFogd8=", 0);
      return peerType;
    }

    /**
     * Accepts any int without a range check.
     */
    public void setPeerType(int peerType) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YERk8bIJ5uY9Eq1L2By/4F6GgNdoDbX3g==", 0);
      this.peerType = peerType;
    }

    /** remark  */
    public String remark;

    /**
     * remark is not printed by toString, so this getter is the way to inspect it.
     */
    public String getRemark() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7e/Zyg/meUohg+Xtx1rvFPA=", 0);
      return remark;
    }

    /**
     * Stores the reference unchanged. Null is accepted.
     */
    public void setRemark(String remark) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YERk8bIJ5uYqDNMT4koxcpGvFDFNgdz6w==", 0);
      this.remark = remark;
    }

    /**  peer nick */
    public String peerNick;

    /**
     * May return null if the nick was never set. toString prints it under peerNick.
     */
    public String getPeerNick() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7e/Zyg/meUohfYaTh7whceU=", 0);
        return peerNick;
    }

    /**
     * Stores the nick as given, with no trimming or length limit.
     */
    public void setPeerNick(String peerNick) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YERk8bIJ5uYhzV13aVb/WjWt2nBwAB4Ng==", 0);
      this.peerNick = peerNick;
    }


    /**
     * 文件信息
     */
    public FileInfo fileInfo = new FileInfo();

    /**
     * Returns the live FileInfo object, not a copy, so edits through it change this message and
     * every shallow copy that shares it. It is non-null on a new message because the field is
     * initialized with new FileInfo().
     */
    public FileInfo getFileInfo() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Wzsmb3HJLf6RvqaQ0K4lbE=", 0);
        return fileInfo;
    }

    /**
     * Replaces the FileInfo reference. Null is allowed, after which getFileInfo returns null and
     * toString prints fileInfo[null].
     */
    public void setFileInfo(FileInfo fileInfo) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7V0Mrs21ac0RT+/+bKJLZtFFM/qR997VPw==", 0);
        this.fileInfo = fileInfo;
    }

    /** peer ip */
    public int peerIp;

    /**
     * Returns peerIp as a raw int. toString prints it in signed decimal, not dotted form, so any
     * value with the top bit set appears negative.
     */
    public int getPeerIp() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7e/Zyg/meUohg8gUwEKgFi0=", 0);
      return peerIp;
    }

    /**
     * Stores the int unchanged. No byte order is applied here.
     */
    public void setPeerIp(int peerIp) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YERk8bIJ5uY/RBo2RwaaYcuwhqtYI6VRw==", 0);
      this.peerIp = peerIp;
    }


    /** peer port */
    public short peerPort;

    /**
     * short covers -32768 to 32767, so a value above 32767 narrowed into this field reads back
     * negative. For example, 50000 reads back as -15536 (50000 - 65536).
     */
    public short getPeerPort() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7e/Zyg/meUohj8HnxuQfAUY=", 0);
      return peerPort;
    }

    /**
     * Takes a short, so a caller holding an int port has to cast it before it reaches this method.
     */
    public void setPeerPort(short peerPort) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YERk8bIJ5uYNB+ygeqgguK2P11z4htxLw==", 0);
      this.peerPort = peerPort;
    }



    /**
     * Network name kept as plain text. toString prints it under the label wifiSSID.
     */
    public String wifiSsid;

    /**
     * May return null if no network name was set.
     */
    public String getWifiSsid() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7QooIo/C+tI8QqPs6MamMbA=", 0);
      return wifiSsid;
    }

    /**
     * Stores the name as given, null included.
     */
    public void setWifiSsid(String wifiSsid) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7fwiWkYHteFEuXbdprFqHeDWt2nBwAB4Ng==", 0);
      this.wifiSsid = wifiSsid;
    }


    /**
     * lastSeen and usrAbility are private, unlike the other fields, so they can be reached only
     * through their accessors. Both are left out of toString.
     */
    private long lastSeen;

    /**
     * Returns 0 until setLastSeen runs.
     */
    public long getLastSeen() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Q7VRUG9ii7DFf+MsJJoXpM=", 0);
      return lastSeen;
    }

    /**
     * Accepts any long without comparing it to the current value.
     */
    public void setLastSeen(long lastSeen) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7WCidtAPPfLhlGqIY4TRZ40Ki64XD7XueA==", 0);
      this.lastSeen = lastSeen;
    }

    /**
     * Starts null and changes only through setUsrAbility. copy shares this same object rather than
     * duplicating it.
     */
    private QlinkUsrAbility usrAbility;

    /**
     * Returns null if setUsrAbility was never called.
     */
    public QlinkUsrAbility getUsrAbility() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7e/Zyg/meUoh+lefNBrT+ko=", 0);
      return usrAbility;
    }

    /**
     * Stores the reference. Shallow copies made before this call keep the old reference.
     */
    public void setUsrAbility(QlinkUsrAbility usrAbility) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YERk8bIJ5uYVchP2k8PrG5WCbWSVu5nAlfU2rrtAWa8", 0);
      this.usrAbility = usrAbility;
    }

    /**
     * Object.clone copies every field value in one step. Primitives are duplicated, while
     * fileInfo, usrAbility and the strings point at the same objects as the original, so changing
     * copy().getFileInfo() also changes this message's file data. Because the class implements
     * Cloneable, Object.clone does not throw here. If the catch branch did run, the stack trace is
     * printed and null is returned.
     */
    public QlinkMessage copy() {
        QlinkMessage other = null;
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Y8b1CALkB47nivA/P4xVL0=", 0);
        try {
            // super.clone() is Object.clone, which allocates an object of the runtime class, so a
            // subclass instance yields a subclass copy.
            other = (QlinkMessage)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return other;
    }

    /**
     * Exposes copy under the public clone signature and returns the same shallow copy typed as
     * Object. It logs only through copy.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Printed by toString right after msgType. The int codes are not defined in this file.
     */
    public int status;

    /**
     * Returns the status code, 0 on a new message.
     */
    public int getStatus() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7btUpxhjgatqCYbNwa+daZ4=", 0);
      return status;
    }

    /**
     * Accepts any int. No transition between status values is checked.
     */
    public void setStatus(int status) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7YyFpDP+HXh4e+c8u9+lzxguwhqtYI6VRw==", 0);
      this.status = status;
    }

    /**
     * Not printed by toString. It is stored and returned unchanged.
     */
    public int priority;

    public int getPriority() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Ytm/m+tX0bzuEya3Y8R7OMJB5ZKPtVi/A==", 0);
      return priority;
    }

    public void setPriority(int priority) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Ru5mZs3WVq0uEya3Y8R7OPRsJLt9Wqfhw==", 0);
      this.priority = priority;
    }


    /**
     * Also absent from toString and kept as a raw int.
     */
    public int channel;

    public int getChannel() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7QY4gDAoSWfasAW66DH6cQwuwhqtYI6VRw==", 0);
      return channel;
    }

    public void setChannel(int channel) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7U5pvYOwISdd0qr6VhGcto03pPQlANlvQw==", 0);
      this.channel = channel;
    }


    /**
     * Printed by toString under lastCTime, just before the transfer fields.
     */
    public long lastCTime;

    public long getLastCTime() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7RSCYeECr/b0NQaah3JlyB8uwhqtYI6VRw==", 0);
      return lastCTime;
    }

    public void setLastCTime(long lastCTime) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7eDOvQPpf2jy5sjLjV47j9O+IuM0ySPbBA==", 0);
      this.lastCTime = lastCTime;
    }


    /******************************** file connect ************************************************************/

    /**  传输实际开始时间  */
    public long transStartTime = 0;

    /**
     * Returns 0, the field initializer, until setTransStartTime runs.
     */
    public long getTransStartTime() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7fgTZKxZa6Iwvh2bTu2SETdo4xnicNSfaA==", 0);
      return transStartTime;
    }

    /**
     * Stores the time as given. It is not checked against msgTime or createTime.
     */
    public void setTransStartTime(long transStartTime) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7RrtL97EINZ2vh2bTu2SETckcVKjeBGkyJ4rwPz+MVS9", 0);
      this.transStartTime = transStartTime;
    }

    /**  传输开始点  */
    public long transStartPos = 0;

    /**
     * Nothing here keeps transStartPos at or below transEndPos. Both default to 0 and are set
     * independently, so start 4096 with end 1024 is stored without complaint.
     */
    public long getTransStartPos() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7fgTZKxZa6IwmOa7Vc0j9tcmmvckT/OTcw==", 0);
      return transStartPos;
    }

    public void setTransStartPos(long transStartPos) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7RrtL97EINZ2mOa7Vc0j9tePElFCP1nl+y7CGq1gjpVH", 0);
      this.transStartPos = transStartPos;
    }

    /**  传输结束点  */
    public long transEndPos = 0;

    /**
     * Returns the end position, 0 unless set.
     */
    public long getTransEndPos() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7fgTZKxZa6IwSpcpfm5AGNLMUbHKrspFDQ==", 0);
      return transEndPos;
    }

    /**
     * Stores the end position independently of transStartPos and of FileInfo.fileSize.
     */
    public void setTransEndPos(long transEndPos) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7RrtL97EINZ2Spcpfm5AGNL7Jbn75rSFAw==", 0);
      this.transEndPos = transEndPos;
    }

    /**  重试次数  */
    public int retryCount = 0;

    /**
     * Only the setter changes this value. Nothing in this class increments or caps it, and
     * toString does not print it.
     */
    public int getRetryCount() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7fgTZKxZa6Iwj5eK3fLXOsQ8EbN+AwdDWA==", 0);
      return retryCount;
    }

    /**
     * Any int is accepted, including negative counts.
     */
    public void setRetryCount(int retryCount) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7RrtL97EINZ2j5eK3fLXOsShhFhCt+Kdzy7CGq1gjpVH", 0);
      this.retryCount = retryCount;
    }

    /**  传入速度  */
    public int inSpeed = 0;

    /**
     * Returns the stored rate. This class fixes no unit, and nothing computes the rate from the
     * transfer positions.
     */
    public int getInSpeed() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7X1M5o/O0MZ+ypqA+ht/FaM=", 0);
      return inSpeed;
    }

    /**
     * Stores the rate as given.
     */
    public void setInSpeed(int inSpeed) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7R6TFIebIXrjJ9Vnmk1g+dueK8D8/jFUvQ==", 0);
      this.inSpeed = inSpeed;
    }

    /**  传出速度  */
    public int outSpeed = 0;

    /**
     * Returns the stored outgoing rate, 0 by default.
     */
    public int getOutSpeed() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7TiWaWEfBP4l32YnMxnl3Cg=", 0);
      return outSpeed;
    }

    /**
     * Stores the rate as given, with no check against inSpeed.
     */
    public void setOutSpeed(int outSpeed) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7VOwK6D2cksRoSmOrjPcf+x6GgNdoDbX3g==", 0);
      this.outSpeed = outSpeed;
    }

    /**  前台当前是否处于连接AP的过程  */
    public boolean foreConnAp = false;

    /**
     * pre share key
     */
    public String preSharedKey;

    /**
     * Returns the key in plain form. Only toString hides it, printing *** when it is set and null
     * when it is not.
     */
    public String getPreSharedKey() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Sc2UWRMIAxp4NBK9BJZLs2DHjyLG/NP+w==", 0);
      return preSharedKey;
    }

    /**
     * Stores the key as given. A shallow copy shares the same String.
     */
    public void setPreSharedKey(String preSharedKey) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7SuEG2aZvgAE4NBK9BJZLs0kV9japI6HKJ4rwPz+MVS9", 0);
      this.preSharedKey = preSharedKey;
    }

    /**
     * Its unit is not fixed here. toString prints it next to foreConnAp.
     */
    public int connApTimeout;
    /**
     * Returns 0 until setConnApTimeout runs.
     */
    public int getConnApTimeout() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dzGad/saUaO87LKU4kDHwxgImlDd78jKg==", 0);
      return connApTimeout;
    }

    /**
     * Accepts any int, zero and negative included.
     */
    public void setConnApTimeout(int connApTimeout) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dC5twVzNwgN87LKU4kDHwz+V/nnkf9G2w==", 0);
      this.connApTimeout = connApTimeout;
    }

    /**
     * foreConnAp starts false from its initializer.
     */
    public boolean isForeConnAp() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7QBu6rdwu6NHYy9Aj7myrfIuwhqtYI6VRw==", 0);
      return foreConnAp;
    }

    /**
     * Plain flag write. No other field changes with it.
     */
    public void setForeConnAp(boolean foreConnAp) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7Tj9qQUm7R5g8/8r00sr7cSfRscWSuuTgi7CGq1gjpVH", 0);
      this.foreConnAp = foreConnAp;
    }

    /**
     * Builds the dump with each field as a label and its value in brackets, in a fixed order that
     * differs from declaration order. version, createTime, remark, lastSeen, usrAbility, priority,
     * channel and retryCount are not included. The FileInfo dump is appended straight after the
     * closing bracket of preSharedKey with no separator, or fileInfo[null] when the reference is
     * null.
     */
    @Override
    public String toString() {

      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7eOC+MTaNvkS+TBa+Zie6rs=", 0);
      // StringBuffer is the synchronized builder. Since the buffer is local, the locking does not
      // change the result.
      StringBuffer sb = new StringBuffer();
      sb.append("nSessionId[").append(sessionId).append("] ")
              .append("uniseq [").append(uniseq).append("] ")
              .append("msgTime [").append(msgTime).append("] ")
              .append("bSend [").append(send).append("] ")
              .append("msgType [").append(msgType).append("] ")
              .append("status [").append(status).append("] ")
              .append("selfUin [").append(selfUin).append("] ")
              .append("peerType [").append(peerType).append("] ")
              .append("peerNick [").append(peerNick).append("] ")
              .append("peerIp [").append(peerIp).append("] ")
              .append("peerPort [").append(peerPort).append("] ")
              .append("wifiSSID [").append(wifiSsid).append("] ")
              .append("lastCTime [").append(lastCTime).append("] ")
              .append("transStartTime [").append(transStartTime).append("] ")
              .append("transStartPos [").append(transStartPos).append("] ")
              .append("transEndPos [").append(transEndPos).append("] ")
              .append("inSpeed [").append(inSpeed).append("] ")
              .append("outSpeed [").append(outSpeed).append("] ")
              .append("connApTimeout [").append(connApTimeout).append("] ")
              .append("foreConnAp [").append(foreConnAp).append("] ")
              .append("preSharedKey [").append(preSharedKey != null ? "***" : null).append("]")
              .append(fileInfo != null ? fileInfo.toString() : "fileInfo[null]");
        return sb.toString();
    }

    /**
     * Static nested holder for the transferred file's metadata and local paths. Being static, it
     * holds no reference to an enclosing QlinkMessage and can be created on its own, as the
     * fileInfo initializer does.
     */
    public static class FileInfo implements Cloneable {
        /** file name */
        public String fileName;

        /**
         * May return null, since fileName has no initializer.
         */
        public String getFileName() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Sse7jUEHH7TyhOKftiJK3", 0);
          return fileName;
        }

        /**
         * Stores the name without checking for path separators or emptiness.
         */
        public void setFileName(String fileName) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Vy+JYDSYwWMma1eeJ5HjtRrxQxTYHc+s=", 0);
          this.fileName = fileName;
        }


        /**
         * Size as a long, defaulting to 0. Nothing in this file relates it to progress or to the
         * transfer positions.
         */
        public long fileSize = 0;

        public long getFileSize() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Sse7jUEHH7f9eVZ1ZSI81", 0);
          return fileSize;
        }

        /**
         * Accepts any long, negative included.
         */
        public void setFileSize(long fileSize) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Vy+JYDSYwWH2DQklOS18+CouuFw+17ng=", 0);
          this.fileSize = fileSize;
        }


        /** file md5 */
        public String fileMd5;

        /**
         * Returns the digest string as stored. This class does not compute or verify it.
         */
        public String getFileMd5() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Sse7jUEHH7WCJ5kHfrF6Y", 0);
          return fileMd5;
        }

        /**
         * Stores the digest as given, with no format or length check.
         */
        public void setFileMd5(String fileMd5) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Vy+JYDSYwWNgRDLQNgKJ0s0ZcQO5+cBs=", 0);
          this.fileMd5 = fileMd5;
        }


        /** file url */
        public String url;

        /**
         * May return null if no URL was set.
         */
        public String getUrl() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9+vYS/PLyzZZ4rwPz+MVS9", 0);
          return url;
        }

        /**
         * Stores the URL text unparsed.
         */
        public void setUrl(String url) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9U5BN36w7C4C96X6AwMl6N", 0);
          this.url = url;
        }


        /** thumb md5 */
        public String thumbMd5;

        /**
         * Returns the thumbnail digest, which is kept apart from fileMd5.
         */
        public String getThumbMd5() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC/9ZuNMDmEEx9k0Mz8uc1ND", 0);
          return thumbMd5;
        }

        /**
         * Stored as given, null included.
         */
        public void setThumbMd5(String thumbMd5) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC+NWDqW4AV/9KzQMDmCDgyERrxQxTYHc+s=", 0);
          this.thumbMd5 = thumbMd5;
        }


        /** thumb url */
        public String thumbUrl;

        /**
         * May return null.
         */
        public String getThumbUrl() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC/9ZuNMDmEEx0Zyv0g9MvhI", 0);
          return thumbUrl;
        }

        /**
         * Stores the thumbnail URL unparsed.
         */
        public void setThumbUrl(String thumbUrl) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC+NWDqW4AV/9OJ7a5p3swyiRrxQxTYHc+s=", 0);
          this.thumbUrl = thumbUrl;
        }


        /** thumb path */
        public String thumbPath;

        /**
         * Returns the thumbnail path as stored. Nothing here checks that the file exists.
         */
        public String getThumbPath() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC/9ZuNMDmEEx+64kfKLSpxw", 0);
          return thumbPath;
        }

        /**
         * Stores the path unchanged.
         */
        public void setThumbPath(String thumbPath) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC+NWDqW4AV/9EzT2WvZosdO1rdpwcAAeDY=", 0);
          this.thumbPath = thumbPath;
        }


        /** file session id */
        public long fileSessionId = 0;

        /**
         * Returns 0 until set. This value is separate from QlinkMessage.sessionId, and nothing
         * here keeps the two in step.
         */
        public long getFileSessionId() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Sse7jUEHH7U+KBPt+a5XUbg8lfIc8tmI=", 0);
          return fileSessionId;
        }

        /**
         * Accepts any long.
         */
        public void setFileSessionId(long fileSessionId) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Vy+JYDSYwWE+KBPt+a5XU67FRrYHkKII=", 0);
          this.fileSessionId = fileSessionId;
        }


        /** file timeout */
        public int fileTimeout = 0;

        /**
         * Returns 0 by default. This class fixes no unit.
         */
        public int getFileTimeout() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Sse7jUEHH7WUaos8WDKlLnivA/P4xVL0=", 0);
          return fileTimeout;
        }

        /**
         * Any int is accepted.
         */
        public void setFileTimeout(int fileTimeout) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Vy+JYDSYwWGUaos8WDKlLThwBSBfNUQs=", 0);
          this.fileTimeout = fileTimeout;
        }


        /** (下载|上传)进度 */
        public float progress = 0.0F;

        /**
         * float starting at 0.0F. This class sets no range on it, and toString prints it under the
         * label fProgress.
         */
        public float getProgress() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC/ztMqKrNLqw+zHJ8Xvo107", 0);
          return progress;
        }

        /**
         * Stores the value without clamping.
         */
        public void setProgress(float progress) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC/v3pmpHc4jd7sP+qAOkig3CLW+Qr4khvs=", 0);
          this.progress = progress;
        }


        /** local file path */
        public String filePath;

        /**
         * Returns the local path, null if never set.
         */
        public String getFilePath() {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Sse7jUEHH7e1aLDiHv0z1", 0);
          return filePath;
        }

        /**
         * Stores the path as given.
         */
        public void setFilePath(String filePath) {
          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9Vy+JYDSYwWNlYOnKevow7RrxQxTYHc+s=", 0);
          this.filePath = filePath;
        }


        /**
         * Shallow copy via Object.clone. Every field is a primitive or a String, so the copy
         * shares no changeable state with the original. The result is held as Object and cast at
         * the end, and since casting null is legal, the failure path returns null without a
         * ClassCastException.
         */
        public FileInfo copy() {
            Object other = null;
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9+EO1jv2DCLC7CGq1gjpVH", 0);
            try {
                other = super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return (FileInfo)other;
        }

        @Override
        public Object clone() {
            // Delegates to copy. QlinkMessage.copy does not call this method, which is why a
            // cloned message shares its FileInfo instead of holding its own.
            return copy();
        }

        /**
         * Joins all eleven fields as label[value] with commas between them and no trailing comma.
         * Since it starts with no separator, it runs straight on from the outer QlinkMessage dump.
         */
        @Override
        public String toString() {

          CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mlgA3IWUD11F7dF+EB0JCNHJFETTpQVCbC9REnHAgVW6xQjwm1J1Uhfg", 0);
          StringBuffer sb = new StringBuffer();
            sb.append("fileName[").append(fileName).append("],")
              .append("fileSize[").append(fileSize).append("],")
              .append("fileMd5[").append(fileMd5).append("],")
              .append("url[").append(url).append("],")
              .append("thumbMd5[").append(thumbMd5).append("],")
              .append("thumbUrl[").append(thumbUrl).append("],")
              .append("thumbPath[").append(thumbPath).append("],")
              .append("fileSessionId[").append(fileSessionId).append("],")
              .append("fileTimeout[").append(fileTimeout).append("],")
              .append("fProgress[").append(progress).append("],")
              .append("filePath[").append(filePath).append("]");
            return sb.toString();
        }
    }
}
