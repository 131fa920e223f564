/*
 * Stand-in for Google Play services' token error that the user can mend
 * (com.google.android.gms.auth), which cannot be had: getIntent() opens the screen where the user
 * grants access; its result comes back to the activity that started it.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
