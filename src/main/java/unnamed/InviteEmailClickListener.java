/*
 * Click listener that hands an invite tap to the contact list activity, tagging the clicked view
 * with the contact first so the activity's onClick can tell which contact was meant.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.adapter.GoogleContactListAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * Invite: the contact list screen mails the contact an invitation and marks it invited.
 */
public class InviteEmailClickListener implements View.OnClickListener {

    final GoogleContactListActivity activity;
    final GoogleContactInfo contact;

    public InviteEmailClickListener(GoogleContactListAdapter adapter, GoogleContactInfo contact) {
        this(adapter.context, contact);
    }

    InviteEmailClickListener(Context activity, GoogleContactInfo contact) {
        // The adapter's context must be the contact list activity, or this cast throws
        // ClassCastException.
        this.activity = (GoogleContactListActivity) activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        v.setTag(contact);
        activity.onClick(v);
    }
}
