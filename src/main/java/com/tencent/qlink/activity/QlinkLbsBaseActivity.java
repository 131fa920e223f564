/*
 * Base activity that gates a Runnable behind a location-services check, shows two-button dialogs
 * built from one shared layout, and gives subclasses toast, avatar and styled-text helpers.
 * checkGpsAndRun calls releaseScreenShot and then either checkGpsEnabled or the settings dialog.
 * checkGpsEnabled runs the Runnable at once when the GPS provider is on; otherwise it shows a
 * dialog whose dismiss listener is given the Runnable. Every dialog comes from createDialog and is
 * kept in a field, so onDestroy can dismiss it. onDestroy also unregisters the avatar receiver
 * that loadAsyncImage registers. Static accessors let code holding an activity reference reach
 * these private fields.
 */
package com.tencent.qlink.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.AvatarImageCallback;
import unnamed.BackOrRunOnDismissListener;
import unnamed.DismissDialogClickListener;
import unnamed.DismissSecondDialogClickListener;
import unnamed.DismissThirdDialogClickListener;
import unnamed.EnableAndDismissClickListener;
import unnamed.OpenLocationSettingsClickListener;
import unnamed.OpenSettingsTipsListener;
import unnamed.RetryNetworkClickListener;
import unnamed.RunOnDismissListener;

public class QlinkLbsBaseActivity extends QlinkBaseActivity {
    /**
     * Request code for the GPS settings screen. onActivityResult here throws when it sees this
     * code, so a subclass that starts an activity with it must consume the result itself instead
     * of passing it on to this implementation.
     */
    protected static final int REQUEST_CODE_GPS = 10;

    /**
     * Each dialog field holds the last dialog of its kind that was created. Each stays null until
     * its show method first runs, which is why onDestroy checks for null before dismissing.
     */
    private Dialog gpsDisabledDialog;
    private Dialog settingsDialog;
    private Dialog confirmDialog;

    static final int STATE_ONE = 1;
    static final int STATE_TWO = 2;

    /**
     * Non-null once an avatar request has been made. loadAsyncImage registers a receiver only
     * while this is null, and onDestroy unregisters whatever it holds.
     */
    private BroadcastReceiver imageReceiver = null;

    /**
     * The static accessors hand private dialogs and appInterface to outside code. getAppInterface
     * and getQlinkApp return the same field, and runWhenGpsEnabled goes straight to
     * checkGpsEnabled without the releaseScreenShot step of checkGpsAndRun.
     */
    public static Dialog getConfirmDialog(QlinkLbsBaseActivity activity) {
        return activity.confirmDialog;
    }

    public static QlinkAppInterface getAppInterface(QlinkLbsBaseActivity activity) {
        return activity.appInterface;
    }

    public static void runWhenGpsEnabled(QlinkLbsBaseActivity activity, Runnable runnable) {
        activity.checkGpsEnabled(runnable);
    }

    public static boolean isScreenShotReleased(QlinkLbsBaseActivity activity) {
        return activity.releaseScreenShot();
    }

    public static Dialog getGpsDisabledDialog(QlinkLbsBaseActivity activity) {
        return activity.gpsDisabledDialog;
    }

    public static QlinkAppInterface getQlinkApp(QlinkLbsBaseActivity activity) {
        return activity.appInterface;
    }

    public static Dialog getSettingsDialog(QlinkLbsBaseActivity activity) {
        return activity.settingsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LAP79jPS8oEmnWx7k+3SJfHnfWePyt65d",1);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LAP79jPS8oEm9+TLAXkqIAZ4rwPz+MVS9",1);
        // Only dialogs still showing are dismissed, so none stays attached to the window of a
        // destroyed activity.
        if (gpsDisabledDialog != null && gpsDisabledDialog.isShowing()) {
            gpsDisabledDialog.dismiss();
        }

        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        // The field is still null here if no avatar was ever requested.
        QlinkUtil.unregisterReceiver(this, imageReceiver);

        super.onDestroy();
    }

    @Override
    protected boolean canHandleBack() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LAP79jPS8oEkjw0xh4uDrpxwsG/YWV10k",1);
        return super.canHandleBack();
    }

    /**
     * Main entry for subclasses. Because releaseScreenShot returns true, control goes to
     * checkGpsEnabled. There r either runs immediately or is handed to the GPS dialog's dismiss
     * listener.
     */
    protected void checkGpsAndRun(Runnable r) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LeX1WXRJN+QG9bM7fgy3b0Yl0vuY8R2p08JZzRpffnUeeK8D8/jFUvQ==",1);
        if (releaseScreenShot()) {
            checkGpsEnabled(r);
        } else {
            showSettingsDialog(r);
        }
    }

    public void showToastRes(int type, int textResId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehttd0UmCu3moKK65dBOTCvAHLsIarWCOlUc=",1);
        // Toasts appear only while the activity is resumed, so calls made in the background are
        // dropped. The toast is positioned using the title bar height.
        if (isResume()) {
            QQToast.makeText(this, type, getResources().getString(textResId), Toast.LENGTH_SHORT).show(getTitleBarHeight());
        }
    }

    protected void showToastText(int type, String text) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehttd0UmCu3moKG7eR9H99Ypls0ZcQO5+cBs=",1);
        if (isResume()) {
            QQToast.makeText(this, type, text, Toast.LENGTH_SHORT).show(getTitleBarHeight());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LAP79jPS8oEm5Mv5tByTaAZ+Boo+A/9DnqamknXxk6gMAh3AhoWeftQ==",1);
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, so the parent's handling still happens before the throw for
        // REQUEST_CODE_GPS.
        if (requestCode == REQUEST_CODE_GPS) {
            throw new RuntimeException("REQUEST_GPS should be handle!");
        }
    }

    protected void showConfirmDialog(Runnable r) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtv9XAzYbutuyCi5j5OgMCWvGJdR0eDarXLcr+OGG2YP9Q==",1);
        // A new dialog is built on each call and replaces the field, so onDestroy dismisses only
        // the latest one. The negative text goes on the right button with a dismiss listener, and
        // the positive text goes on the left with a retry listener that carries r.
        confirmDialog = createDialog(R.string.qlink_loading_sns_dialog_title_failed,
                R.string.qlink_loading_sns_dialog_message_retry,
                R.string.qlink_loading_sns_dialog_negative_btn_text,
                R.string.qlink_loading_sns_dialog_positive_btn_text,
                new DismissDialogClickListener(QlinkLbsBaseActivity.this),
                new RetryNetworkClickListener(QlinkLbsBaseActivity.this, r));
        confirmDialog.show();
    }

    private void checkGpsEnabled(Runnable r) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LeX1WXRJN+QHKnX7Eib3inspprhfbNTonYhojCPCjZO+XoeisgJhWIA==",1);
        // The provider state is queried fresh on each call, so a change made in system settings is
        // seen on the next check.
        LocationManager manager = (LocationManager) appInterface.getBaseApplication().
                getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSOpen = false;
        try {
            // Any Throwable leaves isGPSOpen false, so a failed query is treated like GPS being
            // off and shows the dialog.
            isGPSOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable e) {

        }

        if (QLog.isColorLevel()) {
            QLog.i("LBS", 2, "GPS Open " + isGPSOpen);
        }

        if (!isGPSOpen) {
            showGpsDisabledDialog(r);
        } else {
            // When GPS is on, r runs synchronously on the caller's thread.
            r.run();
        }
    }

    /**
     * Returns a fixed true, so the branch taken in checkGpsAndRun does not depend on any state.
     */
    private boolean releaseScreenShot() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5L7w2VxNqpGLl5jOMhGw8ZX3Wy1b7XLtFD",1);
        return true;
    }

    private void showGpsDisabledDialog(Runnable r) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtstsqFf1Qx3TxeGkWv7qbdGYVq4VIMySDA=",1);
        // The dialog is built once and then reused. Its dismiss listener is set only at creation,
        // so later calls show it with the Runnable from the first call, not the new r.
        if (gpsDisabledDialog == null) {
            gpsDisabledDialog = createDialog(
                    android.R.string.dialog_alert_title,
                    R.string.lbs_dialog_message_gps_need_up,
                    R.string.cancel,
                    R.string.lbs_dialog_btn_ok,
                    new DismissSecondDialogClickListener(QlinkLbsBaseActivity.this),
                    new OpenLocationSettingsClickListener(QlinkLbsBaseActivity.this));
            gpsDisabledDialog.setOnDismissListener(new RunOnDismissListener(QlinkLbsBaseActivity.this, r));
        }
        gpsDisabledDialog.show();
    }

    private void showSettingsDialog(Runnable r) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtuHUibATheWGGR7+xar7+sKlF8dwqZWA7tcvg0FQGceqg==",1);
        // Unlike the GPS dialog, this one is rebuilt on each call, so its dismiss listener always
        // carries the current r.
        DialogInterface.OnDismissListener dl = new BackOrRunOnDismissListener(QlinkLbsBaseActivity.this, r);
        settingsDialog = createDialog(R.string.lbs_dialog_title_settings_need_adjust,
                R.string.lbs_dialog_message_settings,
                R.string.lbs_dialog_btn_cancel,
                R.string.lbs_dialog_btn_ok,
                new DismissThirdDialogClickListener(QlinkLbsBaseActivity.this),
                new EnableAndDismissClickListener(QlinkLbsBaseActivity.this));
        settingsDialog.setOnDismissListener(dl);
        settingsDialog.show();
    }

    /**
     * Texts and listeners pair by side: rightId goes with r on the right button, and leftId goes
     * with l on the left. Callers choose which side is positive. A view missing from the layout is
     * skipped rather than causing a failure. The dialog is returned without being shown.
     */
    protected Dialog createDialog(int titleId, int textId, int rightId, int leftId,
                                View.OnClickListener r, View.OnClickListener l) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LqeMvBbW1j4jHffv0qGHVcFl2GLEUvyWa1gnUxOLqJ7dlQnoMfJfkR6+lzXq9F/v0nvncmlsxgBuvpc16vRf79EO0PsMq88SD",1);
        String title = getResources().getString(titleId);
        String text = getResources().getString(textId);
        String leftBtn = getResources().getString(leftId);
        String rightBtn = getResources().getString(rightId);

        // All dialogs in this class use the same style and layout, so they differ only in text and
        // listeners.
        Dialog dialog = new Dialog(this, R.style.QlinkDialog);
        dialog.setContentView(R.layout.lbs_dialog_settings_dialog);

        TextView titleView = (TextView) dialog.findViewById(R.id.settings_dialog_title);
        if (titleView != null) {
            titleView.setText(title);
        }

        TextView textView = (TextView) dialog.findViewById(R.id.settings_dialog_message);
        if (textView != null) {
            textView.setText(text);
        }

        TextView rightBtnView = (TextView) dialog.findViewById(R.id.settings_dialog_rbtn);
        if (rightBtnView != null) {
            rightBtnView.setText(rightBtn);
            rightBtnView.setOnClickListener(r);
        }

        TextView leftBtnView = (TextView) dialog.findViewById(R.id.settings_dialog_lbtn);
        if (leftBtnView != null) {
            leftBtnView.setText(leftBtn);
            leftBtnView.setOnClickListener(l);
        }

        return dialog;
    }

    protected int getTitleBarBottom() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LiRV2/Sz/6pan5pHIez6b28EOEI2kgQUqnivA/P4xVL0=",1);
        int bottom = 0;

        // dirty hack!
        try {
            // The id is read by reflection from the platform's internal R class. Any failure, such
            // as a missing class or field, or a NullPointerException from a null container view,
            // is caught and leaves bottom at 0.
            Field f = Class.forName("com.android.internal.R$id").getField("title_container");
            Object o  = f.get(null);
            int titleContainerId = (Integer) o;

            ViewGroup view = (ViewGroup) getWindow().findViewById(titleContainerId);
            bottom = view.getBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bottom;
    }

    /**
     * Shows the cached head image when its file exists; otherwise it registers one receiver and
     * requests only this uin. While imageReceiver is non-null, a call for any other uncached uin
     * does nothing. This class never resets the field, so only the first missing avatar is
     * requested.
     */
    void loadAsyncImage(String uin, AsyncImageView avatar) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LBhMOOj6r1Z5llH52rPIWDVshFppx206Qdwq9p71WVeeuudo5yYmFj9t4hxw68cKu",1);
        String path = QQAppInterface.getHeadPath(uin);
        if (FileUtil.isFileExists(path)) {
            avatar.setDefaultImage(R.drawable.qlink_defaut_avatar_bg);
            avatar.setAsyncImage(path, true);
        } else {
            boolean isRequestingImage = (imageReceiver != null);
            if (!isRequestingImage) {
                imageReceiver = QlinkUtil.registerAvatarReceiver(this, uin, new AvatarImageCallback(this, avatar));
                ArrayList<String> uins = new ArrayList<String>();
                uins.add(uin);
                QlinkUtil.requestAvatars(appInterface, uins);
            }
        }
    }

    public void setTextFromRes(TextView textView, int textId, int iconId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LBhMOOj6r1Z5fkUWTzoFQmBLbXK0VCJSHeDfswQV0X4g=",1);
        // Resolves the string resource and delegates; iconId has the same meaning as in
        // setStyledText.
        setStyledText(textView, getString(textId), iconId);
    }

    public void setStyledText(TextView textView, String text, int iconId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LBhMOOj6r1Z5fkUWTzoFQmOexFjdsIfcEyZNzLnavvcV6GgNdoDbX3g==",1);
        // The view is made visible in both branches, so callers can pass a hidden view.
        textView.setVisibility(View.VISIBLE);
        // Only iconId equal to 1 adds the icon. For example, iconId 1 with text "Open" yields an
        // image span over one leading space followed by "Open". Any other value, including a real
        // drawable id, sets the plain text.
        if (iconId != 1) {
            textView.setText(text);
        } else {
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();

            ImageSpan span = new ImageSpan(QlinkLbsBaseActivity.this, R.drawable.open_lbs_face);
            SpannableString spanString = new SpannableString(" ");
            // For the one-character string the span covers index 0 to 1, so the single space is
            // drawn as the icon.
            spanString.setSpan(span, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannablestringbuilder.append(spanString);
            spannablestringbuilder.append(text);

            textView.setText(spannablestringbuilder);
        }
    }

    public void setupLinkText(TextView tv) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LBhMOOj6r1Z7qimYQ6sVXp7WQxdrBpborCspXToONoJ8=",1);
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();

        ImageSpan span = new ImageSpan(QlinkLbsBaseActivity.this, R.drawable.open_lbs_face);
        SpannableString spanString = new SpannableString(" ");
        spanString.setSpan(span, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Combines the two strings into text whose clickable part triggers
        // OpenSettingsTipsListener; it is appended after the icon span.
        SpannableString s = FileManagerUtil.buildClickableText(
                getString(R.string.lbs_dialog_please_open),
                getString(R.string.lbs_dialog_open_settings),
                new OpenSettingsTipsListener(this));
        spannablestringbuilder.append(spanString);
        spannablestringbuilder.append(s);

        tv.setVisibility(View.VISIBLE);
        tv.setText(spannablestringbuilder);
        // LinkMovementMethod routes taps to clickable spans; without it the settings link would
        // not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(android.R.color.transparent);
    }
}
