/*
 * Stand-in for the sign-in service's binder interface (com.tencent.qphone.base.remote), which
 * cannot be had. Its clients are in-process: they cast the binder they are handed to this type.
 */
package com.tencent.qphone.base.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import oicq.wlogin_sdk.request.WUserSigInfo;

public interface IWtloginService extends IInterface {

    /** Signs in; null when the account or the password is refused. */
    WUserSigInfo login(String account, String password);

    abstract class Stub extends Binder implements IWtloginService {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
