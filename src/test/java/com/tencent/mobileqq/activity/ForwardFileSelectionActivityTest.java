/*
 * Puts two Groups, each holding one Friends row, into the signed-in account's list. It then opens
 * ForwardFileSelectionActivity with text to forward and checks the expandable list, the confirm
 * dialog and the result. The left button only closes the dialog. The right button finishes with
 * RESULT_OK and the friend's uin, uintype, name and forwarded text. Back finishes with
 * RESULT_CANCELED.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.persistence.EntityManager;

import mqq.observer.AccountObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardFileSelectionActivityTest {

    /**
     * Each call adds one group and one friend linked to it through groupid, so every group here
     * has exactly one child.
     */
    private static void add(EntityManager em, int groupId, String groupName, int seqid, String uin, String name) {
        Groups group = new Groups();
        group.group_id = groupId;
        group.group_name = groupName;
        group.seqid = seqid;
        em.persist(group);
        Friends friend = new Friends();
        friend.uin = uin;
        friend.name = name;
        friend.groupid = groupId;
        em.persist(friend);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void tapBob(ForwardFileSelectionActivity picker) {
        View bob = picker.listView.getExpandableListAdapter().getChildView(1, 0, true, null, picker.listView);
        // Flat position 2 is Bob only because group 0 is collapsed and group 1 is expanded: 0 is
        // Family's header, 1 is Classmates' header and 2 is Bob.
        picker.listView.performItemClick(bob, 2, 0);
    }

    @Test
    public void pickerListsTheGroupsAndReturnsTheConfirmedFriend() {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        add(em, 2, "Classmates", 1, "10002", "Bob");
        add(em, 1, "Family", 0, "10003", "Carol");
        Intent intent = new Intent().putExtra("forward_type", 0).putExtra("forward_text", "hello");
        ForwardFileSelectionActivity picker = Robolectric.buildActivity(ForwardFileSelectionActivity.class, intent)
                .setup().get();

        assertNull(picker.getContentResolver().query(Uri.parse("content://qqi.friendlist/group/10009"), null, null,
                null, null)); // only the signed-in account's list is given
        ExpandableListAdapter groups = picker.listView.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        // Family, with seqid 0 and id 1, is listed before Classmates, with seqid 1 and id 2,
        // although Classmates was added first.
        assertEquals("Family", text(groups.getGroupView(0, false, null, picker.listView)));
        assertEquals("Classmates", text(groups.getGroupView(1, false, null, picker.listView)));
        picker.listView.expandGroup(1);
        tapBob(picker);
        assertTrue(picker.customDialog.isShowing());
        assertEquals("Bob", text(picker.customDialog.findViewById(R.id.dialogTitle)));
        assertEquals("hello", text(picker.customDialog.findViewById(R.id.dialogPreview)));

        // The left button closes the dialog but the picker stays open, so Bob can be tapped again.
        picker.customDialog.findViewById(R.id.dialogLeftBtn).performClick();
        assertFalse(picker.customDialog.isShowing());
        assertFalse(picker.isFinishing());

        tapBob(picker);
        picker.customDialog.findViewById(R.id.dialogRightBtn).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("10002", result.getStringExtra("uin"));
        // A friend picked here comes back with uintype 1; -1 is only the default that shows if the
        // extra is missing.
        assertEquals(1, result.getIntExtra("uintype", -1));
        assertEquals("Bob", result.getStringExtra("uinname"));
        assertEquals("hello", result.getStringExtra("forward_text"));

        ForwardFileSelectionActivity again = Robolectric.buildActivity(ForwardFileSelectionActivity.class, intent)
                .setup().get();
        // A new picker left with back finishes with RESULT_CANCELED and no friend.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
