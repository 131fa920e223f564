/*
 * Drives the Qlink screens under Robolectric with a signed-in account, GPS on, Wi-Fi off and no
 * active network. Choreographer frames are paused, and step and await advance the main looper in
 * 10 ms slices. engineIdle posts a latch to the engine thread to wait out its earlier work. The
 * tests check how the proxy screen routes by the string_from value and how discover shows found
 * contacts as tiles and starts their transfers. They also check that discover without GPS sends
 * the user to the location settings, and how the judge screen reacts to each result pushed through
 * notifyUi.
 */
package com.tencent.qlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

import cooperation.qlink.QlinkFileBrowserActivity;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import mqq.observer.AccountObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QlinkScreensTest {

    /**
     * This is the qlink runtime built by sign-in. The helpers and tests use it, and it is exited
     * after every test.
     */
    private QlinkAppInterface app;

    @Before
    public void signIn() {
        // frames must not move the clock: the screens' searches animate all the time
        ShadowChoreographer.setPaused(true);
        // Sign-in completes on the main looper, which is idled before the runtime is read.
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        app = BaseApplicationImpl.getApplication().getQlinkRuntime();
        setGps(true);
        ((WifiManager) BaseApplicationImpl.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ConnectivityManager cm = (ConnectivityManager) BaseApplicationImpl.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @After
    public void stopQlink() {
        BaseApplicationImpl.getApplication().exitQlink(app);
    }

    private static void setGps(boolean on) {
        LocationManager lm = (LocationManager) BaseApplicationImpl.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Runs the main thread's work of the next few milliseconds, frames included. */
    private static void step() {
        // Each call moves the main looper clock by 10 ms and runs whatever falls due in that
        // slice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void await(BooleanSupplier condition) {
        // The deadline uses wall time because step moves only the looper clock. A condition still
        // false after 5 s fails the assertion below.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
            // Yielding gives the engine and worker threads a chance to run between slices.
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the engine has done what it was asked before. */
    private static void engineIdle() {
        CountDownLatch done = new CountDownLatch(1);
        // The assertion fails if the engine thread does not accept the task. Without this check
        // the wait below would spin to its deadline.
        assertTrue(QlinkEngine.postToEngineThread(done::countDown));
        await(() -> done.getCount() == 0);
    }

    private static Intent entry(Class<?> screen, int from, String uin) {
        Bundle bundle = new Bundle();
        // string_from selects the route. In these tests 2 leads to discover or the guide, 1 to the
        // judge screen, and 3 to a transfer or its tips.
        bundle.putInt("string_from", from);
        bundle.putString("string_uin", uin);
        bundle.putString("string_nick", "Bob");
        return new Intent(BaseApplicationImpl.getApplication(), screen).putExtra("string_bundle", bundle);
    }

    /** The screen that activity starts when opened with intent. */
    private static Intent opens(Class<? extends Activity> screen, Intent intent) {
        // setup takes the screen through create and resume, and step then runs the main-thread
        // work it posted.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        step();
        return shadowOf(activity).getNextStartedActivity();
    }

    private QlinkContact addContact(String uin, String nick) {
        QlinkContact contact = new QlinkContact(uin);
        contact.setUsrProfile(new QlinkUsrProfile(nick, 0, 0, QQAppInterface.getHeadPath(uin), 0, null, null));
        // The contact is added to the data center so the screens can look it up by uin.
        app.getDataCenter().addContact(contact);
        return contact;
    }

    @Test
    public void entryRoutesByWhereItIsOpenedFrom() {
        // Before the guide has been passed, an entry from 2 opens the guide page instead of
        // discover.
        Intent guide = opens(QlinkProxyActivity.class, entry(QlinkProxyActivity.class, 2, null));
        assertEquals(QlinkGuidePageActivity.class.getName(), guide.getComponent().getClassName());
        QlinkGuidePageActivity page = Robolectric.buildActivity(QlinkGuidePageActivity.class, guide).setup().get();
        // The button both starts discover and finishes the page, and afterwards the same entry
        // goes straight to discover.
        page.findViewById(R.id.ap_guide_action_button).performClick();
        assertEquals(QlinkDiscoverActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // the guide is passed: discover opens straight away, a chat's contact is judged
        assertEquals(QlinkDiscoverActivity.class.getName(),
                opens(QlinkProxyActivity.class, entry(QlinkProxyActivity.class, 2, null)).getComponent().getClassName());
        Intent judge = opens(QlinkProxyActivity.class, entry(QlinkProxyActivity.class, 1, "10002"));
        assertEquals(QlinkAdjudicationActivity.class.getName(), judge.getComponent().getClassName());
        assertEquals("10002", judge.getBundleExtra("string_bundle").getString("string_uin"));

        // a judge result that allows a transfer starts it, one that doesn't shows its tips
        addContact("10002", "Bob");
        // A contact with no judge result goes straight to the file browser, with the uin passed as
        // a plain string extra.
        Intent transfer = opens(QlinkProxyActivity.class, entry(QlinkProxyActivity.class, 3, "10002"));
        assertEquals(QlinkFileBrowserActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("10002", transfer.getStringExtra("string_uin"));
        // This result's first value is 3 and it carries tips text. It leads to a dialog screen of
        // type 6 that shows those tips instead of a transfer.
        addContact("10003", "Carol").addServerInfo(new QlinkJudgeResult(3, null, 0, 0, 0, 0, 0, "Not on this phone"));
        Robolectric.buildActivity(QlinkProxyActivity.class, entry(QlinkProxyActivity.class, 3, "10003")).setup();
        // The dialog screen is started through the application, so it is read from the
        // application's shadow rather than from an activity.
        Intent dialog = shadowOf(BaseApplicationImpl.getApplication()).getNextStartedActivity();
        assertEquals(QlinkStandardDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(6, dialog.getIntExtra("str_type", 0));
        assertEquals("Not on this phone", dialog.getStringExtra("param_cannotnby_tips"));
    }

    @Test
    public void discoverShowsFoundContactsAndStartsTheirTransfer() {
        QlinkDiscoverActivity discover = Robolectric.buildActivity(QlinkDiscoverActivity.class,
                entry(QlinkDiscoverActivity.class, 2, null)).setup().get();
        // The session id is taken before the search, so a changed id shows that the search has
        // begun.
        int session = app.getDataCenter().getSessionId();
        // the search starts 500 ms after the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> app.getDataCenter().getSessionId() != session);
        // The engine finishes the search start before the contacts below are added.
        engineIdle();

        addContact("10002", "Bob");
        addContact("10003", "Carol");
        app.getDataCenter().setContactFlags("10002", true, false, true);
        app.getDataCenter().setContactFlags("10003", true, false, true);
        QlinkContactsRelativeLayout tiles = (QlinkContactsRelativeLayout) discover.findViewById(R.id.ap_discover_contacts_layout);
        List<String> nicks = new ArrayList<>();
        await(() -> {
            nicks.clear();
            // Tiles are numbered 1 to 12 and only visible ones count. The scan is redone on every
            // poll, because tiles appear over later steps.
            for (int slot = 1; slot <= 12; slot++) {
                QlinkContactView tile = tiles.getContactView(slot);
                if (tile.getVisibility() == View.VISIBLE) {
                    nicks.add(((TextView) tile.findViewById(R.id.qlink_widget_player_in_list_nick)).getText().toString());
                }
            }
            return nicks.size() == 2;
        });
        assertTrue(nicks.contains("Bob") && nicks.contains("Carol"));

        // contactMap gives the tile slot for a uin.
        int slot = (Integer) discover.contactMap.get("10002");
        tiles.getContactView(slot).performClick();
        Intent transfer = shadowOf(discover).getNextStartedActivity();
        assertEquals(QlinkFileBrowserActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("10002", transfer.getStringExtra("string_uin"));
        // the transfer's chat answer opens the chat with the contact
        shadowOf(discover).receiveResult(transfer, Activity.RESULT_OK,
                new Intent().putExtra("targetUin", "10002").putExtra("isfriend", false));
        Intent chat = shadowOf(discover).getNextStartedActivity();
        assertEquals("10002", chat.getStringExtra("uin"));
        assertEquals(1001, chat.getIntExtra("uintype", 0));

        // after ten minutes the reset dialog offers to search again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Dialog reset = ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        assertTrue(discover.contactMap.isEmpty());
    }

    @Test
    public void discoverWithoutGpsOffersTheLocationSettings() {
        // GPS is turned off before the screen is built, so the check made 500 ms after opening
        // finds it off.
        setGps(false);
        QlinkDiscoverActivity discover = Robolectric.buildActivity(QlinkDiscoverActivity.class,
                entry(QlinkDiscoverActivity.class, 2, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(gps.isShowing());
        gps.findViewById(R.id.settings_dialog_lbtn).performClick();
        // The settings screen is started for a result, so it is read from the for-result queue.
        Intent settings = shadowOf(discover).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());
        // The settings button also dismisses the dialog.
        assertFalse(gps.isShowing());
    }

    @Test
    public void judgeScreenShowsEachResultAndRetries() {
        QlinkAdjudicationActivity judge = Robolectric.buildActivity(QlinkAdjudicationActivity.class,
                entry(QlinkAdjudicationActivity.class, 1, "10002")).setup().get();
        TextView status = (TextView) judge.findViewById(R.id.adjudication_activity_status_text_view);
        View retry = judge.findViewById(R.id.adjudication_activity_after_search_btn);
        String searching = judge.getString(R.string.qlink_adjudication_activity_search_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(searching, status.getText().toString());

        // offline the judge fails at once (-3); a second later the user is sent to the settings
        String openSettings = judge.getString(R.string.lbs_dialog_please_open);
        // While offline the judge fails at once with -3. About a second of looper time later the
        // status asks the user to open the settings, so await keeps stepping until it does.
        await(() -> status.getText().toString().contains(openSettings));
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Retry puts the searching text back and hides the button again.
        retry.performClick();
        assertEquals(searching, status.getText().toString());
        assertEquals(View.INVISIBLE, retry.getVisibility());

        // Event 2's array starts with the uin, a success flag and a code. Code 1000 shows the
        // agreement link, and -1 shows the failure text and relabels the button as retry.
        app.getEngine().notifyUi(2, new Object[] {"10002", false, 1000, null, 0, null});
        step();
        assertTrue(status.getText().toString().contains(judge.getString(R.string.qlink_need_agree_activity_agreement_link)));
        app.getEngine().notifyUi(2, new Object[] {"10002", false, -1, null, 0, null});
        step();
        assertTrue(status.getText().toString().contains(judge.getString(R.string.qlink_adjudication_fail_text)));
        assertEquals(judge.getString(R.string.qlink_adjudication_activity_retry_text), ((TextView) retry).getText().toString());

        judge.findViewById(R.id.adjudication_activity_guideline_layout).performClick();
        Intent guideline = shadowOf(judge).getNextStartedActivity();
        QlinkApGuidelineActivity steps = Robolectric.buildActivity(QlinkApGuidelineActivity.class, guideline).setup().get();
        assertEquals(judge.getString(R.string.qlink_guideline_help_one),
                ((TextView) steps.findViewById(R.id.first_text_view)).getText().toString());

        app.getEngine().notifyUi(2, new Object[] {"10002", true, 0, null, 0, null});
        // A success result updates the text without any looper step. The file browser starts 500
        // ms later and the screen finishes.
        assertEquals(judge.getString(R.string.qlink_adjudication_success_text), status.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(QlinkFileBrowserActivity.class.getName(),
                shadowOf(judge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(judge.isFinishing());
    }
}

