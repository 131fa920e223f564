/*
 * Content observer that sets a flag on any change reported while the activity is resumed; changes
 * at other times are ignored, and nothing here ever clears the flag.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.mobileqq.activity.SecretFileViewActivity;

/**
 * Watches the media store while the secret photo is shown: a picture saved meanwhile (a
 * screenshot) is remembered.
 */
public class MediaStoreObserver extends ContentObserver {

    final SecretFileViewActivity activity;
    /**
     * Read through isMediaSaved; it starts false for each new observer.
     */
    private boolean mediaSaved;

    public MediaStoreObserver(SecretFileViewActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (activity.isResumed) {
            mediaSaved = true;
        }
    }

    public boolean isMediaSaved() {
        return mediaSaved;
    }
}
