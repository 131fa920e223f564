/*
 * Item click listener for the theme grid: it reads the tapped theme's id, name and subtitle from
 * the adapter, hands them to the group observer, then starts the search.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.i18n.group.activity.HotGroupListActivity;

/**
 * Searches the groups of the theme that was tapped, by its name and search word.
 */
public class HotGroupItemClickListener implements AdapterView.OnItemClickListener {

    final HotGroupListActivity activity;

    public HotGroupItemClickListener(HotGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int themeId = activity.adapter.getId(position);
        String themeName = activity.adapter.getName(position);
        String keyword = activity.adapter.getSubtitle(position);
        ((HotGroupObserver) activity.groupObserver).setTheme(themeId, themeName, keyword);
        activity.searchGroups(themeId, themeName, keyword);
    }
}
