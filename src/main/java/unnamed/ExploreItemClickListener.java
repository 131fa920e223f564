/*
 * Item click handler for the Explore list. The tapped position indexes lebaInfos, and that entry's
 * resName picks the action.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.Explore;
import com.tencent.mobileqq.activity.Explore$LebaInfo;

/**
 * Opens the Explore entry that was tapped: settings and the scanner at once, the others through
 * the frame's background task.
 */
public class ExploreItemClickListener implements AdapterView.OnItemClickListener {

    final Explore explore;

    public ExploreItemClickListener(Explore explore) {
        this.explore = explore;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index, so the adapter's rows must match lebaInfos
        // one to one.
        String resName = ((Explore$LebaInfo) explore.lebaInfos.get(position)).resName;
        if ("qq_setting".equals(resName)) {
            explore.openQQSetting();
        } else if ("sao_yi_sao".equals(resName)) {
            explore.openScanner();
        } else {
            // Any other name, including one with no matching screen, goes to runInBackground
            // unchanged.
            explore.runInBackground(resName);
        }
    }
}
