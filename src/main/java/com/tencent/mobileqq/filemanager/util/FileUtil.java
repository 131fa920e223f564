/*
 * Formats byte counts by dividing by 1024 until the value is below 1024 or the unit is GB, showing
 * two decimals past bytes. isFileExists treats a null path as absent.
 */
package com.tencent.mobileqq.filemanager.util;

import java.io.File;
import java.util.Locale;

/**
 * File sizes as the file screens show them.
 */
public class FileUtil {

    /** 512 gives "512 B", 1536 "1.50 KB", 10485760 "10.00 MB". */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // GB is the top unit, so 2^40 bytes gives "1024.00 GB". Negative sizes stay in bytes.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + " B" : String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
