/*
 * Runs Qlink's file transfer end to end under Robolectric against a fake nearby phone on loopback.
 * Before each test, setup fakes a connected Wi-Fi network, logs account 10001 in and binds
 * QlinkService. It records every event the proxy passes to the app and waits until the peer 30003
 * is found as a nearby contact. The tests send files through the service's command messages,
 * accept or refuse offers through the dialog Qlink opens, and feed progress callbacks directly.
 * Every wait goes through await, which pumps the main looper so that posted work keeps running.
 */
package com.tencent.qlink.core.messagemgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.external.NearbyPeer;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.service.QlinkService;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlinkDialogActivity;
import cooperation.qlink.SendMsg;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Observer;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import mqq.observer.AccountObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.FileReceiveCallback;
import unnamed.FileTransSendCallback;

@RunWith(RobolectricTestRunner.class)
public class QlinkTransferTest {

    /**
     * One application instance serves the shadowed system services, the login, the service binding
     * and the Qlink runtime.
     */
    private final BaseApplicationImpl application = BaseApplicationImpl.getApplication();
    /** Qlink's events to the app: {type, params}. */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    /**
     * Each observed event is cast to Object[], so the recorder throws on any other event shape.
     * CopyOnWriteArrayList lets the await loops stream the list while events are still being
     * added.
     */
    private final Observer recorder = (o, event) -> events.add((Object[]) event);
    /** A phone on the same Wi-Fi; this one is at 127.0.0.2, the peer at 127.0.0.1. */
    private final NearbyPeer peer = new NearbyPeer(30003);
    private QlinkAppInterface app;
    private IQlinkService service;

    /**
     * Polls the condition until it holds or the time runs out. Each pass idles the main looper so
     * posted callbacks run, then yields to other threads. The final assert turns a timeout into a
     * test failure.
     */
    private static void await(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether an event of the type came for the session (its first parameter). */
    private boolean event(int type, long session) {
        // The session is a boxed Long, and equals() is type-sensitive, so a session sent as an
        // Integer parameter would never match. An event whose first element is not an Integer
        // fails with ClassCastException.
        return events.stream().anyMatch(e -> (Integer) e[0] == type && ((Object[]) e[1])[0].equals(session));
    }

    @Before
    @SuppressWarnings("deprecation")
    public void startQlinkOnWifi() throws Exception {
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        application.getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        // the app binds Qlink's service
        IBinder binder = Robolectric.buildService(QlinkService.class).create().get().onBind(new Intent());
        service = (IQlinkService) binder;
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, QlinkService.class), binder);
        QlinkProxyForQQ.getInstance().addObserver(recorder);
        app = application.getQlinkRuntime();
        // The engine must be running before the search. The nearby check that follows waits for
        // the peer to answer the search on port 9001.
        await(5000, () -> QlinkEngine.isEngineStarted(app.getEngine()));
        // searching, this phone finds the contact, which scans it
        peer.start();
        app.getEngine().searchContactsActive();
        peer.sniff(NearbyPeer.LOOPBACK, 9001);
        await(5000, () -> app.getDataCenter().getContact("30003") != null && app.getDataCenter().getContact("30003").isNearby());
    }

    /**
     * Stops the fake peer first, then drops the recorder so that events from the shutdown and from
     * later tests are not recorded.
     */
    @After
    public void stopQlink() {
        peer.stop();
        QlinkProxyForQQ.getInstance().deleteObserver(recorder);
        application.exitQlink(app);
    }

    /**
     * The Random is seeded with the size, so equal sizes always give equal bytes. For example, the
     * two 500-byte draft.doc files at 437 and 444 match.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(application.getCacheDir(), "files/" + name);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * Wraps one file in the structure that cmd.sendfilemsgs expects, addressed to uin 30003. The
     * session id chosen here is the one events later report.
     */
    private void send(long session, File file) {
        QLAndQQStructDef.QQ2QlSendFileInfo info = new QLAndQQStructDef.QQ2QlSendFileInfo();
        info.sessionid = session;
        info.filePath = file.getPath();
        info.fileSize = file.length();
        QLAndQQStructDef.QQ2QlSendFileInfos infos = new QLAndQQStructDef.QQ2QlSendFileInfos();
        infos.infos.add(info);
        SendMsg msg = new SendMsg("cmd.sendfilemsgs");
        msg.bundle.putString("param.uin", "30003");
        msg.bundle.putSerializable("param.sendfilefileinfos", infos);
        service.sendMsg(msg);
    }

    @Test
    public void filesSentToANearbyContactMoveUntilCancelled() throws Exception {
        // offered over the nearby channel, the file is taken at once: it moves with its progress
        File photo = file("photo.jpg", 300 * 1024);
        // 300 * 1024 = 307200 bytes. The wait needs both a type 5 event for the session and the
        // peer's copy, and then the bytes are compared in full.
        send(1000001, photo);
        await(10000, () -> event(5, 1000001L) && peer.received.containsKey("photo.jpg"));
        assertTrue(peer.heard.contains("7:10001"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(peer.received.get("photo.jpg").toPath()));
        // Type 4 events carry a float second parameter; one of them is expected to reach 1.0f for
        // this transfer.
        assertTrue(events.stream().anyMatch(e -> (Integer) e[0] == 4 && ((Object[]) e[1])[1].equals(1.0f)));

        // cancelled while the contact is still taking it: the contact is told and its copy fails
        peer.hold = new CountDownLatch(1);
        // 32 << 20 gives 32 MiB. The latch is released only after the peer records state 3 for
        // session 1000002, so the cancel is sent while the peer is still held.
        send(1000002, file("video.mp4", 32 << 20));
        await(10000, () -> event(4, 1000002L));
        SendMsg cancel = new SendMsg("cmd.canceltans");
        cancel.bundle.putLong("param.sessionid", 1000002);
        cancel.bundle.putString("param.uin", "30003");
        service.sendMsg(cancel);
        await(5000, () -> peer.fileStates.contains("1000002:3"));
        peer.hold.countDown();
        await(5000, () -> peer.failed.contains(1000002L));
        assertFalse(peer.received.containsKey("video.mp4"));
        // After the cancel there must be no type 5 event for the session, and the data center must
        // no longer hold its message.
        assertFalse(event(5, 1000002L));
        assertNull(app.getDataCenter().getMsg(1000002));
    }

    /** The unreceived-files dialog that Qlink opened for count files. */
    private QlinkDialogActivity dialog(int count) {
        // A one-element array lets the lambda store the match. Each pass drains every started
        // activity and keeps the last one whose unreceived count equals count, skipping dialogs
        // left over from earlier offers.
        Intent[] shown = new Intent[1];
        await(10000, () -> {
            for (Intent next = shadowOf(application).getNextStartedActivity(); next != null; next = shadowOf(application).getNextStartedActivity()) {
                if (next.getIntExtra("qlink_unrecv_msg_count", 0) == count) {
                    shown[0] = next;
                }
            }
            return shown[0] != null;
        });
        assertEquals(QlinkDialogActivity.class.getName(), shown[0].getComponent().getClassName());
        return Robolectric.buildActivity(QlinkDialogActivity.class, shown[0]).setup().get();
    }

    @Test
    public void offeredFilesWaitToBeReceivedOrRefused() throws Exception {
        File notes = file("notes.txt", 1000);
        File song = file("song.mp3", 200 * 1024);
        peer.offer(NearbyPeer.LOOPBACK, 9001, 2000001, notes, song);
        QlinkDialogActivity dialog = dialog(2);
        assertEquals("30003 sent you 2 files.", ((TextView) dialog.findViewById(R.id.qlink_dialog_text)).getText().toString());
        dialog.findViewById(R.id.qlink_dialog_receive).performClick();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The two files of offer 2000001 end up under sessions 2000001 and 2000002, and both land
        // in the public Downloads directory under their own names.
        await(10000, () -> event(5, 2000001L) && event(5, 2000002L));
        assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(new File(downloads, "notes.txt").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(downloads, "song.mp3").toPath()));

        // refused, the sender is told
        peer.offer(NearbyPeer.LOOPBACK, 9001, 2000003, file("draft.doc", 500));
        dialog(1).findViewById(R.id.qlink_dialog_refuse).performClick();
        // Refusing the one-file offer 2000003 is expected to send the peer state 5 for that
        // session, and nothing is written to Downloads.
        await(5000, () -> peer.fileStates.contains("2000003:5"));
        assertFalse(new File(downloads, "draft.doc").exists());

        // offered again beside a new file, the refused one is passed over and the new one comes
        File photo = file("photo.jpg", 800);
        peer.offer(NearbyPeer.LOOPBACK, 9001, 2000003, file("draft.doc", 500), photo);
        // The dialog counts 1 although two files are offered, because draft.doc was refused
        // before. The photo arrives under the next session, 2000004.
        dialog(1).findViewById(R.id.qlink_dialog_receive).performClick();
        await(10000, () -> event(5, 2000004L));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(downloads, "photo.jpg").toPath()));
    }

    @Test
    public void progressRefreshesEachSidesContactFiveSecondsAfterTheLastRefreshHoweverOftenItComes() {
        // Both messages were last refreshed 4900 ms ago, so the 5-second mark passes after about
        // 100 ms, well inside the 3000 ms wait.
        QlinkMessage received = new QlinkMessage();
        received.setSessionId(3000001);
        received.setRemark("30008");
        received.setPriority(0x0100007f);
        received.setLastCTime(System.currentTimeMillis() - 4900);
        app.getDataCenter().addReceivedMessage(received);
        QlinkMessage sent = new QlinkMessage();
        sent.setSessionId(3000002);
        sent.setRemark("30009");
        sent.setPeerIp(0x0100007f);
        sent.setLastCTime(System.currentTimeMillis() - 4900);
        app.getDataCenter().addSendMessage(sent);
        FileReceiveCallback receiving = new FileReceiveCallback(QlinkMessageMgr.getReceiver(app.getMessageMgr()));
        FileTransSendCallback sending = new FileTransSendCallback(QlinkMessageMgr.getSender(app.getMessageMgr()));
        // Progress is fed about every 20 ms on both sides until contacts 30008 and 30009 appear.
        // The test expects them to appear once 5 seconds have passed, however often progress
        // arrives before that.
        await(3000, () -> {
            receiving.onRecvProgress(3000001, "url", 1, 100, 1, 1);
            sending.onSendProgress(3000002, "path", 1, 100, 1, 1);
            LockSupport.parkNanos(20_000_000);
            return app.getDataCenter().getContact("30008") != null && app.getDataCenter().getContact("30009") != null;
        });
    }
}
