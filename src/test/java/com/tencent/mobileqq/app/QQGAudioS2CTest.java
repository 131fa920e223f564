/*
 * Tests how server-to-client group audio messages are handled. It builds raw 64-byte messages,
 * feeds them to the QQGAudioS2C singleton and checks three outputs: the room member count and
 * notes from the notify centre, the chat messages stored for the account, and the broadcasts sent
 * to the video process. Because the singleton is reused, setQQAppInterface must point it at this
 * test's app before any message is fed in.
 */
package com.tencent.mobileqq.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.download.FileServer;
import com.tencent.mobileqq.data.MessageRecord;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QQGAudioS2CTest {

    /** A message of the type: byte 10 is 3, so the inviter's uin is at 22 and the group id at 38. */
    private static byte[] message(int type, long uin, int groupId) {
        // The type goes into the first two bytes, big-endian by ByteBuffer's default. The later
        // puts are absolute, so they neither move the position nor depend on it.
        return ByteBuffer.allocate(64).putShort((short) type).put(10, (byte) 3).putLong(22, uin).putInt(38, groupId)
                .array();
    }

    private static List<String> broadcasts(BaseApplicationImpl application) {
        List<String> seen = new ArrayList<>();
        for (Intent intent : shadowOf(application).getBroadcastIntents()) {
            // Each broadcast is reduced to action, type extra and uin extra, so a list comparison
            // checks all three together.
            seen.add(intent.getAction() + " " + intent.getIntExtra("type", 0) + " " + intent.getStringExtra("uin"));
        }
        return seen;
    }

    private static String messages(QQAppInterface app) {
        StringBuilder seen = new StringBuilder();
        // Rows are ordered by _id, which gives insertion order. Each one becomes "msgtype istroop
        // frienduin senderuin;" joined end to end.
        for (Object o : app.getEntityManagerFactory().createEntityManager().query(MessageRecord.class, false, null,
                null, null, null, "_id", null)) {
            MessageRecord m = (MessageRecord) o;
            seen.append(m.msgtype).append(' ').append(m.istroop).append(' ').append(m.frienduin).append(' ')
                    .append(m.senderuin).append(';');
        }
        return seen.toString();
    }

    @Test
    public void inviteRoomMessagesAndUnsupportedDevice() throws Exception {
        BaseApplicationImpl application = BaseApplicationImpl.getApplication();
        QQAppInterface app = new QQAppInterface(application, "10001");
        List<long[]> notes = new ArrayList<>();
        // Every note is cast to long[], so a note of any other shape fails the test here.
        app.getGAudioNotifyCenter().addObserver((center, note) -> notes.add((long[]) note));
        QQGAudioS2C s2c = QQGAudioS2C.getGAudioCtrlInstance();
        s2c.setQQAppInterface(app);

        s2c.onRecvMultiVideoS2CData(message(7, 20001L, 30001));
        assertEquals(1, app.getGAudioNotifyCenter().getMultiRoomMemberNum(30001));
        // The invite leaves one member counted in group 30001 and sends a note whose last two
        // values are the group and the inviter.
        assertArrayEquals(new long[] {22, 30001, 20001}, notes.get(0));
        assertEquals("13 3000 30001 20001;", messages(app));

        // The video process has not started yet: someone entering goes at once, a room-destroy
        // after 1.2 s.
        s2c.onRecvMultiVideoS2CData(message(50, 20001L, 30001));
        s2c.onRecvMultiVideoS2CData(message(51, 20001L, 30001));
        assertEquals(List.of("tencent.video.q2v.MultiVideo 26 10001"), broadcasts(application));
        // The delayed broadcast is waited for on real time through FileServer.waitFor, because the
        // main looper has not been run.
        assertTrue(FileServer.waitFor(() -> broadcasts(application).size() == 2));
        assertEquals("tencent.video.q2v.MultiVideo 24 10001", broadcasts(application).get(1));
        // Once the AV service is ready, a room-destroy goes at once.
        shadowOf(Looper.getMainLooper()).idle();
        s2c.onRecvMultiVideoS2CData(message(50, 20001L, 30001));
        assertEquals(3, broadcasts(application).size());

        // A device that cannot run the engine only notes the invite in the chat.
        String[] abis = Build.SUPPORTED_ABIS;
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"armeabi"});
        // SUPPORTED_ABIS is replaced with a single "armeabi" entry only for this call and restored
        // right after, so the check below runs against the real list again.
        s2c.onRecvMultiVideoS2CData(message(7, 20002L, 30002));
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        assertEquals(0, app.getGAudioNotifyCenter().getMultiRoomMemberNum(30002));
        // On the unsupported device the invite adds no room member, only a second chat row with
        // another type, sent by the own account 10001.
        assertEquals("13 3000 30001 20001;18 3000 30002 10001;", messages(app));
    }
}
