/*
 * Group-directory observer for the theme grid that handles two replies. A theme-list result fills
 * the adapter and refreshes the grid, and the loading bar is hidden either way. A group-list
 * result closes the progress dialog and unregisters this observer. It then opens the result screen
 * with the theme given to setTheme and the first page, or it shows a failure toast below the title
 * bar.
 */
package unnamed;

import com.tencent.i18n.group.activity.HotGroupListActivity;
import com.tencent.i18n.group.activity.SearchGroupListActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.I18nGroupObserver;
import com.tencent.mobileqq.widget.QQToast;

import java.util.List;

/**
 * Fills the theme grid when the theme list comes in, and opens the groups of the theme that was
 * tapped when their first page comes in.
 */
public class HotGroupObserver extends I18nGroupObserver {

    final HotGroupListActivity activity;
    /**
     * These three fields are written by setTheme before a search and are read only in
     * onGroupListResult.
     */
    int themeId;
    String themeName;
    String keyword;

    public HotGroupObserver(HotGroupListActivity activity) {
        this.activity = activity;
    }

    /** The theme whose groups were asked for last. */
    public void setTheme(int themeId, String themeName, String keyword) {
        this.themeId = themeId;
        this.themeName = themeName;
        this.keyword = keyword;
    }

    @Override
    protected void onThemeListResult(int type, boolean isSuccess, List data) {
        if (isSuccess) {
            activity.adapter.setThemeDetails(data);
            activity.adapter.notifyDataSetChanged();
        }
        // Hidden on failure too, so the bar never stays up after the reply.
        activity.hideLoading();
    }

    @Override
    protected void onGroupListResult(int retCode, boolean isEnd, int totalSearchNum, List groupInfos) {
        activity.dismissProgress();
        // Later pages are the result screen's; this screen stops hearing them.
        activity.unregisterObserver();
        // Only result code 0 counts as success; any other code shows the toast.
        if (retCode == 0) {
            SearchGroupListActivity.startSearchGroupActivity(activity, themeName, themeId, keyword, groupInfos, isEnd,
                    HotGroupListActivity.mSkey);
        } else {
            QQToast.makeText(activity, R.string.group_search_failed, 0)
                    .show(activity.getTitleBarHeight());
        }
    }
}
