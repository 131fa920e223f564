/*
 * Holds one contact and the results adapter. A click passes the contact's uin, read at click time,
 * to the adapter's openChat.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.adapter.GoogleContactSearchResultAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * Chat, in the search results: opens the chat with the friend the contact's address is bound to.
 */
public class SearchFriendChatClickListener implements View.OnClickListener {

    final GoogleContactSearchResultAdapter adapter;
    final GoogleContactInfo contact;

    public SearchFriendChatClickListener(GoogleContactSearchResultAdapter adapter, GoogleContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so the listener can sit on any part of the row.
        adapter.openChat(contact.getUin());
    }
}
