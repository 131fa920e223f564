/*
 * Image-cache callback that stores a non-null loaded bitmap in the loader's memory cache under
 * MD5Utils.b of the requested url. It then passes the bitmap, which may be null, to the listener
 * if there is one.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.open.agent.datamodel.ImageLoadListener;
import com.tencent.open.agent.datamodel.ImageLoader;
import com.tencent.open.base.MD5Utils;
import com.tencent.open.base.img.ImageCache;

/**
 * ImageLoader's callback: puts a loaded picture in the loader's memory cache, keyed by the MD5 of
 * its url, and hands it on to the listener.
 */
public class ImageCacheCallback implements ImageCache.Callback {
    private final ImageLoader loader;
    private final ImageLoadListener listener;
    private final String url;

    public ImageCacheCallback(ImageLoader loader, ImageLoadListener listener, String url) {
        this.loader = loader;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onImageLoaded(String loadedUrl, Bitmap bitmap) {
        if (bitmap != null) {
            // Writes take the loader's shared LOCK, so they do not interleave with other access to
            // the same memory cache.
            synchronized (ImageLoader.LOCK) {
                loader.memoryCache.put(MD5Utils.b(url), bitmap);
            }
        }
        if (listener != null) {
            // The url given at construction is passed on, not loadedUrl, so the listener sees the
            // url it asked for.
            listener.onImageLoaded(url, bitmap);
        }
    }
}
