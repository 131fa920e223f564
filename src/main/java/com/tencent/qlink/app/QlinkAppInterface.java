/*
 * Hosts the per-account runtime of the link feature: it owns lazily created managers (data center,
 * network, signal, contact, message, file transfer, engine, keep-alive manager) and starts them in
 * a fixed order from onCreate. System and account broadcasts are received by receivers built
 * around this object, and network changes go to a handler also built around it. Exit requests are
 * checked with a time-based MD5 token and a process-name filter before scheduleExit unregisters
 * the account receiver and posts a delayed kill task. A per-account boolean flag is kept in the
 * default shared preferences.
 */
package com.tencent.qlink.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.util.PrivacyInfoUtil;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.startup.director.StartupDirector;
import com.tencent.mobileqq.startup.step.Step;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.messagemgr.QlinkFileTransProxy;
import com.tencent.qlink.core.messagemgr.QlinkMessageMgr;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;
import com.tencent.qlink.data.QlinkDataCenter;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;

import mqq.app.Constants;

import unnamed.AccountChangeReceiver;
import unnamed.ExitProcessReceiver;
import unnamed.NetInfoHandler;
import unnamed.ProcessKillTask;

public class QlinkAppInterface extends AppInterface {
    private static final String TAG = "QlinkAppInterface";
    private static final String ACTION_PROCESS_EXIT = "com.tencent.process.exit";
    /**
     * Overwritten by every constructor call, so it always points at the most recently constructed
     * instance, even before onCreate has run.
     */
    public static QlinkAppInterface instance;

    private QlinkContactMgr contactMgr;
    private QlinkMessageMgr messageMgr;
    private QlinkNetworkMgr networkMgr;
    private QlinkSignalMgr signalMgr;
    private QlinkDataCenter dataCenter;
    private QlinkFileTransProxy fileTransProxy;

    /**
     * Single monitor shared by all lazy getters below, so each manager is created at most once
     * even when getters race on different threads.
     */
    private Object lock = new Object();

    private QlinkJniProxy jniProxy = null;
    private PrivacyInfoUtil privacyInfoUtil = null;
    private QlinkEngine engine = null;
    private QlinkLiveManager liveManager = null;
    /**
     * The network handler and both receivers are built with this instance, but they only start
     * receiving once onCreate registers them.
     */
    private INetInfoHandler netInfoListener = new NetInfoHandler(this);

    private BroadcastReceiver exitReceiver = new ExitProcessReceiver(this);
    private BroadcastReceiver accountReceiver = new AccountChangeReceiver(this);

    /**
     * Cached by getPreferences on first use; left null until then.
     */
    SharedPreferences sharedPreferences = null;
    private final String account;

    /**
     * Public entry to the token check; a token counts only if it matches one built for the current
     * or the previous minute with the same process list.
     */
    public static boolean verifyExitToken(String exitToken, ArrayList<String> exitProcessList) {
        return matchesExitToken(exitToken, exitProcessList);
    }
    /**
     * Static bridge to the private instance check.
     */
    public static boolean isProcessAllowed(QlinkAppInterface qlinkApp, ArrayList<String> exitProcessList) {
        return qlinkApp.isProcessAllowed(exitProcessList);
    }

    /**
     * The account is stored before the startup step runs, and the static instance is published
     * before that step too.
     */
    public QlinkAppInterface(BaseApplicationImpl app, String currentAccountUin) {
        super(app, currentAccountUin);
        account = currentAccountUin;
        instance = this;
        runStartupStep();
    }

    public QlinkJniProxy getJniProxy() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal17YbXp/HFYKCDTL2rdvlYA==", 0);
        // Each getter follows the same pattern: create on first call under lock, then return the
        // same object on every later call.
        synchronized (lock) {
            if (jniProxy == null) {
                jniProxy = new QlinkJniProxy(getApplication().getApplicationContext());
            }
            return jniProxy;
        }
    }

    public PrivacyInfoUtil getPrivacyInfoUtil() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal7ofQ51MxjHOtBaVx0L5B+sxRscquykUN", 0);
        synchronized (lock) {
            if (privacyInfoUtil == null) {
                privacyInfoUtil = new PrivacyInfoUtil();
            }
            return privacyInfoUtil;
        }
    }

    public QlinkEngine getEngine() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal7RfibLmJEHlFwqW7gKFjYw==", 0);
        synchronized (lock) {
            if (engine == null) {
                engine = new QlinkEngine(this);
            }
            return engine;
        }
    }

    public QlinkLiveManager getLiveManager() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValaTOyaA2jivcv1G6bBEgWpD6Fq0lrhHcT", 0);
        synchronized (lock) {
            if (liveManager == null) {
                liveManager = new QlinkLiveManager(this);
            }
            return liveManager;
        }
    }

    public QlinkDataCenter getDataCenter() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal0MPTGFRHi55yOg96IJytE8xRscquykUN", 0);
        synchronized (lock) {
            if (dataCenter == null) {
                // init runs inside the lock right after construction, so no caller can receive a
                // data center that has not been initialised.
                dataCenter = new QlinkDataCenter(this);
                dataCenter.init();
            }

            return dataCenter;
        }
    }

    public QlinkContactMgr getContactMgr() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal4kKUoMseTnh5+MCHc0cmlsxRscquykUN", 0);
        synchronized (lock) {
            if (contactMgr == null) {
                contactMgr = new QlinkContactMgr(this);
            }
            return contactMgr;
        }
    }

    public QlinkMessageMgr getMessageMgr() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValCz99O+rjyzbj09lYJ71CDcxRscquykUN", 0);
        synchronized (lock) {
            if (messageMgr == null) {
                messageMgr = new QlinkMessageMgr(this);
            }
            return messageMgr;
        }
    }

    public QlinkSignalMgr getSignalMgr() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal30m6rGzy69fFJ0jZvUuvKZ4rwPz+MVS9", 0);
        synchronized (lock) {
            if (signalMgr == null) {
                signalMgr = new QlinkSignalMgr(this);
            }
            return signalMgr;
        }
    }
    
    public QlinkNetworkMgr getNetworkMgr() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValcvN18kcnuxF9fsHi9MW878xRscquykUN", 0);
        synchronized (lock) {
            if (networkMgr == null) {
                networkMgr = new QlinkNetworkMgr(this);
            }
            return networkMgr;
        }
    }

    public QlinkFileTransProxy getFileTransProxy() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal9MqlCMAATDjmgKzsupyck/xUBjInBSsF", 0);
        synchronized (lock) {
            if (fileTransProxy == null) {
                fileTransProxy = new QlinkFileTransProxy(this);
            }
            return fileTransProxy;
        }
    }

    /** The signed-in account's friend list, the app's. */
    public FriendManager getFriendsManager() {
        return (FriendManager) ((QQAppInterface) app.getAppRuntime()).getManager(6);
    }

    public int getAppSettingFlag() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValazUfuoTMB1ouwhqtYI6VRw==", 0);
        return AppSetting.flag;
    }

    private void runStartupStep() {
        // Runs synchronously from the constructor, so its work is finished before onCreate is
        // called.
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XwOKkALEt+840BYzA89cPK/58W1C7FCu3Q==", 0);
        // 启动director
        Step.create(11, new StartupDirector(), null).run();
    }

    @Override
    public void onCreate(Bundle bundle) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X70HeIFAEpfkp1se5Pt0iXx531nj8reuXQ==", 0);
        super.onCreate(bundle);

        // Registration happens before any manager is created, so connectivity changes during
        // manager start-up still reach the handler.
        AppNetConnInfo.registerConnectionChangeReceiver(getApplication(), netInfoListener);
        TimeFormatterUtils.init();
        registerAccountReceiver();
        registerExitReceiver();

        // Order matters: the data center is created and initialised first, then network, signal,
        // contact, message and file transfer managers, so later managers can rely on earlier ones
        // already existing.
        getDataCenter();
        getNetworkMgr();
        getSignalMgr();
        getContactMgr();
        getMessageMgr();
        getFileTransProxy();

        // The engine and keep-alive manager are started only after the proxy is initialised with
        // the application context.
        QlinkProxyForQQ.getInstance().init(getBaseApplication().getApplicationContext());

        getEngine().onAppInit();
        // Starting the live manager arms its 60 second release timer, so the process heads for
        // exit unless some keep lock is acquired within that time.
        getLiveManager().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getEngine creates an engine here if none exists yet.
        getEngine().onAppDestory();
    }

    @Override
    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValPcpF1XGaYwou1vrTbSExFxZsL8bKB+DY", 0);
        return getAccount();
    }

    public BaseApplication getBaseApplication() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValU7pAPHOB7a4=", 0);
        return app;
    }

    /**
     * Looks up the application property keyed by the nickName key followed by the uin; a null uin
     * returns null, and a missing or empty nickname falls back to the uin itself.
     */
    public String getNickName(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValZOG06kqEIznDgviAvlLAnSAC+ozgzFfWLsIarWCOlUc=", 0);
        if (uin != null) {
            String s = getApplication().getProperty(Constants.PropertiesKey.nickName.toString() + uin);
            if (s != null && s.length() != 0) {
                return s;
            }
        }
        return uin;
    }

    /**
     * Builds the expected exit token from the exit action, the local date and time down to the
     * minute, and the process list text, all joined without separators.
     */
    private static String buildExitToken(ArrayList<String> exitProcessList, boolean prevType) {
        Time t = new Time();
        t.setToNow();
        StringBuilder sb = new StringBuilder();
        sb.append(ACTION_PROCESS_EXIT);
        // Time.month is zero-based, hence the +1; since fields are not zero-padded, hour 14 and
        // minute 5 append "145", which the previous-minute variant turns into "144".
        sb.append(t.year).append(t.month + 1).append(t.monthDay);
        sb.append(t.hour);
        if (prevType) {
            sb.append(t.minute - 1);
        }  else {
            sb.append(t.minute);
        }
        // A null list is written as the text "null", so sender and receiver must both pass null
        // for the tokens to agree.
        sb.append(exitProcessList == null ? "null" : exitProcessList.toString());
        // The final token is MD5 of (MD5 of the text, followed by the text itself).
        return MD5.toMD5(MD5.toMD5(sb.toString()) + sb.toString());
    }

    private static boolean matchesExitToken(String exitToken, ArrayList<String> exitProcessList) {
        // Null or empty tokens are rejected outright; otherwise two candidates are computed, so a
        // token made late in one minute still matches just after the minute changes.
        return (exitToken != null && exitToken.length() != 0
                && (exitToken.equals(buildExitToken(exitProcessList, false))
                        || exitToken.equals(buildExitToken(exitProcessList, true))));
    }

    private boolean isProcessAllowed(ArrayList<String> exitProcessList) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X5nRXr60JbrpDq2iiQGO31ienSykhDUHtG6/MYF38ZMx", 0);
        // A null or empty list targets every process; otherwise only processes whose name is
        // listed are allowed.
        if (exitProcessList == null || exitProcessList.size() == 0) {
            return true;
        } else {
            return exitProcessList.contains(getApplication().getProcessName());
        }
    }

    public void scheduleExit() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X43lRoNyceOA5Emsu4x/dYaWbpXNxwaItw==", 0);
        // Unregistering throws if the receiver is not registered, so the exception is caught and
        // printed and the kill task is posted regardless.
        try {
            app.unregisterReceiver(accountReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The kill task runs 900 ms later on the shared handler, not immediately.
        ThreadManager.getHandler().postDelayed(new ProcessKillTask(this), 900);
    }

    // 注册进程退出广播
    private void registerExitReceiver() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X2UcLmEou3AuhFMnZLeOXqLzwVN+aEEXxzrgLcWA+vlkPoWrSWuEdxM=", 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PROCESS_EXIT);
        app.registerReceiver(exitReceiver, filter);
    }

    private void registerAccountReceiver() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X2UcLmEou3Au6KmfODFEtmUVORl61tV4lMSz6W6bxAmm", 0);
        // Covers kick, expiry, logout, login, account change and a package-specific exit action,
        // all delivered to one receiver.
        IntentFilter filter = new IntentFilter();

        filter.addAction("mqq.i.intent.action.ACCOUNT_KICKED");
        filter.addAction("mqq.intent.action.EXIT_"+app.getPackageName());
        filter.addAction("mqq.intent.action.ACCOUNT_CHANGED");
        filter.addAction("mqq.i.intent.action.ACCOUNT_EXPIRED");
        filter.addAction("mqq.i.intent.action.LOGOUT");
        filter.addAction("mqq.i.intent.action.LOGIN");
        app.registerReceiver(accountReceiver, filter);
    }

    public EntityManagerFactory getEntityManagerFactory(String accountName) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQValKVHpCSRdupAdDumffkwJfXfJCmmPfhV81rdpwcAAeDY=", 0);
        return null;
    }

    private SharedPreferences getPreferences() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8XzYgZYQSQVal5iPwj0iaRdc=", 0);
        // Lazily fetched once from the base application's default preferences and reused
        // afterwards.
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseApplication());
        }
        return sharedPreferences;
    }

    public final boolean isFlagSet() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X5nRXr60JbrpuLp1FY3NHgCCWMNZ9jrdx8xRscquykUN", 0);
        // The key is the resource string followed by the account, so each account has its own
        // flag; it defaults to false when unset.
        return getPreferences().getBoolean(getBaseApplication().getString(R.string.qlink_app_state_key) + getAccountName(), false);
    }

    public void setFlag(boolean flag) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X49xtGVjaJi3UmazlurHCpGZnROoEAUHQyJFD9hr9wfqgEGUUU4mxZA=", 0);
        // commit writes synchronously, so the value is on disk when setFlag returns.
        getPreferences().edit().putBoolean(getBaseApplication().getString(R.string.qlink_app_state_key) + getAccountName(), flag).commit();
    }
}
