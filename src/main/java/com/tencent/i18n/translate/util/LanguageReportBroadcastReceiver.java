/*
 * On each received broadcast, when an app interface with a non-null account is present, sends two
 * usage counters to the statistics collector: one keyed by the language chosen in the app and one
 * keyed by the system default locale. checkLoginStatus guards both reports, and getQQAppInterface
 * supplies the interface and account for each.
 */
package com.tencent.i18n.translate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.international.LocaleUtil;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageReportBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without this guard, getCurrentAccountUin below could be called on a null interface or
        // pass a null account.
        if (checkLoginStatus()) {
            // Report the language selected in the app
            Map<String, Integer> kvForTransate = new HashMap<String, Integer>();

            // The key is "external_" plus the locale at the app's current language index, so a
            // locale printing as "en" gives "external_en"; the count is always 1.
            kvForTransate.put("external_" + LocaleUtil.mlocales[LocaleUtil
                    .getCurrentLanguageIndex(BaseApplicationImpl.getContext())].toString(), 1);

            StatisticCollector.getInstance(BaseApplication.getContext())
                    .reportKeyValues(getQQAppInterface(), getQQAppInterface().getCurrentAccountUin(),
                            kvForTransate);

            // Report the system locale
            Map<String, Integer> osKVForTransate = new HashMap<String, Integer>();

            // trim strips surrounding whitespace from the locale text, so a default locale of
            // en_US gives the key "external_OS_en_US".
            osKVForTransate.put("external_OS_" + Locale.getDefault().toString().trim(), 1);

            // Sent as its own report, separate from the app-language one; each map holds a single
            // entry.
            StatisticCollector.getInstance(BaseApplication.getContext())
                    .reportKeyValues(getQQAppInterface(), getQQAppInterface().getCurrentAccountUin(),
                            osKVForTransate);
        }
    }

    /**
     * Returns false when the app interface or its account is null, so onReceive reports
     * nothing; both values are passed to every report.
     */
    private boolean checkLoginStatus() {
        QQAppInterface ai = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        if (ai == null) {
            return false;
        } else if (ai.getCurrentAccountUin() == null) {
            return false;
        }
        return true;
    }

    /**
     * 获取QQAppInterface对象
     */
    public QQAppInterface getQQAppInterface() {
        // Fetched fresh on every call rather than cached, so onReceive reads the runtime once per
        // use.
        return (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
    }
}
