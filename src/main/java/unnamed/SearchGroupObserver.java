/*
 * Handles one page of search results: it closes the progress dialog, merges the page into
 * troopList by pageIndex, moves the paging state on, and always resets the footer.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.group.activity.SearchGroupListActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.I18nGroupObserver;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a page of groups to the list (or, after a tab switch, puts it in the list's place) and
 * sets the footer to load more or to say that the list ends.
 */
public class SearchGroupObserver extends I18nGroupObserver {

    final SearchGroupListActivity activity;

    public SearchGroupObserver(SearchGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onGroupListResult(int retCode, boolean isEnd, int totalSearchNum, List groupInfos) {
        activity.dismissProgressDialog();
        if (retCode == 0) {
            // pageIndex 0 marks a first page, so a new copy replaces the old list; later pages
            // append. With pages of 20, index 0 then index 1 gives 20 rows, then 40.
            if (activity.pageIndex == 0) {
                activity.troopList = new ArrayList(groupInfos);
            } else {
                activity.troopList.addAll(groupInfos);
            }
            // hasMore and pageIndex change only on success, so after a failure the next request
            // uses the same index.
            activity.hasMore = !isEnd;
            activity.pageIndex++;
            activity.adapter.notifyDataSetChanged();
        } else {
            QQToast.makeText(activity, R.string.group_search_failed, 0).show(activity.itemPadding);
        }
        // This runs on success and on failure alike, so the footer never stays in its loading
        // state after a result.
        activity.footerView.findViewById(R.id.loading_icon).setVisibility(View.GONE);
        activity.footerText.setEnabled(true);
        activity.footerText.setText(activity.hasMore ? R.string.group_load_more : R.string.group_list_end);
    }
}
