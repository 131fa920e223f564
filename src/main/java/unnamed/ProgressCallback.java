/*
 * Connects the countdown pie's end to the viewer: when onProgressEnd fires, the activity's exit
 * runs.
 */
package unnamed;

import com.tencent.mobileqq.activity.SecretFileViewActivity;
import com.tencent.mobileqq.widget.ProgressPieTextView;

/**
 * Leaves the secret photo viewer when its countdown ends.
 */
public class ProgressCallback implements ProgressPieTextView.Callback {

    final SecretFileViewActivity activity;

    public ProgressCallback(SecretFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressEnd() {
        // This is the plain exit, not exitAndSave, which a tap uses.
        activity.exit();
    }
}
