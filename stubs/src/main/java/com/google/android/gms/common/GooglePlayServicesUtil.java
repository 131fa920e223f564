/*
 * Stand-in for Google Play services' availability check (com.google.android.gms.common), which
 * cannot be had: Play services are there when their package is installed.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Checks installation only; the real call also reports outdated, disabled or invalid
            // Play services.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /** Whether the user can mend the status (by installing Play services). */
    public static boolean isUserRecoverableError(int status) {
        return status == SERVICE_MISSING;
    }
}
