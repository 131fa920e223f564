/*
 * Stores the signature's skey in the static GoogleContactListActivity.mSkey, which every instance
 * shares, but only when ret is 0. Any other result leaves the previous key in place.
 */
package unnamed;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;

/**
 * Keeps the skey of the account's signature for the bind-status requests.
 */
public class WtloginCallbackListener implements WtloginListener {

    final GoogleContactListActivity activity;

    public WtloginCallbackListener(GoogleContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetStWithoutPasswd(String uin, WUserSigInfo sig, int ret) {
        if (ret == 0) {
            GoogleContactListActivity.mSkey = sig.skey;
        }
    }
}
