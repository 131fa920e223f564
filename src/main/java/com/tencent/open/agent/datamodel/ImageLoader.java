/*
 * Singleton holding a bitmap memory cache guarded by the shared LOCK; reads and removals key it by
 * MD5Utils.b of the url, while loading is handed to ImageCache with a callback built from this
 * loader, the listener and the url.
 */
package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

import unnamed.ImageCacheCallback;

/**
 * ImageLoader 用来异步加载图片。
 * 内存缓存中的图片以url的md5为键进行存储和查找。
 */
public class ImageLoader {
    public static final String TAG = ImageLoader.class.getName();

    public static byte[] LOCK = new byte[1]; // 并发锁

    protected static ImageLoader instance;

    protected static final int MAX_CONCURRENT_LOADS = 4;

    protected static final int MAX_CACHE_BYTES = 200 * 1024; // 200 KB

    // 内部缓存
    public LruCache memoryCache =new LruCache(50);

    /**
     * Checks outside the lock to skip locking once created, then rechecks inside so only one
     * thread constructs the instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Protected so callers go through getInstance.
     */
    protected ImageLoader() {
    }

    /**
     * 如果内存缓存中有图片就返回，否则就返回null
     */
    public Bitmap getBitmap(String imageUrl) {
        String md5 = MD5Utils.b(imageUrl);
        synchronized (LOCK) {
            return (Bitmap) memoryCache.get(md5);
        }
    }

    /**
     * 通过ImageCache异步加载图片，结果通过回调返回
     */
    public void loadImage(String url, final ImageLoadListener imageLoadListener) {
        ImageCache.a("app", url, new ImageCacheCallback(this, imageLoadListener, url));
    }

    /**
     * Clears the memory entry under LOCK first, then passes the url to ImageCache.a outside the
     * lock.
     */
    public void removeFromCache(String url){
        String md5 = MD5Utils.b(url);
        synchronized (LOCK) {
            memoryCache.remove(md5);
        }
        ImageCache.a(url);
    }
}
