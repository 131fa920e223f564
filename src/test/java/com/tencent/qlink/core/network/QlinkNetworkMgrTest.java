/*
 * Checks QlinkNetworkMgr's hotspot requests for sending and its join requests for receiving, on
 * Robolectric's WifiManager shadow. Requests records each callback in order as a string, so tests
 * can compare exact sequences. joinHome saves and connects a "Home" network, so tests can check
 * that Home is enabled again once a request ends. Results come from return codes, the recorded
 * callbacks, the shadow's last enabled network and saved configurations, and QlinkWifiSupplicant's
 * log lines.
 */
package com.tencent.qlink.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qlink.app.QlinkAppInterface;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mqq.observer.AccountObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class QlinkNetworkMgrTest {

    /** Records what reaches a request callback; a failed hotspot also notes whether Wi-Fi was on. */
    private class Requests implements QlinkNetworkMgr$IQlinkNetworkRequestCallback {
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void onRequestConnectWifiApStarted() { calls.add("connecting"); }
        public void onRequestConnectWifiApSuccessed(int localIp, int gatewayIp) { calls.add("connected " + localIp + " " + gatewayIp); }
        public void onRequestConnectWifiApFailed(int errCode) { calls.add("connect failed " + errCode); }
        public void onRequestCreateWifiApStarted(String ssid, String key) { calls.add("ap started " + ssid); }
        public void onRequestCreateWifiApSuccessed(String ssid, String key) { calls.add("ap up " + ssid); }
        public void onRequestCreateWifiApFailed(int errCode) { calls.add("ap failed " + errCode + ", wifi " + wifi.isWifiEnabled()); }
        public void onRequestPromptConfirmMsgSended(String uin, String ssid, String key) { calls.add("prompt " + uin + " " + ssid + " " + key); }
        public void onRequestSameNetReady(int localIp) { calls.add("same net " + localIp); }
        public void onRequestSameNetBroken(int reason) { calls.add("same net broken " + reason); }
        public void onRequestCreateWifiApDisabled(String ssid, int reason) { calls.add("ap disabled " + reason); }
    }

    private final Requests requests = new Requests();
    private QlinkAppInterface app;
    private QlinkNetworkMgr mgr;
    private WifiManager wifi;

    private static void await(long millis, BooleanSupplier condition) {
        // real time: the paused looper's SystemClock stands still
        long end = System.nanoTime() + millis * 1000000;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * This replaces the shadow's connection info. A networkId of -1 leaves the phone on an SSID
     * without a saved network id.
     */
    private WifiInfo connectTo(String ssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifi).setConnectionInfo(info);
        return info;
    }

    /** Wi-Fi on and connected to the saved network "Home"; returns its id. */
    private int joinHome() {
        WifiConfiguration home = new WifiConfiguration();
        // WifiConfiguration expects a quoted SSID. addNetwork returns the id that
        // lastEnabledNetwork is compared against later.
        home.SSID = "\"Home\"";
        int id = wifi.addNetwork(home);
        wifi.setWifiEnabled(true);
        connectTo("Home", id);
        return id;
    }

    private int lastEnabledNetwork() {
        // The shadow returns a pair whose first element is the id of the network last enabled.
        return shadowOf(wifi).getLastEnabledNetwork().first;
    }

    @SuppressWarnings("deprecation")
    private void broadcastConnected() {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Type 1 is ConnectivityManager.TYPE_WIFI. Idling afterwards delivers the broadcast to the
        // registered receivers on the main thread.
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED));
        BaseApplicationImpl.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startQlink() {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        app = BaseApplicationImpl.getApplication().getQlinkRuntime();
        mgr = app.getNetworkMgr();
        // The callback is registered before any request, so the very first callback of each test
        // lands at index 0 of calls.
        mgr.addRequestCallback(requests);
        wifi = (WifiManager) BaseApplicationImpl.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    @After
    public void stopQlink() {
        app.onDestroy();
    }

    @Test
    public void hotspotTurnsWifiOffTriesTheApAndReportsTheResult() {
        int homeId = joinHome();
        // on Wi-Fi the hotspot waits until the peer has been told its name and 8-digit key
        assertEquals(0, mgr.requestNetworkForSend(1, "10002", "QlinkAP", true, 30, true));
        // The key in the prompt must be exactly eight digits. The message text is shown when the
        // match fails.
        assertTrue(requests.calls.toString(), requests.calls.get(0).matches("prompt 10002 QlinkAP \\d{8}"));
        // then it is made: Wi-Fi off, and this platform has no setWifiApEnabled (code 6); the
        // freed state rejoins Home
        assertEquals(-1052, mgr.releaseNetwork(true));
        assertEquals("ap failed 6, wifi false", requests.calls.get(1));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(homeId, lastEnabledNetwork());
        assertFalse(mgr.isNetworkConnected());

        // not connected to a network, it is made at once
        connectTo("Home", -1);
        // With networkId -1 there is no prompt first: the same failure is returned straight from
        // the request and recorded as the third call.
        assertEquals(-1052, mgr.requestNetworkForSend(1, "10002", "QlinkAP", false, 30, true));
        assertEquals("ap failed 6, wifi false", requests.calls.get(2));
        assertFalse(mgr.isNetworkConnected());
    }

    @Test
    public void hotspotIsClosedAfterTheIdleTime() {
        int homeId = joinHome();
        app.getDataCenter().getGlobalConfig().setApCloseTimeout(1);
        assertEquals(0, mgr.requestNetworkForSend(1, "10002", "QlinkAP", true, 30, true));
        // what the sender does when the hotspot is up (this platform can't make one)
        app.getMessageMgr().onApCreateSuc();
        assertTrue(mgr.isNetworkConnected());
        // Once onApCreateSuc has marked the network connected, the idle timeout of 1 closes it on
        // its own within the 5 s wait, and Home comes back.
        await(5000, () -> !mgr.isNetworkConnected());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(homeId, lastEnabledNetwork());
    }

    @Test
    public void joiningAddsTheNetworkWaitsForAnAddressAndReportsConnected() throws Exception {
        joinHome();
        // An eight-character key is saved as a quoted WPA-PSK key, and only "connecting" is
        // reported until the network has an address.
        assertEquals(0, mgr.requestNetworkForRecv(2, "10002", "PeerAP", "12345678", 30, true));
        assertEquals(List.of("connecting"), requests.calls);
        int peerId = lastEnabledNetwork();
        WifiConfiguration peer = shadowOf(wifi).getWifiConfiguration(peerId);
        assertEquals("\"PeerAP\"", peer.SSID);
        assertEquals("\"12345678\"", peer.preSharedKey);
        assertTrue(peer.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));

        // joined but without an address yet, it keeps asking
        WifiInfo info = connectTo("PeerAP", peerId);
        broadcastConnected();
        // The supplicant log for its second check shows address 0, which proves polling goes on
        // while the phone is joined without an address.
        await(10000, () -> ShadowLog.getLogsForTag("QlinkWifiSupplicant").stream()
                .anyMatch(log -> log.msg.contains("chCount:2 ip:0")));
        assertEquals(1, requests.calls.size());
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.43.5"));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = QlinkNetworkUtil.ipToInt("192.168.43.1");
        shadowOf(wifi).setDhcpInfo(dhcp);
        await(8000, () -> requests.calls.size() == 2);
        // Both addresses are reported as the ints QlinkNetworkUtil.ipToInt produces, so the
        // expected text uses the same conversion.
        assertEquals("connected " + QlinkNetworkUtil.ipToInt("192.168.43.5") + " " + dhcp.gateway, requests.calls.get(1));
        assertTrue(mgr.isNetworkReady());
    }

    @Test
    public void joiningAnOpenNetworkThatGivesNoAddressFailsAndRejoinsHome() {
        int homeId = joinHome();
        // The seven-character key "1234567" makes the network an open one: no pre-shared key is
        // stored, and key management is NONE, unlike the eight-character case above.
        assertEquals(0, mgr.requestNetworkForRecv(2, "10002", "PeerAP", "1234567", 30, true));
        int peerId = lastEnabledNetwork();
        WifiConfiguration peer = shadowOf(wifi).getWifiConfiguration(peerId);
        assertNull(peer.preSharedKey);
        assertTrue(peer.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        connectTo("PeerAP", peerId);
        broadcastConnected();
        // 21 polls, 500 ms apart, then code 23; the peer's network is dropped and Home rejoined
        await(15000, () -> lastEnabledNetwork() == homeId);
        assertEquals(List.of("connecting", "connect failed 23"), requests.calls);
        // On failure the peer's saved configuration is removed and the manager no longer reports
        // the network as ready.
        assertNull(shadowOf(wifi).getWifiConfiguration(peerId));
        assertFalse(mgr.isNetworkReady());
    }
}
