/*
 * Stand-in for the sign-in SDK's result listener (oicq.wlogin_sdk), which cannot be had: hears
 * the tickets of a request; ret 0 is success.
 */
package oicq.wlogin_sdk.request;

public interface WtloginListener {

    void onGetStWithoutPasswd(String account, WUserSigInfo sig, int ret);
}
