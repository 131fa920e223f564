/*
 * Keeps a user's profile. Age, sex, faceId and the chat signature are fixed once constructed,
 * while nick and portrait path can still change later.
 */
package com.tencent.qlink.data;

/**
 * A user's profile as a peer or the server sends it, with the local path of the user's portrait.
 */
public class QlinkUsrProfile {
    private String nick;
    private final int age;
    private final int sex;
    private String portraitPath;
    private final int faceId;
    /**
     * The array is stored and returned as given, not copied, so later changes to it by the caller
     * show through getTmpTalkSig.
     */
    private final byte[] tmpTalkSig;

    /** The last argument is always null and not kept. */
    public QlinkUsrProfile(String nick, int age, int sex, String portraitPath, int faceId, byte[] tmpTalkSig, Object unused) {
        this.nick = nick;
        this.age = age;
        this.sex = sex;
        this.portraitPath = portraitPath;
        this.faceId = faceId;
        this.tmpTalkSig = tmpTalkSig;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getFaceId() {
        return faceId;
    }

    /** The signature that opens a temporary chat with this user. */
    public byte[] getTmpTalkSig() {
        return tmpTalkSig;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    /** Keeps the portrait path that the host has fetched. */
    public void setRegion(String portraitPath) {
        // Whatever the method's name, it replaces portraitPath, the same field that
        // getPortraitPath returns and toString prints.
        this.portraitPath = portraitPath;
    }

    @Override
    public String toString() {
        // Leaves out the signature bytes and prints null for a missing nick or portrait path.
        return "nick:" + nick + " age:" + age + " sex:" + sex + " faceId:" + faceId + " portrait:" + portraitPath;
    }
}
