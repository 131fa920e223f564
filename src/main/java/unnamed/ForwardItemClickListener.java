/*
 * Passes the widget library's item clicks to the activity's onItemClick with all four arguments
 * unchanged, so these lists and the expandable friend list reach the same handler.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.widget.AdapterView;
import com.tencent.widget.AdapterView$OnItemClickListener;

/**
 * A tap on a row of a list of the forward picker: asks to confirm forwarding to that contact.
 */
public class ForwardItemClickListener implements AdapterView$OnItemClickListener {

    private final ForwardFileSelectionActivity activity;

    public ForwardItemClickListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }
}
