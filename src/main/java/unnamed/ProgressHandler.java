package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.VoicePanel;

/**
 * Shows, in the voice panel's tip, how long the recording has run (MSG_UPDATE_TIME) or where its
 * playback is (MSG_UPDATE_PLAYTIME): arg1 in ms, shown in whole seconds.
 */
public class ProgressHandler extends Handler {

    private final VoicePanel panel;

    public ProgressHandler(VoicePanel panel) {
        super(Looper.getMainLooper());
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == VoicePanel.MSG_UPDATE_TIME || msg.what == VoicePanel.MSG_UPDATE_PLAYTIME) {
            panel.tipText.setText(panel.getContext().getString(R.string.voice_seconds, msg.arg1 / 1000));
        }
    }
}
