/*
 * Signs account 10001 in and uses its EntityManager to persist RecommendContactMsg,
 * RecTroopBusinessItem and RecommendTroopInfo rows, then opens RecommendContactActivity and checks
 * its two tabs. The buddy tab lists contacts newest first and hides a row's time when it is within
 * 60 of the row above. Its add button opens AddFriendLogicActivity, a left swipe shows a delete
 * button, and follow turns into a followed label. The troop tab clears its red dot when chosen,
 * and its rows open the join screen, TroopInfoActivity or NearbyTroopActivity. Rows are read
 * through row(), which turns an adapter position into a visible child.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecTroopBusinessItem;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.troop.widget.RedDotRadioButton;

import mqq.observer.AccountObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendContactActivityTest {

    private EntityManager em;

    @Before
    public void signIn() {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        // The login finishes on the main looper, so the EntityManager is created only after
        // idling.
        idle();
        em = ((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime()).getEntityManagerFactory()
                .createEntityManager();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A ListView has children only for visible rows, counted from the first visible one; for
        // example, position 2 with first visible position 0 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void contact(String uin, String nick, int type, long time) {
        RecommendContactMsg msg = new RecommendContactMsg();
        msg.uin = uin;
        msg.nickName = nick;
        msg.source = "friend";
        msg.messagetype = type;
        msg.timeStamp = time;
        em.persist(msg);
    }

    private static void swipeLeft(ListView list, View row) {
        // Drags right to left from x 300 to x 100 at the row's vertical centre over 100 ms, which
        // is what shows the row's delete button.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    @Test
    public void buddyTabListsAddsDeletesAndFollows() {
        long now = System.currentTimeMillis();
        contact("20001", "Alice", 0, now);
        contact("20002", "Bob", 0, now - 30);
        // Daily News gets type -5033 instead of 0, and as checked below its row offers follow
        // instead of add.
        contact("30001", "Daily News", -5033, now - 60000);

        RecommendContactActivity screen = Robolectric.buildActivity(RecommendContactActivity.class).setup().get();
        idle();
        ListView list = screen.buddyListView;
        assertEquals(3, list.getAdapter().getCount());
        View alice = row(list, 0);
        assertEquals("Alice", text(alice, R.id.rtb_buddy_name));
        // Alice has the newest timestamp, so she is row 0, and her time text is made by the
        // activity's own formatTime.
        assertEquals(screen.formatTime(now, false), text(alice, R.id.rtb_buddy_time));
        // Close to the one above (60 or less): no time of its own.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rtb_buddy_time).getVisibility());

        alice.findViewById(R.id.rtb_buddy_phone_add_container).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddFriendLogicActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("20001", add.getStringExtra("uin"));
        assertEquals(3003, add.getIntExtra("source_id", 0));

        swipeLeft(list, row(list, 1));
        View delete = row(list, 1).findViewById(R.id.rtb_buddy_delete_btn);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rtb_buddy_delete).getVisibility());
        // Bob's row is deleted, leaving Alice and Daily News, so Daily News moves up to position
        // 1.
        delete.performClick();
        idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Daily News", text(row(list, 1), R.id.rtb_buddy_name));

        View news = row(list, 1);
        assertEquals(screen.getString(R.string.rtb_follow), text(news, R.id.rtb_buddy_phone_add_container));
        news.findViewById(R.id.rtb_buddy_phone_add_container).performClick();
        idle();
        // Following is recorded on the activity and the row is rebuilt, so the row is fetched
        // again with row() instead of reusing the old view.
        assertTrue(screen.isFollowed("30001"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rtb_buddy_info_container).getVisibility());
        assertEquals(screen.getString(R.string.rtb_followed), text(row(list, 1), R.id.rtb_buddy_info_container));
    }

    private void troop(String uin, String name, int option) {
        RecommendTroopInfo troop = new RecommendTroopInfo();
        troop.uin = uin;
        troop.code = uin;
        troop.name = name;
        troop.option = option;
        em.persist(troop);
    }

    @Test
    public void troopTabClearsItsRedDotAndJoinOpensTheJoinScreenOrTheProfile() {
        // The business item becomes row 0, ahead of the two troops, which makes three rows.
        RecTroopBusinessItem nearby = new RecTroopBusinessItem();
        nearby.title = "Groups nearby";
        nearby.jumpType = 2;
        em.persist(nearby);
        troop("123456", "Unlisted", 1);
        // Backpackers Club is shown at row 1 and Unlisted at row 2, although Unlisted was
        // persisted first.
        troop("200001", "Backpackers Club", 1);

        RecommendContactActivity screen = Robolectric.buildActivity(RecommendContactActivity.class).setup().get();
        idle();
        RedDotRadioButton troopTab = (RedDotRadioButton) screen.findViewById(R.id.rb_troop);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which holds the red dot
        // until the tab is chosen.
        assertNotNull(troopTab.getCompoundDrawables()[2]);

        troopTab.performClick();
        idle();
        assertNull(troopTab.getCompoundDrawables()[2]);
        ListView list = screen.troopListView;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Backpackers Club", text(row(list, 1), R.id.rtb_troop_name));

        // A group that the directory knows: its join screen.
        row(list, 1).findViewById(R.id.rtb_troop_info).performClick();
        idle();
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddFriendLogicActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("200001", join.getStringExtra("troop_code"));
        // The join screen gets the group through troop_code, together with type 1.
        assertEquals(1, join.getIntExtra("type", 0));

        // One that it does not: its profile.
        row(list, 2).findViewById(R.id.rtb_troop_info).performClick();
        idle();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(TroopInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("123456", profile.getStringExtra("troop_uin"));

        // Row 0, the business item, starts NearbyTroopActivity at once, with no idling needed.
        row(list, 0).findViewById(R.id.rtb_troop_info).performClick();
        assertEquals(NearbyTroopActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
