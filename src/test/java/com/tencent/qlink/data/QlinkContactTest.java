/*
 * Checks how one QlinkContact, reached through AIO messages, the server and a nearby scan, chooses
 * its peer address and judge result, and when its server info ages. The shadowed clock is advanced
 * between calls so that each source gets its own time.
 */
package com.tencent.qlink.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qlink.core.network.QlinkNetworkUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

// Instrumenting the package lets the test move the clock that QlinkContact reads.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.qlink.data")
public class QlinkContactTest {
    private static final int NEARBY_IP = 0x6401A8C0; // 192.168.1.100
    private static final int AIO_IP = 0x0A01A8C0; // 192.168.1.10

    @Test
    public void contactSeenFromSeveralSourcesAgesOutItsServerInfo() {
        QlinkContact contact = new QlinkContact("10001");
        contact.addAioMsgInfo(AIO_IP, (short) 8000);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Type 1 with ssid "ap"; its 60 and 100 come back below as getWifiApTimeout and
        // getWifiApInterval.
        contact.addServerInfo(new QlinkJudgeResult(1, "ap", 60, 100, 1, 0, 0, null));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The last argument 0 adds the nearby source without an AP owner, unlike the 20002 in
        // QlinkJudgeResultTest.
        contact.addNearbyInfo(NEARBY_IP, (short) 9001, 0);

        assertTrue(contact.isNearby() && contact.isAioMsg() && contact.isServer());
        assertFalse(contact.isAioJudge());
        assertEquals("192.168.1.100", QlinkNetworkUtil.intToIp(contact.getPeerIp()));
        assertEquals(9001, contact.getPeerPort());
        // Without an AP owner a fresh nearby result gives way to the newest other one, the server's.
        QlinkContact.JudgeResultInfo info = contact.getJudgeResultInfo();
        assertEquals(1, info.getJudgeResult().getType());
        assertFalse(info.isAged());
        assertEquals(60, contact.getWifiApTimeout());
        assertEquals(100, contact.getWifiApInterval());

        contact.removeNearbyInfo();
        assertFalse(contact.isNearby());
        assertEquals("192.168.1.10", QlinkNetworkUtil.intToIp(contact.getPeerIp()));
        assertEquals(8000, contact.getPeerPort());

        contact.startAgeServerInfo();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(120));
        // Exactly 120 s after startAgeServerInfo the info is still fresh; 1 ms more ages both the
        // info and the chosen result, while isServer stays true.
        assertFalse(contact.isServerInfoAged());
        assertFalse(contact.getJudgeResultInfo().isAged());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(contact.isServerInfoAged());
        assertTrue(contact.getJudgeResultInfo().isAged());
        assertTrue(contact.isServer());
    }
}
