/*
 * Stand-in for the MSF sign-in binder (com.tencent.mobileqq.msf.core.wtlogin), which cannot be
 * had: the binder that WtLoginService hands to the clients that bind to it. It signs in through
 * the service's WtLoginImpl.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import com.tencent.qphone.base.remote.IWtloginService;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class WtLoginBinder extends IWtloginService.Stub {
    private final WtLoginService service;

    public WtLoginBinder(WtLoginService service) {
        this.service = service;
    }

    @Override
    public WUserSigInfo login(String account, String password) {
        return service.impl.login(account, password);
    }
}
