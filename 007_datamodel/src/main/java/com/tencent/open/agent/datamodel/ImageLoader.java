/*
 * Caches decoded bitmaps in one shared instance, keyed by the MD5 hash of each image path. Cache
 * reads and removals synchronize on the static lock. Loading is handed to ImageCache under the
 * "app" category with a callback that holds this loader, the listener and the path.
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
  protected static final int MAX_CONCURRENT = 4;
  public static final String TAG = ImageLoader.class.getName();
  protected static ImageLoader instance;
  public static byte[] lock = new byte[1];
  /**
   * Holds at most 50 bitmaps, because LruCache counts each entry as one by default.
   */
  public LruCache bitmapCache = new LruCache(50);

  protected ImageLoader()
  {
  }

  public static ImageLoader getInstance()
  {
    if (instance == null)
      synchronized (lock)
      {
        if (instance == null)
          instance = new ImageLoader();
      }

    return instance;
  }

  public Bitmap getBitmap(String paramString)
  {
    // The key is hashed, so this lookup and evict must use the same path string; a missing entry
    // returns null.
    String str = MD5Utils.toMD5(paramString);
    Bitmap localBitmap = null;
    synchronized (lock)
    {
      localBitmap = (Bitmap)this.bitmapCache.get(str);
      return localBitmap;
    }
  }

  public void loadImage(String paramString, ImageLoadListener paramImageLoadListener)
  {
    Object localObject = new ImageLoadCallback(this, paramImageLoadListener, paramString);
    ImageCache.loadImage("app", paramString, (ImageLoadCallback)localObject);
  }

  public void evict(String paramString)
  {
    String str = MD5Utils.toMD5(paramString);
    synchronized (lock)
    {
      this.bitmapCache.remove(str);
    }
    // Drops the image from ImageCache too, after the in-memory entry.
    ImageCache.removeImage(paramString);
  }
}
