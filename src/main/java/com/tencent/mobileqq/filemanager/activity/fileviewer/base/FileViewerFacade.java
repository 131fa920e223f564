/*
 * A static entry point: openWithViewer passes the calling activity and the path on to
 * FileManagerUtil.openFile.
 */
package com.tencent.mobileqq.filemanager.activity.fileviewer.base;

import android.app.Activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * Opens a file in the viewer of its type: the app on the device that views it.
 */
public class FileViewerFacade {

    public static void openWithViewer(Activity activity, QQAppInterface app, String path, String name) {
        FileManagerUtil.openFile(activity, path);
    }
}
