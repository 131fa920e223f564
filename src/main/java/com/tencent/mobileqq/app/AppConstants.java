package com.tencent.mobileqq.app;

import android.os.Environment;

/**
 * The app's fixed values.
 */
public class AppConstants {

    /** The app's folder on external storage, ending with "/". */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.tencent.mobileqqi/files/";
}
