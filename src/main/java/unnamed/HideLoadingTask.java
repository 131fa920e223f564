/*
 * Runnable that sets the theme grid's loading bar to GONE, which hides it and frees its space in
 * the layout.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.group.activity.HotGroupListActivity;

/** Hides the theme grid's loading bar. */
public class HideLoadingTask implements Runnable {

    final HotGroupListActivity activity;

    public HideLoadingTask(HotGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
    }
}
