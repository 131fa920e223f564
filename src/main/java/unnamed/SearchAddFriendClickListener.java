/*
 * Ties one contact to a click. The contact is fixed when the listener is built, and its uin is
 * read when the click comes and passed to the adapter's addFriend, which does the work.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.adapter.GoogleContactSearchResultAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * Add friend, in the search results: adds the app account the contact's address is bound to.
 */
public class SearchAddFriendClickListener implements View.OnClickListener {

    final GoogleContactSearchResultAdapter adapter;
    final GoogleContactInfo contact;

    public SearchAddFriendClickListener(GoogleContactSearchResultAdapter adapter, GoogleContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        adapter.addFriend(contact.getUin());
    }
}
