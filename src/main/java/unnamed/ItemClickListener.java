/*
 * Item click listener for the viewer's gallery: a tap at any position calls the activity's
 * togglePanels, and the position and view are not read.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.AdapterView;
import com.tencent.widget.AdapterView$OnItemClickListener;
import com.welveno.activities.DLBaseFileViewActivity;

/**
 * A tap on the viewer's picture hides or shows its panels.
 */
public class ItemClickListener implements AdapterView$OnItemClickListener {

    private final DLBaseFileViewActivity activity;

    public ItemClickListener(DLBaseFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.togglePanels();
    }
}
