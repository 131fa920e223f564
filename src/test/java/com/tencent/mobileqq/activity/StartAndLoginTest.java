/*
 * Tests the way into the app. Starting with nobody signed in leads to the login screen. Signing in
 * there with a password opens the main screen for that account and makes it the app runtime's
 * account, while an empty password is refused. It also checks that the sign-in service returns its
 * binder stub when bound.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.wtlogin.WtLoginService;
import com.tencent.qphone.base.remote.IWtloginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Test
    public void startWithNobodySignedInOpensLogin() {
        // With no account signed in, the main screen opens the login screen and finishes itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInOpensMainForTheAccountAndEmptyPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("QQAccount", "10001")).setup().get();
        // The QQAccount extra fills in the account field.
        assertEquals("10001", ((EditText) login.findViewById(R.id.login_account)).getText().toString());

        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the password left empty, sign-in shows the failure toast and starts no screen.
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the very intent login started, so whatever account it
        // carries decides the uin and title checked below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("10001", main.app.getCurrentAccountUin());
        assertEquals("10001", main.getTitle());
        assertEquals("10001", ((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime()).getAccount());

        // The sign-in service hands its binder to whoever binds to it.
        assertTrue(Robolectric.buildService(WtLoginService.class).create().get().onBind(new Intent())
                instanceof IWtloginService.Stub);
    }
}
