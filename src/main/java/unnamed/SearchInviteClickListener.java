/*
 * Reuses InviteEmailClickListener unchanged and gives it the results adapter's context and the
 * contact, so the invite works as it does in the list.
 */
package unnamed;

import com.tencent.i18n.google.contact.adapter.GoogleContactSearchResultAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * Invite, in the search results: as in the list.
 */
public class SearchInviteClickListener extends InviteEmailClickListener {

    public SearchInviteClickListener(GoogleContactSearchResultAdapter adapter, GoogleContactInfo contact) {
        super(adapter.context, contact);
    }
}
