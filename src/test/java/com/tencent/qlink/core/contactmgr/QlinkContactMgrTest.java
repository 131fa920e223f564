/*
 * Checks how Qlink finds contacts, running under Robolectric. Each test logs in user 10001 on a
 * simulated "home" Wi-Fi and waits for the engine to start. It then runs two NearbyPeer instances:
 * 20002 searches the same SSID as a server user, and 30003 is only a nearby phone. Results are
 * read from engine listener callbacks stored as "id:params" strings, from same-net check reports
 * taken from the QlinkProxyForQQ singleton, and from the data center's contact flags and
 * desired-contact lists. The await helper checks a condition against wall-clock time and idles the
 * main looper on each pass, so both engine threads and main-thread handlers make progress.
 * Teardown stops both peers, removes the observer from the singleton and destroys the runtime.
 */
package com.tencent.qlink.core.contactmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkDataCenter;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.external.NearbyPeer;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.widget.QlinkContactView;

import cooperation.qlink.QLAndQQStructDef;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8;

@RunWith(RobolectricTestRunner.class)
public class QlinkContactMgrTest {

    /** The engine's events as "id:params". */
    private static class Recorder extends QlinkEngineListenser {
        /**
         * Engine callbacks add to this list on engine threads while await reads it on the test
         * thread, so a copy-on-write list avoids concurrent modification.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onStateChanged(boolean result) {
            // Only these four callbacks are overridden, so tests can wait only on ids 1, 2, 13 and
            // 14. Other listener methods keep their inherited behaviour.
            events.add("1:" + result);
        }

        @Override
        public void onFileTransferResult(String uin, boolean result, int type, String ssid, int code, String tips) {
            // The code and tips are dropped, so "2:20002,true,0,null" matches whatever code came
            // with the result. A null ssid prints as "null" through string concatenation.
            events.add("2:" + uin + "," + result + "," + type + "," + ssid);
        }

        @Override
        public void onTextReceived(String uin) {
            events.add("13:" + uin);
        }

        @Override
        public void onErrorCode(int code, String message) {
            // The message is dropped. search() waits for "14:1", which is an error-code callback
            // with code 1.
            events.add("14:" + code);
        }
    }

    private final Recorder recorder = new Recorder();
    /** The same-net checks reported to the app: "sameNet,role,uin". */
    private final List<String> netChecks = new CopyOnWriteArrayList<>();
    /**
     * The notification is read as an Object[] pair {type, params}. Only type 11 whose params[1] is
     * a ReportNbFileChannelDetect is kept, so sameNet true, role 0 and uin 20002 becomes
     * "true,0,20002".
     */
    private final Observer reports = (o, arg) -> {
        Object[] event = (Object[]) arg;
        Object[] params = (Object[]) event[1];
        if ((Integer) event[0] == 11 && params[1] instanceof QLAndQQStructDef.ReportNbFileChannelDetect) {
            QLAndQQStructDef.ReportNbFileChannelDetect check = (QLAndQQStructDef.ReportNbFileChannelDetect) params[1];
            netChecks.add(check.sameNet + "," + check.role + "," + check.uin);
        }
    };
    private final NearbyPeer server = new NearbyPeer(20002);
    private final NearbyPeer nearby = new NearbyPeer(30003);
    /**
     * This is the port returned by nearby.start(). The greeting test puts it into the pushed query
     * as the peer's port, so this phone can reach the second peer directly.
     */
    private int nearbyPort;
    private QlinkAppInterface app;
    /** How far the main thread's clock moves at each look: a screen's frames need it to move. */
    private Duration step = Duration.ZERO;

    /**
     * The loop ends when the condition holds or the wall-clock deadline passes. The final
     * assertTrue checks the condition again, so a timeout fails the test, while a condition that
     * turns true just after the loop still passes.
     */
    private void await(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // With the default ZERO step, only tasks already due are run. A non-zero step also
            // moves the main clock, so delayed posts come due while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    private QlinkContact contact(String uin) {
        // This returns null until the data center has heard of the uin, which is why callers check
        // for null before calling isNearby().
        return app.getDataCenter().getContact(uin);
    }

    @Before
    @SuppressWarnings("deprecation")
    public void startQlinkOnWifi() {
        Context context = BaseApplicationImpl.getApplication();
        // The network state is faked before login, so the Qlink runtime created by login sees a
        // connected Wi-Fi network from the start.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID must match the one passed to server.search("home"), or the server peer would
        // not place this phone on its network.
        shadowOf(info).setSSID("home");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        // Idling after login runs the main-thread work that login posted, so getQlinkRuntime()
        // below returns the runtime it created.
        shadowOf(Looper.getMainLooper()).idle();
        app = BaseApplicationImpl.getApplication().getQlinkRuntime();
        // The listener and the observer are attached before the engine is awaited, so every event
        // after setup is recorded.
        app.getEngine().addListener(recorder);
        QlinkProxyForQQ.getInstance().addObserver(reports);
        await(5000, () -> QlinkEngine.isEngineStarted(app.getEngine()));
        // the first phone is in nearby mode on the same Wi-Fi (the server keeps it); the second is
        // only near
        server.start();
        server.search("home");
        nearbyPort = nearby.start();
        // server.nearby stays null until the server's search has been answered. Tests set it back
        // to null and search again to take a fresh reading.
        await(5000, () -> server.nearby != null);
    }

    @After
    public void stopQlink() {
        server.stop();
        nearby.stop();
        QlinkProxyForQQ.getInstance().deleteObserver(reports);
        app.onDestroy();
    }

    /** Searches, and lets the second phone find this one by sniffing. */
    private void search() {
        // The search counts as finished when the engine reports error code 1. Only then is the
        // second peer made to sniff this phone, and contact 30003 must then exist and be flagged
        // nearby.
        app.getEngine().searchContactsActive();
        await(10000, () -> recorder.events.contains("14:1"));
        nearby.sniff(NearbyPeer.LOOPBACK, 9001);
        await(5000, () -> contact("30003") != null && contact("30003").isNearby());
    }

    @Test
    public void searchFindsUsersThroughTheServerAndNearby() {
        search();
        // the server's user, on the same Wi-Fi, is verified over the nearby channel
        assertTrue(contact("20002").isServer());
        // The server user becomes nearby only after a same-net check reports sameNet true and role
        // 0 for 20002, which happens after the search itself.
        await(5000, () -> netChecks.contains("true,0,20002") && contact("20002").isNearby());
        // the sniffing phone got this one's profile and answered with its own
        assertTrue(nearby.heard.contains("3:10001"));
        assertTrue(recorder.events.contains("1:true"));
        assertTrue(app.getDataCenter().getDesiredContactsFromServer().contains("20002"));
        // listed from nearby just after it is marked nearby, on the engine's thread
        await(5000, () -> app.getDataCenter().getDesiredContactsFromNb().contains("30003"));
    }

    @Test
    public void aUserFoundFromBothSourcesStaysListedUntilBothDropIt() {
        QlinkDataCenter center = app.getDataCenter();
        // The booleans are read here as (server, nearby, third). 50005 is first marked as found by
        // the server, then as found nearby.
        center.setContactFlags("50005", true, false, false);
        center.setContactFlags("50005", false, true, false);
        // Clearing only the server search state drops 50005 from the server list but keeps it in
        // the nearby list. Removing it for nearby then leaves it in no list at all.
        center.clearSearchState(true, false, false);
        assertTrue(center.getDesiredContactsFromNb().contains("50005"));
        assertFalse(center.getDesiredContactsFromServer().contains("50005"));
        center.removeFromDesiredContacts("50005", false, true, false);
        assertFalse(center.getAllDesiredContacts().contains("50005"));
    }

    @Test
    public void aPhoneFoundOnTheNetworkShowsOnNearbyWithItsNickname() throws Exception {
        // frames must not move the clock (the screen's search animates all the time): it moves in steps
        ShadowChoreographer.setPaused(true);
        // With choreographer frames paused, the main clock moves only through await's 10 ms
        // idleFor steps and the explicit 500 ms idle below.
        step = Duration.ofMillis(10);
        Context context = BaseApplicationImpl.getApplication();
        // the app has the two phones' faces
        for (String uin : new String[] {"20002", "30003"}) {
            File head = new File(QQAppInterface.getHeadPath(uin));
            head.getParentFile().mkdirs();
            // Each face is a one-byte file at the path QQAppInterface.getHeadPath gives for that
            // uin.
            Files.write(head.toPath(), new byte[] {1});
        }
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Bundle bundle = new Bundle();
        bundle.putInt("string_from", 2);
        // setup() takes the activity through create, start and resume, so its delayed search has
        // been posted before the clock is moved.
        QlinkDiscoverActivity discover = Robolectric.buildActivity(QlinkDiscoverActivity.class,
                new Intent(context, QlinkDiscoverActivity.class).putExtra("string_bundle", bundle)).setup().get();
        // the screen searches 500 ms after it opens; the phone nearby then scans this one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(10000, () -> recorder.events.contains("14:1"));
        nearby.sniff(NearbyPeer.LOOPBACK, 9001);
        await(5000, () -> discover.contactMap.containsKey("30003"));
        // contactMap maps a uin to an index in contactsLayout. The tile found at that index must
        // be visible.
        QlinkContactView tile = discover.contactsLayout.getContactView((Integer) discover.contactMap.get("30003"));
        assertEquals(View.VISIBLE, tile.getVisibility());
        // the nickname its profile carried
        assertEquals("30003", ((TextView) tile.findViewById(R.id.qlink_widget_player_in_list_nick)).getText().toString());
    }

    @Test
    public void judgeGivesTheServersVerdictOrFailsAtTheDeadline() {
        app.getEngine().applyJudgeContact("20002");
        // same Wi-Fi: the server's verdict 0 is confirmed over the nearby channel
        await(10000, () -> recorder.events.contains("2:20002,true,0,null"));
        assertTrue(contact("20002").isNearby());
        // a user the server does not know: it asks to wait, and no verdict comes
        app.getEngine().applyJudgeContact("40004");
        // Unknown users get no verdict, so the result comes only when the engine's deadline
        // passes. That is why the wait here is 15 s rather than 10 s.
        await(15000, () -> recorder.events.contains("2:40004,false,-1,null"));
    }

    @Test
    public void nearbyContactsAreGreetedUntilTheyStopAnswering() throws Exception {
        search();
        await(5000, () -> netChecks.contains("true,0,20002"));
        // the server asks this phone, for the second one, for its abilities and a check of the path
        C2CType0x211_SubC2CType0x8.MsgBody push = new C2CType0x211_SubC2CType0x8.MsgBody();
        push.msg_type.set(2);
        push.msg_ccnf_abi_query.uint64_from_uin.set(30003);
        push.msg_ccnf_abi_query.uint64_to_uin.set(10001);
        push.msg_ccnf_abi_query.int32_peer_ip.set(NearbyPeer.LOOPBACK);
        push.msg_ccnf_abi_query.int32_peer_port.set(nearbyPort);
        push.msg_ccnf_abi_query.bytes_cookie.set(ByteStringMicro.copyFrom(new byte[16]));
        push.msg_ccnf_abi_query.setHasFlag(true);
        // The pushed message is handed to the engine as if QQ had delivered it, with sender 30003.
        // The peer then hears "9:10001" and a same-net check with role 2 is reported.
        app.getEngine().onQQ2QlPushMsg(30003, 1, 1, 0, 0, null, push.toByteArray());
        await(5000, () -> nearby.heard.contains("9:10001") && netChecks.contains("true,2,30003"));
        // hellos every 10 s: answered, the contact stays; unanswered, it goes offline
        await(15000, () -> nearby.heard.contains("1:0"));
        // Once the peer stops, hellos go unanswered. The 20 s wait covers two hello periods before
        // 30003 loses its nearby flag and leaves the nearby list.
        nearby.stop();
        await(20000, () -> !contact("30003").isNearby());
        assertFalse(app.getDataCenter().getDesiredContactsFromNb().contains("30003"));
        // Dropping one nearby contact leaves the server user's nearby flag as it was.
        assertTrue(contact("20002").isNearby());
    }

    @Test
    public void leavingNearbyModeTellsTheServerAndTheNearbyContacts() {
        search();
        // The server's nearby set is cleared and the search repeated, so the next reading reflects
        // the current state rather than the one left from setup.
        server.nearby = null;
        server.search("home");
        await(5000, () -> server.nearby != null && server.nearby.contains(10001L));
        app.getEngine().onExitNby();
        // Leaving nearby mode is sent to the nearby contact as "17:10001". The server's next
        // search then finds no phone.
        await(5000, () -> nearby.heard.contains("17:10001"));
        server.nearby = null;
        server.search("home");
        await(5000, () -> server.nearby != null && server.nearby.isEmpty());
        // a contact that leaves is no longer nearby
        nearby.exit(NearbyPeer.LOOPBACK, 9001);
        await(5000, () -> !contact("30003").isNearby());
    }

    @Test
    public void headsAskedForLandOnTheirContacts() throws Exception {
        // the app answers a head request with the heads' files
        File head = new File(BaseApplicationImpl.getApplication().getCacheDir(), "head.png");
        Files.write(head.toPath(), new byte[] {1});
        // The receiver answers each head request with the same cached file for every uin, using
        // nCopies. It is registered before search(), so requests made during the search get an
        // answer.
        BaseApplicationImpl.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent request) {
                ArrayList<String> uins = request.getStringArrayListExtra("uinList");
                Intent answer = new Intent(QlinkContactMgr.ACTION_GET_HEAD_RESP);
                answer.putStringArrayListExtra("uinList", uins);
                answer.putStringArrayListExtra("headPathList", new ArrayList<>(Collections.nCopies(uins.size(), head.getPath())));
                context.sendBroadcast(answer);
            }
        }, new IntentFilter(QlinkContactMgr.ACTION_GET_HEAD_REQ));
        search();
        // The test waits for the text callback for 30003. After that, the contact's portrait path
        // must be the cached file.
        await(5000, () -> recorder.events.contains("13:30003"));
        assertEquals(head.getPath(), contact("30003").getUsrProfile().getPortraitPath());
    }
}
