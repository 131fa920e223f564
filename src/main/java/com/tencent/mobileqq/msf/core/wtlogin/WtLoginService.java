/*
 * An Android Service that gives every binding client the same IWtloginService binder, a
 * WtLoginBinder built once per service instance, and logs the sender process name carried in each
 * bind and unbind intent.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qphone.base.remote.IWtloginService;
import com.tencent.qphone.base.util.QLog;

public class WtLoginService extends Service
{
  private static final long APP_ID = 16L;
  private static final long SMS_APP_ID = 9L;
  private static final String tag = "WtLoginService";
  WtLoginImpl impl = new WtLoginImpl();
  private IWtloginService.Stub wtLoginBinder = new WtLoginBinder(this);

  public IWtloginService.Stub getWtLoginBinder()
  {
    return this.wtLoginBinder;
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    // getStringExtra returns null when the intent has no "to_SenderProcessName" extra, so the log
    // then reads "null".
    QLog.d("WtLoginService", 2, "serivce onBind by :" + intent.getStringExtra("to_SenderProcessName"));
    return getWtLoginBinder();
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    QLog.d("WtLoginService", 2, "serivce onUnbind by :" + intent.getStringExtra("to_SenderProcessName"));
    // The base Service.onUnbind returns false, so onRebind is not called when a client binds
    // again.
    return super.onUnbind(intent);
  }
}
