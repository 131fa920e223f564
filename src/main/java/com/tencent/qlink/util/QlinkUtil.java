package com.tencent.qlink.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.common.app.AppInterface;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AvatarHeadReceiver;

/**
 * Qlink's session ids, per-account flags and avatar requests.
 */
public class QlinkUtil {

    /** Qlink's version; the data center starts its session state from it. */
    private static final int VERSION = 2;
    private static final String ACTION_HEAD_REQUEST = "com.tencent.qqhead.getheadreq";
    private static final String ACTION_HEAD_RESPONSE = "com.tencent.qqhead.getheadresp";
    private static final AtomicInteger lastSessionId = new AtomicInteger(new Random().nextInt(0x10000) + VERSION);

    /** Told the path of an avatar that the host has fetched. */
    public interface QlinkAvatarCallBack {
        void onAvatarDownloaded(String uin, String headPath);
    }

    public static int getVersion() {
        return VERSION;
    }

    /** A search session id, positive and different from the ones before it. */
    public static int newSessionId() {
        return lastSessionId.incrementAndGet();
    }

    /** True until the guide has been passed for the account. */
    public static boolean needGuide(String uin) {
        return prefs().getBoolean("show_guide_" + uin, true);
    }

    public static void setShowGuide(String uin, boolean show) {
        prefs().edit().putBoolean("show_guide_" + uin, show).apply();
    }

    public static void setAccountFlag(String uin, boolean flag) {
        prefs().edit().putBoolean("account_flag_" + uin, flag).apply();
    }

    /** Listens for the host's avatar answers and tells the callback those of the given uin. */
    public static BroadcastReceiver registerAvatarReceiver(Context context, String uin, QlinkAvatarCallBack callBack) {
        BroadcastReceiver receiver = new AvatarHeadReceiver(uin, callBack);
        IntentFilter filter = new IntentFilter(ACTION_HEAD_RESPONSE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /** Asks the host, by broadcast, for the avatars of the uins. */
    public static void requestAvatars(AppInterface app, ArrayList<String> uins) {
        Intent intent = new Intent(ACTION_HEAD_REQUEST);
        intent.putStringArrayListExtra("uinList", uins);
        app.getApplication().sendBroadcast(intent, null);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("qlink", Context.MODE_PRIVATE);
    }
}
