/*
 * Stand-in for Google Play services' token error (com.google.android.gms.auth), which cannot be
 * had: the account cannot get a token.
 */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
