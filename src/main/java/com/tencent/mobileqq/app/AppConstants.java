package com.tencent.mobileqq.app;

import android.os.Environment;

/**
 * The app's fixed values.
 */
public interface AppConstants {

    /** The app's folder on external storage, ending with "/". */
    String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.tencent.mobileqqi/files/";

    /** The system account whose conversation (type 4000) brings the recommended contacts and groups. */
    long RECOMMEND_CONTACT_UIN = 9999L;
}
