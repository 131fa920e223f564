package com.tencent.mobileqq.filemanager.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The file manager's helpers.
 */
public class FileManagerUtil {

    /** The MD5 of the file, read through buffer (a new 8 KB one when null); null if unreadable. */
    public static byte[] getFileMd5(String path, byte[] buffer) {
        if (buffer == null) {
            buffer = new byte[8192];
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            return md5.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
