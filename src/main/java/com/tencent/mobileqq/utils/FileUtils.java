/*
 * Small file helpers: an existence check that accepts a null path, and a rename that first makes
 * the target's parent folders.
 */
package com.tencent.mobileqq.utils;

import java.io.File;

/**
 * The app's file helpers.
 */
public class FileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Moves from to to, making to's folder when missing. */
    public static boolean renameFile(File from, File to) {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked. If it fails, renameTo fails too and false is
            // returned.
            dir.mkdirs();
        }
        return from.renameTo(to);
    }
}
