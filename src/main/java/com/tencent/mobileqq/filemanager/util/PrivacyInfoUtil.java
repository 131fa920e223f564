/*
 * Decides what file features may display for a uin. getNickNameByUin asks the current app runtime
 * for the friend-list name, and maskUin shortens a uin for logs.
 */
package com.tencent.mobileqq.filemanager.util;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

import mqq.app.AppRuntime;

/**
 * What the file features may show of a user: the name the signed-in account's friend list gives
 * the uin, or a default name.
 */
public class PrivacyInfoUtil {

    /** The friend-list name of uin, or null when the uin is no friend. */
    public String getNickNameByUin(long uin) {
        AppRuntime runtime = BaseApplicationImpl.getApplication().getAppRuntime();
        // Any runtime other than QQAppInterface yields null, the same result as a non-friend.
        return runtime instanceof QQAppInterface ? ((QQAppInterface) runtime).getNickname(String.valueOf(uin)) : null;
    }

    public String getDefaultNickName() {
        return BaseApplicationImpl.getApplication().getString(R.string.qlink_default_nick);
    }

    /** The uin for logs, its middle hidden: 1234567 gives "12***67". */
    public String maskUin(long uin) {
        String s = String.valueOf(uin);
        // Uins of up to four digits are left whole, so 1234 stays "1234". Longer ones always show
        // exactly three stars, whatever their length.
        return s.length() <= 4 ? s : s.substring(0, 2) + "***" + s.substring(s.length() - 2);
    }
}
