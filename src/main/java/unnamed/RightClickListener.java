/*
 * Any click on the view it is set on calls showModeSheet on the recommendation screen. The clicked
 * view is not inspected.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

/**
 * The right button of the recommendations' title bar: opens the sheet of searches.
 */
public class RightClickListener implements View.OnClickListener {

    final RecommendContactActivity activity;

    public RightClickListener(RecommendContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showModeSheet();
    }
}
