/*
 * Turns Qlink callbacks into Bundles and sends them through the plugin interface's transfer on the
 * channel "qlink.notify", tagging each Bundle with an integer under the key "Event". Payloads
 * arrive through update as an Observer, which gets them onto the main looper thread either
 * directly or through a posted MainThreadDispatch. dispatchQqMethod then unpacks each Object[]
 * into a method type and an argument array and calls the matching notify method. All shared state
 * is reached through the proxy: the plugin interface, whether the plugin is starting, and the
 * payload kept as pending while the interface is null. Each sending method checks the interface
 * again and drops its event if it is missing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlAndQQInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 将Qlink的回调打包为Bundle，通过插件接口以"qlink.notify"转发给QQ。
 */
public class QlinkQqBridge implements QlAndQQInterface.Ql2QQ, Observer {
  /**
   * Every static QlinkProxyForQQ accessor in this class is given this instance:
   * getPluginInterface, isPluginStarting, startPlugin and setPendingData.
   */
  private final QlinkProxyForQQ proxy;

  public QlinkQqBridge(QlinkProxyForQQ proxy) {
    this.proxy = proxy;
  }

  // Qlink -> QQ的通知接口
  public void requestContactHead(String uin) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJerGyyeVQ7nS0rlFl+micKL7b1H4bR2QiugqLrhcPte54",
        0);
    QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "GetContactHead. uin:" + uin);

    // Each sending method opens with this check. On a null interface it logs an error and returns,
    // so the event is lost; unlike dispatchQqMethod, it neither starts the plugin nor saves the
    // data for later.
    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQGetContactHeadOf: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 3 is reached from dispatch method type 1, so Event codes do not match method types. A
    // receiver has to switch on the Event value, not on the method type.
    data.putInt("Event", 3);
    data.putString("param.uin", uin);
    // The interface is fetched again rather than kept from the check above. Every send in this
    // class uses the same channel name, so the receiver can tell events apart only by "Event".
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }

  public void notifyRecvUnrecvFileMessage(String uin, QLAndQQStructDef.Ql2QQRecvFileInfo info) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJevAZ5kFjQz7r3CYIZAJlMYCQTTsj+RL1bkdsezUZ+h2JTABZQvmJKhv7rtxjr9KeWA==",
        0);
    QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "RecvUnrecvFileMessage. uin:" + uin);

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQRecvUnrecvFileMessage: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 1 comes from method type 2. Its uin goes under the bare key "Uin", not "param.uin" as
    // in Events 3, 9 and 13.
    data.putInt("Event", 1);
    data.putString("Uin", uin);
    data.putSerializable("FileInfo", info);

    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }

  public void notifyTransStatusUpdated(long sessionId,
                                              int status,
                                              int errcode,
                                              int exterrcode,
                                              int pjSpeed,
                                              int inSpeed,
                                              int outSpeed,
                                              String ssid,
                                              QLAndQQStructDef.Ql2QQExtraTransInfo extraInfo) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJeiTlS2q3/51GVfJIsEsGJBkd7C0o696jzSYfjJ/DK0a1ernfpJYKI3B6ud+klgojcHq536SWCiNwB9qcBmoi7BKyWCilWfSWkC7xOIk3TEywnivA/P4xVL0=",
        0);
    QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG
        , "[" + sessionId + "] TransStatusUpdated. status:" + status + " errcode:" + errcode + " extErrCode:" + exterrcode
            + " pjSpeed:" + pjSpeed + " inSpeed:" + inSpeed + " outSpeed:" + outSpeed + " ssid:" + ssid);

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetFileTransStatusUpdated: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 2 comes from method type 3. On that path, status has already gone through
    // QlinkUtil.convertTransStatus, so the log line above prints the converted value.
    data.putInt("Event", 2);
    data.putLong("param.sessionid", sessionId);
    data.putInt("param.msgstatus", status);
    // The two error codes use event-specific keys: errcode goes under "param.msgstatuserrcode" and
    // exterrcode under "param.transextfailedcode". Event 5 instead stores its errcode under
    // "param.transfailedcode".
    data.putInt("param.msgstatuserrcode", errcode);
    data.putInt("param.transextfailedcode", exterrcode);
    // The three speed keys and "param.transextrainfo" are the same ones Event 5 uses, so one
    // reader can handle both events.
    data.putInt("param.transpjspeed", pjSpeed);
    data.putInt("param.transinspeed", inSpeed);
    data.putInt("param.transoutspeed", outSpeed);
    data.putString("param.transssid", ssid);
    data.putSerializable("param.transextrainfo", extraInfo);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }

  public void notifyTransProgressUpdated(long sessionId, float progress, int speed) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJeiTlS2q3/51GiHb/k6ii0tJP92K/0Jfk+SWNb2RDHu55cptg9IbCPyAfiHAOITc6kQ==",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG
       , "[" + sessionId + "] TransProgressUpdated. progress:" + progress);

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetFileTransProgressUpdated: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Example: the payload {4, {7L, 0.5f, 100}} arrives here as sessionId 7, progress 0.5 and
    // speed 100, and produces Event 4 with "param.sessionid" 7, "param.transprogress" 0.5 and
    // "param.transspeed" 100.
    data.putInt("Event", 4);
    data.putLong("param.sessionid", sessionId);
    data.putFloat("param.transprogress", progress);
    data.putInt("param.transspeed", speed);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifyFileTransCompleted(long sessionId, boolean bSuccess, int errcode, String filePath, boolean bImage,
                                              int pjSpeed, int inSpeed, int outSpeed,
                                              QLAndQQStructDef.Ql2QQExtraTransInfo extraInfo) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJeiTlS2q3/51GPujCD0P5KfFkg9RVIEDPX0ZwwmSHSI6piFszoAGpWMUH2pwGaiLsEnShiz5HIUEZ09a4fgIQnEYrMRa05QW7/2IPKEy8EyHD/OxFN5NvqGQ=",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG
        , "[" + sessionId + "] FileTransCompleted. bSucess:" + bSuccess + " errcode:" + errcode + " path:" + filePath
            + " pjSpeed:" + pjSpeed + " inSpeed:" + inSpeed + " outSpeed:" + outSpeed);

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetFileTransCompleted: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 5 comes from method type 5. Success and failure share this event, and
    // "param.transresult" tells them apart.
    data.putInt("Event", 5);
    data.putLong("param.sessionid", sessionId);
    data.putBoolean("param.transresult", bSuccess);
    data.putInt("param.transfailedcode", errcode);
    data.putString("param.transfilepath", filePath);
    // The image flag is stored under the key "param.transisthumb".
    data.putBoolean("param.transisthumb", bImage);
    data.putInt("param.transpjspeed", pjSpeed);
    data.putInt("param.transinspeed", inSpeed);
    data.putInt("param.transoutspeed", outSpeed);
    data.putSerializable("param.transextrainfo", extraInfo);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifySendFileMsg(long peerUin, byte[] msgContent, byte[] tempSignature, int sessionId) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJet097z41AcIW3T26ZMMrr3pOCYNiGYoRPNHVM2ml07pSnivA/P4xVL0=",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSendFileMsg:,peerUin[" + peerUin + "]");

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSendFileMsg: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 6 uses upper-case keys without the "param." prefix. The int sessionId is sent under
    // "Cookie".
    data.putInt("Event", 6);
    data.putLong("TOUIN", peerUin);
    data.putByteArray("BODYCONTENT", msgContent);
    data.putByteArray("TEMPSIGNATURE", tempSignature);
    data.putInt("Cookie", sessionId);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifyFileSessionEnd(long sessionId) {
    // This method sends nothing and has no null check. No case in dispatchQqMethod calls it.
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJeiK3LiceWjF1JxPMi1Exa5r7Jbn75rSFAw==",
        0);
    //Nothing
  }


  public void notifySendFileResult(long sessionId, QLAndQQStructDef.QQ2QlSendFileResultInfo result) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJesowyfWpQ5bXaEsSdQu7AXGUZj3ucBT0/8474hFmMATXDBo19OiwX0Lc4gFdVWpt3g==",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetSendFileResult:,sessionid[" + sessionId + "]");

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetSendFileResult: but mPluginInterface is null");
      return;
    }
    Bundle data = new Bundle();
    // Event 8 carries the QQ2QlSendFileResultInfo as a Serializable. No method in this class sends
    // Event 7.
    data.putInt("Event", 8);
    data.putLong("param.sessionid", sessionId);
    data.putSerializable("param.sendfilemsgresult", result);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifyNewMsg(long sessionId, String uin) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJen65UGW2JFy8RHkXXE+Dkpkvel+gMDJejQ==",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQIsNewMsg:,sessionid[" + sessionId + "] uin:" + uin);

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQIsNewMsg: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 9 comes from method type 9 and carries the session id and the uin string.
    data.putInt("Event", 9);
    data.putLong("param.sessionid", sessionId);
    data.putString("param.uin", uin);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifySendFileStateSync(long peerUin, byte[] msgContent, byte[] tempSignature, int sessionId) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJet097z41AcIWRHXlUh/FyDRnAAt+MKQTEF7ZMlg3rSnZpChAe72RQSc=",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSendFileStateSync:,peerUin[" + peerUin + "]");

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSendFileStateSync: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 10 takes the same four arguments as Event 6, but stores them under "param.uin",
    // "param.msgcontent", "param.tempsignature" and "param.cookie". Here peerUin is a long under a
    // key that Events 3, 9 and 13 use for a String.
    data.putInt("Event", 10);
    data.putLong("param.uin", peerUin);
    data.putByteArray("param.msgcontent", msgContent);
    data.putByteArray("param.tempsignature", tempSignature);
    data.putInt("param.cookie", sessionId);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifyNbInfoReport(int nInfoType, Serializable reportData) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJekKzOEV5rHwiBghJu5W5SzN1Hz/gVMhwuGId5lU7/FxOLsIarWCOlUc=",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQReportNbInfo:,type[" + nInfoType + "]");

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQReportNbInfo: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 11 passes the report type and its Serializable body through as they are; the type is
    // not checked here.
    data.putInt("Event", 11);
    data.putInt("param.reportnbinfotype", nInfoType);
    data.putSerializable("param.reportnbinfo", reportData);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifyTempSessionSign(String fromUin, String toUin, byte[] byteSign) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJevlXL3TYXfODvo7K5JV5w/u35Ea/cjoXOBseQoaT2ZH3dNZUuqUjCy0uwhqtYI6VRw==",
        0);
    QlinkAppUtil.Log.debug("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG
        , "Ql2QQSetTempSessionSign:fromUin:" + fromUin + " toUin[" + toUin + "]");

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetTempSessionSign: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 12 keeps both uins as Strings and the signature as raw bytes.
    data.putInt("Event", 12);
    data.putString("param.fromuin", fromUin);
    data.putString("param.touin", toUin);
    data.putByteArray("param.tempsign", byteSign);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }


  public void notifyContactRelateException(String uin) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJeghg0OpQzQP7095ZDu0q6dAQQPt5iYj3iYBhd6T3x4des0ZcQO5+cBs=",
        0);
    QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetContactRalateException. uin:" + uin);

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQSetContactRalateException: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    // Event 13 carries only the uin.
    data.putInt("Event", 13);
    data.putString("param.uin", uin);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }

  public void notifyWifiApCreated(ArrayList<String> qquins) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef2C6G1lKMuJest20imsUF4T2pzuwfffQi1hqyPH+HetqZ67dw86EBZBLsIarWCOlUc=",
        0);
    QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQNotifyWifiApCreated.");

    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "Ql2QQNotifyWifiApCreated: but mPluginInterface is null");
      return;
    }

    Bundle data = new Bundle();
    data.putInt("Event", 14);
    // Event 14 stores the list with putStringArrayList, so the list type declared on this method
    // is what Bundle requires.
    data.putStringArrayList("param.qquins", qquins);
    QlinkProxyForQQ.getPluginInterface(proxy).transfer("qlink.notify", data);
  }

  // 不在主线程时，转发到主线程处理
  @Override
  public final void update(final Observable observable, final Object data) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef04FKLPA+qmpUX+pEf5biL03nRj4VT7Qjy+igqxO6PRdg==",
        0);
    // This Observer callback makes sure dispatchQqMethod runs on the main looper thread.
    final Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread()) {
      // A new Handler on the main looper is made for each call. post only queues the
      // MainThreadDispatch, so update returns before the payload is dispatched.
      Handler handler = new Handler(mainLooper);
      handler.post(new MainThreadDispatch(this, data));
    } else {
      // On the main thread the dispatch runs at once, before update returns.
      dispatchQqMethod(data);
    }
  }

  // 主线程回调QQ
  public final void dispatchQqMethod(Object data) {
    CrowdLogCat.getInstance().logForComponent(this,
        "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koNugBtH3aef0wxFuFF1208axsCA/G4MJoFGpHWmqiA/6eK8D8/jFUvQ==",
        0);
    // 插件接口尚未就绪：必要时启动，并保存data
    if (QlinkProxyForQQ.getPluginInterface(proxy) == null) {
      // The plugin is started only when it is not already starting, so payloads that arrive during
      // startup do not start it again.
      if (!QlinkProxyForQQ.isPluginStarting(proxy)) {
        QlinkProxyForQQ.startPlugin(proxy);
      }
      //保存data
      QlinkProxyForQQ.setPendingData(proxy, data);
      // setPendingData is called before the null check below, so a null payload is saved as
      // pending too. Nothing is sent on this call.
      return;
    }

    // Once the interface is ready, a null payload is ignored.
    if (data == null) {
      return;
    }
    // The payload must be an Object[] holding an Integer method type at [0] and an Object[] of
    // arguments at [1]. Any other shape throws ClassCastException, and a null at [0] throws
    // NullPointerException when it is unboxed.
    Object[] objs = (Object[])data;
    int methodType = (Integer)objs[0];
    // The argument array may be null; every case checks it and then does nothing.
    Object[] callParam = (Object[])objs[1];
    QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG, "call QQ method:" + methodType);

    // Method types go to notify methods as follows: 1→Event 3, 2→Event 1, 3→Event 2, and 4, 5, 6
    // and 8 to 14 to the Event of the same number. Any other type falls to default.
    switch (methodType){
      // The arguments are read by position, and each cast must match exactly; for example, a boxed
      // Integer at [0] fails the Long cast.
      case 6:{
        if (null == callParam) break;
        long peerUin = (Long)callParam[0];
        byte[] msgContent = (byte[])callParam[1];
        byte[] tempSignature = (byte[])callParam[2];
        int sessionId = (Integer)callParam[3];
        notifySendFileMsg(peerUin, msgContent, tempSignature, sessionId);
        break;
      }
      // Example: callParam {7L, 0.5f, 100} becomes notifyTransProgressUpdated(7, 0.5f, 100).
      case 4:{
        if (null == callParam) break;
        long sessionId = (Long)callParam[0];
        float fProcessVal = (Float)callParam[1];
        int nProcessSpeed = (Integer)callParam[2];
        notifyTransProgressUpdated(sessionId, fProcessVal, nProcessSpeed);
        break;
      }
      case 8:{
        if (null == callParam) break;
        long sessionId = (Long)callParam[0];
        QLAndQQStructDef.QQ2QlSendFileResultInfo resultInfo = (QLAndQQStructDef.QQ2QlSendFileResultInfo)callParam[1];
        notifySendFileResult(sessionId, resultInfo);
        break;
      }
      // This case has the same argument layout as case 6 but is sent as Event 10.
      case 10:{
        if (null == callParam) break;
        long peerUin = (Long)callParam[0];
        byte[] msgContent = (byte[])callParam[1];
        byte[] tempSignature = (byte[])callParam[2];
        int sessionId = (Integer)callParam[3];
        notifySendFileStateSync(peerUin, msgContent, tempSignature, sessionId);
        break;
      }
      // Method type 1 calls requestContactHead, which sends Event 3.
      case 1:{
        if (null == callParam) break;
        String bQQPhoneContact = (String)callParam[0];
        requestContactHead(bQQPhoneContact);
        break;
      }
      // Nine arguments are expected, in the order the notify call takes them; index 7 is the ssid
      // and index 8 the extra info.
      case 3:{
        if (null == callParam) break;
        long sessionId = (Long)callParam[0];
        int msgStatus = (Integer)callParam[1];
        int errcode = (Integer)callParam[2];
        int exterrcode = (Integer)callParam[3];
        int pjSpeed = (Integer)callParam[4];
        int inSpeed = (Integer)callParam[5];
        int outSpeed = (Integer)callParam[6];
        String ssid = (String)callParam[7];
        QLAndQQStructDef.Ql2QQExtraTransInfo extraInfo = (QLAndQQStructDef.Ql2QQExtraTransInfo)callParam[8];
        // This log shows the raw msgStatus; only the converted status is passed on.
        QlinkAppUtil.Log.info("QlinkProxyForQQ", QlinkAppUtil.Log.DEFAULT_FLAG,
            "[" + sessionId + "] call Ql2QQSetFileTransStatusUpdated. status:" + msgStatus + " errcode:" + errcode + " exterrcode:" + exterrcode);
        // 转换传输状态后再通知QQ
        int status = QlinkUtil.convertTransStatus(msgStatus);
        notifyTransStatusUpdated(sessionId, status, errcode, exterrcode, pjSpeed, inSpeed, outSpeed, ssid, extraInfo);
        break;
      }
      // This case has nine arguments too, with two Booleans at [1] and [4]. Unboxing a null
      // Boolean there throws NullPointerException.
      case 5: {
        if (null == callParam) break;
        long sessionId = (Long)callParam[0];
        boolean bSuccess = (Boolean) callParam[1];
        int errcode = (Integer)callParam[2];
        String filePath = (String)callParam[3];
        boolean bImage = (Boolean) callParam[4];
        int pjSpeed = (Integer)callParam[5];
        int inSpeed = (Integer)callParam[6];
        int outSpeed = (Integer)callParam[7];
        QLAndQQStructDef.Ql2QQExtraTransInfo extraInfo = (QLAndQQStructDef.Ql2QQExtraTransInfo)callParam[8];
        notifyFileTransCompleted(sessionId, bSuccess, errcode, filePath, bImage, pjSpeed, inSpeed, outSpeed, extraInfo);
        break;
      }
      // Method type 2 goes to Event 1.
      case 2: {
        if (null == callParam) break;
        String qQUin = (String)callParam[0];
        QLAndQQStructDef.Ql2QQRecvFileInfo fileInfo = (QLAndQQStructDef.Ql2QQRecvFileInfo)callParam[1];
        notifyRecvUnrecvFileMessage(qQUin, fileInfo);
        break;
      }
      case 9: {
        if (null == callParam) break;
        long sessionId = (Long)callParam[0];
        String param = (String)callParam[1];
        notifyNewMsg(sessionId, param);
        break;
      }
      // The report body only has to be Serializable; its actual class is decided by the sender.
      case 11: {
        if (null == callParam) break;
        int infoType = (Integer)callParam[0];
        Serializable param = (Serializable)callParam[1];
        notifyNbInfoReport(infoType, param);
        break;
      }
      // Both uins are expected as Strings here, unlike the Long peer uin in cases 6 and 10.
      case 12: {
        if (null == callParam) break;
        String fromUin = (String)callParam[0];
        String touin = (String)callParam[1];
        byte[] tempsign = (byte[])callParam[2];
        notifyTempSessionSign(fromUin, touin, tempsign);
        break;
      }
      case 13: {
        if (null == callParam) break;
        String uin = (String)callParam[0];
        notifyContactRelateException(uin);
        break;
      }
      case 14: {
        if (null == callParam) break;
        // The cast to ArrayList<String> is unchecked. The element types are not verified here, so
        // a wrong element type only fails later, when an element is read as a String.
        ArrayList<String> qquins = (ArrayList<String>)callParam[0];
        notifyWifiApCreated(qquins);
        break;
      }
      // Unlisted types, including 7, are dropped without a log entry beyond the "call QQ method"
      // line.
      default:
        break;
    }
  }
}
