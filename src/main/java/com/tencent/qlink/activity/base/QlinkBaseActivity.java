/*
 * Base activity for Qlink screens that ties each screen's lifecycle to shared Qlink state.
 * onCreate builds the skin processor, takes a keep lock from the Qlink live manager, starts
 * screenshot watching if the stored setting is on, and registers a local exit receiver; onDestroy
 * releases the skin processor, the lock and the receiver. onResume and onPause keep static
 * pointers to the current screen and a per-instance paused flag, and record the resumed class name
 * in shared preferences. Launch methods print and swallow exceptions instead of throwing them, and
 * result launches also carry a back-label extra.
 */
package com.tencent.qlink.activity.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.theme.SkinnableActivityProcesser;

import cooperation.plugin.PluginIphoneTitleBarActivity;

import unnamed.ActivityFinishReceiver;
import unnamed.DefaultShakeListener;
import unnamed.SensorRegisterTask;

/**
 * Qlink模块Activity基类
 * 处理截屏设置、换肤及Activity生命周期
 */
public abstract class QlinkBaseActivity extends PluginIphoneTitleBarActivity implements SkinnableActivityProcesser.Callback {
    /**
     * Static and shared by every Qlink screen; this class assigns it only in onResume, so it names
     * the last screen resumed.
     */
    public static QlinkBaseActivity resumedActivity;
    /**
     * Last screen that was resumed or that started screenshot watching; stopShakeListening sets it
     * back to null, and getTopActivity reads it.
     */
    private static QlinkBaseActivity topActivity;
    private final String simpleName;
    /**
     * Acquired in onCreate and released in onDestroy, so it is held for the screen's whole created
     * lifetime.
     */
    private QlinkLiveManager.KeepLock keepLock = null;
    protected QlinkAppInterface appInterface;
    private static boolean flag = false;
    /**
     * Released and cleared by releaseScreenShot; the static getter and setter below also read and
     * replace it from outside.
     */
    private ScreenShot screenShot;
    /**
     * One listener instance shared by all screens, so unregistering it from any screen stops it
     * for every screen.
     */
    private static final ShakeListener mShakeListener = new DefaultShakeListener();
    private SkinnableActivityProcesser skinProcesser;

    /**
     * Registered on the local broadcast manager in onCreate and unregistered in onDestroy; the two
     * calls must stay paired so the receiver does not outlive the screen.
     */
    private BroadcastReceiver screenShotReceiver = new ActivityFinishReceiver(this);
    /**
     * False from onResume until the next onPause; read through the static isPaused.
     */
    private boolean paused;

    public QlinkBaseActivity() {
        simpleName = getClass().getSimpleName();
    }

    public static ScreenShot getScreenShot(final QlinkBaseActivity activity) {
        return activity.screenShot;
    }

    public static ScreenShot setScreenShot(final QlinkBaseActivity activity, final ScreenShot s) {
        return activity.screenShot = s;
    }

    public static ShakeListener getShakeListener() {
        return mShakeListener;
    }

    public static QlinkBaseActivity getTopActivity() {
        return topActivity;
    }

    public static boolean isPaused(final QlinkBaseActivity activity) {
        return activity.paused;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3Bt8uBxX0zuGODrc5Uw2JQLsIarWCOlUc=", 1);
        super.onCreate(savedInstanceState);

        skinProcesser = new SkinnableActivityProcesser(this, this);

        if (getAppRuntime() instanceof QlinkAppInterface) {
            appInterface = (QlinkAppInterface) getAppRuntime();
        }

        // Tagged with the concrete subclass name. appInterface is only set when the runtime is a
        // QlinkAppInterface, and it is dereferenced here, so any other runtime fails at this line.
        keepLock = appInterface.getLiveManager().newKeepLock(getClass().getSimpleName());
        keepLock.acquire();

        initScreenShotSetting();
        // The screen closes when Qlink's part of the app ends.
        LocalBroadcastManager.getInstance(this).registerReceiver(screenShotReceiver, new IntentFilter(BaseApplicationImpl.ACTION_QLINK_EXIT));
    }

    private void initScreenShotSetting() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0YhPCfdC7Ms8xRscquykUN", 1);
        // Reads a boolean setting with a default of false, so a missing value counts as off and
        // watching starts only when the stored value is true.
        boolean screenShotSetting = SettingCloneUtil.readValue(BaseApplicationImpl.getContext(), null, getString(R.string.qlink_setting_screenshot), "qqsetting_screenshot_key", false);
        if (screenShotSetting) {
            startScreenShotWatch();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onResume() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2GmT+fn8v/LcxRscquykUN", 1);
        super.onResume();
        // Both static pointers move to this screen on each resume; topActivity can later be
        // cleared by stopShakeListening, while resumedActivity stays.
        topActivity = this;
        resumedActivity = this;
        this.paused = false;
        // Stores the resumed screen's full class name in the private screen_shot preferences under
        // currentactivity.
        SharedPreferences.Editor local=getSharedPreferences("screen_shot",  MODE_PRIVATE).edit();
        local.putString("currentactivity", getClass().getName());
        // apply writes asynchronously and exists from Gingerbread on, which is why the method
        // carries the TargetApi annotation; older versions fall back to the blocking commit.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            local.apply();
        } else {
            local.commit();
        }
    }

    @Override
    public void onPause() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3j6lddVeqAcZ4rwPz+MVS9", 1);
        super.onPause();
        // Also called from onStop; releaseScreenShot clears the field, so the second call does
        // nothing.
        releaseScreenShot();
        paused = true;
    }

    @Override
    public void onStop() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0IMX7w8MQ7dS7CGq1gjpVH", 1);
        super.onStop();
        releaseScreenShot();
    }

    @Override
    public void onBackPressed() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0QFP7tO9GKn+durIPUg6ba", 1);
        // Finishes directly instead of calling super, so the parent class's back handling is
        // skipped on Qlink screens.
        finish();
    }

    @Override
    public void IOnSaveInstanceState(final Bundle outState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1jblPuvPA8xuKqqP/iPnuP3KIcG4wR/AIVsBzr/QkY7Q==", 1);
        super.IOnSaveInstanceState(outState);
        // Forwards the host's save callback to the standard hook, so subclasses can override
        // onSaveInstanceState as usual.
        onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Only logs; subclasses add their own state to the bundle.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1lZMYcdXoEzc0HSE/BxzQyc5xcNfo+ygNcvg0FQGceqg==", 1);

    }

    @Override
    public void IOnRestoreInstanceState(final Bundle savedInstanceState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+04AZGRDlqGcQnWSqoAjyj9YfFLJ/wVTUskezj/eKyt5Q==", 1);
        super.IOnRestoreInstanceState(savedInstanceState);
        // Forwards the host's restore callback to the standard hook, as IOnSaveInstanceState does
        // for saving.
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2lsB9Ncj+u+CNOxBLUZcUi9QI3e912DiR531nj8reuXQ==", 1);
    }

    /**
     * 判断Intent是否指向其他App（未指定组件或组件包名与本App不同）
     */
    public static boolean isOtherAppIntent(final Intent intent) {
        CrowdLogCat.getInstance().logDeduped("+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1fAd9yY9DFREMB8heiPqSq/b85UXruGiouwhqtYI6VRw==");
        // An intent without an explicit component counts as another app's. For example, a
        // component in this app's package gives false, while a component in any other package
        // gives true. A null intent is not handled.
        return intent.getComponent() == null || !intent.getComponent().getPackageName().equals(BaseApplicationImpl.getContext().getPackageName());
    }

    @Override
    public void onDestroy() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3sxiVIPiZwxYMePIsb80/7", 1);
        if (skinProcesser != null) {
            skinProcesser.destory();
        }
        // Releases the lock taken in onCreate; this relies on onCreate having got as far as
        // acquiring it, otherwise keepLock is still null here.
        keepLock.release();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(screenShotReceiver);
        super.onDestroy();
    }

    private void releaseScreenShot() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3/RPY3HgJh5w/bBOC9H9G+nivA/P4xVL0=", 1);
        // Clearing the field after release makes a repeat call a no-op, which onPause followed by
        // onStop depends on.
        if (this.screenShot != null) {
            this.screenShot.release();
            this.screenShot = null;
        }
    }

    @Override
    public void startActivity(final Intent intent) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+Xy1WPOYfYT6JLaY9Wh7Nag=", 1);
        // Launch failures are printed and swallowed, so callers get no exception and no sign that
        // the screen did not open.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+Xy1WPOYfYT6hBHV6SfjpgYVsBzr/QkY7Q==", 1);
        // Exceptions are swallowed here the same way as in the single-argument overload.
        try {
            super.startActivity(intent, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+bUhgKtQGZzJSMh4dhFOHO4qSGVRH/72mnoaA12gNtfe", 1);
        // The extra flag is added only for intents that stay inside this app, as isOtherAppIntent
        // decides; the caller's intent is changed in place.
        if (!isOtherAppIntent(intent)) {
            intent.addFlags(262144);
        }
        // Every result launch, including one to another app, carries the back-button label from
        // getLeftViewText.
        intent.putExtra("leftViewText", getLeftViewText());
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getLeftViewText() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+28uAxsf3vntMOH18X8ZYs8n4Gkh0m2ywA=", 1);
        // Subclasses can override this to pass the next screen a different label.
        return getString(R.string.back);
    }

    public void startScreenShotWatch() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3FV5CBA3woIeE0cmY22BXU", 1);
        // The registration task runs on a new thread, so it may not have finished when this method
        // returns.
        new Thread(new SensorRegisterTask(this)).start();
        // Set at once, before the background task has run.
        topActivity = this;
    }

    public void stopShakeListening() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0jLoJd193j6jRs0AFNP6U+", 1);
        final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Unregisters the shared static listener from all sensors, which affects every screen that
        // uses it.
        sensorManager.unregisterListener(mShakeListener);
        // Cleared even when another screen is the current top.
        topActivity = null;
    }

}
