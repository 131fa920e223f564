/*
 * Fetches an OAuth token for an account and scope through Play services while an activity is
 * showing, and counts every attempt in a static counter. When Play services needs the user's
 * consent, it starts its own screen for result with requestCode and this attempt returns null. Any
 * other auth failure is logged and also returns null.
 */
package com.tencent.i18n.google.contact.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

/**
 * Gets the token from Play services while the screen is in front: when the user has to grant
 * access first, Play services' screen opens for result requestCode and this run gets no token.
 */
public class GetContactsInForeground extends AbstractGetContactsTask {

    /** Tokens asked for since the contact list screen opened. */
    public static int sCount;

    public GetContactsInForeground(Activity activity, String account, String scope, int requestCode) {
        super(activity, account, scope, requestCode);
    }

    @Override
    protected String fetchToken() {
        sCount++;
        try {
            return GoogleAuthUtil.getToken(activity, account, scope);
        } catch (UserRecoverableAuthException e) {
            // UserRecoverableAuthException must be caught before GoogleAuthException, its
            // superclass. The activity's result for requestCode arrives later, outside this call.
            activity.startActivityForResult(e.getIntent(), requestCode);
        } catch (GoogleAuthException e) {
            Log.w(TAG, e);
        }
        return null;
    }
}
