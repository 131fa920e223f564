/*
 * Runs as an Android service that, on its first start command, creates a timer running
 * WriteLogCacheTask at once and then every 5000 ms, handing it this service. Later start commands
 * reuse the same timer.
 */
package com.tencent.mobileqq.app.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

import unnamed.WriteLogCacheTask;

public class CrowdLogCat$writeLogCacheToFileService
  extends Service
{
  private static final String TAG = "writeLogCacheToFileService";
  public final CrowdLogCat crowdLogCat;
  /**
   * Created during construction, so it is tied to the looper of the thread that creates the
   * service.
   */
  private Handler handler = new Handler();
  private Timer timer;
  
  public CrowdLogCat$writeLogCacheToFileService()
  {
    this.crowdLogCat = CrowdLogCat.getInstance();
  }
  
  public static Handler getHandler(CrowdLogCat$writeLogCacheToFileService paramService)
  {
    return paramService.handler;
  }
  
  public IBinder onBind(Intent paramIntent)
  {
    // Returning null means the service cannot be bound; it runs only through startService.
    return null;
  }
  
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    Log.d("writeLogCacheToFileService", "write log cache to file service start");
    // The null check keeps repeated startService calls from stacking extra timers.
    if (this.timer == null)
    {
      Log.d("writeLogCacheToFileService", "Timer start");
      this.timer = new Timer();
      this.timer.scheduleAtFixedRate(new WriteLogCacheTask(this), 0L, 5000L);
    }
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
}
