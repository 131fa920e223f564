/*
 * Requests the account's signature through the contact list activity each time the sign-in service
 * reports a connection, so every reconnect sends another request.
 */
package unnamed;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;

/**
 * Asks for the account's signature as soon as the sign-in service is bound.
 */
public class WtloginServiceListener implements MsfWtloginServiceListener {

    final GoogleContactListActivity activity;

    public WtloginServiceListener(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected() {
        activity.requestSignature();
    }
}
