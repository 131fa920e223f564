/*
 * Touch listener for the forward picker's search box: when the finger lifts, it asks the activity
 * to show the search dialog in a light device theme without an action bar.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * A tap on the forward picker's search box opens the search dialog (in a full-screen theme) in
 * place of a keyboard.
 */
public class ForwardSearchTouchListener implements View.OnTouchListener {

    private final ForwardFileSelectionActivity activity;

    public ForwardSearchTouchListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the up event opens the dialog, so one tap opens it once and not on down and each
        // move as well.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.showDialogWithAnimation(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        }
        // Returning true for every action, down included, consumes the whole gesture, so the box's
        // own touch handling never runs and it does not take focus.
        return true;
    }
}
