/*
 * Connects the device to a Wi-Fi network by SSID and password, turning Wi-Fi on first when it is
 * off, and reports the outcome through a SupplicantCallback. connect stores the target and
 * registers a receiver for network-state and Wi-Fi-state broadcasts. It then either adds and
 * enables the network at once, or enables Wi-Fi and arms a 5 s timer, with onWifiEnable moving on
 * to the connect step. After the network is enabled, a clamped timeout timer runs while
 * checkWifiConnected waits for the target SSID and a non-zero IP, polling every 500 ms when the IP
 * is still 0. stop tears down the receiver and all three timers and is called before each
 * onResult; static triggers let outside code reach the private steps.
 */
package com.tencent.qlink.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.List;
import java.util.Timer;

import unnamed.ConnectTimeoutTask;
import unnamed.RetryGetIpTask;
import unnamed.SupplicantCallback;
import unnamed.WifiEnableTimeoutTask;
import unnamed.WifiStateReceiver;

public class QlinkWifiSupplicant {

    private static final String TAG = "QlinkWifiSupplicant";

    private Context context;

    /**
     * Target network, copied from connect's arguments; startConnectInternal and checkWifiConnected
     * read these later, so they must be set before either step runs.
     */
    private String ssid = null;
    private String password;

    /**
     * Requested connect timeout in seconds, kept raw and only clamped to 30..60 when the timer is
     * armed.
     */
    private int timeoutSeconds = 0;

    /**
     * May be null; every callback site checks it before use.
     */
    private SupplicantCallback listener;

    /**
     * Non-null exactly while the receiver is registered, so a second connect does not register it
     * twice and stop does not unregister it twice.
     */
    private BroadcastReceiver networkChangedReceiver = null;
    /**
     * Each timer field is null when idle; start methods create a fresh Timer only when the field
     * is null, and stop methods cancel it and reset it to null, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer connectTimeoutTimer = null;
    private Timer wifiEnableTimeoutTimer = null;
    private Timer getIpRetryTimer = null;

    // Accessors used by the receiver and timer tasks.
    public static SupplicantCallback getListener(QlinkWifiSupplicant supplicant) {
        return supplicant.listener;
    }

    public static String getSsid(QlinkWifiSupplicant supplicant) {
        return supplicant.ssid;
    }

    /**
     * Static entry points that forward to private steps, so code outside this class can drive the
     * state machine without those steps being public.
     */
    public static void triggerWifiEnable(QlinkWifiSupplicant supplicant) {
        supplicant.onWifiEnable();
    }

    public static void triggerCheckWifiConnected(QlinkWifiSupplicant supplicant) {
        supplicant.checkWifiConnected();
    }

    public static void triggerStartConnect(QlinkWifiSupplicant supplicant) {
        supplicant.startConnectInternal();
    }

    public QlinkWifiSupplicant(Context context, SupplicantCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void disableWifi() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUo3sbWUaPXccqTEkYf+HUpB", 0);
        ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    }
    
    /**
     * Wi-Fi is switched on even when ssid is null or empty; only the selection of a saved network
     * depends on ssid.
     */
    public void connectSavedNetwork(String ssid) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUq6WMQ2DwtF3dqA6exz+YKGs0ZcQO5+cBs=",
                0);
        ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        
        if (ssid == null || ssid.length() == 0) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        
        // getConfiguredNetworks can return null, for example while Wi-Fi is still off, and then
        // nothing is enabled.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (QlinkNetworkUtil.isSameSsid(ssid, config.SSID)) {
                    // Only the first saved entry that isSameSsid matches is used; passing true
                    // disables the other saved networks so the device joins this one.
                    wifiManager.enableNetwork(config.networkId, true);
                    break;
                }
            }
        }
    }
    
    public void removeSavedNetwork(String ssid) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpKgUHND4F6Y/2KTqvrqCMRs0ZcQO5+cBs=",
                0);
        if (ssid == null || ssid.length() == 0) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Removes only the first match, so duplicate saved entries for the same SSID after
                // it stay in place.
                if (QlinkNetworkUtil.isSameSsid(ssid, config.SSID)) {
                    wifiManager.removeNetwork(config.networkId);
                    break;
                }
            }
        }
    }

    /**
     * Always returns true; success or failure arrives later through listener.onResult. The
     * receiver is registered before Wi-Fi is enabled so the state change that follows is not
     * missed.
     */
    public boolean connect(String ssid, String password, int timeoutSeconds) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUqR33KAQ0uMkliLBJmkyMEKl2iljAkrLAbus54IVT3o/J4rwPz+MVS9",
                0);
        this.ssid = ssid;
        this.password = password;
        this.timeoutSeconds = timeoutSeconds;
        if (listener != null) {
            // onStatus receives the SSID of the attempt that is starting.
            listener.onStatus(this.ssid);
        }
        registerNetworkReceiver();
        
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager.isWifiEnabled()) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "wifi is enable. start connect ssid:" + this.ssid);
            startConnectInternal();
        } else {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "wifi is not enable. first enable wifi" + this.ssid);
            wifiManager.setWifiEnabled(true);
            // If Wi-Fi does not come up, the 5000 ms task fires; onWifiEnable cancels it once
            // Wi-Fi is on.
            startWifiEnableTimeout();
        }

        return true;
    }

    private void registerNetworkReceiver() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUorEuG1eAfx4xrz9d5JPYZaxMv44bbiPUIMo6tIoMLnOp4rwPz+MVS9",
                0);
        if (networkChangedReceiver != null) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.LOG_LEVEL, "networkChangedReceiver has registered");
        } else {
            IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

            networkChangedReceiver = new WifiStateReceiver(this);
            context.registerReceiver(networkChangedReceiver, intentFilter);
        }
    }

    /**
     * Must be given the same context that registerReceiver used, since Android throws if asked to
     * unregister a receiver that context does not hold; stop passes this.context.
     */
    private void unregisterNetworkReceiver(Context context) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUric27i9AVgNZWGK9p+aFYuQonFFcMsaBwtaLEekb9o61K4wXOSurupehoDXaA2194=",
                0);
        if (networkChangedReceiver != null) {
            context.unregisterReceiver(networkChangedReceiver);
            networkChangedReceiver = null;
        }
    }

    private void onWifiEnable() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpMRcbBdVw3v8FTakKDXszhLsIarWCOlUc=",
                0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "WifiSupplicant-onWifiEnable. ssid:" + this.ssid);
        // The enable timer is cancelled first so its 5 s task cannot fire after the connect
        // attempt has already started.
        stopWifiEnableTimeout();
        startConnectInternal();
    }

    private synchronized void startWifiEnableTimeout() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpVfhAAE5k4xC6F7Z7xx0fV3sUdiMQnibw=",
                0);
        // The null check makes repeated calls harmless: while a timeout is pending no second task
        // is scheduled.
        if (wifiEnableTimeoutTimer == null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, " startWifiEnableTimeoutTimer");
            wifiEnableTimeoutTimer = new Timer();
            wifiEnableTimeoutTimer.schedule(new WifiEnableTimeoutTask(this), 5000);
        }
    }

    private synchronized void stopWifiEnableTimeout() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUoU2+rS5P/eD8jKgaxXDnD/XfPFyvGCiqk=",
                0);
        if (wifiEnableTimeoutTimer != null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, " stopWifiEnableTimeoutTimer");
            wifiEnableTimeoutTimer.cancel();
            wifiEnableTimeoutTimer = null;
        }
    }

    private void startConnectInternal() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpJ6bzyQGHCmRvFrzqeQLiqDadQU7dX6MU=",
                0);
        int err;
        
        WifiConfiguration wifiConfig = new WifiConfiguration();

        // WifiConfiguration expects a plain SSID wrapped in double quotes, so MyNet becomes
        // "MyNet" with the quotes included.
        wifiConfig.SSID = "\"" + ssid + "\"";

        // The password length alone picks the key type: "12345678" (8 chars) gives WPA-PSK with a
        // quoted pre-shared key, while null, "" or "1234567" give an open network with KeyMgmt
        // NONE.
        if (password != null
                && password.length() >= 8) { // WPA-PSK
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.preSharedKey = "\"" + password + "\"";

        } else {    // NONE
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // addNetwork returns -1 when the configuration is rejected; enableNetwork then fails as
        // well, so that case also ends on the error path.
        int netId = wm.addNetwork(wifiConfig);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "startConnectInternal. netId[" + netId + "]. ssid:" + this.ssid);
        err = -1;
        // Passing true disables the other configured networks; the configuration is saved only
        // after enabling succeeds.
        if (wm.enableNetwork(netId, true)) {
            boolean saveConfigRet = wm.saveConfiguration();
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "startConnectInternal.connecting it.... ssid:" + this.ssid + " saveConfigRet:" + saveConfigRet + " wcgID:" + netId);
            err = 0;
        } else {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LOG_LEVEL, "startConnectInternal.  connect failed. ssid:" + this.ssid);
        }
        if (err != 0) {
            // On failure all listeners and timers are torn down before the callback, and onResult
            // gets false with code 10.
            stop();
            if (listener != null) {
                listener.onResult(false, this.ssid, 10);
            }
        } else {
            // The timeout starts only after the enable succeeded, for example timeoutSeconds 45
            // schedules the task at 45000 ms.
            startConnectTimeout(clampTimeout(this.timeoutSeconds));
        }
    }

    /**
     * Keeps the timeout within 30..60 seconds: 10 becomes 30, 45 stays 45, 90 becomes 60.
     */
    private static int clampTimeout(int sec) {
        if (sec < 30) {
            sec = 30;
        } else if (sec > 60) {
            sec = 60;
        }
        return sec;
    }

    private synchronized void startConnectTimeout(int timeoutSeconds) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpJ6bzyQGHCmb1JDUmjkxusQMS7ec6LUbA=",
                0);
        if (connectTimeoutTimer == null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, " startConnectTimeoutTimer");
            connectTimeoutTimer = new Timer();
            // One-shot task; seconds are converted to the milliseconds that Timer.schedule
            // expects.
            connectTimeoutTimer.schedule(new ConnectTimeoutTask(this), timeoutSeconds * 1000);
        }
    }

    private synchronized void stopConnectTimeout() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpjWE3KQCNIV+L45cC1VHIDPoWrSWuEdxM=",
                0);
        if (connectTimeoutTimer != null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, " stopConnectTimeoutTimer");
            connectTimeoutTimer.cancel();
            connectTimeoutTimer = null;
        }
    }

    private void checkWifiConnected() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUquVmcyc4ZkctkhcY6qPxA3CEo9yUuJU64=",
                0);
        // Returns without any action when Wi-Fi is not connected, or is connected to a different
        // SSID, so later calls can check again.
        if (isWifiConnected()) {
            String connectedSsid = getConnectedSsid();
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "checkWifiConnected. wifi is connected ssid:" + connectedSsid);
            if (QlinkNetworkUtil.isSameSsid(this.ssid, connectedSsid)) {
                int localIp = getLocalIpAddress();
                QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "connect SSID:" + connectedSsid + "SUCCESSS!!!"
                        + " localIp:" + localIp);
                // Being associated with the right SSID is not enough: an address of 0 means none
                // has been assigned yet, so polling starts instead of reporting success.
                if (localIp == 0) {
                    startGetIpRetry();
                } else {
                    // Success tears down the receiver and all timers, including the IP retry
                    // timer, then reports true with code 0.
                    stop();
                    if (listener != null) {
                        listener.onResult(true, this.ssid, 0);
                    }
                }
            }
        }
    }

    private void startGetIpRetry() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpJ6bzyQGHCmfPhYI2Em/+J/9rLQu07Q03exR2IxCeJvA==",
                0);
        if (getIpRetryTimer == null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, " startConectedReTryGetIPTimer");
            getIpRetryTimer = new Timer();
            // Fixed-rate polling: first run after 500 ms, then every 500 ms until stopGetIpRetry
            // cancels it.
            getIpRetryTimer.schedule(new RetryGetIpTask(this), 500, 500);
        }
    }

    private void stopGetIpRetry() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUpjWE3KQCNIV8MxCVxsLpjpDYzq9hImWzRd88XK8YKKqQ==",
                0);
        if (getIpRetryTimer != null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, " stopConectedReTryGetIPTimer");
            getIpRetryTimer.cancel();
            getIpRetryTimer = null;
        }

    }

    /**
     * Safe to call more than once, because each teardown step checks its own field for null first.
     */
    public void stop() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWBeMKQZn+Ua0E/+8p1yiyUoAx7ypOx8qug==", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LOG_LEVEL, "WifiSupplicant stop ssid:" + this.ssid);
        unregisterNetworkReceiver(this.context);
        stopWifiEnableTimeout();
        stopConnectTimeout();
        stopGetIpRetry();
    }

    public static boolean isWifiEnabled2() {
        // These static helpers use the application context rather than an instance, so they work
        // without a QlinkWifiSupplicant.
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Connected means the connection info names a real network id, i.e. not INVALID_NETWORK_ID
        // (-1).
        return wifiInfo != null && WifiConfiguration.INVALID_NETWORK_ID != wifiInfo.getNetworkId();
    }

    public static String getConnectedSsid() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID from Android is usually wrapped in double quotes, which is why the SSID
        // comparisons go through QlinkNetworkUtil.isSameSsid.
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public static int getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns 0 when there is no connection info, the same value checkWifiConnected treats as
        // not yet having an IP address.
        return wifiInfo != null ? wifiInfo.getIpAddress() : 0;
    }

    public static DhcpInfo getDhcpInfo2() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getDhcpInfo();
    }

}
