/*
 * Writes sig.skey into the static HotGroupListActivity.mSkey only when ret is 0. A failed result
 * keeps the old key, and the constructor's activity is not kept.
 */
package unnamed;

import com.tencent.i18n.group.activity.HotGroupListActivity;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;

/**
 * Keeps the key the group searches carry: the account's skey.
 */
public class WtloginResultCallback implements WtloginListener {

    public WtloginResultCallback(HotGroupListActivity activity) {
    }

    @Override
    public void onGetStWithoutPasswd(String account, WUserSigInfo sig, int ret) {
        if (ret == 0) {
            HotGroupListActivity.mSkey = sig.skey;
        }
    }
}
