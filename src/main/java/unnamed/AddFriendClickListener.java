/*
 * Ties one contact row to the adapter's friend request. The contact is captured when the listener
 * is built, and each click hands its uin to the adapter.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.adapter.GoogleContactListAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * Add friend: adds the app account the contact's address is bound to.
 */
public class AddFriendClickListener implements View.OnClickListener {

    final GoogleContactListAdapter adapter;
    final GoogleContactInfo contact;

    public AddFriendClickListener(GoogleContactListAdapter adapter, GoogleContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The uin is read at click time, not at build time.
        adapter.addFriend(contact.getUin());
    }
}
