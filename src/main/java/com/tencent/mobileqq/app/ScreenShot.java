/*
 * All the work happens in the constructor: the window's decor view is drawn into a new bitmap, the
 * bitmap is written out, and it is then held until release.
 */
package com.tencent.mobileqq.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picture of a screen as it is shown, saved as a PNG in the app's pictures folder; release
 * frees it.
 */
public class ScreenShot {

    private Bitmap bitmap;

    public ScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the size at least 1x1, because createBitmap rejects a zero width
        // or height, which a view not yet laid out has.
        bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond time in the name keeps shots taken at different moments from overwriting
        // each other.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged; the bitmap is still held.
            e.printStackTrace();
        }
    }

    public void release() {
        if (bitmap != null) {
            // recycle frees the pixels, and nulling the field makes a second release do nothing.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
