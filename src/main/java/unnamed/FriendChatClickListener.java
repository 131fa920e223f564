/*
 * Click listener made for one contact row: a tap hands that contact's bound account number to the
 * adapter's openChat.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.adapter.GoogleContactListAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * Chat: opens the chat with the friend the contact's address is bound to.
 */
public class FriendChatClickListener implements View.OnClickListener {

    final GoogleContactListAdapter adapter;
    /**
     * Captured when the listener is created, so a click acts on the contact given then, even if
     * the row is bound again later.
     */
    final GoogleContactInfo contact;

    public FriendChatClickListener(GoogleContactListAdapter adapter, GoogleContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        adapter.openChat(contact.getUin());
    }
}
