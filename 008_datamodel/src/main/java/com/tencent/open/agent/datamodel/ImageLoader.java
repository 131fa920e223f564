/*
 * Process-wide singleton that looks up bitmaps in an in-memory LRU cache keyed by the MD5 of the
 * URL, hands loads to ImageCache with a callback built from this loader, the listener and the URL,
 * and on removal clears the memory entry before passing the URL to ImageCache. The shared lock
 * guards both instance creation and every cache access.
 */
package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

import unnamed.ImageLoadCallback;

public class ImageLoader
{
  protected static final int MAX_CACHE_BYTES = 204800;
  protected static final int MAX_THREADS = 4;
  public static final String TAG = ImageLoader.class.getName();
  public static byte[] lock = new byte[1];
  protected static ImageLoader instance;
  public LruCache memoryCache;
  
  protected ImageLoader()
  {
    // LruCache's default size measure counts each entry as one, so this holds up to 50 bitmaps.
    this.memoryCache = new LruCache(50);
  }
  
  public static ImageLoader getInstance()
  {
    if (instance == null) {
      synchronized (lock)
      {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
          instance = new ImageLoader();
        }
      }
    }
    return instance;
  }
  
  // Memory cache entries are keyed by the MD5 of the image url.
  public Bitmap getBitmap(String url)
  {
    String key = MD5Utils.b(url);
    synchronized (lock)
    {
      Bitmap bitmap = (Bitmap)this.memoryCache.get(key);
      return bitmap;
    }
  }
  
  public void loadImage(String url, ImageLoadListener listener) {
    ImageCache.a("app", url, new ImageLoadCallback(this, listener, url));
  }
  
  public void removeImage(String url) {
    String key = MD5Utils.b(url);
    // Removal uses the same lock as getBitmap, so a lookup never runs during the removal.
    synchronized (lock) {
      this.memoryCache.remove(key);
    }
    ImageCache.a(url);
  }
}
