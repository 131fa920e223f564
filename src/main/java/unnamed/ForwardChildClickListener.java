/*
 * Passes child clicks of the expandable friend list to the activity's shared onItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * A tap on a friend of the forward picker's list: asks to confirm forwarding to that friend.
 */
public class ForwardChildClickListener implements ExpandableListView.OnChildClickListener {

    private final ForwardFileSelectionActivity activity;

    public ForwardChildClickListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only the child position and id are passed on. The group position is not.
        activity.onItemClick(parent::getId, v, childPosition, id);
        // Returning true marks the child click as handled by this listener.
        return true;
    }
}
