/*
 * Offers a static front end to a URL-keyed download manager held in DownloadApi.manager. register
 * sets up config, the network and package broadcast receivers, the worker threads and the core
 * once, guarded by a flag, and unregister releases the receivers, the manager and the monitor.
 * start returns LIMIT_SDK_NOT_REGISTER, and pause and cancel do nothing, until register has stored
 * a context. Task records are read from the manager and copied into DownloadProcess snapshots by
 * convert; the getDownloadProcess overload with extra arguments also fills blank task fields and
 * saves them.
 */
package com.tencent.download;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.download.broadcastreceiver.NetworkMonitorReceiver;
import com.tencent.download.broadcastreceiver.PackageBroadcastReciver;
import com.tencent.download.task.DownloadApi;
import com.tencent.download.task.DownloadConfig;
import com.tencent.download.task.DownloadCore;
import com.tencent.download.task.DownloadMonitor;
import com.tencent.download.task.DownloadTask;
import com.tencent.download.task.DownloadThreads;
import com.tencent.download.task.EventReporter;
import com.tencent.download.util.DeviceUtil;
import com.tencent.download.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only static members, so all callers share one context, flag and setting.
 */
public final class DownloadSDK {
	/**
	 * Compared against DownloadTask.state; cancel and install branch on STATE_COMPLE.
	 */
	public static final int STATE_WAITTING = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_COMPLE = 3;
	public static final int STATE_DOWNLOAD_FAILED = 4;
	public static final int STATE_INSTALL_SUCCESS = 5;
	
	 /**
     * 下载器没有注册
     */
    public static final int LIMIT_SDK_NOT_REGISTER = -1;
    /**
     * 能否下载
     */
    public static final int LIMIT_CAN_DOWNLOAD = 0;
    /**
     * 飞行模式
     */
    public static final int LIMIT_AIR_MODE_ON = 1;
    /**
     * 网络未连接
     */
    public static final int LIMIT_NETWORK_DISCONNECT = 2;
    /**
     * 手机存储空间不够
     */
    public static final int LIMIT_STORAGE_PHONE_LOW = 3;
    /**
     * sdcard存储空间不够
     */
    public static final int LIMIT_STORAGE_SDCARD_LOW = 4;
    /**
     * sdcard未挂载
     */
    public static final int LIMIT_SDCARD_UNMOUNTED = 5;
    /**
     * 设置只能WIFI下载，而当前网络不是WIFI
     */
    public static final int LIMIT_DOWNLOAD_WIFI_ONLY = 6;
    /**
     * url无效
     */
    public static final int LIMIT_URL_INVALID = -10;
    /**
     * 数据库插入错误
     */
    public static final int LIMIT_INSERT_DB_ERROR = -11;
	
	/**
	 * Null until register; start, pause and cancel test it to decide whether the SDK is
	 * registered.
	 */
	private static Context mContext = null;
	/**
	 * Makes register and unregister one-shot: a second register is ignored until unregister clears
	 * the flag, and a later register runs the full setup again.
	 */
	private static boolean registerFlag = false;
	
	/**
	 * 下载完成后播放音频的Resource id
	 */
	private static int downloadFinishToneResId = 0;
	/**
	 * One shared instance, returned by getSetting to every caller.
	 */
	private final static DownloadSetting mSetting = new DownloadSetting();
	
	
	/**
	 * 注册DownloadSDK，要在主工程中注册一次，设置初始化变量
	 * @param context
	 */
	public static void register(Context context){
		if(registerFlag == false){
			registerFlag = true;
			// The application context is stored rather than the caller's context.
			mContext = context.getApplicationContext();
			DownloadConfig.init(mContext);
			NetworkMonitorReceiver.getInstance().register();
			PackageBroadcastReciver.getInstance().register();
			DownloadThreads.startThread();
			DownloadCore.getInstance().init();
		}
	}
	
	/**
	 * 在主工程中反注册一次,释放资源等
	 */
	public static void unregister(){
		if(registerFlag == true){
			registerFlag = false;
			NetworkMonitorReceiver.unregister();
			PackageBroadcastReciver.unregister();
			DownloadApi.manager.release();
			DownloadMonitor.release();
		}
	}
	  
	/**
	 * 获取上下文
	 * @return
	 */
	public static Context getContext(){
		return mContext;
	}
	
	/**
	 * 添加下载处理的监听器
	 * @param listener
	 */
	public static void addListener(DownloadListener listener){
		DownloadApi.manager.addListener(listener);
	}
	
	/**
	 * 删除监听器
	 * @param listener
	 */
	public static void removeListener(DownloadListener listener){
		DownloadApi.manager.removeListener(listener);
	}
	
	/**
	 * 启动下载任务
	 * @param url：任务的URL
	 * @return 状态码（见LIMIT_XXX的定义）
	 */
	public static int start(String url){
		return start(url, null);
	}
	
	/**
	 * 启动下载任务
	 * @param url：任务的URL
	 * @param fKey：回传的任务参数，使用hashmap，需要传key-value都为String对象
	 * @return 状态码（见LIMIT_XXX的定义）
	 */
	public static int start(String url, HashMap fKey){
		// fKey may be null; the one-argument start passes null.
		return mContext == null ? LIMIT_SDK_NOT_REGISTER : DownloadApi.manager.startTaskWithHeaders(url, fKey);
	}
	
	/**
	 * 启动下载任务
	 * @param url：任务的URL
	 * @param fKey：回传的任务参数，使用hashmap，需要传key-value都为String对象
	 * @param setting：单个下载任务的设置
	 * @return 状态码（见LIMIT_XXX的定义）
	 */
	public static int start(String url, HashMap fKey, SingleSetting setting){
		return mContext == null ? LIMIT_SDK_NOT_REGISTER : DownloadApi.manager.startTaskWithSetting(url, fKey, setting);
	}
	
	/**
	 * 暂停下载的任务
	 * @param url：任务的URL
	 */
	public static void pause(String url){
		if(mContext != null){
			DownloadApi.manager.pauseTask(url);
		}
	}
	
	/**
	 * 取消下载的任务
	 * @param url：任务的URL
	 */
	public static void cancel(String url){
		if(mContext != null){
			// An unknown url is ignored. A completed task loses its record and keeps its file; any
			// other task is stopped and deleted with its file.
			DownloadTask task = DownloadApi.manager.queryTask(url);
			if(task != null){
				if(task.state == STATE_COMPLE){
					DownloadApi.manager.removeTask(task);
				}else{
					DownloadApi.manager.deleteTask(url);
				}
			}
		}
	}
	
	/**
	 * 安装下载的任务
	 * @param url：任务的URL
	 */
	public static void install(String url){
		// Unlike start, there is no registration check here; only a completed task with a file
		// path acts, and a missing file drops both the task and its record after showing a toast.
		DownloadTask task = DownloadApi.manager.queryTask(url);
		if(task != null && task.state == STATE_COMPLE){
			if(task.localFilePath != null){
				if(new File(task.localFilePath).exists()){
					DeviceUtil.openFile(getContext(), task.localFilePath);
				}else{
					Toast.makeText(getContext(), "安装包不存在，请重新下载。", Toast.LENGTH_LONG).show();
					DownloadApi.manager.deleteTask(url);
					DownloadApi.manager.removeTask(task);
				}
			}
		}
	}
	
	/**
	 * 启动应用
	 * @param packageName：应用包名
	 */
	public static void launch(Context context, String packageName){
		DeviceUtil.launchApp(packageName, context);
	}
	
	/**
	 * 获取任务下载的进度信息
	 * @param url：任务的URL
	 * @return DownloadProcess（下载信息为空时会返回null，否则不为空）
	 */
	public static DownloadProcess getDownloadProcess(String url){
		DownloadTask task = DownloadApi.manager.queryTask(url);
		return task == null ? null: convert(task);
	}
	
	/**
	 * 获取任务下载的进度信息
	 * @param url：任务的URL
	 * @param title：任务名
	 * @param iconUrl：图标的URL
	 * @param packageName：应用包名
	 * @return DownloadProcess（下载信息为空时会返回null，否则不为空）
	 */
	public static DownloadProcess getDownloadProcess(String url, String title, String iconUrl, String packageName){
		DownloadTask task = DownloadApi.manager.queryTask(url);
		if(task == null){
			return null;
		}else{
			boolean modify = false;
			// Blank fields are filled and existing values are kept: appName "" with title "Foo"
			// becomes "Foo", while appName "Bar" stays "Bar".
			if(TextUtils.isEmpty(task.appName) && !TextUtils.isEmpty(title)){
				task.appName = title;
				modify = true;
			}
			if(TextUtils.isEmpty(task.iconUrl) && !TextUtils.isEmpty(iconUrl)){
				task.iconUrl = iconUrl;
				modify = true;
			}
			if(TextUtils.isEmpty(task.packageName) && !TextUtils.isEmpty(packageName)){
				// The task is also stored under its new package name so it can be looked up by
				// package.
				task.packageName = packageName;
				//重新按packageName放入
				DownloadApi.manager.putTask(packageName, task);
				modify = true;
			}
			// The task is saved through the manager only when at least one field was filled.
			if(modify){
				DownloadApi.manager.updateTask(task);
			}
			return convert(task);
		}
	}
	
	/**
	 * 获取所有任务下载的进度信息
	 * @return ArrayList<DownloadProcess>
	 */
	public static ArrayList getDownloadProcess(){
		// A null task list from the manager yields an empty list, so this method never returns
		// null.
		List tasks = DownloadApi.manager.listTasks();
		ArrayList array = new ArrayList();
		if(tasks != null){
			DownloadProcess progress;
			for(DownloadTask task : (List<DownloadTask>) tasks){
				progress = convert(task);
				array.add(progress);
			}
		}
		return array;
	}
	
	/**
	 * The fields are copied, so the result does not follow later progress; downloadSize becomes
	 * hasDownSize and usedTime becomes hasDownTime.
	 */
	private static DownloadProcess convert(DownloadTask task){
		DownloadProcess progress = new DownloadProcess();
		progress.url = task.url;
		progress.name = task.appName;
		progress.state = task.state;
		progress.hasDownSize = task.downloadSize;
		progress.totalSize = task.totalSize;
		progress.localFilePath = task.localFilePath;
		progress.packageName = task.packageName;
		progress.iconUrl = task.iconUrl;
		progress.hasDownTime = task.usedTime;
		return progress;
	}
	
	/**
	 * 设置下载完成时播放的音频资源文件ID
	 * @param id
	 */
	public static void setDownloadFinishToneResId(int id){
		// Only stored here; readers fetch it with getDownloadFinishToneResId, and it stays 0 until
		// set.
		downloadFinishToneResId = id;
	}
	
	public static int getDownloadFinishToneResId(){
		return downloadFinishToneResId;
	}
	
	public static DownloadSetting getSetting(){
		return mSetting;
	}
	
	public static void setDownloadErrorListener(DownloadErrorListener listener){
		// Replaces any error listener held by the manager.
		DownloadApi.manager.setErrorListener(listener);
	}
	
	public static void setDownloadReportListener(DownloadReportListener reportListener){
		// Stored in a static field of EventReporter, so it applies to all reports and replaces any
		// previous listener.
		EventReporter.reportListener = reportListener;
	}
	
	public static void setDebugLog(boolean isDebug, String tag){
		// Passes the debug switch and log tag on to LogUtil.
		LogUtil.configure(isDebug, tag);
	}
}
