/*
 * Tests the screen that shows a self-destructing photo. open() writes a small PNG, stores a
 * message row for it, starts the screen with the photo extras and waits until the picture is
 * attached. status() reads the message's stored state back, and assertClosedWithResult checks the
 * result handed to the caller. The test must set em before calling open(), because open() persists
 * through it.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import mqq.observer.AccountObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SecretFileViewActivityTest {

    /**
     * Assigned inside the test after signing in; open() and status() both use it.
     */
    private EntityManager em;

    /**
     * msgId becomes the stored message's uniseq and part of the file key, so each call needs a
     * distinct id. overtime is the countdown the screen starts from.
     */
    private SecretFileViewActivity open(long msgId, long overtime) throws Exception {
        File file = File.createTempFile("secret", ".png");
        // A real 40×30 image file is needed so the screen has something to decode and display.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        MessageRecord record = new MessageRecord();
        record.frienduin = "20002";
        record.uniseq = msgId;
        em.persist(record);
        SecretFileInfo info = new SecretFileInfo();
        info.fileKey = "key" + msgId;
        info.filePath = file.getPath();
        Intent intent = new Intent().putExtra("photo_secretinfo", info).putExtra("photo_frienduin", "20002")
                .putExtra("photo_msgid", msgId).putExtra("photo_overtime", overtime);
        ActivityController<SecretFileViewActivity> controller =
                Robolectric.buildActivity(SecretFileViewActivity.class, intent).setup().windowFocusChanged(true);
        SecretFileViewActivity activity = controller.get();
        // The picture is attached asynchronously. The loop polls up to 100 times at 20 ms, idling
        // the main looper each time, and the assertion after it fails if nothing was attached.
        for (int i = 0; i < 100 && (activity.photoContainer == null || activity.photoContainer.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.photoContainer.getChildCount());
        return activity;
    }

    private int status(long msgId) {
        // Looks up the row by uniseq and assumes exactly one match, so the same msgId must not be
        // stored twice.
        List list = em.query(MessageRecord.class, false, "uniseq=?", new String[] {String.valueOf(msgId)}, null, null, null, null);
        return ((MessageRecord) list.get(0)).secretfileStatus;
    }

    private void assertClosedWithResult(SecretFileViewActivity activity, long msgId) {
        // Idling a further second lets any delayed finish run before checking that the screen is
        // finishing and returns RESULT_OK with the message id and friend account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(msgId, shadowOf(activity).getResultIntent().getLongExtra("msgId", 0));
        assertEquals("20002", shadowOf(activity).getResultIntent().getStringExtra("friendUin"));
    }

    @Test
    public void thePhotoBurnsAfterItsCountdownAndAScreenshotMarksIt() throws Exception {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        em = ((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime()).getEntityManagerFactory()
                .createEntityManager();

        SecretFileViewActivity activity = open(7, 3);
        TextView countdown = (TextView) activity.findViewById(R.id.textView9);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // With overtime 3 the countdown starts at "3"; two seconds on it reads "1", and after the
        // third second the message is stored with status 2 and the screen closes.
        assertEquals("3", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, status(7));
        assertClosedWithResult(activity, 7);

        activity = open(8, 10);
        // A change to the external images store is taken as a screenshot: after pressing back, the
        // message is stored with status 100 instead of 2.
        activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertEquals(100, status(8));
        assertClosedWithResult(activity, 8);
    }
}
