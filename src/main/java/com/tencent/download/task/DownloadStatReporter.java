/*
 * Builds analytics parameter maps for download events and hands them to EventReporter. Each send
 * method gets the task, either by URL lookup or directly, fills common fields through buildParams,
 * and adds one event-specific field. It then logs the map and reports it under a fixed event name.
 * Field names become short report codes through keyMap, filled once in the static initializer.
 * Per-URL multi-thread flags come from setThreadFlag.
 */
package com.tencent.download.task;

import android.content.Context;

import com.tencent.download.util.DeviceUtil;
import com.tencent.download.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DownloadStatReporter
{

	private static final String TAG = DownloadStatReporter.class.getSimpleName();
	/**
	 * Maps readable field names to report codes. A name missing here becomes a null key in the
	 * parameter map.
	 */
	private static HashMap keyMap = new HashMap();
	/**
	 * Holds a per-URL thread flag. buildParams adds it only for URLs that have one, and this class
	 * never removes entries.
	 */
	private static HashMap threadFlags = new HashMap();
	
	public static void setThreadFlag(String url, int threadFlag)
	{
		threadFlags.put(url, threadFlag);
	}
	
	/**
	 * Cancel and pause report the same field and differ only in its value and event name. Both do
	 * nothing when the store has no task for the URL.
	 */
	public static void sendCancelEvent(String url)
	{
		DownloadTask task = DownloadApi.manager.queryTask(url);
		if (task != null)
		{
			Map map = buildParams(task);
			map.put(keyMap.get("download_cancel"), "0");
			LogUtil.printVerbose(TAG, "sendCancelEvent:" + map);
	        EventReporter.report("send_cancel_event", true, 0, 0, map, true);
		}
	}

	public static void sendPauseEvent(String url)
	{
		DownloadTask task = DownloadApi.manager.queryTask(url);
		if (task != null)
		{
			Map map = buildParams(task);
			map.put(keyMap.get("download_cancel"), "1");
			LogUtil.printVerbose(TAG, "sendPauseEvent:" + map);
	        EventReporter.report("send_pause_event", true, 0, 0, map, true);
		}
	}
	public static void sendNetworkChangeEvent(String url)
	{
		DownloadTask task = DownloadApi.manager.queryTask(url);
		if (task != null)
		{
			Map map = buildParams(task);
			map.put(keyMap.get("network_change"), "0");
			LogUtil.printVerbose(TAG, "sendNetworkChangeEvent:" + map);
	        EventReporter.report("send_network_change_event", true, 0, 0, map, true);
		}
	}

	/**
	 * Takes the task directly rather than looking it up, so info must be non-null. A null
	 * errMsgLast is reported as the text null.
	 */
	public static void sendNetworkErrorEvent(String url, DownloadTask info, int errCode, String errMsgLast)
	{
		Map map = buildParams(info);
		map.put(keyMap.get("down_final_flag"), "0");
		map.put(keyMap.get("http_code"), errCode+"");
		map.put(keyMap.get("fail_detail"), errMsgLast+"");
		LogUtil.printVerbose(TAG, "sendNetworkErrorEvent:" + map);
        EventReporter.report("send_download_failed_event", true, 0, 0, map, true);
	}
	/**
	 * Shares down_final_flag with the failure event, with the opposite value.
	 */
	public static void sendDownloadSuccessEvent(String url)
	{
		DownloadTask task = DownloadApi.manager.queryTask(url);
		if (task != null)
		{
			Map map = buildParams(task);
			map.put(keyMap.get("down_final_flag"), "1");
			LogUtil.printVerbose(TAG, "sendDownloadSuccessEvent:" + map);
	        EventReporter.report("send_download_succeed_event", true, 0, 0, map, true);
		}
	}
	
	/**
	 * Builds no parameter map and forwards straight to EventReporter's network-detect report.
	 */
	public static void sendNetworkDetect(Context context, String url, int type, String result)
	{
		LogUtil.printVerbose(TAG, "networkDetect taskId:" + url + " step:" + type);
		EventReporter.reportNetworkDetect(context, url, type, result);
	}

	/**
	 * Numbers are turned into text with +"". The resolved IP comes from realUrl rather than url,
	 * and signal strength is read at report time.
	 */
	private static Map buildParams(DownloadTask downloadInfo)
	{
		Map map = new HashMap();
		map.put(keyMap.get("uuid"), downloadInfo.uuid+"");
		map.put(keyMap.get("down_url"), downloadInfo.url);
		map.put(keyMap.get("resolve_ip"), DeviceUtil.resolveHost(downloadInfo.realUrl));
		map.put(keyMap.get("apn_type"), getApnType()+"");
		map.put(keyMap.get("apn_strength"), DeviceUtil.getSignalStrength()+"");
		map.put(keyMap.get("pkg_size"), downloadInfo.totalSize+"");
		map.put(keyMap.get("down_consume_time"), downloadInfo.usedTime+"");
		map.put(keyMap.get("down_pkg_size"), downloadInfo.downloadSize+"");
		Integer threadFlag = (Integer) threadFlags.get(downloadInfo.url);
		if (threadFlag != null)
		{
			map.put(keyMap.get("multi_thread_flag"), threadFlag.intValue()+"");
		}
		return map;
	}

	/**
	 * Maps the network type to the reported APN code.
	 */
	private static int getApnType() {
		// Worked mapping: network type 0 gives 3, and 1 keeps the initial 2. Type 2 gives 1, and
		// any other value gives 0.
		int apnType = 2;
		int networkType = DownloadApi.manager.getNetworkType();
		switch (networkType) {
		case 0:
			apnType = 3;
			break;
		case 1:
			break;
		case 2:
			apnType = 1;
			break;
		default:
			apnType = 0;
			break;
		}
		return apnType;
	}

	
	/**
	 * Runs once at class load, before any send method can read keyMap.
	 */
	static
	{
		keyMap.put("down_url", "B1");//下载地址
		keyMap.put("resolve_ip", "B2"); //下载地址解析到的ip
		keyMap.put("http_code", "B3"); //http状态码
		keyMap.put("multi_thread_flag", "B5"); //多线程下载标记
		keyMap.put("download_cancel", "B7"); //上报取消才上报，1:暂停 0:取消
		keyMap.put("network_change", "A46"); //app运行中网络切换才上报
		keyMap.put("network_test_flag", "B8");
		keyMap.put("fail_detail", "A47"); //注意失败才上报，最后一个错误描述 
		keyMap.put("pkg_size", "A27"); //安装包大小
		keyMap.put("down_consume_time", "A26"); //下载消耗的时间 
		keyMap.put("down_final_flag", "B10"); //注意无论成功失败就都上报，1:下载成功 0:下载失败
		keyMap.put("apn_type", "B14");
		keyMap.put("apn_strength", "B15");
		keyMap.put("down_pkg_size", "B17");
		keyMap.put("uuid", "B20");
	}

}
