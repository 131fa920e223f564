/*
 * Dispatches the preview buttons of the voice panel, sharing the panel's voicePlayer, audioPath
 * and recordListener with it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.aio.VoicePanel;
import com.tencent.mobileqq.utils.VoicePlayer;

/**
 * The voice panel's preview: the ring plays the recording or stops it, Cancel throws the
 * recording away and Send finishes it; either brings back the talk button.
 */
public class VoiceClickListener implements View.OnClickListener {

    private final VoicePanel panel;

    public VoiceClickListener(VoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id. A click on any other view falls to the default case
        // and does nothing.
        switch (v.getId()) {
            case 0x7f090264: // the progress ring
                // The ring toggles on whether a player exists. When voicePlayer is null, a new
                // VoicePlayer is created on the panel's audio path, with the panel as its second
                // argument, and started; otherwise the current player is stopped.
                if (panel.voicePlayer == null) {
                    panel.voicePlayer = new VoicePlayer(panel.audioPath, panel);
                    panel.voicePlayer.start();
                } else {
                    panel.voicePlayer.stop();
                }
                break;
            // Cancel and send both call resetState last, after playback has been closed or
            // stopped.
            case 0x7f090a91: // cancel
                panel.closePlayback();
                panel.resetState();
                break;
            case 0x7f0902a4: // send
                // Playback is stopped before the record listener is told the recording has
                // finished.
                panel.stopPlayback();
                panel.recordListener.onRecordFinish();
                panel.resetState();
                break;
            default:
                break;
        }
    }
}
