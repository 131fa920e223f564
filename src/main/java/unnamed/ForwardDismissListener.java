/*
 * Dismiss handler of the picker's search dialog that starts a prepared slide-back animation on
 * containerLayout.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * When the search dialog closes, the picker's list slides back down by height.
 */
public class ForwardDismissListener implements DialogInterface.OnDismissListener {

    private final ForwardFileSelectionActivity activity;
    private final TranslateAnimation animation;

    public ForwardDismissListener(ForwardFileSelectionActivity activity, int height, TranslateAnimation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The animation object comes from the caller and is reused on each dismiss. Only starting
        // it happens here.
        activity.containerLayout.startAnimation(animation);
    }
}
