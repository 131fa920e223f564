/*
 * Stand-in for the MSF sign-in binder (com.tencent.mobileqq.msf.core.wtlogin), which cannot be
 * had: the binder that WtLoginService hands to the clients that bind to it.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import com.tencent.qphone.base.remote.IWtloginService;

public class WtLoginBinder extends IWtloginService.Stub {

    public WtLoginBinder(WtLoginService service) {
    }
}
