/*
 * Picks the index of the offered locale that suits the device. getLanguageCode uses that index in
 * LANGUAGE_CODES, which must keep the same order and length as mlocales.
 */
package com.tencent.mobileqq.international;

import android.content.Context;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.Locale;

/**
 * The languages the app offers. The app's language follows the device's: the offered locale
 * that matches the device's language and country, else its language, else the first.
 */
public class LocaleUtil {

    public static final Locale[] mlocales = {Locale.US, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE,
            Locale.JAPANESE, Locale.KOREAN};

    /** The Windows language id of each offered locale, as the servers take it. */
    private static final int[] LANGUAGE_CODES = {1033, 2052, 1028, 1041, 1042};

    public static int getCurrentLanguageIndex(Context context) {
        Locale device = context.getResources().getConfiguration().locale;
        int byLanguage = -1;
        for (int i = 0; i < mlocales.length; i++) {
            if (mlocales[i].equals(device)) {
                return i;
            }
            // Remembers only the first language match and keeps scanning for an exact one. zh_HK
            // has no exact match and gets index 1 (simplified Chinese), while ja_JP matches
            // JAPANESE by language at index 3.
            if (byLanguage < 0 && mlocales[i].getLanguage().equals(device.getLanguage())) {
                byLanguage = i;
            }
        }
        // A value of -1 means no language matched, as for fr_FR, and falls back to 0, which is
        // Locale.US.
        return Math.max(byLanguage, 0);
    }

    public static int getLanguageCode() {
        return LANGUAGE_CODES[getCurrentLanguageIndex(BaseApplication.getContext())];
    }
}
