/*
 * When the timer fires, hands mRoomDestroyBuf, as it stands at that moment, to the same object's
 * sendRoomInfoBroadcast.
 */
package unnamed;

import com.tencent.mobileqq.app.QQGAudioS2C;

import java.util.TimerTask;

/**
 * QQGAudioS2C's deferred room-destroy: broadcasts the last destroy message kept (type 24).
 */
public class RoomDestroyTask extends TimerTask {
    private final QQGAudioS2C s2c;

    public RoomDestroyTask(QQGAudioS2C s2c) {
        this.s2c = s2c;
    }

    @Override
    public void run() {
        s2c.sendRoomInfoBroadcast(s2c.mRoomDestroyBuf, 24);
    }
}
