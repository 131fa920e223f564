/*
 * Drives a two-level list. CursorTreeAdapter asks getChildrenCursor for each expanded group, and
 * that method queries FriendListProvider's friend path for the signed-in uin, filtered by the
 * group's group_id and sorted by name. Group rows are the stock one-line item showing group_name,
 * and friend rows are bound by bindFriend. Call destroy when the list is no longer shown.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry$Tag;

/**
 * The friend list of the forward picker: the account's groups (a cursor from the friend-list
 * provider) with their friends under them. A friend's row is its name, tagged with its uin.
 */
public class ForwardFriendListAdapter extends CursorTreeAdapter {

    private final Context context;
    private final QQAppInterface app;

    public ForwardFriendListAdapter(Context context, QQAppInterface app, Cursor groups) {
        super(groups, context);
        this.context = context;
        this.app = app;
    }

    @Override
    protected Cursor getChildrenCursor(Cursor group) {
        // The uin in the path must be the provider's current account or the provider answers null,
        // and the group then has no children.
        return context.getContentResolver().query(
                Uri.parse("content://qqi.friendlist/friend/" + app.getCurrentAccountUin()), null, "groupid=?",
                new String[] {group.getString(group.getColumnIndexOrThrow("group_id"))}, "name");
    }

    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        // The framework's one-line item is a TextView, which bindGroupView casts it to.
        return LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("group_name")));
    }

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.forward_friend_item, parent, false);
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        // Delegates to the static bindFriend, so a caller holding its own friend cursor can bind
        // the same kind of row.
        bindFriend(view, cursor);
    }

    /** Shows the friend at the cursor's row in view, a row of layout forward_friend_item. */
    public static void bindFriend(View view, Cursor cursor) {
        // The tag holds the uin, so a click handler can tell which friend the row is without the
        // cursor, which moves on as other rows are bound.
        QQServiceEntry$Tag tag = new QQServiceEntry$Tag();
        tag.uin = cursor.getString(cursor.getColumnIndexOrThrow("uin"));
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        view.setTag(tag);
    }

    /** Closes the friends' cursors; the groups' cursor is the caller's. */
    public void destroy() {
        // Replacing the group cursor with null releases the children cursors the adapter opened
        // through getChildrenCursor and empties the list.
        setGroupCursor(null);
    }
}
