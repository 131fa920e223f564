/*
 * Holds only the screen reference and has no methods. The adapter keeps it from setCallback until
 * release.
 */
package unnamed;

import com.tencent.i18n.group.activity.SearchGroupListActivity;

/**
 * What the group rows hand back to their screen. The rows have no buttons of their own, so none
 * of their actions comes through here.
 */
public class SearchGroupAdapterCallback {

    final SearchGroupListActivity activity;

    public SearchGroupAdapterCallback(SearchGroupListActivity activity) {
        this.activity = activity;
    }
}
