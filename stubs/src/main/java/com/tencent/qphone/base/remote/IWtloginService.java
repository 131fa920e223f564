/*
 * Stand-in for the sign-in service's binder interface (com.tencent.qphone.base.remote), which
 * cannot be had. Its clients are in-process, so it declares no calls of its own.
 */
package com.tencent.qphone.base.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IWtloginService extends IInterface {

    abstract class Stub extends Binder implements IWtloginService {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
