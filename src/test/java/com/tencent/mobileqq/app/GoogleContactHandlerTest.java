/*
 * Tests the contact handler's request and reply cycle against a QQAppInterface for account 10001.
 * An observer records each reply as a line of text, and a second, plain observer checks that
 * replies are not passed to every observer. The requests are made in a fixed order and the replies
 * are checked in that same order.
 */
package com.tencent.mobileqq.app;

import static org.junit.Assert.assertArrayEquals;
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
public class GoogleContactHandlerTest {

    @Test
    public void requestsReachTheServerAndRepliesReachTheObservers() {
        BaseApplicationImpl application = BaseApplicationImpl.getApplication();
        QQAppInterface app = new QQAppInterface(application, "10001");
        List<String> heard = new ArrayList<>();
        // Each callback writes its arguments as text, so one list comparison checks the kind,
        // success flag and data of every reply together.
        app.addObserver(new GoogleContactObserver() {
            @Override
            protected void onQueryResult(int type, boolean isSuccess, String data, String key) {
                heard.add("query " + isSuccess + " " + key + "=" + data);
            }

            @Override
            protected void onBatchQueryResult(int type, boolean isSuccess, String[] datas, String[] keys) {
                heard.add("batch " + isSuccess + " " + Arrays.toString(keys) + "=" + Arrays.toString(datas));
            }

            @Override
            protected void onBindResult(int type, boolean isSuccess, String qqAccount, String googleAccount) {
                heard.add("bind " + isSuccess + " " + googleAccount + "=" + qqAccount);
            }

            @Override
            protected void onUnbindResult(int type, boolean isSuccess, String googleAccount) {
                heard.add("unbind " + isSuccess + " " + googleAccount);
            }
        });
        // Observers of other handlers hear nothing of these replies.
        List<Object> others = new ArrayList<>();
        app.addObserver((BusinessObserver) (type, isSuccess, data) -> others.add(data));

        // Handler 23 is cast to the contact handler; the cast fails if that id maps to any other
        // handler.
        GoogleContactHandler handler = (GoogleContactHandler) app.getBusinessHandler(23);
        handler.bindGoogleAccount("a@gmail.com", "10001");
        handler.queryGoogleContact("a@gmail.com", null);
        handler.batchQueryGoogleContacts(new String[] {"b@gmail.com", "a@gmail.com"}, "key", 0);
        handler.unbindGoogleAccount("a@gmail.com", "10001");
        handler.queryGoogleContact("a@gmail.com", null);
        // No reply has arrived before the main looper runs, so replies are delivered by posting,
        // not during the request call.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("bind true a@gmail.com=10001", "query true a@gmail.com=10001",
                "batch true [a@gmail.com]=[10001]", "unbind true a@gmail.com", "query false a@gmail.com="), heard);
        assertEquals(0, others.size());
    }
}
