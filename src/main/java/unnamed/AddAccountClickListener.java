/*
 * Passes each click on the add-account control to the contact list activity, which starts the
 * account picker. The listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

/**
 * Add account: lets the user pick the Google account to link.
 */
public class AddAccountClickListener implements View.OnClickListener {

    final GoogleContactListActivity activity;

    public AddAccountClickListener(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startAccountPicker();
    }
}
