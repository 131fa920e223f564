/*
 * Stand-in for the sign-in SDK's signature record (oicq.wlogin_sdk), which cannot be had: the
 * account a sign-in was for, the session key it gave and the skey that requests carry.
 */
package oicq.wlogin_sdk.request;

public class WUserSigInfo {

    public String uin;
    public byte[] sessionKey;
    public String skey;
}
