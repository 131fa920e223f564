/*
 * Click listener that finishes the forward picker activity directly, so the picker closes without
 * forwarding anything and without asking first.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * The right button of the forward picker's title bar closes the picker without a choice.
 */
public class ForwardTitleClickListener implements View.OnClickListener {

    private final ForwardFileSelectionActivity activity;

    public ForwardTitleClickListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
