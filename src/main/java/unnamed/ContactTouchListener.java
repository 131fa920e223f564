/*
 * Touch listener bound to one contact row, holding the adapter, the row's view tag and the
 * contact. It mirrors the touch on the tag's container and opens the profile card on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.i18n.google.contact.adapter.GoogleContactListAdapter;
import com.tencent.i18n.google.contact.adapter.GoogleContactListAdapter$ViewTag;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

/**
 * A row shows pressed while it is touched; a tap on a contact bound to an app account opens that
 * account's profile.
 */
public class ContactTouchListener implements View.OnTouchListener {

    final GoogleContactListAdapter adapter;
    final GoogleContactListAdapter$ViewTag viewTag;
    final GoogleContactInfo contact;

    public ContactTouchListener(GoogleContactListAdapter adapter, GoogleContactListAdapter$ViewTag viewTag,
            GoogleContactInfo contact) {
        this.adapter = adapter;
        this.viewTag = viewTag;
        this.contact = contact;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Pressed is true only on ACTION_DOWN. Every later event, a move included, clears it, so
        // the highlight lasts until the finger first moves or lifts.
        viewTag.container.setPressed(action == MotionEvent.ACTION_DOWN);
        // A contact without a uin opens nothing on release.
        if (action == MotionEvent.ACTION_UP && contact.getUin() != null) {
            GoogleContactListAdapter.jumpProfileCard(adapter.context, contact.getUin(), contact.getName(), contact,
                    contact.getStatus());
        }
        // Returning true consumes every event, so the row's own touch handling and click listeners
        // never run.
        return true;
    }
}
