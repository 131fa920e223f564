/*
 * Reacts to package add and remove intents by finding the download task for that package and
 * setting its state: 5 when added, 3 when removed.
 */
package com.tencent.download.task;

import android.content.Context;
import android.content.Intent;

public class PackageReceiver {

	PackageReceiver() {
	}

	public void onPackageAdded(Context paramContext, Intent intent) {
		String s;
		int i;
		DownloadTask taskInfo;
		s = intent.getDataString();
		if (s == null || s.length() <= 0) {
			return;
		}
		// Takes the text after the last ':', so "package:a.b.c" gives "a.b.c". With no colon,
		// lastIndexOf returns -1 and the whole string is used.
		i = s.lastIndexOf(':');
		String pkgName = s.substring(i + 1);
		taskInfo = DownloadApi.manager.findTask(pkgName);
		if (taskInfo != null) {
			DownloadApi.manager.updateTaskState(taskInfo.url, 5);
		}
	}

	public void onPackageRemoved(Context paramContext, Intent intent) {
		String s;
		int i;
		DownloadTask taskInfo;
		s = intent.getDataString();
		if (s == null || s.length() <= 0) {
			return;
		}
		i = s.lastIndexOf(':');
		String pkgName = s.substring(i + 1);
		taskInfo = DownloadApi.manager.findTask(pkgName);
		if (taskInfo != null) {
			DownloadApi.manager.updateTaskState(taskInfo.url, 3);
		}
	}
}
