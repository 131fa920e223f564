/*
 * Ready listener for the audio-video service wrapper: once the service reports ready, it sets the
 * group-audio handler's mHasStartVideoProc flag, and it does not touch the wrapper.
 */
package unnamed;

import com.tencent.av.service.QavWrapper;
import com.tencent.mobileqq.app.QQGAudioS2C;

/**
 * QQGAudioS2C's callback for the AV service: once it is ready, the video process has started, so
 * room messages are passed on at once.
 */
public class GAudioInitCallback implements QavWrapper.OnReadyListener {
    private final QQGAudioS2C s2c;

    public GAudioInitCallback(QQGAudioS2C s2c) {
        this.s2c = s2c;
    }

    @Override
    public void onReady(QavWrapper wrapper) {
        s2c.mHasStartVideoProc = true;
    }
}
