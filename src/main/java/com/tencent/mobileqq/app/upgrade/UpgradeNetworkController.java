/*
 * Watches connectivity-change broadcasts while registered and reports to a single listener whether
 * the network is usable. When no usable network is found, it also starts a ten-minute timer.
 * registerReceiver records whether the active network type is 1 at that moment, and onReceive
 * judges each change against that record. Any later change cancels a pending timer; if the timer
 * survives ten minutes, handleMessage on the main looper calls onNetworkTimeout. dispose
 * unregisters the receiver and drops the listener, after which every callback is skipped.
 */
package com.tencent.mobileqq.app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.util.WeakReferenceHandler;

/**
 * 升级网络超时处理器
 *
 */
public class UpgradeNetworkController extends BroadcastReceiver implements Handler.Callback{

  public static final int PERIOD_NETWORD_EXCEPTION = 10 * 60 * 1000; // 网络中断后超时达到 10 分钟

  private static final String ACTION_NET_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";

  private static final int WHAT_NETWORK_EXCEPTION_TIME_OUT = 1;
  
  private Context context;
  private UpgradeNetworkController$OnUpgradeNetworkControlListener listener;
  private boolean registered;
  /**
   * Set only in registerReceiver; onReceive reads it but never updates it.
   */
  private boolean wasConnected;
  
  /**
   * Timeout messages are handled on the main looper, with this object as the callback.
   */
  private WeakReferenceHandler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
  
  public UpgradeNetworkController(UpgradeNetworkController$OnUpgradeNetworkControlListener listener) {
    this.listener = listener;
    this.context = BaseApplicationImpl.getApplication();
  }
  
  public void registerReceiver() {
    if (!registered) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ACTION_NET_CHANGED);
      context.registerReceiver(this, filter);
      // Taken once per registration. Before the first registration it stays false.
      wasConnected = 1 == getNetworkType();
      registered = true;
    }
  }
  
  public void unregister() {
    if (registered) {
      context.unregisterReceiver(this);
      registered = false;
    }
  }
  
  public void dispose() {
    unregister();
    listener = null;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    if (ACTION_NET_CHANGED.equals(intent.getAction())) {
      int type = getNetworkType(); 
      // Type 0 also covers having no active network, or one that is not available. Only this case
      // starts the timeout.
      if (type == 0) {
        notifyNetworkUnavailable(true);
      }
      else if (type != 1 && wasConnected) {
        notifyNetworkUnavailable(false);
      }
      else if (type == 1 || type != 1 && !wasConnected) {
        notifyNetworkAvailable();
      }
    }
  }

  private void notifyNetworkUnavailable(boolean isSendMsg) {
    // The timer is cleared first, so repeated losses keep a single timer counting from the latest
    // change.
    handler.removeMessages(WHAT_NETWORK_EXCEPTION_TIME_OUT);
    
    if (listener != null) {
      listener.onNetworkUnavailable(this);
    }
    
    if (isSendMsg) {
      handler.sendEmptyMessageDelayed(WHAT_NETWORK_EXCEPTION_TIME_OUT, PERIOD_NETWORD_EXCEPTION);
    }
  }
  
  private void notifyNetworkAvailable() {
    handler.removeMessages(WHAT_NETWORK_EXCEPTION_TIME_OUT);
    
    if (listener != null) {
      listener.onNetworkAvailable(this);
    }
  }

  /**
   * Returns the active network's platform type, or 0 when there is no active network or it is not
   * available.
   */
  private int getNetworkType() {
    int ret = 0;

    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
      Context.CONNECTIVITY_SERVICE);

    NetworkInfo info = manager.getActiveNetworkInfo();
    if (null != info) {
      if (info.isAvailable()) {
        ret = info.getType();
      }
    }

    return ret;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case WHAT_NETWORK_EXCEPTION_TIME_OUT:
        if (listener != null) {
          listener.onNetworkTimeout(this);
        }
        break;
    }
    
    // Every message is treated as handled, including unknown what values.
    return true;
  }
}
