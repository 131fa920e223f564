/*
 * Connects the secret photo gallery's tap callback to the viewer, passing the tap's x and y on to
 * exitAndSave.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecretFileViewActivity;
import com.tencent.mobileqq.activity.photopreview.SecretFileGallery;

/**
 * A tap on the secret photo leaves the viewer.
 */
public class PhotoClickListener implements SecretFileGallery.ClickListener {

    final SecretFileViewActivity activity;

    public PhotoClickListener(SecretFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(float x, float y) {
        // The coordinates go through unchanged, so where the tap landed is left for the activity
        // to use.
        activity.exitAndSave(x, y);
    }
}
