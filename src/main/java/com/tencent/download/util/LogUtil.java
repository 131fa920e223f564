/*
 * Wraps android.util.Log behind two separate switches. configure sets a debug flag and a tag, and
 * logIfEnabled and logErrorIfEnabled write verbose and error messages under that single tag. The
 * print methods take their own tag and depend only on the enabled flag, which configure does not
 * change, and they replace a null message with a row of dots.
 */
package com.tencent.download.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class LogUtil {

	private static boolean enabled = false;
	
	private static HashMap map = new HashMap();

    private static HashMap debugTagColorMap = new HashMap();

    private static boolean bDebug = false;  //是否输出日志

    private static String TAG = "";   //输出日志的Tag
	
	public static  void configure(boolean bDebug, String debugTag) {
        LogUtil.bDebug = bDebug;
        TAG = debugTag;
    }

    public static  void logIfEnabled(String msg) {
        // Nothing is logged until configure is called with true and a non-empty tag; an empty or
        // null tag suppresses output even in debug mode.
        if(bDebug && !TextUtils.isEmpty(TAG)){
            Log.v(TAG, msg);
        }
    }
	
	public static void logErrorIfEnabled(String msg) {
		if(bDebug && !TextUtils.isEmpty(TAG)){
			Log.e(TAG, msg);
		}
	}

    
    public static boolean isEnabled() {
		return enabled;
	}

    /**
     * 打印Verbose日志
     */
	public static void printVerbose(String tag,String msg){
		if(isEnabled()){
			Log.v(tag,(msg==null)?"............":msg);
		}
	}

    /**
     * 打印Info信息
     */
    public static void printInfo(String tag,String msg){
        if(isEnabled()){
            Log.i(tag,(msg==null)?"............":msg);
        }
    }

    /**
     * 打印warning信息
     */
    public static void printWarn(String tag,String msg){
        if(isEnabled()){
            Log.w(tag,(msg==null)?"............":msg);
        }
    }

    /**
     * 打印error信息
     */
    public static void printError(String tag,String msg){
        if(isEnabled()){
            Log.e(tag,(msg==null)?"............":msg);
        }
    }
}
