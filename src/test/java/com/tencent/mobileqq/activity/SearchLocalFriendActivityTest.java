/*
 * Tests the local friend search screen end to end. The setup signs in, stores three friends
 * through the entity manager and opens the screen. found() types into the search box and reads the
 * matching accounts back from the list adapter. Both the screen and its list are reassigned
 * whenever open() runs again, so any check reads whichever instance was opened last.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FriendDetail;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;

import mqq.observer.AccountObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchLocalFriendActivityTest {

    private SearchLocalFriendActivity screen;
    private ListView list;

    /**
     * Persists one friend row directly. The screen reads friends from storage when it opens, so
     * rows must be stored before open() is called.
     */
    private static void friend(EntityManager em, String uin, String name, String alias, int groupId) {
        Friends friend = new Friends();
        friend.uin = uin;
        friend.name = name;
        friend.alias = alias;
        friend.groupid = groupId;
        em.persist(friend);
    }

    @Before
    public void openWithFriends() throws InterruptedException {
        // Signing in first makes the app runtime a QQAppInterface bound to account 10001, which
        // the cast below and the screen both rely on. Idling the main looper lets the sign-in
        // callbacks finish before anything is stored.
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        EntityManager em = ((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime())
                .getEntityManagerFactory().createEntityManager();
        // The three friends differ on purpose: the first has only a name, the second has a name
        // and a remark, and the third sits in group -1.
        friend(em, "30001", "张三", null, 0);
        friend(em, "30002", "Bob", "Boss", 1);
        friend(em, "30003", "Zed", null, -1);
        open();
    }

    private void open() throws InterruptedException {
        // setup() drives the activity through its create, start and resume steps, so the search
        // box and list exist once this returns.
        screen = Robolectric.buildActivity(SearchLocalFriendActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.user_list);
        // The friends load on a thread of their own.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            // Retyping the text re-runs the filter, so rows appear once the background load is
            // done. The loop stops at the first nonzero count or after 100 tries of 50 ms, about 5
            // s; after that, later assertions fail on an empty list.
            screen.searchBox.setText("3000");
        }
    }

    /**
     * Assumes setText filters synchronously, because the adapter is read right after it. The
     * result keeps the adapter's row order, which is why callers can index [0].
     */
    private String[] found(String text) {
        screen.searchBox.setText(text);
        String[] uins = new String[list.getAdapter().getCount()];
        for (int i = 0; i < uins.length; i++) {
            uins[i] = ((FriendDetail) list.getAdapter().getItem(i)).getUin();
        }
        return uins;
    }

    @Test
    public void typingNarrowsTheListAndTappingAFriendOpensTheChat() {
        // "Bo" matches both the name Bob and the remark Boss, yet both belong to 30002, so there
        // is only one row.
        assertEquals(1, found("Bo").length);
        assertEquals(0, found("nobody").length);
        assertEquals("30001", found("张")[0]);

        // The list still holds the result of the "张" search, so row 0 is 30001, and the chat
        // intent must carry that account.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("30001", chat.getStringExtra("uin"));
        assertTrue(chat.hasCategory("android.intent.category.CHAT"));
        // Opening a chat also finishes the search screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void friendsMatchByNameRemarkPinyinAndAccountWithoutRemark() {
        // Pinyin in full and initials, in any case.
        assertEquals("30001", found("zhangsan")[0]);
        assertEquals("30001", found("ZS")[0]);
        // The remark, and the name beside it.
        assertEquals("30002", found("Boss")[0]);
        // The account only matches a friend without a remark; friends out of every group never.
        assertEquals(1, found("3000").length);
        // "3000" is a prefix of all three accounts, yet 30002 has a remark and 30003 is in group
        // -1, which leaves only 30001.
        assertEquals("30001", found("3000")[0]);
        assertEquals(0, found("Zed").length);
        // A lone space matches nothing, not every friend.
        assertEquals(0, found(" ").length);
    }

    @Test
    public void aFriendWithoutNameOrRemarkIsFoundByAccount() throws InterruptedException {
        // This friend has neither a name nor a remark, so its account is the only text it can be
        // found by.
        friend(((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime()).getEntityManagerFactory()
                .createEntityManager(), "30004", null, null, 0);
        // Friends are loaded only when the screen opens, so it is opened again to pick up the
        // friend stored after setup.
        open();
        assertEquals("30004", found("30004")[0]);
    }
}
