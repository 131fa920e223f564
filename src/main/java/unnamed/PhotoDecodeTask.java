/*
 * Two decodes of the same file run off the main thread, the first for size and the second scaled
 * to the activity's displayMetrics. The result comes back on the main thread, where it either goes
 * to showBitmap or ends the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.tencent.mobileqq.activity.SecretFileViewActivity;
import com.tencent.mobileqq.data.SecretFileInfo;

/**
 * Decodes the secret photo, scaled down to the screen, and shows it; a file that can't be decoded
 * closes the viewer.
 */
public class PhotoDecodeTask extends AsyncTask<Void, Void, Bitmap> {

    final SecretFileViewActivity activity;
    final SecretFileInfo info;

    public PhotoDecodeTask(SecretFileViewActivity activity, SecretFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        DisplayMetrics screen = activity.displayMetrics;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and returns no bitmap, so no pixel memory is
        // used yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(info.filePath, options);
        // Integer division picks the larger shrink factor: a 4000x3000 photo on a 1080x1920 screen
        // gives max(3, 1) = 3. A photo smaller than the screen gives 0, which is raised to 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / screen.widthPixels,
                options.outHeight / screen.heightPixels));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(info.filePath, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null result means the scaled decode failed.
        if (bitmap == null) {
            activity.finish();
        } else {
            activity.showBitmap(bitmap);
        }
    }
}
