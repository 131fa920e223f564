/*
 * Stand-in for the image library's URL drawable: it loads the picture at a URL (http, https or
 * file) on a background thread and then draws it over its bounds; until then, or when the
 * picture can't be had, it draws nothing.
 */
package com.tencent.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class URLDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    private URLDrawable(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap loaded = BitmapFactory.decodeStream(in);
                main.post(() -> {
                    bitmap = loaded;
                    invalidateSelf();
                });
            } catch (Exception e) {
                // nothing to draw
            }
        }, "URLDrawable").start();
    }

    public static URLDrawable getDrawable(String url) {
        return new URLDrawable(url);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
