/*
 * List adapter over a plain list of friend details, showing each one in the platform's two-line
 * item with the name above the account number. Positions serve as item ids, and a row reuses the
 * recycled view whenever the list offers one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.activity.SearchLocalFriendActivity;
import com.tencent.mobileqq.data.FriendDetail;

import java.util.List;

/**
 * The rows of the friends found: each one's name and account.
 */
public class FriendListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Raw list whose items must be FriendDetail, since getView casts each one; the adapter keeps
     * the caller's list reference, so changes show after notifyDataSetChanged.
     */
    private final List friends;

    public FriendListAdapter(Context context, SearchLocalFriendActivity activity, List friends) {
        inflater = LayoutInflater.from(context);
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always a simple_list_item_2 inflated here, so its text1 and text2
        // views exist.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        FriendDetail friend = (FriendDetail) getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(friend.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(friend.getUin());
        return view;
    }
}
