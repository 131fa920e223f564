/*
 * Treats the text as the name of a string resource in the app's package. A match is returned in
 * the current language; getIdentifier gives 0 otherwise, and the text comes back unchanged.
 */
package com.tencent.mobileqq.international;

import android.content.Context;

/**
 * Texts that a server sends: one that names a string of the app is shown in the app's language,
 * any other as it came.
 */
public class LocaleString {

    public static String localize(Context context, String text) {
        int id = context.getResources().getIdentifier(text, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : text;
    }
}
