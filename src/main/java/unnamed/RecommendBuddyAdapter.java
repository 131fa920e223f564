/*
 * Adapts the recommendation screen's recommendMsgs for its buddy list, reading the list through
 * the activity on every call rather than keeping a copy. The constructor attaches the adapter and
 * posts loadBuddyData, so the load runs after the current message. destroy removes that posted
 * Runnable. getView reuses rows and recomputes every visibility from the message, the friend state
 * and selectedPosition.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.model.FriendManager;

/**
 * The rows of the recommended contacts (the screen's recommendMsgs): the time above the first of
 * those that came close together, the name, and Add (Follow for a public account) or what was
 * done. The row at selectedPosition shows its delete area. Made, it shows in the screen's list and
 * has the list loaded.
 */
public class RecommendBuddyAdapter extends BaseAdapter {

    final RecommendContactActivity activity;
    private final LayoutInflater inflater;
    private final Runnable load;
    /**
     * -1 means no row is open. Any other value is compared with each row's position in getView.
     */
    public int selectedPosition = -1;

    /** The second value is unused: the screen passes none. */
    public RecommendBuddyAdapter(RecommendContactActivity activity, Object unused) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // One method reference is kept in a field because removeCallbacks only matches the same
        // Runnable instance that was posted.
        load = activity::loadBuddyData;
        activity.buddyListView.setAdapter(this);
        activity.buddyListView.post(load);
    }

    /** Lets go of the load that may still wait. */
    public void destroy() {
        activity.buddyListView.removeCallbacks(load);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can draw before the load has run.
        return activity.recommendMsgs == null ? 0 : activity.recommendMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? activity.recommendMsgs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.recommend_buddy_item, parent, false);
        RecommendContactMsg msg = (RecommendContactMsg) getItem(position);
        long stamp = activity.getTimeStampAt(position);
        TextView time = (TextView) view.findViewById(R.id.rtb_buddy_time);
        // A stamp of -1 means the row gets no time header. GONE makes the header take no space.
        time.setVisibility(stamp == -1 ? View.GONE : View.VISIBLE);
        time.setText(stamp == -1 ? "" : activity.formatTime(stamp, false));
        ((TextView) view.findViewById(R.id.rtb_buddy_name)).setText(
                msg.nickName != null && msg.nickName.length() > 0 ? msg.nickName : msg.contactName);

        boolean publicAccount = msg.messagetype == -5033;
        FriendManager friends = (FriendManager) activity.app.getManager(6);
        // The conditional binds looser than ||. A public account checks only isFollowed. Anyone
        // else counts as done if already a friend, or if a request went out by uin or by
        // nationCode and mobileCode joined as one string.
        boolean done = publicAccount ? activity.isFollowed(msg.uin) : friends.isFriend(msg.uin)
                || friends.isRequestSent(msg.uin) || friends.isRequestSent(msg.nationCode + msg.mobileCode);
        boolean open = position == selectedPosition;
        TextView add = (TextView) view.findViewById(R.id.rtb_buddy_phone_add_container);
        add.setText(publicAccount ? R.string.rtb_follow : R.string.rtb_add);
        add.setTag(msg);
        add.setOnClickListener(activity);
        // Each visibility is set on every call because a reused row keeps the last row's state.
        // Done and not open shows info and hides add. Open hides both and shows delete.
        add.setVisibility(done || open ? View.INVISIBLE : View.VISIBLE);
        TextView info = (TextView) view.findViewById(R.id.rtb_buddy_info_container);
        info.setText(publicAccount ? R.string.rtb_followed : R.string.rtb_added);
        info.setVisibility(done && !open ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.rtb_buddy_delete).setVisibility(open ? View.VISIBLE : View.GONE);
        return view;
    }
}
