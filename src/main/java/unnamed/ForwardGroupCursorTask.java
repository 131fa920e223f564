/*
 * Puts a new friend-list adapter over the given cursor, replacing the activity's friendListAdapter
 * and the list's adapter together.
 */
package unnamed;

import android.database.Cursor;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;

/**
 * Shows the account's friend groups, from the cursor, in the forward picker's list.
 */
public class ForwardGroupCursorTask implements Runnable {

    private final ForwardFileSelectionActivity activity;
    private final Cursor cursor;

    public ForwardGroupCursorTask(ForwardFileSelectionActivity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // This touches the list view, so it must run on the UI thread. The cursor is handed to the
        // new adapter.
        activity.friendListAdapter = new ForwardFriendListAdapter(activity, activity.app, cursor);
        activity.listView.setAdapter(activity.friendListAdapter);
    }
}
