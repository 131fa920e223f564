/*
 * Static helpers shared across Qlink, covering several areas. There are counters for session ids
 * and request sequences, and per-account flags in the private "qlink" preferences. Avatars are
 * exchanged with the host by broadcast, and Qlink's transfer states are mapped to the app's file
 * records. There are also file paths for thumbnails and received files, reports sent to the app,
 * and toasts. The counters are atomic and process-wide, so ids stay distinct across threads but do
 * not persist across processes. Avatars take a fixed order: registerAvatarReceiver, then
 * requestAvatars, then unregisterReceiver when done.
 */
package com.tencent.qlink.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qlink.QLAndQQStructDef;

import java.io.File;
import java.io.Serializable;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AvatarHeadReceiver;

/**
 * Qlink's session ids, per-account flags and avatar requests.
 */
public class QlinkUtil {

    /** Qlink's version; the data center starts its session state from it. */
    private static final int VERSION = 2;
    /**
     * The host's avatar request and response actions; the receiver listens only for the response.
     */
    private static final String ACTION_HEAD_REQUEST = "com.tencent.qqhead.getheadreq";
    private static final String ACTION_HEAD_RESPONSE = "com.tencent.qqhead.getheadresp";
    /**
     * Starts between 2 and 65537, since nextInt(0x10000) gives 0 to 65535 and VERSION adds 2, so
     * each process begins at its own point.
     */
    private static final AtomicInteger lastSessionId = new AtomicInteger(new Random().nextInt(0x10000) + VERSION);
    /**
     * Starts at 0, so the first nextSeq returns 1.
     */
    private static final AtomicLong lastSeq = new AtomicLong();

    /** Told the path of an avatar that the host has fetched. */
    public interface QlinkAvatarCallBack {
        void onAvatarDownloaded(String uin, String headPath);
    }

    public static int getVersion() {
        return VERSION;
    }

    /** A search session id, positive and different from the ones before it. */
    public static int newSessionId() {
        // Adds 1 atomically: from a start of 100 the next ids are 101, 102 and so on, even across
        // threads.
        return lastSessionId.incrementAndGet();
    }

    /** True until the guide has been passed for the account. */
    public static boolean needGuide(String uin) {
        // A missing key reads as true, so a new account sees the guide until setShowGuide(uin,
        // false) is called.
        return prefs().getBoolean("show_guide_" + uin, true);
    }

    public static void setShowGuide(String uin, boolean show) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following needGuide already sees it.
        prefs().edit().putBoolean("show_guide_" + uin, show).apply();
    }

    /**
     * Stored under account_flag_ plus the uin, in the same preferences file.
     */
    public static void setAccountFlag(String uin, boolean flag) {
        prefs().edit().putBoolean("account_flag_" + uin, flag).apply();
    }

    /** Listens for the host's avatar answers and tells the callback those of the given uin. */
    public static BroadcastReceiver registerAvatarReceiver(Context context, String uin, QlinkAvatarCallBack callBack) {
        BroadcastReceiver receiver = new AvatarHeadReceiver(uin, callBack);
        IntentFilter filter = new IntentFilter(ACTION_HEAD_RESPONSE);
        // From Android 13 (TIRAMISU) the export flag can be passed, and RECEIVER_NOT_EXPORTED
        // keeps other apps' broadcasts out; older releases take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // The caller keeps this receiver and must pass it to unregisterReceiver, or it stays
        // registered with the context.
        return receiver;
    }

    /** Asks the host, by broadcast, for the avatars of the uins. */
    public static void requestAvatars(AppInterface app, ArrayList<String> uins) {
        Intent intent = new Intent(ACTION_HEAD_REQUEST);
        // Limiting the broadcast to the host's own package keeps the request inside the app; the
        // null permission means receivers need none.
        intent.setPackage(app.getApplication().getPackageName());
        intent.putStringArrayListExtra("uinList", uins);
        app.getApplication().sendBroadcast(intent, null);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored, so a receiver that was never registered can be passed
        // without a check.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    private static SharedPreferences prefs() {
        // Looked up each time by the fixed name "qlink"; Android returns the same cached instance
        // for that name.
        return BaseApplication.getContext().getSharedPreferences("qlink", Context.MODE_PRIVATE);
    }

    /**
     * A transfer state of Qlink's as the app's file records keep it: 111 sending and 112 receiving
     * are transferring, any other (122 failed, 123 cancelled, an error code) failed.
     */
    public static int convertTransStatus(int status) {
        // Only these two values count as transferring; every other input, 0 and negative codes
        // included, maps to failed.
        return status == 111 || status == 112 ? FileManagerEntity.STATUS_TRANSFERRING : FileManagerEntity.STATUS_FAILED;
    }

    /** A sequence for a transfer request, different from the ones before it. */
    public static long nextSeq() {
        return lastSeq.incrementAndGet();
    }

    public static boolean isValidFile(File file) {
        // False for null, a directory, a missing file or an empty file, since length is 0 for a
        // file that does not exist.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static String getFileName(String path) {
        // The last path segment: "a/b/c.txt" gives "c.txt".
        return new File(path).getName();
    }

    /** The bytes as lower-case hex. */
    public static String getMd5(byte[] md5) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5) {
            // Masking turns a negative byte into 0 to 255, so each byte gives two digits: (byte)
            // -1 becomes 255, printed as "ff". Sixteen bytes give 32 characters, and an empty
            // array gives "".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** Where the thumbnail of a file is kept. */
    public static String getThumbPath(Context context, String fileName) {
        // Only the name part of fileName is kept, so "x/y.jpg" ends as qlink_thumb/y.jpg under the
        // cache folder; the folder is not created here.
        return new File(new File(context.getCacheDir(), "qlink_thumb"), new File(fileName).getName()).getPath();
    }

    /** Where a file is written while it is received. */
    public static String getTmpSavePath(String fileName) {
        // Example: "docs/a.pdf" becomes qlink_recv/a.pdf.tmp under the cache folder; the folder is
        // not created here.
        return new File(BaseApplication.getContext().getCacheDir(), "qlink_recv/" + new File(fileName).getName() + ".tmp").getPath();
    }

    /** Where a received file is kept: the download folder. */
    public static String getRecvFilePath(String fileName) {
        // The same name stripping applies, so two files with one name map to one path;
        // reCreateFilePath gives a free variant of it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(fileName).getName()).getPath();
    }

    /** A free path beside path: "name(1).ext", "name(2).ext", ... */
    public static String reCreateFilePath(String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot in the base: ".profile" has no extension, and "a.tar.gz"
        // splits into "a.tar" and ".gz".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate;
        int i = 0;
        do {
            // Starts at 1 and stops at the first name that does not exist: with a.txt and a(1).txt
            // present, the result is a(2).txt.
            candidate = new File(file.getParentFile(), base + "(" + ++i + ")" + ext);
        } while (candidate.exists());
        return candidate.getPath();
    }

    /**
     * Hands a report (one of QLAndQQStructDef's Report* records) to the app as event 11, with
     * its kind: 1 file received, 2 contact search, 3 judge, 4 same-network check.
     */
    public static void report(Serializable info) {
        // Any other type, null included, falls through to kind 4, since instanceof is false for
        // null.
        int kind = info instanceof QLAndQQStructDef.ReportNbFileFileRecvInfo ? 1
                : info instanceof QLAndQQStructDef.ReportNbFileContactScanInfo ? 2
                : info instanceof QLAndQQStructDef.ReportNbFileContactArbitrateInfo ? 3 : 4;
        // Passed through the proxy's observers on this same thread, before report returns.
        QlinkProxyForQQ.getInstance().notifyQQ(11, new Object[] {kind, info});
    }

    /** Shows the string as a tip over the current screen. */
    public static void showTip(AppInterface app, int resId) {
        // showErrorTip differs only in the type it passes to QQToast.
        showToast(app, 0, resId);
    }

    public static void showErrorTip(AppInterface app, int resId) {
        showToast(app, 1, resId);
    }

    private static void showToast(final AppInterface app, final int type, final int resId) {
        // Posted to the main looper so a tip can be asked for from any thread; the text is looked
        // up and the toast made when the post runs.
        new Handler(Looper.getMainLooper()).post(() ->
                QQToast.makeText(app.getApplication(), type, app.getApplication().getString(resId), Toast.LENGTH_SHORT).show(0));
    }
}
