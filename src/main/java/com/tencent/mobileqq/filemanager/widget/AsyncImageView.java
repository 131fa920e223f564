/*
 * Decodes a local picture on a new thread and posts the bitmap back to the UI thread; URL pictures
 * go straight to URLDrawable. The path field records the latest request, so a late result for an
 * earlier path is dropped.
 */
package com.tencent.mobileqq.filemanager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;

/**
 * An image view that shows a default image until its picture is loaded off the main thread.
 */
public class AsyncImageView extends ImageView {

    private String path;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImage(int resId) {
        // Clearing path makes any pending decode discard its result, so the default image stays.
        path = null;
        setImageResource(resId);
    }

    /** Shows the picture at path: a file path when fromFile, else a URL. */
    public void setAsyncImage(String path, boolean fromFile) {
        this.path = path;
        if (!fromFile) {
            setImageDrawable(URLDrawable.getDrawable(path));
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            post(() -> {
                // Skips a bitmap whose path is no longer the latest, as in a recycled gallery view
                // that now shows another picture. A failed decode leaves the current image in
                // place.
                if (bitmap != null && path.equals(this.path)) {
                    setImageBitmap(bitmap);
                }
            });
        }, "AsyncImageView").start();
    }
}
