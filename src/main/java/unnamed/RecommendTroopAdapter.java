/*
 * Adapts the recommendation screen's troopList for the given SlideDetectListView, reading the list
 * through the activity each time. The constructor attaches the adapter and posts loadTroopData,
 * and destroy removes that same Runnable. Class names arrive later through setTroopClassName,
 * which stores them by group uin and redraws. getView falls back to them when a group has no
 * location. release clears that map and destroy cancels the pending load; each does only its own
 * part.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.widget.SlideDetectListView;

import java.util.HashMap;

/**
 * The rows of the recommended groups (the screen's troopList): a group's name, its location (or
 * class) and Join, or Joined when the account is in it; an entry's title and Open. The row at
 * selectedPosition shows its delete area. Made, it shows in the list and has the list loaded.
 */
public class RecommendTroopAdapter extends BaseAdapter {

    final RecommendContactActivity activity;
    final QQAppInterface app;
    private final SlideDetectListView listView;
    private final LayoutInflater inflater;
    private final Runnable load;
    /** Class names by group number, for groups without a location. */
    private final HashMap<String, String> classNames = new HashMap<>();
    /**
     * -1 means no row is open. The row at this position hides its action and shows delete.
     */
    public int selectedPosition = -1;

    public RecommendTroopAdapter(Context context, RecommendContactActivity activity, QQAppInterface app,
            SlideDetectListView listView) {
        this.activity = activity;
        this.app = app;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        load = activity::loadTroopData;
        listView.setAdapter(this);
        listView.post(load);
    }

    public void setTroopClassName(String troopUin, String className) {
        classNames.put(troopUin, className);
        // Redrawing at once lets a row already on screen show its class name. A repeated uin
        // replaces the earlier name.
        notifyDataSetChanged();
    }

    /** Lets go of the class names. */
    public void release() {
        classNames.clear();
    }

    /** Lets go of the load that may still wait. */
    public void destroy() {
        listView.removeCallbacks(load);
    }

    public RecommendTroopMsg getTroopMsg(int position) {
        return (RecommendTroopMsg) getItem(position);
    }

    @Override
    public int getCount() {
        return activity.troopList == null ? 0 : activity.troopList.size();
    }

    @Override
    public Object getItem(int position) {
        // This is bounds-checked, so getTroopMsg gives null for a position outside the list.
        return position >= 0 && position < getCount() ? activity.troopList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.recommend_troop_item, parent, false);
        RecommendTroopMsg msg = getTroopMsg(position);
        TextView name = (TextView) view.findViewById(R.id.rtb_troop_name);
        TextView desc = (TextView) view.findViewById(R.id.rtb_troop_desc);
        TextView action = (TextView) view.findViewById(R.id.rtb_troop_info);
        // This stays false for entries that are not groups, so their Open action shows unless the
        // row is open.
        boolean joined = false;
        if (msg.isTroop()) {
            name.setText(msg.troop.name);
            // A non-empty location is used first. Otherwise the stored class name is used, or
            // null, giving blank text, if none has arrived yet.
            desc.setText(TextUtils.isEmpty(msg.troop.location) ? classNames.get(msg.troop.uin) : msg.troop.location);
            action.setText(R.string.rtb_join);
            // A group counts as joined when the friend manager has troop info for its uin.
            joined = ((FriendManager) app.getManager(6)).findTroopInfo(msg.troop.uin) != null;
        } else {
            name.setText(msg.rtbItem.title);
            // This is cleared so a reused row doesn't keep a group's description.
            desc.setText(null);
            action.setText(R.string.rtb_open);
        }
        boolean open = position == selectedPosition;
        action.setTag(msg);
        action.setOnClickListener(activity);
        action.setVisibility(joined || open ? View.INVISIBLE : View.VISIBLE);
        // The container and the action swap: joined and not open shows the container. Open hides
        // both and shows delete.
        view.findViewById(R.id.rtb_troop_info_container).setVisibility(joined && !open ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.rtb_troop_delete).setVisibility(open ? View.VISIBLE : View.GONE);
        return view;
    }
}
