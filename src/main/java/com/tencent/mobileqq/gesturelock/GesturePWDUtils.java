/*
 * Reads an account's gesture-password state from the default shared preferences. The key is
 * "gesturepwd_state" followed by the uin, so accounts never share a state.
 */
package com.tencent.mobileqq.gesturelock;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The gesture password of each account, kept in the app's default preferences: its state is 0
 * while none is set, 1 when it is off and 2 when it is on.
 */
public class GesturePWDUtils {

    public static final int GESTUREPWD_STATE_NONE = 0;
    public static final int GESTUREPWD_STATE_OPEN = 2;

    /** GESTUREPWD_STATE_NONE until a gesture password is set. */
    public static int getGesturePWDState(Context context, String uin) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("gesturepwd_state" + uin, GESTUREPWD_STATE_NONE);
    }
}
