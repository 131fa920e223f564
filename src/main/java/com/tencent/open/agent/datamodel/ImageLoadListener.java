/*
 * Callback interface that receives the url asked for together with the picture, or null for it.
 */
package com.tencent.open.agent.datamodel;

import android.graphics.Bitmap;

/**
 * Hears, on the main thread, the end of an ImageLoader.loadImage: the picture, or null when it
 * could not be had.
 */
public interface ImageLoadListener {

    void onImageLoaded(String url, Bitmap bitmap);
}
