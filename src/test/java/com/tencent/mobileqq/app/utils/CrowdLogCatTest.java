/*
 * Checks that component logging through the singleton reaches an hourly log file on external
 * storage only while the raven_logcat_flag system setting is "1". The first test clears the
 * singleton by reflection and logs once with the flag unset, which starts the flush service, and
 * then runs that service. It then turns the flag on, logs again and checks that the file holds
 * exactly the second entry. The second test runs the flush task by hand for three ticks and checks
 * that each entry is written once. It then turns the flag off and checks that a further flush
 * leaves the file unchanged.
 */
package com.tencent.mobileqq.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.download.FileServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WriteLogCacheTask;

@RunWith(RobolectricTestRunner.class)
public class CrowdLogCatTest {

    @Test
    public void withTheFlagOnLoggedMessagesReachTheLogFileThroughTheFlushService() throws Exception {
        // a screen of an earlier test may have logged first: this test's first log is the app's first
        Field instance = CrowdLogCat.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File dir = new File(Environment.getExternalStorageDirectory(), "zb/tasks/com/tencent/mobileqqi");
        // The file name ends with the hour the test starts in, formatted as yyyy-MM-dd_HH, so
        // every write the test checks must land in that hour's file.
        File log = new File(dir, "com.tencent.mobileqqi_" + new SimpleDateFormat("yyyy-MM-dd_HH").format(new Date()));

        CrowdLogCat.getInstance().logForComponent(activity, "b2Zm", 0);
        Intent started = shadowOf(app).getNextStartedService();
        // The first log starts the flush service even with the flag unset.
        assertEquals(CrowdLogCat$writeLogCacheToFileService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CrowdLogCat$writeLogCacheToFileService.class, started).create().startCommand(0, 1);

        Settings.System.putString(app.getContentResolver(), "raven_logcat_flag", "1");
        CrowdLogCat.getInstance().logForComponent(activity, "b24=", 0);
        assertTrue(FileServer.waitFor(log::exists));
        // A line is "|ravendiff|", the message, then "|(" with the id of the thread that logged it
        // and ")|". That thread is the test thread, because logForComponent was called on it.
        String tid = "|(" + Thread.currentThread().getId() + ")|";
        // Exact equality shows that the entry logged before the flag was set was never written.
        assertEquals("|ravendiff|b24=" + tid + "\n", new String(Files.readAllBytes(log.toPath())));
    }

    @Test
    public void eachFlushWritesOnlyWhatIsNewAndNothingWithTheFlagOff() throws Exception {
        Field instance = CrowdLogCat.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File log = new File(Environment.getExternalStorageDirectory(), "zb/tasks/com/tencent/mobileqqi/com.tencent.mobileqqi_"
                + new SimpleDateFormat("yyyy-MM-dd_HH").format(new Date()));
        // The flag is set before both logs, so both entries are eligible for writing.
        Settings.System.putString(app.getContentResolver(), "raven_logcat_flag", "1");
        CrowdLogCat.getInstance().logForComponent(activity, "b2Zm", 0);
        CrowdLogCat.getInstance().logForComponent(activity, "b24=", 0);
        // the service's ticks, run here one by one
        WriteLogCacheTask flush = new WriteLogCacheTask(
                Robolectric.buildService(CrowdLogCat$writeLogCacheToFileService.class).create().get());

        for (int tick = 0; tick < 3; tick++) {
            flush.run();
            // The main looper is idled after each tick so that any work the tick posts there also
            // runs before the next tick.
            shadowOf(Looper.getMainLooper()).idle();
        }
        String tid = "|(" + Thread.currentThread().getId() + ")|\n";
        String written = new String(Files.readAllBytes(log.toPath()));
        // Three ticks over two entries still give two lines: a tick writes only what arrived since
        // the one before.
        assertEquals(2, written.split("\n").length);
        assertTrue(written.contains("|ravendiff|b2Zm" + tid) && written.contains("|ravendiff|b24=" + tid));

        Settings.System.putString(app.getContentResolver(), "raven_logcat_flag", "0");
        flush.run();
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag at "0", a flush leaves the file byte for byte as it was.
        assertEquals(written, new String(Files.readAllBytes(log.toPath())));
    }
}
