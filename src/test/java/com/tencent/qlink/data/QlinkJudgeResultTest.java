/*
 * Pins which judge result types count as valid, and the order in which a contact prefers nearby,
 * aio-judge and server results.
 */
package com.tencent.qlink.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.qlink.data")
public class QlinkJudgeResultTest {

    @Test
    public void onlySameNetworkAndApTypesAllowATransfer() {
        // Running from -1 to 8 covers both edges of the valid range 0..2.
        for (int type = -1; type <= 8; type++) {
            assertEquals("type " + type, type >= 0 && type <= 2, QlinkJudgeResult.isValidType(type));
        }
    }

    @Test
    public void nearbyResultOfAnApOwnerWinsUntilAgedAndAServerResultDropsTheAioJudge() {
        QlinkContact contact = new QlinkContact("10001");
        QlinkContact.JudgeResultInfo none = contact.getJudgeResultInfo();
        // With no source the contact still returns a result, of type 0 and aged.
        assertTrue(none.isAged());
        assertEquals(0, none.getJudgeResult().getType());

        // 20002 as AP owner lets this nearby result outrank the server's until ageNearbyInfo.
        contact.addNearbyInfo(0x6401A8C0, (short) 9001, 20002L);
        contact.addAioJudgeInfo(new QlinkJudgeResult(2, "peer-ap", 30, 40, 0, 0, 0, null));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        contact.addServerInfo(new QlinkJudgeResult(1, "server-ap", 60, 100, 1, 0, 0, null));
        // The later server result clears the aio judge and supplies the ssid, while the chosen
        // result stays nearby's type 0.
        assertFalse(contact.isAioJudge());
        assertEquals("server-ap", contact.getJudgeSsid());
        assertEquals(0, contact.getJudgeResultInfo().getJudgeResult().getType());

        contact.ageNearbyInfo();
        assertEquals(1, contact.getJudgeResultInfo().getJudgeResult().getType());
    }
}
