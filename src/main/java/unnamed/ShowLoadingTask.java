/*
 * Makes the hot-group screen's loading bar visible. Because it changes a view, whoever posts it
 * has to run it on the thread that owns the activity's views.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.group.activity.HotGroupListActivity;

/** Shows the theme grid's loading bar. */
public class ShowLoadingTask implements Runnable {

    final HotGroupListActivity activity;

    public ShowLoadingTask(HotGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.VISIBLE);
    }
}
