/*
 * Records log messages, each tagged with the calling thread id, writing each new one once as a
 * line in an hourly file under external storage. logForComponent is the entry point: it filters
 * callers, keeps the application context from the first Activity seen and starts the flush
 * service. logDeduped rereads a system setting flag on every call; while the flag is "0", nothing
 * is written and the seen-set is emptied. loggedItems, context and flagValue are shared state on
 * the single instance.
 */
package com.tencent.mobileqq.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"SimpleDateFormat"})
public class CrowdLogCat
{
  private static final String TAG = "CrowdLogCat";
  // volatile is required so double-checked locking in getInstance never publishes a half-built
  // object.
  private static volatile CrowdLogCat instance = null;
  private Context context = null;
  private String diffPrefix = "|ravendiff|";
  // Starts as "0", meaning disabled, so nothing is written until a context exists and the setting
  // holds another value.
  private String flagValue = "0";
  private HashSet loggedItems = new HashSet();
  private String logcatFlagKey = "raven_logcat_flag";
  
  // Returns the live set itself; writers change it while holding the lock on the CrowdLogCat
  // instance.
  public static HashSet getLoggedItems(CrowdLogCat paramCrowdLogCat)
  {
    return paramCrowdLogCat.loggedItems;
  }
  
  public static final CrowdLogCat getInstance()
  {
    if (instance == null) {
      synchronized (CrowdLogCat.class)
      {
        if (instance == null) {
          instance = new CrowdLogCat();
        }
      }
    }
    return instance;
  }
  
  public static String getForegroundProcessName(Context paramContext)
  {
    Field localField;
    try
    {
      // If the platform lacks this field, the method gives up and returns null.
      localField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
    }
    catch (Exception localException)
    {
      return null;
    }
    Iterator<ActivityManager.RunningAppProcessInfo> localIterator = ((ActivityManager)paramContext.getSystemService("activity")).getRunningAppProcesses().iterator();
    while (localIterator.hasNext())
    {
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = localIterator.next();
      // importance 100 is a foreground process
      if (localRunningAppProcessInfo.importance != 100) {
        continue;
      }
      Integer localInteger = null;
      try
      {
        // If reading the field fails, localInteger stays null and this process is skipped.
        localInteger = Integer.valueOf(localField.getInt(localRunningAppProcessInfo));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // process state 2 is the top activity
      if ((localInteger != null) && (localInteger.intValue() == 2)) {
        return localRunningAppProcessInfo.processName;
      }
    }
    return null;
  }
  
  public static boolean isServiceRunning(Context paramContext, String paramString)
  {
    // Only the first 30 running services are checked, so a service beyond them reads as not
    // running.
    List localList = ((ActivityManager)paramContext.getSystemService("activity")).getRunningServices(30);
    if (localList.size() > 0)
    {
      int i = 0;
      while (i < localList.size())
      {
        if (((ActivityManager.RunningServiceInfo)localList.get(i)).service.getClassName().equals(paramString)) {
          return true;
        }
        i += 1;
      }
    }
    return false;
  }
  
  // Returns true when the path under the external storage root already exists or mkdirs succeeds;
  // any exception yields false.
  public boolean createDirectory(String paramString)
  {
    boolean bool2 = true;
    try
    {
      if ((!isFileExist(paramString)) && (!new File(Environment.getExternalStorageDirectory() + File.separator + paramString).mkdirs())) {
        bool2 = false;
      }
    }
    catch (Exception localException)
    {
      Log.e("CrowdLogCat", "createFile:" + localException.getMessage());
      bool2 = false;
    }
    return bool2;
  }
  
  public boolean isFileExist(String paramString)
  {
    try
    {
      String str = Environment.getExternalStorageDirectory() + File.separator + paramString;
      return new File(str).exists();
    }
    catch (Exception localException)
    {
      Log.e("CrowdLogCat", "isFileExist:" + localException.getMessage());
    }
    return false;
  }
  
  public void logDeduped(String paramString)
  {
    // For example, "tap" from thread 12 becomes "tap|(12)", so the same message from two threads
    // is written twice.
    String str1 = String.format("%s|(%d)", new Object[] { paramString, Long.valueOf(Thread.currentThread().getId()) });
    if (this.context != null)
    {
      this.flagValue = Settings.System.getString(this.context.getContentResolver(), this.logcatFlagKey);
      // A missing setting counts as disabled.
      if (this.flagValue == null) {
        this.flagValue = "0";
      }
      if (this.flagValue.equals("0"))
      {
        // Clearing while disabled means messages are written again once logging is re-enabled.
        if (!this.loggedItems.isEmpty()) {
          synchronized (this)
          {
            this.loggedItems.clear();
          }
        }
        return;
      }
    }
    // Without a context, flagValue keeps its last read value.
    if ((!this.flagValue.equals("0")) && (!this.loggedItems.contains(str1)))
    {
      synchronized (this)
      {
        this.loggedItems.add(str1);
      }
      writeDiffLog(str1);
    }
  }
  
  public void logForComponent(Object paramObject, String paramString, int paramInt)
  {
    // Passing 1 forces logging; otherwise only View, Activity or Fragment objects are logged and
    // everything else is ignored.
    if ((paramInt == 1) || ((paramObject instanceof View)) || ((paramObject instanceof Activity)) || ((paramObject instanceof Fragment)))
    {
      // Only an Activity can supply the context, and the application context is kept; with it
      // the flush service starts.
      if ((this.context == null) && ((paramObject instanceof Activity))) {
        this.context = ((Activity)paramObject).getApplicationContext();
        // The flush service is started only if it is not already among the running services.
        if (!isServiceRunning(this.context, CrowdLogCat$writeLogCacheToFileService.class.getName())) {
          this.context.startService(new Intent(this.context, CrowdLogCat$writeLogCacheToFileService.class));
        }
      }
      logDeduped(paramString);
    }
  }
  
  // Writes every entry of the given set as a line of the form diffPrefix + entry + "|", appended
  // to a file named by the current hour. The order follows HashSet iteration, which is
  // unspecified. An empty set still opens the file. Returns null after any exception.
  public File writeCrowdLog(HashSet paramHashSet)
  {
    try
    {
      String fileName = "com.tencent.mobileqqi_" + new SimpleDateFormat("yyyy-MM-dd_HH").format(new Date());
      String str = "";
      Iterator localIterator = paramHashSet.iterator();
      while (localIterator.hasNext()) {
        str = str + this.diffPrefix + (String)localIterator.next() + "|" + "\n";
      }
      return writeToSdCardFile("/zb/tasks/com/tencent/mobileqqi/", fileName, str, "", true);
    }
    catch (Exception localException)
    {
      Log.e("CrowdLogCat", "crowdLog:" + localException.getMessage());
    }
    return null;
  }
  
  public File writeDiffLog(String paramString)
  {
    try
    {
      String str = "/zb/tasks/com/tencent/mobileqqi/";
      // The "CrowdLogCat" part keeps these single-entry files apart from the ones writeCrowdLog
      // produces.
      String fileName = "com.tencent.mobileqqi_" + "CrowdLogCat" + new SimpleDateFormat("yyyy-MM-dd_HH").format(new Date());
      String str2 = this.diffPrefix;
      // An empty charset makes writeToSdCardFile use the platform default encoding.
      return writeToSdCardFile(str, fileName, str2 + paramString + "|" + "\n", "", true);
    }
    catch (Exception localException)
    {
      Log.e("CrowdLogCat", "crowdLog:" + localException.getMessage());
    }
    return null;
  }
  
  // The parameters are, in order: a directory relative to external storage, a file name, the
  // content, a charset name and an append flag. Returns null only when the directory cannot be
  // made. After an IOException, including an unknown charset, the error is logged and the File is
  // still returned.
  public File writeToSdCardFile(String paramString1, String paramString2, String paramString3, String paramString4, boolean paramBoolean)
  {
    if (!createDirectory(paramString1)) {
      return null;
    }
    File localFile = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFile = new File(Environment.getExternalStorageDirectory() + File.separator + paramString1 + File.separator + paramString2);
      localFileOutputStream = new FileOutputStream(localFile, paramBoolean);
      if (paramString4.equals("")) {
        localFileOutputStream.write(paramString3.getBytes());
      } else {
        localFileOutputStream.write(paramString3.getBytes(paramString4));
      }
      localFileOutputStream.flush();
    }
    catch (IOException localIOException)
    {
      Log.e("CrowdLogCat", "writeToSDCardFile:" + localIOException.getMessage());
    }
    finally
    {
      // Closing in finally releases the stream even when the write fails.
      if (localFileOutputStream != null) {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    return localFile;
  }
}
