/*
 * Stand-in for the sign-in SDK's result listener (com.tencent.mobileqq.msf.core.wtlogin), which
 * cannot be had: hears the signature MsfWtloginHelper.GetStWithoutPasswd asked for; ret 0 is
 * success.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import oicq.wlogin_sdk.request.WUserSigInfo;

public interface WtloginResultListener {

    void onGetStWithoutPasswd(String uin, WUserSigInfo sig, int ret);
}
