/*
 * Meant for a java.util.Timer: each run posts the elapsed uptime to the voice panel's
 * progressHandler as MSG_UPDATE_TIME.
 */
package unnamed;

import android.os.SystemClock;

import com.tencent.mobileqq.activity.aio.VoicePanel;

/**
 * Each run tells the voice panel how long, in ms, the recording has run since the task was made.
 */
public class ProgressTimerTask extends java.util.TimerTask {

    private final VoicePanel panel;
    /**
     * Uptime is used, not wall time, so clock changes don't shift the count. It is taken when the
     * task is built.
     */
    private final long start = SystemClock.uptimeMillis();

    public ProgressTimerTask(VoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // The elapsed ms go in arg1, and the handler's thread applies them.
        panel.progressHandler.obtainMessage(VoicePanel.MSG_UPDATE_TIME, (int) (SystemClock.uptimeMillis() - start), 0)
                .sendToTarget();
    }
}
