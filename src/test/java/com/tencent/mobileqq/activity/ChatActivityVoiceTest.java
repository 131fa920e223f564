/*
 * Drives the voice recording of ChatActivity with touch events sent through the decor view. A
 * press on view 0x7f090b9d starts the MediaRecorder, and the view where the finger is lifted
 * decides what happens. Lifting on 0x7f090b9d keeps the file, lifting on 0x7f0902ff releases the
 * recorder and deletes the file, and lifting on 0x7f090b9b shows the preview. record() creates the
 * file itself and registers a 3000 ms duration with ShadowMediaPlayer, so the preview can play it
 * while the main looper's clock is advanced.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityVoiceTest {

    private ChatActivity chat;

    private View view(int id) {
        return chat.findViewById(id);
    }

    /** Touches the screen with action at the centre of the view at. */
    private void touch(int action, View at) {
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        // The event goes to the decor view, not to the target, so the activity's own touch
        // handling decides which view gets it; x and y are the view's screen position plus half
        // its width and height.
        chat.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + at.getWidth() / 2,
                xy[1] + at.getHeight() / 2, 0));
    }

    /** Presses the talk button, moves onto target and lifts there; returns the recording. */
    private File record(View target) throws Exception {
        touch(MotionEvent.ACTION_DOWN, view(0x7f090b9d));
        assertEquals(View.VISIBLE, view(0x7f090b9b).getVisibility());
        File recording = new File(chat.recordPath);
        assertTrue(recording.createNewFile()); // what the recorder would have written
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; 3000
        // means a 3-second clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat.recordPath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The move comes before the up, so the activity sees which view the finger is over before
        // the release.
        touch(MotionEvent.ACTION_MOVE, target);
        touch(MotionEvent.ACTION_UP, target);
        return recording;
    }

    @Test
    public void talkButtonRecordsCancelsAndPreviews() throws Exception {
        // Recording needs RECORD_AUDIO, so it is granted before the activity is built.
        shadowOf(BaseApplicationImpl.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("uin", "10002").putExtra("uintype", 0)).setup().get();
        assertEquals("Chat with 10002 (type 0)", ((TextView) view(R.id.chat_info)).getText().toString());
        TextView tip = (TextView) view(0x7f090b9a);
        assertEquals(chat.getString(0x7f0c0928), tip.getText().toString());

        // Released on the talk button: the recording is finished and kept.
        File finished = record(view(0x7f090b9d));
        assertNull(chat.recorder);
        assertTrue(finished.exists());
        assertEquals(View.INVISIBLE, view(0x7f090b9b).getVisibility());

        // Slid onto delete: cancelled and deleted.
        touch(MotionEvent.ACTION_DOWN, view(0x7f090b9d));
        // The recorder is kept in a local variable so its shadow state can still be read after the
        // cancel.
        MediaRecorder recorder = chat.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        touch(MotionEvent.ACTION_UP, view(0x7f0902ff));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertFalse(new File(chat.recordPath).exists());

        // Slid onto listen: the preview plays the recording with its progress to the end.
        File previewed = record(view(0x7f090b9b));
        assertEquals(View.VISIBLE, view(0x7f090264).getVisibility());
        assertEquals(View.INVISIBLE, view(0x7f090b9d).getVisibility());
        view(0x7f090264).performClick();
        // 1550 ms into the 3000 ms clip the tip reads 1"; two more seconds pass the end of the
        // clip, after which the player field is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1550));
        assertEquals("1\"", tip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(chat.voicePanel.voicePlayer);
        view(0x7f090264).performClick();
        view(0x7f090264).performClick(); // a tap while it plays stops it
        assertNull(chat.voicePanel.voicePlayer);
        // Clicking 0x7f0902a4 leaves the previewed file on disk and makes 0x7f090b9d visible
        // again.
        view(0x7f0902a4).performClick();
        assertTrue(previewed.exists());
        assertEquals(View.VISIBLE, view(0x7f090b9d).getVisibility());
    }
}
