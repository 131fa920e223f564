/*
 * Shows the upgrade download as one status-bar notification that moves through four states:
 * downloading, where a tap broadcasts pause; paused, where a tap broadcasts start with the network
 * flag; failed, where a tap broadcasts start; and ready to install, where a tap opens the APK.
 * Each state is drawn either with a legacy Notification and a custom RemoteViews layout or with
 * NotificationCompat, depending on the SDK level. All states post under one fixed id, so each call
 * replaces the previous state. The instance fields throttle progress redraws, keep one timestamp
 * across updates and stop cancellation once the install prompt is showing.
 */
package com.tencent.mobileqq.app.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import java.io.File;
import java.util.Date;

/**
 * 下载过程状态通知管理器。管理下载失败，下载中断，下载完成等不同消息
 *
 */
public class UpgradeDownloadNotificationManager {

    /**
     * A single fixed id means every show or update call replaces the current notification, and
     * cancelNotification removes whichever state is showing.
     */
    private static final int NOTIFICATION_ID = 9527;

    /**
     * Minimum gap, in milliseconds of uptime, between two progress redraws that are not forced.
     */
    private static final int RUNNING_NOTIFICATION_TIME_PERIOD = 1000;

    private NotificationManager notificationManager;
    private Context context;
    private String packageName;
    /**
     * -1 means no download notification has been posted yet, and cancelNotification leaves things
     * alone in that state. showDownloadStart sets it to 0. After that it holds the uptime of the
     * last posted progress update.
     */
    private long lastUpdateTime = -1;
    /**
     * 0 means unset. The first getNotificationTime call stamps the current wall-clock time, and
     * later notifications reuse that value, so the shown time stays fixed across updates. Only
     * showDownloadFailed clears it.
     */
    private long notificationTime;
    /**
     * Set by showInstallNotification and never cleared in this class. Once set, cancelNotification
     * no longer removes the notification.
     */
    private boolean downloadFinished;

    /**
     * The field is static, so the most recently constructed instance decides the style for every
     * instance. It is true on SDK level 10 or lower, which selects the legacy Notification
     * constructor with the custom layout; higher levels use NotificationCompat.Builder.
     */
    private static boolean sUseCustomStyle = false;

    public UpgradeDownloadNotificationManager(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        this.context = context;
        this.packageName = context.getPackageName();
        this.downloadFinished = false;

        sUseCustomStyle = android.os.Build.VERSION.SDK_INT <= 10;
    }

    /**
     * Posts the first downloading state. progress is a fraction that toPercent turns into 0–100.
     * Tapping the notification broadcasts ACTION_PAUSE_DOWNLOAD.
     */
    public void showDownloadStart(String title, float progress) {


        // QQ 顶部状态栏显示的摘要样式
        if(sUseCustomStyle)
        {
            // The legacy constructor takes the status-bar icon, the ticker text and the when time.
            // formatTime further down reads that when value.
            Notification n = new Notification(
                    R.drawable.qq_upgrade_status_bar_icon,
                    BaseApplicationImpl.getContext().getString(R.string.upgrade_download_status_bar_background_tip),
                    getNotificationTime());

            n.flags = 32; //  Notification.FLAG_NO_CLEAR;

            // All four states reuse this layout. Each state toggles the progress bar, the
            // percentage text and the title row to suit itself.
            RemoteViews cv = new RemoteViews(packageName, R.layout.x_notification_item);
            cv.setImageViewResource(R.id.notification_item_icon,
                    R.drawable.qq_upgrade_status_bar_icon);

            cv.setViewVisibility(R.id.notification_item_pb, View.VISIBLE);
            cv.setViewVisibility(R.id.notification_item_pb_progress,
                    View.VISIBLE);
            cv.setViewVisibility(R.id.notification_item_title, View.GONE);
            cv.setTextViewText(R.id.notification_item_content, title);
            cv.setTextViewText(R.id.notification_item_time,formatTime(n));

            // The fraction is truncated, not rounded: for example, 0.456 gives 45 and is shown as
            // "45%".
            int progress_int = toPercent(progress);
            cv.setProgressBar(R.id.notification_item_pb,100, progress_int, false);
            cv.setTextViewText(R.id.notification_item_pb_progress,
                    progress_int + "%");

            n.contentView = cv;

            // 添加点击暂停下载
            Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_PAUSE_DOWNLOAD);
            // Every state uses request code 0. With FLAG_UPDATE_CURRENT, a matching existing
            // PendingIntent keeps its identity but has its extras replaced by the new ones.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            n.contentIntent = contentIntent;

            notificationManager.notify(NOTIFICATION_ID, n);
        }else{

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // Unlike the legacy branch, the notification here is not ongoing, so the user can
            // swipe it away.
            builder.setOngoing(false);

            builder.setSmallIcon(R.drawable.qq_upgrade_status_bar_icon);
            builder.setContentTitle(title);

            builder.setTicker(BaseApplicationImpl.getContext().getString(R.string.upgrade_download_status_bar_background_tip));
            builder.setProgress(100, toPercent(progress), false);

            Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_PAUSE_DOWNLOAD);
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

            @SuppressWarnings("deprecation")
            Notification notification = builder.build();
            //从build出来的notification中赋值
            notification.icon = R.drawable.qq_upgrade_status_bar_icon;

            notification.when = getNotificationTime();

            notificationManager.notify(NOTIFICATION_ID, notification);
        }

        // Marks a download notification as shown, so cancelNotification will act. Because 0 is
        // below any real uptime, the next progress update passes the throttle once the device has
        // been up for at least one second.
        lastUpdateTime = 0;
    }

    /**
     * Redraws the downloading state at most once per RUNNING_NOTIFICATION_TIME_PERIOD unless
     * forceUpdate is true. Calls that arrive too soon are dropped, not queued.
     */
    public void updateDownloadProgress(String title, float progress, boolean forceUpdate) {
        long uptime = SystemClock.uptimeMillis();

        // Example: the last post was at uptime 50000. A call at 50400 is skipped because 400 <
        // 1000, while a call at 51000 posts and stores 51000.
        if (forceUpdate || (uptime - lastUpdateTime) >= RUNNING_NOTIFICATION_TIME_PERIOD) {
            // The time is stored before drawing, so the next interval is measured from this post.
            lastUpdateTime = uptime;

                if(sUseCustomStyle){

                    // In this branch the ticker is the title, while showDownloadStart uses the
                    // background-download tip.
                    Notification n = new Notification(
                            R.drawable.qq_upgrade_status_bar_icon, title,
                            getNotificationTime());

                    n.flags = 32; // Notification.FLAG_NO_CLEAR;

                    RemoteViews cv = new RemoteViews(packageName, R.layout.x_notification_item);
                    cv.setImageViewResource(R.id.notification_item_icon,
                            R.drawable.qq_upgrade_status_bar_icon);

                    cv.setViewVisibility(R.id.notification_item_pb, View.VISIBLE);
                    cv.setViewVisibility(R.id.notification_item_pb_progress,
                            View.VISIBLE);
                    cv.setViewVisibility(R.id.notification_item_title, View.GONE);
                    cv.setTextViewText(R.id.notification_item_content, title);
                    cv.setTextViewText(R.id.notification_item_time,formatTime(n));

                    int progress_int = toPercent(progress);
                    cv.setProgressBar(R.id.notification_item_pb,100, progress_int, false);
                    cv.setTextViewText(R.id.notification_item_pb_progress,
                            progress_int + "%");

                    n.contentView = cv;

                    // 添加点击暂停下载
                    Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_PAUSE_DOWNLOAD);
                    PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    n.contentIntent = contentIntent;

                    notificationManager.notify(NOTIFICATION_ID, n);


                }else{

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    builder.setOngoing(false);
                    // With only-alert-once off, each refresh may alert again.
                    builder.setOnlyAlertOnce(false);
                    builder.setSmallIcon(R.drawable.qq_upgrade_status_bar_icon);

                    builder.setContentTitle(title);
                    builder.setTicker(title);
                    builder.setProgress(100, toPercent(progress), false);

                    Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_PAUSE_DOWNLOAD);
                    builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

                    @SuppressWarnings("deprecation")
                    Notification notification = builder.build();
                    //从build出来的notification中赋值
                    notification.when = getNotificationTime();
                    notification.icon = R.drawable.qq_upgrade_status_bar_icon;

                    notificationManager.notify(NOTIFICATION_ID, notification);
                }


        }
    }

    /**
     * 显示下载中断提示
     */
    public void showPausedProgress(String title, float progress, boolean isPausedByNetwork) {


            if(sUseCustomStyle){

                // QQ 顶部状态栏显示的摘要样式
                Notification notification = new Notification(
                        R.drawable.qq_upgrade_status_bar_icon,
                        title + BaseApplicationImpl.getContext().getString(R.string.upgrade_download_status_bar_background_progress_tip),
                        getNotificationTime());

                // This flag replaces the no-clear flag used while downloading, so the paused
                // notification can be cleared.
                notification.flags = 8; // FLAG_ONLY_ALERT_ONCE

                RemoteViews cv = new RemoteViews(packageName, R.layout.x_notification_item);
                // The content icon switches to the finished variant, while the status-bar icon
                // stays the downloading one.
                cv.setImageViewResource(R.id.notification_item_icon,
                        R.drawable.qq_upgrade_status_bar_icon_finished);

                cv.setViewVisibility(R.id.notification_item_pb, View.VISIBLE);
                cv.setViewVisibility(R.id.notification_item_pb_progress, View.VISIBLE);
                cv.setViewVisibility(R.id.notification_item_title, View.GONE);

                // The continue tip is appended to the title as the content text.
                String content = title + BaseApplicationImpl.getContext().getString(R.string.upgrade_download_status_bar_tip_continue);
                cv.setTextViewText(R.id.notification_item_content, content);
                cv.setTextViewText(R.id.notification_item_time, formatTime(notification));

                int progress_int = toPercent(progress);
                cv.setProgressBar(R.id.notification_item_pb,100, progress_int, false);
                cv.setTextViewText(R.id.notification_item_pb_progress, progress_int + "%");

                notification.contentView = cv;

                Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_START_DOWNLOAD);
                intent.putExtra(CheckUpgradeControllReceiver.INDEX_IS_PAUSED_BY_NETWORK,
                        isPausedByNetwork);

                // FLAG_UPDATE_CURRENT makes sure the extra reflects this pause, even if an earlier
                // START intent carried a different value.
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent;

                notificationManager.notify(NOTIFICATION_ID, notification);
            }else{

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                builder.setOnlyAlertOnce(true);

                builder.setOngoing(false);

                builder.setSmallIcon(R.drawable.qq_upgrade_status_bar_icon);
                builder.setContentTitle(title + BaseApplicationImpl.getContext().getString(R.string.upgrade_download_status_bar_tip_continue));

                builder.setTicker(title);
                builder.setProgress(100, toPercent(progress), false);

                Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_START_DOWNLOAD);
                intent.putExtra(CheckUpgradeControllReceiver.INDEX_IS_PAUSED_BY_NETWORK,
                        isPausedByNetwork);
                builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

                @SuppressWarnings("deprecation")
                Notification notification = builder.build();
                //从build出来的notification中赋值
                notification.when = getNotificationTime();
                notification.icon = R.drawable.qq_upgrade_status_bar_icon;

                notificationManager.notify(NOTIFICATION_ID, notification);
            }


    }

    /**
     * Replaces the download notification with a prompt that opens the APK at path. Tapping it
     * launches an activity rather than sending a broadcast.
     */
    public void showInstallNotification(String title, String path) {
        // From here on, cancelNotification never removes the notification, so the install prompt
        // stays up.
        downloadFinished = true;

        cancelNotification();

        // QQ 顶部状态栏显示的摘要样式

            // 添加点击安装功能
            if(sUseCustomStyle){

                // QQ 顶部状态栏显示的摘要样式
                Notification notification = new Notification(
                        R.drawable.qq_upgrade_status_bar_icon_finished,
                        BaseApplicationImpl.getContext().getString(R.string.upgrade_ready_to_install),
                        getNotificationTime());

                notification.flags = 32; // Notification.FLAG_NO_CLEAR;

                RemoteViews cv = new RemoteViews(packageName, R.layout.x_notification_item);
                cv.setImageViewResource(R.id.notification_item_icon, R.drawable.qq_upgrade_status_bar_icon_finished);
                
                cv.setViewVisibility(R.id.notification_item_pb, View.GONE);
                cv.setViewVisibility(R.id.notification_item_pb_progress, View.GONE);
                cv.setViewVisibility(R.id.notification_item_title, View.VISIBLE);
                cv.setTextViewText(R.id.notification_item_content, title);
                cv.setTextViewText(R.id.notification_item_time, formatTime(notification));
                cv.setTextViewText(R.id.notification_item_title, BaseApplicationImpl.getContext().getString(R.string.upgrade_click_to_install));

                notification.contentView = cv;

                // An ACTION_VIEW intent with a file Uri and the APK MIME type hands the file to
                // the package installer. NEW_TASK is needed because the activity starts from a
                // PendingIntent, not from an activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(path)),
                        "application/vnd.android.package-archive");

                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent;

                notificationManager.notify(NOTIFICATION_ID, notification);

            }else{

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // Tapping the notification does not dismiss it.
                builder.setAutoCancel(false);
                builder.setSmallIcon(R.drawable.qq_upgrade_status_bar_icon_finished);

                builder.setContentTitle(title);
                builder.setContentText(BaseApplicationImpl.getContext().getString(2131493835));

                builder.setTicker(BaseApplicationImpl.getContext().getString(2131493836));

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(path)),
                        "application/vnd.android.package-archive");

                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

                @SuppressWarnings("deprecation")
                Notification notification = builder.build();
                //从build出来的notification中赋值
                notification.icon = R.drawable.qq_upgrade_status_bar_icon_finished;
                notification.when = getNotificationTime();

                notificationManager.notify(NOTIFICATION_ID, notification);
            }

    }

    // 下载失败的摘要显示
    public void showDownloadFailed(String title, String msg) {

        if(sUseCustomStyle){
            Notification notification = new Notification(R.drawable.qq_upgrade_status_bar_icon,
                    "QQ新版本更新下载失败",
                    getNotificationTime());

            notification.flags = 8; // Notification.FLAG_ONLY_ALERT_ONCE;

            RemoteViews cv = new RemoteViews(packageName, R.layout.x_notification_item);
            cv.setImageViewResource(R.id.notification_item_icon,
                    R.drawable.qq_upgrade_status_bar_icon_finished);

            // The progress widgets are hidden and the title row shows msg.
            cv.setViewVisibility(R.id.notification_item_pb, View.GONE);
            cv.setViewVisibility(R.id.notification_item_pb_progress, View.GONE);
            cv.setViewVisibility(R.id.notification_item_title, View.VISIBLE);
            cv.setTextViewText(R.id.notification_item_content, title);
            cv.setTextViewText(R.id.notification_item_time, formatTime(notification));
            cv.setTextViewText(R.id.notification_item_title, msg);

            notification.contentView = cv;

            // 添加点击下载重试功能
            Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_START_DOWNLOAD);
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;

            notificationManager.notify(NOTIFICATION_ID, notification);

        }else{

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOnlyAlertOnce(true);
            builder.setSmallIcon(R.drawable.qq_upgrade_status_bar_icon);

            builder.setContentTitle(title);
            builder.setContentText(msg);

            builder.setTicker("QQ新版本更新下载失败");

            Intent intent = new Intent(CheckUpgradeControllReceiver.ACTION_START_DOWNLOAD);
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

            @SuppressWarnings("deprecation")
            Notification notification = builder.build();
            //从build出来的notification中赋值
            notification.when = getNotificationTime();
            notification.icon = R.drawable.qq_upgrade_status_bar_icon;

            notificationManager.notify(NOTIFICATION_ID, notification);
        }

        // Clearing the timestamp here means the next notification, such as a restarted download,
        // gets a fresh time instead of the original one.
        resetNotificationTime();
    }

    /**
     * 取消下载通知。如果安装通知已显示，则不取消。
     */
    public void cancelNotification() {
        // Removes the notification only when showDownloadStart has run at least once and the
        // install prompt is not showing.
        if (!downloadFinished && (lastUpdateTime >= 0)) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Stamps the time lazily on first use and returns the same value until resetNotificationTime
     * clears it.
     */
    private long getNotificationTime() {
        if (0 == notificationTime) {
            notificationTime = System.currentTimeMillis();
        }

        return notificationTime;
    }

    private void resetNotificationTime() {
        notificationTime = 0;
    }

    /**
     * Example: 0.999 gives 99 and 1.0 gives 100. A value above 1 gives more than the progress bar
     * maximum of 100.
     */
    private int toPercent(float progress) {
        return (int) (100 * progress);
    }

    /**
     * Reads the notification's when value and formats it in the local time zone using Date's hour
     * and minute getters.
     */
    private String formatTime(Notification notification) {
        long notificationTime = notification.when;

        Date date = new Date(notificationTime);

        int hours = date.getHours();
        int miniflyte = date.getMinutes();

        // 格式化
        String time = String.format("%d:%02d", hours, miniflyte);

        return time;

    }
}
