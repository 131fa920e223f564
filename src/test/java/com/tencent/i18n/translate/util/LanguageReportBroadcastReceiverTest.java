/*
 * Checks that a locale-change broadcast adds nothing to the report list of StatisticCollector
 * while no one is signed in. Once account 10001 is signed in, the same broadcast adds two entries:
 * one with the app language, ja from the test qualifier, and one tagged with the OS default
 * locale.
 */
package com.tencent.i18n.translate.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.statistics.StatisticCollector;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mqq.observer.AccountObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageReportBroadcastReceiverTest {

    @Test
    @Config(qualifiers = "ja-rJP")
    public void aLocaleChangeSendsTheTwoLanguageReportsOfTheSignedInAccount() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> reports = StatisticCollector.getInstance(app).reports;
        // The collector is one shared instance, so its list is emptied first and holds only what
        // this broadcast adds.
        reports.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The receiver runs on the main looper, so the looper is idled before the list is read;
        // the same holds after the login and the second broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), reports);

        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("10001|external_ja|1", "10001|external_OS_" + Locale.getDefault() + "|1"), reports);
    }
}
