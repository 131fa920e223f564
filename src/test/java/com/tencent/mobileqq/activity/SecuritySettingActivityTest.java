/*
 * A single Robolectric test drives the security settings screen end to end. It logs account 10001
 * in, seeds stored preferences and the app's lock-screen and device-lock flags, and opens the
 * screen in reset mode. It then checks that each switch shows the stored state and that toggles
 * write back to preferences or the app. Toggling device lock shows a dialog, and the device lock
 * being off changes what the equipment-lock bar opens. Last, Back in reset mode opens MainActivity
 * on tab 3.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

import mqq.observer.AccountObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingActivityTest {

    @Test
    public void switchesShowAndKeepTheStoredStateAndResetModeBackOpensTab3() {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        // Runs whatever the login posted to the main looper, so the runtime read next belongs to
        // the logged-in account.
        shadowOf(Looper.getMainLooper()).idle();
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        // The per-account key ends in the uin, 10001. apply() writes to disk in the background,
        // but reads from the same SharedPreferences see the new values at once.
        prefs.edit().putBoolean("login_accounts10001", false).putBoolean("security_scan_key", true).apply();
        app.setSecuritySetting(QQAppInterface.LOCK_SCREEN, true);
        app.setDevLock(true);

        // The key_reset extra puts the screen in reset mode; the Back label at 227 and the Back
        // behaviour at 228 depend on it.
        SecuritySettingActivity screen = Robolectric.buildActivity(SecuritySettingActivity.class,
                new Intent().putExtra("key_reset", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.security_title), screen.getTitle());
        // Each switch is expected to match what was stored above: login accounts false, security
        // scan true, lock screen and device lock set on the app.
        assertFalse(screen.loginAccountsSwitch.isChecked());
        assertTrue(screen.securityScanSwitch.isChecked());
        assertTrue(screen.lockScreenSwitch.isChecked());
        assertTrue(screen.qqSafeSwitch.isChecked());
        assertFalse(screen.cloudSafeSwitch.isChecked());
        assertTrue(screen.devLockSwitch.isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.security_logged_accounts_detail).getVisibility());
        assertFalse(screen.safeLoginSwitch.isChecked());
        assertEquals(screen.getString(R.string.gesture_state_none),
                ((TextView) screen.findViewById(R.id.security_gesture_status)).getText().toString());

        // Toggling alone writes through, with no save step: the preferences flip to the opposite
        // of what was seeded.
        screen.loginAccountsSwitch.toggle();
        screen.securityScanSwitch.toggle();
        assertTrue(prefs.getBoolean("login_accounts10001", false));
        assertFalse(prefs.getBoolean("security_scan_key", true));

        screen.safeLoginSwitch.toggle();
        screen.devLockSwitch.toggle();
        // Toggling device lock raises a dialog. Idling the main looper is expected to dismiss it
        // and apply the change, leaving safe login on and device lock off.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.isSafeLoginOn());
        assertTrue(screen.safeLoginSwitch.isChecked());
        assertFalse(app.isDevLockOn());
        assertEquals(View.GONE, screen.findViewById(R.id.security_logged_accounts_detail).getVisibility());

        // The equipment lock bar checks the device lock: off, so the guide to turning it on opens.
        screen.findViewById(R.id.hardware_device_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthDevOpenUgActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // onResume is called by hand before the status text at 224 is checked. That text is
        // expected to read equipment lock off.
        screen.onResume();
        // the logged-in accounts row opens the security web page, whose address carries the session over HTTPS
        screen.loginAccountsEntry.performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
        assertEquals(screen.getString(R.string.equipment_lock_off),
                ((TextView) screen.findViewById(R.id.hardware_device_status)).getText().toString());

        assertEquals(screen.getString(R.string.security_reset_back), screen.leftView.getText().toString());
        screen.onBackPressed();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of 0 means a missing tab_index extra fails the check, not just a wrong one.
        assertEquals(3, main.getIntExtra("tab_index", 0));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
