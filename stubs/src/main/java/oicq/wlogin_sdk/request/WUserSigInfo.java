/*
 * Stand-in for the sign-in SDK's signature record (oicq.wlogin_sdk), which cannot be had: the
 * account a sign-in was for and the session key it gave.
 */
package oicq.wlogin_sdk.request;

public class WUserSigInfo {

    public String uin;
    public byte[] sessionKey;
}
