/*
 * Stand-in for the sign-in SDK's service listener (com.tencent.mobileqq.msf.core.wtlogin), which
 * cannot be had: hears that MsfWtloginHelper is bound to the sign-in service.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

public interface MsfWtloginServiceListener {

    void onServiceConnected();
}
