/*
 * Keeps one shared in-memory bitmap cache keyed by the MD5 of each URL, and hands loading and
 * disk-level removal to ImageCache; cache reads and removals synchronize on the shared lock.
 */
package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

import unnamed.ImageLoaderCallback;

public class ImageLoader {
    public static final String TAG = ImageLoader.class.getName();
    protected static ImageLoader instance;
    protected static final int cacheSize = 204800;
    protected static final int threadCount = 4;

    // Guards both singleton creation and access to the bitmap cache
    public static byte[] lock = new byte[1];

    /**
     * Tests instance again inside the lock, so a caller that was blocked there sees the object
     * already built and does not create a second one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    protected ImageLoader() {
    }

    // Keyed by the MD5 of the image URL
    public LruCache bitmapCache = new LruCache(50);

    public Bitmap getBitmap(String url) {
        String key = MD5Utils.toMD5(url);
        synchronized (lock) {
            // Returns null when the URL was never cached or was evicted; nothing is loaded here.
            return (Bitmap) bitmapCache.get(key);
        }
    }

    public void loadImage(String url, ImageLoadListener listener) {
        ImageCache.loadImage("app", url, new ImageLoaderCallback(this, listener, url));
    }

    public void evict(String url) {
        String key = MD5Utils.toMD5(url);
        synchronized (lock) {
            bitmapCache.remove(key);
        }
        // Runs after the memory entry is gone and outside the lock, removing the URL from
        // ImageCache as well.
        ImageCache.removeImage(url);
    }

}
