/*
 * Stand-in for Google Play services' token source (com.google.android.gms.auth), which cannot be
 * had: a Google account on the device gets the access token that the replacement Google server
 * (ContactsFeedServer) gives that account; any other account gets a GoogleAuthException.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.tencent.i18n.google.contact.server.ContactsFeedServer;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /**
     * scope is ignored here; Play services' getToken issues a token for that scope.
     */
    public static String getToken(Context context, String account, String scope) throws GoogleAuthException {
        for (Account a : AccountManager.get(context).getAccountsByType("com.google")) {
            if (a.name.equals(account)) {
                return ContactsFeedServer.token("access", account);
            }
        }
        throw new GoogleAuthException("BadUsername");
    }
}
