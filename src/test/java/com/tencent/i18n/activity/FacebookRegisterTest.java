/*
 * Robolectric tests that drive the Facebook sign-up flow through clicks. The set-password screen,
 * opened through its static starter, checks the password, sends the registration and opens either
 * the success or the failed screen. The success screen's start button signs in, opens the main
 * screen and saves an avatar fetched from a local PictureServer. The failed screen offers sign-in
 * or retry depending on the failure. After each click the tests idle the main looper so queued
 * replies arrive before the next started activity is read.
 */
package com.tencent.i18n.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.graph.PictureServer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.i18n.group.activity.SearchGroupListActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.FBRegisterHandler;
import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tencent.im.kqq.searchgroup.SearchGroup;

import unnamed.AvatarDownloadTask;

@RunWith(RobolectricTestRunner.class)
public class FacebookRegisterTest {

    /** The set-password screen as the Facebook sign-in step (a screen) opens it. */
    private static FacebookRegisterSetPassword openSetPassword(String email, String token) {
        // A bare, never set-up activity serves as the caller; its shadow captures the intent the
        // starter sends, and that intent builds the screen under test.
        Activity signIn = Robolectric.buildActivity(Activity.class).get();
        FacebookRegisterSetPassword.startFacebookRegisterSetPassword(signIn, email, token, "4");
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(FacebookRegisterSetPassword.class, intent).setup().get();
    }

    /** Types the password, taps Finish and lets the reply come; the screen opened next, or null. */
    private static Intent finish(FacebookRegisterSetPassword screen, String password) {
        ((EditText) screen.findViewById(R.id.id_facebook_register_password_input)).setText(password);
        screen.findViewById(R.id.id_facebook_register_finish).performClick();
        // Idling lets the reply posted to the main looper arrive, so the next-started check sees
        // the result screen; it is null when the password was refused before anything was sent.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void shortOrShortDigitOnlyPasswordsShowTheRulesAndSendNothing() {
        FacebookRegisterSetPassword screen = openSetPassword("rules@example.com", "token");
        Button finish = (Button) screen.findViewById(R.id.id_facebook_register_finish);
        // Finish starts disabled; typing a password enables it, as the check inside the loop
        // shows.
        assertFalse(finish.isEnabled());
        // A five-character password and a seven-digit one both break the rules. Each shows the
        // rules dialog and starts nothing, and the dialog is dismissed so the next
        // getLatestAlertDialog reads a fresh one.
        for (String password : new String[] {"abc12", "1234567"}) {
            assertNull(finish(screen, password));
            assertTrue(finish.isEnabled());
            TextView rules = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertEquals(screen.getString(R.string.fb_register_password_rule), rules.getText().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // Eight characters mixing digits and a letter pass and reach the success screen.
        assertEquals(FacebookRegisterSuccess.class.getName(), finish(screen, "12345678a").getComponent().getClassName());
    }

    @Test
    public void newEmailRegistersAndStartSignsInOpensMainAndSavesTheAvatar() throws Exception {
        FacebookRegisterSetPassword screen = openSetPassword("new@example.com", "token");
        Intent next = finish(screen, "secret7");
        // The set-password screen closes itself once it opens the success screen.
        assertTrue(screen.isFinishing());
        FacebookRegisterSuccess success = Robolectric.buildActivity(FacebookRegisterSuccess.class, next).setup().get();
        assertEquals("new@example.com",
                ((TextView) success.findViewById(R.id.id_facebook_register_success_account)).getText().toString());
        String uin = ((TextView) success.findViewById(R.id.id_facebook_register_success_uin)).getText().toString();
        // The assigned uin must be at least ten digits with no leading zero.
        assertTrue(uin, uin.matches("[1-9][0-9]{9,}"));

        PictureServer pictures = new PictureServer(new File("stubs/fbpicture"));
        // Points the avatar download at the local picture server through this property; the
        // finally block clears it again so later tests do not see it.
        System.setProperty(AvatarDownloadTask.SERVER_PROPERTY, pictures.url());
        File photos = new File(AppConstants.SDCARD_PATH + "photo/");
        // Existing photos are counted first, so the check below needs exactly one new file
        // whatever earlier tests left behind.
        int saved = photos.exists() ? photos.list().length : 0;
        try {
            success.findViewById(R.id.id_facebook_register_success_start).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
            assertTrue(success.isFinishing());
            // Start signs in as the new uin, so the runtime's account becomes it.
            assertEquals(uin, BaseApplicationImpl.getApplication().getAppRuntime().getAccount());
            // The avatar is saved off the main thread, so this polls up to 100 times at 100 ms,
            // about ten seconds, until the photo directory gains a file.
            for (int i = 0; i < 100 && (!photos.exists() || photos.list().length == saved); i++) {
                Thread.sleep(100);
            }
            assertEquals(saved + 1, photos.list().length);

            // The group search reads the account as a number when it pages and sorts.
            SearchGroupListActivity.startSearchGroupActivity(success, "Travel", 1, "travel", null, false, "key");
            SearchGroupListActivity groups = Robolectric.buildActivity(SearchGroupListActivity.class,
                    shadowOf(success).getNextStartedActivity()).setup().get();
            groups.listView.performItemClick(groups.footerView, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Five groups come back for this search, and the active-groups sort puts Desert Treks
            // first, the same order GroupSearchTest checks.
            assertEquals(5, groups.troopList.size());
            groups.findViewById(R.id.ll_tab).performClick();
            shadowOf(success.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.ll_tab_active_groups).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Desert Treks", ((SearchGroup.GroupInfo) groups.troopList.get(0)).sGroupName.get());
        } finally {
            System.clearProperty(AvatarDownloadTask.SERVER_PROPERTY);
            pictures.stop();
        }
    }

    @Test
    public void registeredEmailFailsInLoginModeAndOtherFailuresInRetryMode() {
        assertEquals(FacebookRegisterSuccess.class.getName(),
                finish(openSetPassword("taken@example.com", "token"), "secret7").getComponent().getClassName());
        List<String> queries = new ArrayList<>();
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        // The observer records each query reply as its success flag and result code.
        app.addObserver(new FBRegisterObserver() {
            @Override
            protected void onQueryResult(boolean isSuccess, int result, String message) {
                queries.add(isSuccess + " " + result);
            }
        });
        ((FBRegisterHandler) app.getBusinessHandler(22)).query("taken@example.com");
        ((FBRegisterHandler) app.getBusinessHandler(22)).query("free@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        // A registered address answers result 2 and a free one answers 0, both as successful
        // queries and in the order asked.
        assertEquals(List.of("true 2", "true 0"), queries);

        Intent failed = finish(openSetPassword("taken@example.com", "token"), "secret7");
        FacebookRegisterFailed login = Robolectric.buildActivity(FacebookRegisterFailed.class, failed).setup().get();
        Button button = (Button) login.findViewById(R.id.id_facebook_register_failed_button);
        // An already-registered failure labels the button as sign-in; clicking it opens
        // LoginActivity with the address passed as QQAccount.
        assertEquals(login.getString(R.string.i18n_loginButtonText), button.getText().toString());
        button.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("taken@example.com", next.getStringExtra("QQAccount"));

        // An empty Facebook token is refused: the failed screen offers a retry, which closes it.
        failed = finish(openSetPassword("other@example.com", ""), "secret7");
        FacebookRegisterFailed retry = Robolectric.buildActivity(FacebookRegisterFailed.class, failed).setup().get();
        button = (Button) retry.findViewById(R.id.id_facebook_register_failed_button);
        assertEquals(retry.getString(R.string.i18n_retryButtonText), button.getText().toString());
        // The account line stays hidden in retry mode.
        assertFalse(retry.findViewById(R.id.id_facebook_register_failed_account).isShown());
        button.performClick();
        assertTrue(retry.isFinishing());
    }

    @Test
    public void backAsksToLeaveStayKeepsTheScreenLeaveClosesIt() {
        FacebookRegisterSetPassword screen = openSetPassword("leave@example.com", "token");
        // The right button comes first, so the screen is still open when the loop returns for the
        // left one; only the left button leaves.
        for (int button : new int[] {R.id.dialogRightBtn, R.id.dialogLeftBtn}) {
            screen.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(screen.getString(R.string.i18n_exit_facetbook_register),
                    ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(button == R.id.dialogLeftBtn, screen.isFinishing());
        }
    }
}
