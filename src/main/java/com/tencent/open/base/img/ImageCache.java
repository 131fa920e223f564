/*
 * Resolves a picture by url on a fresh background thread, reading it from a cache file or first
 * fetching it there, then posts the decoded bitmap or null to the main thread. Each file path is
 * root, namespace folder, then the MD5 of the url. fetch writes through a .part file so that
 * readers only ever find complete files. The static a(String) deletes a url's file from every
 * namespace folder, so the next load fetches it again.
 */
package com.tencent.open.base.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.base.MD5Utils;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The open SDK's picture cache on disk: a picture is fetched from its url once and kept in the
 * app's cache folder, under a folder per namespace, in a file named by the MD5 of the url.
 */
public class ImageCache {

    /** Hears, on the main thread, the picture of a url, or null when it could not be had. */
    public interface Callback {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    /**
     * The folder lies under the app's cache directory, which the system may empty, and then
     * pictures are just fetched again.
     */
    private static File root() {
        return new File(BaseApplication.getContext().getCacheDir(), "imagecache");
    }

    /** Reads the url's picture from the cache, fetching it first if the cache has none. */
    public static void a(String namespace, String url, Callback callback) {
        // The handler is bound to the main looper whatever thread calls this, so the callback
        // always runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // Every call gets its own thread, and disk and network work never run on the caller's
        // thread.
        new Thread(() -> {
            // Example: namespace "avatar" gives cacheDir/imagecache/avatar/ followed by the url's
            // MD5 as the file name.
            File file = new File(new File(root(), namespace), MD5Utils.b(url));
            if (!file.exists()) {
                fetch(url, file);
            }
            // A failed fetch leaves no file, so the result is null. A file that is not a picture
            // also decodes to null.
            Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            main.post(() -> callback.onImageLoaded(url, bitmap));
        }, "ImageCache").start();
    }

    private static void fetch(String url, File file) {
        // The download goes to a side file and gets the real name only when complete, so a cut-off
        // download is never decoded as the picture.
        File part = new File(file.getPath() + ".part");
        // Creates the namespace folder, and the cache root with it, on first use.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed download removes its partial file, and the next call tries again.
            part.delete();
            return;
        }
        part.renameTo(file);
    }

    /** Drops the url's picture from the cache of every namespace. */
    public static void a(String url) {
        // listFiles gives null when the root folder does not exist yet, which the loop treats as
        // nothing to delete.
        File[] namespaces = root().listFiles();
        for (int i = 0; namespaces != null && i < namespaces.length; i++) {
            // A namespace without this picture just fails the delete quietly.
            new File(namespaces[i], MD5Utils.b(url)).delete();
        }
    }
}
