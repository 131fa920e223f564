/*
 * Adds nothing to InviteEmailClickListener. It takes the context from the results adapter and
 * hands it over with the contact.
 */
package unnamed;

import com.tencent.i18n.google.contact.adapter.GoogleContactSearchResultAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * Invite by e-mail, in the search results: as in the list.
 */
public class SearchInviteEmailClickListener extends InviteEmailClickListener {

    public SearchInviteEmailClickListener(GoogleContactSearchResultAdapter adapter, GoogleContactInfo contact) {
        super(adapter.context, contact);
    }
}
