/*
 * Tests the latest-version check: each request's reply reaches the observer with the latest
 * version code, a download link and update notes. A code older than the latest gets all three; the
 * latest code itself gets an empty link and no notes.
 */
package com.tencent.mobileqq.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class I18nCheckLastVersionHandlerTest {

    @Test
    public void anOlderCodeGetsTheNewerVersionAndTheLatestCodeNone() {
        QQAppInterface app = new QQAppInterface(BaseApplicationImpl.getApplication(), "10001");
        List<String> heard = new ArrayList<>();
        app.addObserver(new I18nCheckLastVersionObserver() {
            @Override
            protected void onVersionCheckResult(int type, boolean isSuccess, int latestVersionCode, String jumpUrl,
                    List updateInfo) {
                heard.add(isSuccess + " " + latestVersionCode + " " + jumpUrl + " " + updateInfo);
            }
        });

        // The handler is fetched by id 25 and cast; the cast fails if that id maps to any other
        // handler.
        I18nCheckLastVersionHandler handler = (I18nCheckLastVersionHandler) app.getBusinessHandler(25);
        handler.requestLastVersion(410);
        handler.requestLastVersion(420);
        shadowOf(Looper.getMainLooper()).idle();

        // 410 is older than 420, so it gets the download link and three lines of notes; 420 gets
        // the same code with an empty link and an empty list.
        assertEquals(Arrays.asList(
                "true 420 http://dl.example.com/mobileqqi/mobileqqi_4.2.0.apk [Version 4.2.0, Faster sign-in, Fixes for group chats]",
                "true 420  []"), heard);
    }
}
