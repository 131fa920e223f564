package com.tencent.qlink.util;

import android.content.Context;

import com.tencent.mobileqq.R;

/**
 * Qlink's texts and actions for its screens.
 */
public class QlinkUIUtil {

    /** What to tell the user when a contact is not on the same network. */
    public static String getNetworkTip(Context context) {
        return context.getString(R.string.qlink_tip_not_same_net);
    }
}
