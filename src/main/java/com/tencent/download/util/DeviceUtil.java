/*
 * Static helpers that inspect an Android device and act on downloaded files. They query
 * ConnectivityManager and WifiManager for connection state, type and signal level, and measure
 * free space on internal and external storage. They also check and open downloaded files through
 * ACTION_VIEW intents, start installed apps by finding their launcher activity, and resolve a
 * URI's host to an IP address. Most methods take a Context from the caller, while
 * getSignalStrength reads one from DownloadSDK. The only shared state is the static
 * launcher-activity cache, which getLaunchIntent fills and launchApp relies on through it.
 */
package com.tencent.download.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.tencent.download.DownloadSDK;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceUtil {
    /**
     * Maps a package name to its launcher activity class name; getLaunchIntent fills it lazily and
     * it lasts as long as the process.
     */
    private static Map launcherActivities = new HashMap();
    public static boolean isNetworkAvailable(Context context)
    {
        // Returns true only when there is an active network and it reports itself available; a
        // null active network gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if ((info != null) && info.isAvailable())
        {
            return true;
        }
        return false;
    }

    /**
     * 返回飞行模式开启状态
     */
    public static boolean isAirplaneModeOn(Context context) {
        // The setting is read with a default of 0, so a missing value counts as off, and only the
        // value 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * 判断Wifi是否连接
     */
    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Only the Wi-Fi NetworkInfo decides the result, and it must be in state CONNECTED, so
        // CONNECTING or a null info gives false.
        NetworkInfo nWifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (nWifiInfo != null && nWifiInfo.getState() == NetworkInfo.State.CONNECTED)
        {
            return true;
        }
        
        return false;
    }

    public static long getAvailableDataSize() {
        long ret = 0;

        File path = Environment.getDataDirectory();

        // StatFs reports int block counts, which are widened to long before multiplying so the
        // product for a large partition does not overflow.
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        // Four blocks are held back from the free space, and a negative result is clamped to zero;
        // e.g. 10 free blocks of 4096 bytes give 6 * 4096 = 24576, while 2 free blocks give 0.
        long availableBlocks = stat.getAvailableBlocks()-4;
        ret = availableBlocks * blockSize;
        if(ret<0) ret=0;

        return ret;
    }

    public static long getAvailableExternalSize() {
        long ret = 0;
        // Returns 0 unless external storage is mounted; otherwise the same four-block reserve and
        // zero clamp as getAvailableDataSize apply.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File path = Environment.getExternalStorageDirectory();
            String strPath = path.getPath();
            path = new File(strPath);

            StatFs stat = new StatFs(path.getPath());

            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks()-4;
            ret = availableBlocks * blockSize;
            if(ret<0) ret=0;
        }
        return ret;
    }
    
    public static Intent createOpenFileIntent(String file) {
		File myFile = new File(file);
		// Before the intent is built, the file is made readable by all users, and its parent and
		// grandparent directories readable and searchable by all. This lets the activity that
		// handles the intent, which may run as another app, reach the file through its file URI. A
		// SecurityException from these calls is only printed, and the intent is still built.
		try{
			//设置apk文件的访问权限
			myFile.setReadable(true, false);
	        
	        //设置apk文件所在目录的访问权限
	        File mydir = myFile.getParentFile();
	        if (mydir != null) {
	        	allowTraverse(mydir);
	        
	        	//设置apk文件所在目录的父目录的访问权限
	        	File pardir = mydir.getParentFile();
	        	if (pardir != null) {
	        		allowTraverse(pardir);
	        	}
	        }
		}catch(SecurityException i){
			i.printStackTrace();
		}
		
		Intent intent = new Intent();   
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
        intent.setAction(android.content.Intent.ACTION_VIEW);  
        // The MIME type comes only from the file name's extension; FLAG_ACTIVITY_NEW_TASK lets the
        // intent be started from a non-activity Context, as openFile may do.
        String type = getMimeType(myFile);
        intent.setDataAndType(Uri.fromFile(myFile), type);   
        return intent;
    }

	/**
	 * The second argument false grants read and search permission to every user, not only the
	 * owner.
	 */
	private static void allowTraverse(File dir) {
		dir.setReadable(true, false);
		dir.setExecutable(true, false);
	}

	public static void openFile(Context context, String file) {
        Intent intent = createOpenFileIntent(file);
        try {
            // If no installed app handles the type, the ActivityNotFoundException is printed and
            // the method returns normally.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    
	public static String getMimeType(File f){   
		   
	    String end=f.getName().substring(f.getName().lastIndexOf(".")+1,f.getName().length()).toLowerCase();   
	    String type="";   
	    if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")||   
	            end.equals("xmf")||end.equals("ogg")||end.equals("wav")){   
	        type = "audio";   
	    }else if(end.equals("3gp")||end.equals("mp4")){   
	        type = "video";   
	    }else if(end.equals("jpg")||end.equals("gif")||end.equals("png")||   
	            end.equals("jpeg")||end.equals("bmp")){   
	        type = "image";   
	    }else if(end.equals("apk")){   
	        type = "application/vnd.android.package-archive";   
	    }   
	    else{   
	        type="*";   
	    }   
	    if(end.equals("apk")){   
	        /* do nothing */  
	    }   
	    else{   
	        type+="/*";   
	    }   
	    return type;   
	}   
    
    /**
     * 将应用程序运行起来
     * @param packageName  应用程序包名
     * @return  是否执行
     */
    public static boolean launchApp(String packageName, Context context) {
        // executeOk becomes true once a launcher intent is found and startActivity is attempted,
        // even if that call throws; false means a null Context or no launcher activity for the
        // package.
        boolean executeOk = false;
        if (context != null) {
            Intent i = new Intent();
            i = getLaunchIntent(packageName, context);
            if (i != null) {
                if (context != null) {
                    i.setAction(Intent.ACTION_MAIN);
                    try {
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    executeOk = true;
                }
            }
        }
        return executeOk;
    }
    
    public static Intent getLaunchIntent(String packageName, Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // On a cache miss, all CATEGORY_LAUNCHER activities are queried, and each package not yet
        // cached is added with the first activity reported for it. A package with no launcher
        // activity therefore triggers a new query on every call, and cached entries are never
        // refreshed or removed.
        if (!launcherActivities.containsKey(packageName)) {
            List resolveinfos = context.getPackageManager().queryIntentActivities(intent, 0);
            ResolveInfo resolveinfo; 
            for (Iterator iterator = resolveinfos.iterator(); iterator.hasNext(); ) {
                resolveinfo = (ResolveInfo)iterator.next();
                if (!launcherActivities.containsKey(resolveinfo.activityInfo.applicationInfo.packageName))
                    launcherActivities.put(resolveinfo.activityInfo.applicationInfo.packageName, resolveinfo.activityInfo.name);
            }

        }
        // A cached class name yields an explicit component intent; otherwise the method returns
        // null, which launchApp treats as not launchable.
        String className = (String)launcherActivities.get(packageName);
        if (className != null) {
            intent.setComponent(new ComponentName(packageName, className));
            intent.setFlags(0x10200000);
        } else {
            intent = null;
        }
        return intent;
    }
    public static String getNetworkType(Context context)
    {
        // The result is one of the strings WIFI, 3G, 2G or UNKOWN.
        String netType = "UNKOWN";

        String subTypeName = "UNKOWN";
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // A connection that is still connecting counts as present; no active network gives UNKOWN.
        if(activeNetInfo != null && activeNetInfo.isConnectedOrConnecting())
        {
            Log.i("Tool", "getNetType activeNetInfo = " + activeNetInfo.toString());
            // Wi-Fi is recognised by the type name WIFI, and every other type is classified by its
            // subtype name.
            if(activeNetInfo.getTypeName().equals("WIFI")){
                netType = "WIFI";
            }else{
              subTypeName = activeNetInfo.getSubtypeName();
              if(subTypeName == null)
              {
                 Log.i("Tool", "getNetType return NetType.UNKONW, subTypeName == null");
                 netType = "UNKOWN";
              }else{
                  subTypeName = subTypeName.toUpperCase();
                  // Order matters: the 3G markers are tested before the 2G marker CDMA, so
                  // TD-SCDMA (contains SCDMA) and CDMA - EvDo rev. A (contains EVDO) give 3G,
                  // while CDMA - 1xRTT gives 2G. Any other named subtype, such as LTE or HSPA,
                  // falls to the last branch and is also reported as 3G.
                  if (subTypeName.indexOf("HSDPA") > -1 
                          || subTypeName.indexOf("EVDO") > -1 
                          || subTypeName.indexOf("SCDMA") > -1 
                          || subTypeName.indexOf("UMTS") > -1)
                  {
                      netType = "3G";
                  }
                  else if (subTypeName.indexOf("EDGE") > -1 
                          || subTypeName.indexOf("GPRS") > -1 
                          || subTypeName.indexOf("CDMA") > -1)
                  {
                      netType = "2G";
                  }else{
                      netType = "3G";
                  }
              }
            }

        }
        else
        {
           Log.i("Tool", "getNetType return NetType.UNKONW, activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting()");
           netType = "UNKOWN";
        }
        return netType;
    }
    
    // 0: valid apk, 1: not parsable, 2: empty path, 3: file missing, 4: error while parsing
    public static int getApkStatus(Context context,String apk)
    {
    	// The cheap checks run first: an empty or null path and a missing file are reported before
    	// the package manager parses the archive.
    	if(apk==null||apk.length()==0){
    		return 2;
    	}else{
    		File one = new File(apk);
    	    if (!one.exists()) {
    	    	return 3;
    	    }else{
    	    	try{
    	    		PackageManager pm = context.getPackageManager();
        	        // A null result, or one without applicationInfo, means the file could not be
        	        // parsed as a package; any Throwable raised while parsing, errors included,
        	        // maps to 4.
        	        PackageInfo info = pm.getPackageArchiveInfo(apk, 0);
        	        if(info == null || info.applicationInfo == null){
        	        	return 1;
        	        }else{
        	        	return 0;
        	        }
    	    	}catch(Throwable t){
            		t.printStackTrace();
            		return 4;
                }
    	    }
    	}
    }
    
    public static int getSignalStrength ()
    {
        // The result is 0 when no network is connected, 1 to 5 for a connected Wi-Fi link with a
        // BSSID, and otherwise -1, which covers Wi-Fi without connection info and mobile links,
        // whose branch keeps the starting value.
        int leve = -1;
        ConnectivityManager cm = (ConnectivityManager)DownloadSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if(netinfo !=null && netinfo.getState() == NetworkInfo.State.CONNECTED){
            if(netinfo.getType() == ConnectivityManager.TYPE_WIFI){
                android.net.wifi.WifiManager mWifiManager = (android.net.wifi.WifiManager)DownloadSDK.getContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
                if(mWifiInfo !=null && mWifiInfo.getBSSID() !=null){
                	// calculateSignalLevel with 5 levels returns 0 to 4, so adding 1 gives 1 to 5;
                	// e.g. the top level gives 4 + 1 = 5.
                	leve = android.net.wifi.WifiManager.calculateSignalLevel(mWifiInfo.getRssi(), 5)+1;
                	LogUtil.printVerbose("Tool", "getAPNStrength:" + leve);
                }else{
                    leve = -1;
                }
            }else if(netinfo.getType() == ConnectivityManager.TYPE_MOBILE){
               
            }
        }else{
            leve = 0;
        }
        
        return leve;
    }

    public static String resolveHost(String host)
    {
    	String ip = "";
        try
        {
        	URI url = new URI(host);
        	InetAddress in = InetAddress.getByName(url.getHost());
            ip = in.getHostAddress();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ip;
    }

}
