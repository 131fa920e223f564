/*
 * Keeps one shared loader whose in-memory LruCache holds bitmaps under the key MD5Utils.b gives
 * for a URL. Cache reads and removals synchronize on LOCK, and loading is handed to ImageCache.a
 * with a callback that carries this loader, the listener and the URL.
 */
package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

import unnamed.ImageLoadCallback;

public class ImageLoader
{
  public static final String TAG = ImageLoader.class.getName();
  protected static final int DEFAULT_THREAD_COUNT = 4;
  protected static final int MAX_CACHE_SIZE = 204800;
  protected static ImageLoader instance;
  public static byte[] LOCK = new byte[1];
  /**
   * Without a sizeOf override, each entry counts as 1, so at most 50 bitmaps stay cached.
   */
  public LruCache bitmapCache = new LruCache(50);

  public static ImageLoader getInstance()
  {
    if (instance == null)
      synchronized (LOCK)
      {
        // A second check under the lock stops two threads that both passed the first check from
        // each building a loader.
        if (instance == null)
          instance = new ImageLoader();
      }
    return instance;
  }

  protected ImageLoader()
  {
  }

  public Bitmap getBitmap(String url)
  {
    String key = MD5Utils.b(url);
    synchronized (LOCK)
    {
      // A miss returns null.
      Bitmap bitmap = (Bitmap)this.bitmapCache.get(key);
      return bitmap;
    }
  }

  public void loadImage(String url, ImageLoadListener listener)
  {
    ImageCache.a("app", url, new ImageLoadCallback(this, listener, url));
  }

  public void removeBitmap(String url)
  {
    String key = MD5Utils.b(url);
    synchronized (LOCK)
    {
      this.bitmapCache.remove(key);
    }
    // The URL is also passed to ImageCache.a, after the memory entry is gone.
    ImageCache.a(url);
  }
}
