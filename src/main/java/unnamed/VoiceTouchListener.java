/*
 * Routes every touch on the talk button to the panel and starts the chat activity's recording on
 * the press.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.aio.VoicePanel;

/**
 * The voice panel's talk button: pressing it starts the chat's recording; the panel follows the
 * finger until it is lifted.
 */
public class VoiceTouchListener implements View.OnTouchListener {

    private final VoicePanel panel;

    public VoiceTouchListener(VoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event starts recording, and every event, down included, is then passed to
        // handleTouch. Returning true consumes the gesture so the move and up events keep arriving
        // here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panel.chatActivity.startRecord();
        }
        panel.handleTouch(event);
        return true;
    }
}
