/*
 * Adapts the search screen's troopList for its group list, reading the list through the activity
 * on every call. getView uses a holder: a newly inflated row gets a SearchGroupViewHolder as its
 * tag, and a reused row takes it back. The holder is then pointed at the current group, so code
 * holding the row can read the group from its tag. The callback from setCallback is kept until
 * release.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.i18n.group.activity.SearchGroupListActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.XListView;

import tencent.im.kqq.searchgroup.SearchGroup;

/**
 * The rows of the groups found: face, name and group code of each group in the screen's
 * troopList. Each row's tag is its SearchGroupViewHolder.
 */
public class SearchGroupAdapter extends BaseAdapter {

    final SearchGroupListActivity activity;
    final QQAppInterface app;
    private final LayoutInflater inflater;
    /**
     * Null until setCallback runs, and null again after release.
     */
    private SearchGroupAdapterCallback callback;

    public SearchGroupAdapter(Context context, SearchGroupListActivity activity, QQAppInterface app,
            XListView listView) {
        this.activity = activity;
        this.app = app;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCallback(SearchGroupAdapterCallback callback) {
        this.callback = callback;
    }

    /** Lets go of the screen's callback when the screen goes. */
    public void release() {
        callback = null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can draw before any result has arrived.
        return activity.troopList == null ? 0 : activity.troopList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.troopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchGroupViewHolder holder;
        // Only a new row is inflated and its views looked up. A reused row's tag is expected to be
        // the holder set here.
        if (view == null) {
            view = inflater.inflate(R.layout.search_group_item, parent, false);
            holder = new SearchGroupViewHolder();
            holder.face = (ImageView) view.findViewById(R.id.group_face);
            holder.name = (TextView) view.findViewById(R.id.group_name);
            holder.code = (TextView) view.findViewById(R.id.group_code);
            view.setTag(holder);
        } else {
            holder = (SearchGroupViewHolder) view.getTag();
        }
        SearchGroup.GroupInfo info = (SearchGroup.GroupInfo) getItem(position);
        holder.groupInfo = info;
        // The code is turned into text once and used both as the key for the face and as the code
        // shown.
        String code = String.valueOf(info.dwGroupCode.get());
        holder.face.setImageDrawable(app.getFaceDrawable(code));
        holder.name.setText(info.sGroupName.get());
        holder.code.setText(code);
        return view;
    }
}
