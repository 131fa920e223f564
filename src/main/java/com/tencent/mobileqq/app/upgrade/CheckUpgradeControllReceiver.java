/*
 * Receives the upgrade-download broadcasts that UpgradeDownloadNotificationManager attaches to its
 * notifications and passes them to the app's upgrade controller. Start and pause are forwarded to
 * getUpgradeController() on the current QQAppInterface. Retry does not touch the controller; it
 * opens UpgradeActivity instead.
 */
package com.tencent.mobileqq.app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.UpgradeActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

/**
 * QQ 升级下载控制广播接收器。用于接收通知栏发出的升级下载控制命令
 *
 */
public class CheckUpgradeControllReceiver extends BroadcastReceiver {

  public static final String ACTION_PAUSE_DOWNLOAD = "com.tencent.mobileqqi.UpgradeDownload.PAUSE";
  public static final String ACTION_RETRY_DOWNLOAD = "com.tencent.mobileqqi.UpgradeDownload.RETRY";
  public static final String ACTION_START_DOWNLOAD = "com.tencent.mobileqqi.UpgradeDownload.START";

  /** 是否因网络错误而暂停升级文件下载，由 ACTION_START_DOWNLOAD 消息的附加参数提供 */
  public static final String INDEX_IS_PAUSED_BY_NETWORK = "is_paused_by_network";

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();

    // A broadcast with no action is ignored. An action that matches none of the three constants
    // falls through every branch and does nothing.
    if (action != null) {
      if (QLog.isDevelopLevel()) {
        QLog.d("UpgradeController", 4,
               "CheckUpgradeControllReceiver.onReceive: " + action);
      }

      if (action.equals(ACTION_START_DOWNLOAD)) {
        // A missing extra reads as false. The failure notification sends START without this extra,
        // so a restart from there counts as not paused by the network.
        boolean isPausedByNetwork = intent.getBooleanExtra(
          INDEX_IS_PAUSED_BY_NETWORK, false);

        this.onDownloadStart(context, isPausedByNetwork);

      } else if (action.equals(ACTION_PAUSE_DOWNLOAD)) {
        this.onDownloadPause(context);
      } else if(action.equals(ACTION_RETRY_DOWNLOAD)){
        openUpgradeActivity(context);
      }
    }
  }

  private void onDownloadStart(Context context, boolean isPausedByNetwork) {
    getAppInterface(context).getUpgradeController().startDownload(isPausedByNetwork);
  }

  private void onDownloadPause(Context context) {
    getAppInterface(context).getUpgradeController().pauseDownload();
  }
  
  private void openUpgradeActivity(Context context) {
    Intent intent = new Intent(BaseApplication.getContext(),UpgradeActivity.class);
    intent.putExtra("activity_type", 16384);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // NEW_TASK is required because the activity is started from the application context rather
    // than from an activity. CLEAR_TOP brings an existing UpgradeActivity in the task to the front
    // instead of stacking a new copy above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    BaseApplication.getContext().startActivity(intent);
  }

  /**
   * The runtime comes from the global application, not from the context argument. If the runtime
   * is of any other type, the cast throws ClassCastException.
   */
  public static QQAppInterface getAppInterface(Context context) {
    return (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
  }
}
