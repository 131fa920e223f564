/*
 * Runs Qlink's service and runtime under Robolectric with an account signed in and no Wi-Fi or
 * network. Two paths are checked: a send-file command through the bound IQlinkService reaching the
 * engine, and the runtime ending on a verified process-exit broadcast, on a logout and on the live
 * manager's idle task. Events that the QlinkProxyForQQ singleton sends to its observers are
 * gathered in events. await polls for results while driving the main looper, because the work also
 * runs on other threads.
 */
package com.tencent.qlink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Time;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qlink.activity.QlinkApGuidelineActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qphone.base.util.MD5;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.SendMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mqq.observer.AccountObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.LiveExitTask;

@RunWith(RobolectricTestRunner.class)
public class QlinkServiceTest {

    private final BaseApplicationImpl application = BaseApplicationImpl.getApplication();
    /**
     * Copy-on-write, so the observer can add from another thread while await streams over the
     * list.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    /**
     * Each event is taken as an Object[] with an Integer code first and the payload second; any
     * other argument type would fail this cast.
     */
    private final Observer recorder = (o, event) -> events.add((Object[]) event);

    @Before
    public void signIn() {
        // While paused, Robolectric's choreographer runs frame callbacks only as the looper clock
        // is advanced, so the idle calls decide when they fire.
        ShadowChoreographer.setPaused(true);
        application.getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        ((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off and no active network, the send below finds no link to use.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        QlinkProxyForQQ.getInstance().addObserver(recorder);
    }

    @After
    public void stopQlink() {
        QlinkProxyForQQ.getInstance().deleteObserver(recorder);
        application.exitQlink(application.getQlinkRuntime());
    }

    private static void await(BooleanSupplier condition) {
        // The deadline is on the wall clock, since idleFor moves only the shadow clock while other
        // threads run in real time.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.yield();
        }
        // Checked again after the loop so that a timeout fails the test instead of passing
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void sendFileMsgsStartsSendingThroughTheEngine() throws IOException {
        QlinkContact bob = new QlinkContact("10002");
        application.getQlinkRuntime().getDataCenter().addContact(bob);
        File file = new File(application.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        QLAndQQStructDef.QQ2QlSendFileInfo info = new QLAndQQStructDef.QQ2QlSendFileInfo();
        info.sessionid = 77;
        info.filePath = file.getPath();
        info.fileSize = file.length();
        QLAndQQStructDef.QQ2QlSendFileInfos infos = new QLAndQQStructDef.QQ2QlSendFileInfos();
        infos.infos.add(info);

        IQlinkService service = (IQlinkService) Robolectric.buildService(QlinkService.class).create().get().onBind(new Intent());
        // An unknown command goes first; the send-file command after it must still be handled.
        service.sendMsg(new SendMsg("cmd.nosuchcommand"));
        SendMsg send = new SendMsg("cmd.sendfilemsgs");
        send.bundle.putString("param.uin", "10002");
        send.bundle.putSerializable("param.sendfilefileinfos", infos);
        service.sendMsg(send);

        // the sender takes the file for the known contact and asks for a link (none here)
        await(() -> !events.isEmpty() && events.stream().anyMatch(e -> (Integer) e[0] == 8));
        // The payload of event 8 is itself an Object[]: the session id, then the send result info.
        Object[] result = (Object[]) events.stream().filter(e -> (Integer) e[0] == 8).findFirst().get()[1];
        // The session id 77 comes back boxed as a Long, so the long literal is needed for equals
        // to hold.
        assertEquals(77L, result[0]);
        // Only -102 is ruled out; with no network, any other error code still passes.
        assertNotEquals(-102, ((QLAndQQStructDef.QQ2QlSendFileResultInfo) result[1]).errCode);
    }

    /**
     * Builds the verify extra as MD5 of MD5(s) + s. Here s joins the action, the local year, the
     * month (+1 because Time counts months from 0), the day, hour and minute, and the list's
     * toString, with no separators, so the value changes each minute.
     */
    private static String exitToken(ArrayList<String> processes) {
        Time t = new Time();
        t.setToNow();
        String s = "com.tencent.process.exit" + t.year + (t.month + 1) + t.monthDay + t.hour + t.minute + processes;
        return MD5.toMD5(MD5.toMD5(s) + s);
    }

    private void sendExit(String token, ArrayList<String> processes) {
        application.sendBroadcast(new Intent("com.tencent.process.exit").putExtra("verify", token)
                .putStringArrayListExtra("procNameList", processes));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits until Qlink's part has ended: its engine stopped and a new runtime made on asking. */
    private void awaitExit(QlinkAppInterface runtime) {
        await(() -> application.getQlinkRuntime() != runtime);
        // Checked after the wait so that the old engine is known to have stopped, not merely been
        // replaced.
        assertFalse(QlinkEngine.isEngineStarted(runtime.getEngine()));
    }

    @Test
    public void qlinkEndsOnAVerifiedExitALogoutAndWhenIdle() {
        QlinkAppInterface runtime = application.getQlinkRuntime();
        await(() -> QlinkEngine.isEngineStarted(runtime.getEngine()));
        // An open Qlink screen, used to see that the verified exit finishes it.
        QlinkApGuidelineActivity screen = Robolectric.buildActivity(QlinkApGuidelineActivity.class).setup().get();
        ArrayList<String> processes = new ArrayList<>();
        processes.add(Application.getProcessName());

        // A wrong token must change nothing: the runtime is the same and the screen is still open.
        sendExit("0123456789abcdef", processes);
        assertSame(runtime, application.getQlinkRuntime());
        assertFalse(screen.isFinishing());
        sendExit(exitToken(processes), processes);
        awaitExit(runtime);
        await(screen::isFinishing);

        QlinkAppInterface second = application.getQlinkRuntime();
        await(() -> QlinkEngine.isEngineStarted(second.getEngine()));
        application.sendBroadcast(new Intent("mqq.i.intent.action.LOGOUT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitExit(second);

        // the live manager's timer task, once nothing has kept Qlink for 60 s
        QlinkAppInterface third = application.getQlinkRuntime();
        await(() -> QlinkEngine.isEngineStarted(third.getEngine()));
        // Runs the task directly, so the test doesn't wait out the timer.
        new LiveExitTask(third.getLiveManager()).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitExit(third);
        // the app itself goes on
        assertEquals("10001", application.getAppRuntime().getAccount());
    }
}
