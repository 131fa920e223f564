/*
 * Stand-in for the sign-in SDK's service listener (com.tencent.mobileqq.msf.core.wtlogin), which
 * cannot be had: hears that the sign-in service is ready to take requests.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

public interface MsfWtloginServiceListener {

    void onServiceConnected();
}
