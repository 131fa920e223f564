/*
 * Checks the qlink runtime built at sign-in: it starts the engine, relays engine events to
 * listeners on the main thread, and is replaced when another account signs in. It also covers the
 * data center's message, contact and self records, and the network manager's reports of
 * connectivity broadcasts. Each test begins with no active network and the Recorder attached,
 * polls in real time while idling the main looper, and destroys the runtime afterwards.
 */
package com.tencent.qlink.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkEventCallback;
import com.tencent.qlink.data.QlinkDataCenter;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkUsrAbility;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.engine.QlinkEngineListenser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mqq.observer.AccountObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class QlinkAppInterfaceTest {

    /** Records the engine events that reach it and whether they came on the main thread. */
    private static class Recorder extends QlinkEngineListenser {
        /**
         * Events may be recorded while the test thread reads the list, so the list is thread-safe.
         */
        final List<Boolean> states = new CopyOnWriteArrayList<>();
        /**
         * It starts true and is and-ed on each event, so a single delivery off the main thread
         * leaves it false for good.
         */
        boolean onMainThread = true;

        @Override
        public void onStateChanged(boolean result) {
            states.add(result);
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private final Recorder recorder = new Recorder();
    private QlinkAppInterface app;

    @SuppressWarnings("deprecation")
    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) BaseApplicationImpl.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network and gives null. Any other type gives
        // connected info of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void await(BooleanSupplier condition) {
        // real time: the paused looper's SystemClock stands still
        long end = System.nanoTime() + 5000000000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void startQlink() {
        // The network is cleared before sign-in, so the runtime starts offline.
        setNetwork(-1);
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        app = BaseApplicationImpl.getApplication().getQlinkRuntime();
        // The listener is attached only after sign-in, so it records only events raised from then
        // on.
        app.getEngine().addListener(recorder);
    }

    @After
    public void stopQlink() {
        app.onDestroy();
    }

    @Test
    public void runtimeStartsTheEngineDeliversItsEventsAndStopsIt() {
        assertSame(app, BaseApplicationImpl.getApplication().getQlinkRuntime());
        QlinkEngine engine = app.getEngine();
        // the stand-in engine reports the ports it was started on
        await(() -> QlinkEngine.isEngineStarted(engine));
        // The engine reports the ports it was started on, 9000 and 9001.
        assertEquals(9000, app.getDataCenter().getPort());
        assertEquals(9001, app.getDataCenter().getLocalPort());

        // The event is raised on the engine thread, and the recorder notes where it is delivered.
        QlinkEngine.postToEngineThread(() -> engine.notifyUi(1, new Object[] {false}));
        await(() -> recorder.states.size() == 1);
        assertTrue(recorder.onMainThread);

        // Signing in a second account clears the engine thread, stops the old engine and gives a
        // runtime for the new uin.
        BaseApplicationImpl.getApplication().getAppRuntime().login("10002", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(QlinkEngine.getEngineThread());
        assertFalse(QlinkEngine.isEngineStarted(engine));
        assertEquals("10002", BaseApplicationImpl.getApplication().getQlinkRuntime().getAccount());
        // app is reassigned so that teardown destroys the new runtime rather than the one already
        // replaced.
        app = BaseApplicationImpl.getApplication().getQlinkRuntime();
    }

    @Test
    public void dataCenterKeepsMessagesDesiredContactsAndSelf() {
        QlinkDataCenter dc = app.getDataCenter();
        QlinkMessage sent = new QlinkMessage();
        sent.sessionId = 7;
        QlinkMessage again = new QlinkMessage();
        again.sessionId = 7;
        dc.addSendMessage(sent);
        dc.addSendMessage(again);
        // A second message with the same session id does not replace the first one.
        assertSame(sent, dc.getMsg(7));
        // Sent messages are kept apart from received ones.
        assertNull(dc.getReceivedMessage(7));
        dc.addReceivedMessage(again);
        assertSame(again, dc.removeReceivedMessage(7));
        dc.addUnreceivedMessage("10002", sent);
        dc.addUnreceivedMessage("10002", again);
        // Unreceived messages are listed per uin, and both messages are kept.
        assertEquals(2, dc.getRecvMsgs("10002").size());
        dc.removeRecvMsgs("10002");
        // Removing a uin's list drops it entirely, so a later read gives null rather than an empty
        // list.
        assertNull(dc.getRecvMsgs("10002"));

        // a new desired contact raises event 1 once; one from a second source or a known one none
        dc.setContactFlags("10003", true, false, true);
        dc.setContactFlags("10003", false, true, true);
        dc.setContactFlags("10004", false, true, true);
        // Only the first flag call for 10003 adds an event, bringing the count to 2.
        await(() -> recorder.states.size() == 2);
        // 10004, flagged only with the first argument false, is not among the server's contacts.
        assertEquals(List.of("10003"), dc.getDesiredContactsFromServer());
        dc.clearSearchState(false, true, true);
        // Clearing the search state raises one more event, taking the count from 2 to 3.
        await(() -> recorder.states.size() == 3);
        assertEquals(List.of("10003"), dc.getAllDesiredContacts());

        assertEquals("10001", dc.getSelfContact().getUin());
        // The self contact's nick is the signed-in uin.
        assertEquals("10001", dc.getSelfContact().getUsrProfile().getNick());
        QlinkUsrAbility ability = dc.getSelfExtraInfo().getAbility();
        // The self contact and the self extra info share one ability object.
        assertSame(ability, dc.getSelfContact().getUsrExtraInfo().getAbility());
        assertEquals(2, ability.getQlinkVersion());
        assertEquals(7, ability.getTerminal());
        assertEquals(27, ability.getApp());
        assertEquals(1, ability.getWifiClient());
        assertEquals(0, ability.getWifiPassword());
    }

    @Test
    public void connectivityChangesReachTheNetworkManagersCallbacks() {
        List<Integer> changes = new CopyOnWriteArrayList<>();
        app.getNetworkMgr().addEventCallback(new QlinkNetworkMgr$IQlinkNetworkEventCallback() {
            public void onReady() { }
            public void onResult(String uin, int localIp, int gatewayIp) { }
            public void onConnectFailed(String uin, int errCode) { }
            public void onApDisconnected(String uin, int errCode) { }
            public void onApStarted(String ssid, String preSharedKey) { }
            public void onApSuccess(String ssid, String preSharedKey) { }
            public void onApFailed(int errCode) { }
            public void onApDisabled(String ssid, int errCode) { }

            public void onNetChanged(int type) {
                changes.add(type);
            }
        });
        int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, -1};
        for (int type : types) {
            setNetwork(type);
            // The broadcast is sent after the active network changes, and idling delivers it
            // before the next change.
            BaseApplicationImpl.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // none to mobile, mobile to Wi-Fi, Wi-Fi to none
        await(() -> changes.size() == 3);
        // The codes name the transition rather than the new type: the type constants are 0 for
        // mobile and 1 for Wi-Fi.
        assertEquals(List.of(1, 4, 6), changes);
    }
}
