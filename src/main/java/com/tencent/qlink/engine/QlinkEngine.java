/*
 * Bridges QQ-side calls into the Qlink engine, running most of the work on one background looper
 * thread. Nearly every public operation logs, calls ensureHandlerThread to create that thread if
 * needed, posts a task object built around this engine, and returns or logs whether the post was
 * accepted; the work itself runs later on the engine thread. The thread and its shared static
 * handler are created lazily and torn down by stopEngine, so a later call builds a fresh thread.
 * Contact lookups, listener management and a few acknowledgements run directly on the caller's
 * thread instead. Posted tasks reach private state through the static accessors at the end of the
 * class.
 */
package com.tencent.qlink.engine;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkEventCallback;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.external.QlinkJniNotifier;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.NetworkEventListener2;
import unnamed.SetEngineValueTask;
import unnamed.NoopEngineTask;
import unnamed.SendFileInfosTask;
import unnamed.RecvFileInfoTask;
import unnamed.LogOnlyTask;
import unnamed.SendFileWithPathTask;
import unnamed.NeedDataOfMsgTask;
import unnamed.EngineIdTask;
import unnamed.SendDataChunkTask;
import unnamed.SendBytesTask;
import unnamed.SetIntValueTask;
import unnamed.SetModeFlagTask;
import unnamed.ServiceMsgReplyTask;
import unnamed.EngineStopTask;
import unnamed.EngineStartTask;
import unnamed.EngineSuspendTask;
import unnamed.CancelSendTask;
import unnamed.SessionCloseTask;
import unnamed.EngineResumeTask;
import unnamed.ChannelOpenTask;
import unnamed.UnrecvFileListener;
import unnamed.EngineEventNotifier;

/**
 * Qlink引擎类
 */
public class QlinkEngine implements QlAndQQInterface.QQ2Ql {

    private static final String TAG = "QlinkEngine";

    /**
     * Source of the JNI proxy, data center, contact manager and network manager that the methods
     * here use.
     */
    private QlinkAppInterface appInterface;
    /**
     * Static, so it is shared by every engine instance and by the static helpers
     * postToEngineThread and getEngineThread; it is null until ensureHandlerThread first runs and
     * again after releaseHandlerThread.
     */
    private static Handler handler = null;
    /**
     * Per-instance thread behind the handler; its presence is what ensureHandlerThread and
     * releaseHandlerThread test.
     */
    private HandlerThread handlerThread = null;
    /**
     * Cleared directly by stopEngine; otherwise read and written only through the static
     * isEngineStarted and setEngineStarted.
     */
    private boolean engineStarted = false;

    /**
     * Set to true by searchContactsActive and to false by onExitNby, in both cases before their
     * task is posted; isDesiredMode reports it.
     */
    private boolean exiting = false;

    private QlinkJniNotifier jniNotifier = null;

    /**
     * Observer hub that addListener, removeListener and clearListeners manage and that notifyUi
     * pushes events through.
     */
    private final EngineEventNotifier listenerHub;

    /**
     * Registered as a listener in onAppInit and removed again in onAppDestory.
     */
    private UnrecvFileListener engineCallback = null;
    private QlinkEngine$LiveKeeper liveKeeper = null;
    /**
     * Handed to the network manager in onAppInit.
     */
    private QlinkNetworkMgr$IQlinkNetworkEventCallback networkCallback = new NetworkEventListener2(this);

    /**
     * Builds the collaborators, each given this engine, and starts the live keeper at once, so it
     * is running before onAppInit; no engine thread exists yet.
     */
    public QlinkEngine(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
        this.jniNotifier = new QlinkJniNotifier(appInterface);
        listenerHub = new EngineEventNotifier(this);
        this.engineCallback = new UnrecvFileListener(this);

        liveKeeper = new QlinkEngine$LiveKeeper(this);
        liveKeeper.start();
    }

    // QQ整个app 在处理，初始化的时候调用
    public void onAppInit() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh2IKdRoYyiGUpqBqndFdzTQ=", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onAppInit...");
        // Posting is asynchronous, so the start task may run on the engine thread after the
        // registrations below have already happened.
        this.startEngine();

        this.addListener(this.engineCallback);

        this.appInterface.getNetworkMgr().addEventCallback(networkCallback);
    }

    // QQ整个app 在销毁的时候调用
    public void onAppDestory() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh2IKdRoYyiGUaXOU4RoVN/ieK8D8/jFUvQ==", 0);

        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "onAppDestory...");
        this.stopEngine();

        this.removeListener(this.engineCallback);
    }

    // QQ整个app 在网络变化的时候调用
    public void notifyNetChange(int newNetworkType) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh2IKdRoYyiGUqieVzZ5s7j9mD+VOYDlAXcP+sF54ZEwg", 0);
        this.ensureHandlerThread();

        // The new network type travels inside the task, so the task sees the value as of this call
        // even if another change arrives before it runs.
        if (!handler.post(new SetIntValueTask(this, newNetworkType)))
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do onAppNoticeNetChanged failed!!!!!!!!!");
    }

    // QQ整个app 在用户切换了qq号码的时候需要调用
    public void onLogin() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh25FanYFcqZwgpW5CRAqfsDH/0RN7dzy6A==", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do onAccountLogin...");
        this.ensureHandlerThread();

        if (!handler.post(new EngineStopTask(this)))
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do onAccountLoginfailed!!!!!!!!!");
    }

    private void startEngine() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhzbBgAeuZl8azFGxyq7KRQ0=", 0);
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do engine start...");
        this.ensureHandlerThread();

        if (!handler.post(new EngineStartTask(this)))
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do engine start failed!!!!!!!!!");
    }

    /**
     * Each step runs on the caller's thread, in this order: the JNI proxy is stopped, the engine
     * thread is quit, the started flag is cleared, and the contact manager is stopped.
     */
    private void stopEngine() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh4MhXeo8gjHDnivA/P4xVL0=", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "engine stop...");

        appInterface.getJniProxy().stop();

        // Quitting the looper drops any tasks still waiting in its queue, so work posted just
        // before a stop may never run.
        this.releaseHandlerThread();
        this.engineStarted = false;

        this.appInterface.getContactMgr().stop();
    }

    /**
     * Clears the exiting flag before posting, so the task sees it already false when it runs and
     * isDesiredMode reports false from this point on.
     */
    public void onExitNby() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh7S88sWuhfs5u2d2V85IG/w=", 0);

        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do exitNby...");
        this.ensureHandlerThread();

        this.setExiting(false);

        if (!handler.post(new EngineSuspendTask(this)))
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do exitNby failed");
    }

    // 接收Qlink未收到的文件消息
    @Override
    public boolean receiveUnrecvFileMsgs(String localUin) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhzHKOc8HKaJBvd2R/q3aGNiHCBTVWuD9tCAC+ozgzFfWLsIarWCOlUc=",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do receiveUnrecvFileMsgs uin:" + localUin);

        this.ensureHandlerThread();

        boolean ret = handler.post(new CancelSendTask(this, localUin));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do receiveUnrecvFileMsgs failed");

        return ret;
    }

    // 不再接收Qlink未收到的文件消息
    @Override
    public boolean refuseUnrecvFileMsgs(String localUin) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh7qHNMRoqKSdOkNCbWOE/BLPJUMQRhq4fC96X6AwMl6N", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL,
                "do refuseUnrecvFileMsgs uin:" + localUin);
        this.ensureHandlerThread();
        boolean ret = handler.post(new SessionCloseTask(this, localUin));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do refuseUnrecvFileMsgs failed");

        return ret;
    }

    @Override
    public boolean searchContactsActive() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh+MzshzS15ZD8txlfHmKdfaBxvlb7JeDxp4rwPz+MVS9", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do searchContactsActive.");

        this.ensureHandlerThread();

        this.setExiting(true);

        boolean ret = handler.post(new EngineResumeTask(this));

        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do searchContactsActive failed");

        return ret;
    }

    @Override
    public boolean searchContacts() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh+MzshzS15ZD8txlfHmKdfaWbpXNxwaItw==", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do searchContacts.");

        this.ensureHandlerThread();

        boolean ret = handler.post(new ChannelOpenTask(this));

        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do searchContacts failed");

        return ret;
    }

    @Override
    public boolean applyJudgeContact(String contactUin) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0S9q5Z8ZtLnMTbW4qDEROk19kIV1gpPk0a8UMU2B3Pr", 0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do applyJudgeContact");

        this.ensureHandlerThread();

        boolean ret = handler.post(new SetEngineValueTask(this, contactUin));

        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do applyJudgeContact failed");

        return ret;
    }

    @Override
    public void flush() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhyEijx3jm7lDLZkUbgEDIQouwhqtYI6VRw==", 0);
    }

    /**
     * Returns an empty list for an unknown uin, otherwise a one-element list; both come from
     * Collections and cannot be modified. The contact is looked up twice, once to test and once to
     * wrap.
     */
    public List getContactsByUin(String uin) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh2RJsAHsry+fSJY1WaxOlTV66zjVzd3cTCAC+ozgzFfWLsIarWCOlUc=",
                0);
        return getContact(uin) == null ? Collections.emptyList() : Collections.singletonList(getContact(uin));
    }

    /**
     * Copies the contact map's values into a new ArrayList, so the caller gets a snapshot it may
     * change without touching the data center.
     */
    public List getAllContacts() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Ghy/il6pEkOph2ru1qviT1EsWHd5FpBR/gcxRscquykUN", 0);
        return new ArrayList(this.appInterface.getDataCenter().getContactMap().values());
    }

    /**
     * Delegates straight to the data center; callers in this class treat a null result as an
     * unknown uin.
     */
    public QlinkContact getContact(String uin) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh6uiceF7bGkmf0kesJFZq10vel+gMDJejQ==", 0);
        return this.appInterface.getDataCenter().getContact(uin);
    }

    // 监听器管理：通知融合联系人数据及状态的变化
    public void addListener(QlinkEngineListenser listenner) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh7mq7YRZsFKw9zZTFs0psJhKblQ/cN7GhwrqaZupZA5bAws2urx7K/U=",
                0);
        listenerHub.addObserver(listenner);
    }

    public void removeListener(QlinkEngineListenser listenner) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh726QvAIprhR19TFnKZFFoCsE4VyVafu56m2PCu3UjncHzPxgXS9W68=",
                0);
        listenerHub.deleteObserver(listenner);
    }

    public void clearListeners() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh726QvAIprhR19TFnKZFFoDYTvw7QopDNA==", 0);
        listenerHub.deleteObservers();
    }

    /**
     * Runs on the caller's thread; sendContactHead, for example, sends event 13 with the payload
     * Object[]{uin}.
     */
    public void notifyUi(int ev, Object o) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh1j/7ZU8up1L2Ig1jd46W+kBG0Ldo3F24Q==", 0);
        listenerHub.notifyChange(ev, o);
    }

    /**
     * Returns true only when the contact exists and its judge result is not aged.
     */
    public boolean checkContactRelateAndNotifyQQ(String uin) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Ghz/KU+ayUKXJdf7DgSBJ9vy2MXpuOVbRymPJ+bpT3VJ11rdpwcAAeDY=",
                0);

        QlinkContact contact = appInterface.getDataCenter().getContact(uin);
        // A missing contact is treated the same as one whose judge result is aged. Either case
        // notifies QQ with code 13 and the uin, and the method returns false.
        boolean exception = contact == null || contact.getJudgeResultInfo().isAged();
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL,
                "checkContactRalateAndNfyQQ. bExcep:" + exception);

        if (exception)
            QlinkProxyForQQ.getInstance().notifyQQ(13, new Object[]{uin});

        return !exception;
    }

    /**
     * Ignores both arguments and always returns true after logging.
     */
    public boolean onRecvFileAck(String toId, String fileId) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXrcN0S9zeFBdtaruGDcTvxWxOKcM94aleL3pfoDAyXo0=",
                0);
        return true;
    }

    // 通知引擎发送文件消息
    public boolean onQQ2QlSendFile(String uin, QLAndQQStructDef.QQ2QlSendFileInfo fileInfo) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXzQq2mUwMLswmD8CDt+7jKdCbPEn8M143zQq2mUwMLsz0xxV2xqD1mA==",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlSendFileMsg");

        this.ensureHandlerThread();

        boolean ret = handler.post(new NoopEngineTask(this));

        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlSendFileMsgs failed");

        return ret;
    }

    // 通知引擎发送文件消息，支持多个
    public boolean onQQ2QlSendFiles(String toId, QLAndQQStructDef.QQ2QlSendFileInfos fileInfos) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXzQq2mUwMLszRu+/7PxFiNibs6H78BZYUYg8oTLwTIcP87EU3k2+oZA==",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlSendFileMsgs");
        this.ensureHandlerThread();
        boolean ret = handler.post(new SendFileInfosTask(this, toId, fileInfos));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlSendFileMsgs failed");
        return ret;
    }

    // 通知引擎接收文件消息
    public boolean onQQ2QlRecvFile(String toId, QLAndQQStructDef.QQ2QlRecvFileInfo fileInfo) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXU/a6kG9zfgOGnUBMAAgFkGAMbQO6WNL4KpdozsXgwNsURNOlBUJsL54rwPz+MVS9",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlRecvFileMessage");
        this.ensureHandlerThread();
        boolean ret = handler.post(new RecvFileInfoTask(this, toId, fileInfo));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlRecvFileMessage failed");
        return ret;
    }

    /**
     * Runs synchronously on the caller's thread through the live keeper, with no handler involved,
     * and always returns true.
     */
    public boolean exitLocalFileBrowser() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyX5/VDkz53nMLUCSpAR2TTpVYEEiKnqHKFPoWrSWuEdxM=",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlExitQlinkLocalFileBrowser");
        getLiveKeeper().onExitLocalFileBrowser();
        return true;
    }

    // The app's copy of a contact's head: the contact shows it (event 13), as for a head broadcast.
    public boolean sendContactHead(String uin, String headPath) {
        // An unknown uin or a null path returns false before anything is changed or any event is
        // sent.
        QlinkContact contact = getContact(uin);
        if (contact == null || headPath == null) {
            return false;
        }
        // Without a profile, a new one is built with headPath as its fourth constructor argument
        // and empty or zero values elsewhere; an existing profile only has setRegion called on it,
        // and its other fields are kept.
        if (contact.getUsrProfile() == null) {
            contact.setUsrProfile(new QlinkUsrProfile(null, 0, 0, headPath, 0, null, null));
        } else {
            contact.getUsrProfile().setRegion(headPath);
        }
        notifyUi(13, new Object[] {uin});
        return true;
    }

    // 接收或拒绝Qlink未收到的文件消息
    public boolean handleUnrecvFileMsgs(String uin, boolean refuse) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyX1+WbT5XGqKL8Bw5W6W4Dm/crQN2v4NCCFzO/lsm3GwNAwfE+2nQyHQ==",
                0);
        if (refuse) {
            return refuseUnrecvFileMsgs(uin);
        } else {
            return receiveUnrecvFileMsgs(uin);
        }
    }

    // 发送文件透传消息
    public boolean onQQ2QlSendMsgRecord(long uniseq, QLAndQQStructDef.QQ2QlMsgRecord msg) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXYn6ds+J2SNo1CWTSnYFx9XxAeiVs1R+c8yzcU2/K5EtPcrCG8x724w==",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlSendMsgRecord");
        this.ensureHandlerThread();
        boolean ret = handler.post(new LogOnlyTask(this));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlSendMsgRecord failed");
        return ret;
    }

    // 取消文件
    public boolean onQQ2QlCancelTrans(String fromUin, long uniseq, String uuid) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyX/n+0+su5AdSJnwqezHztBtReOwbtt8aOL3pfoDAyXo0=",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlCancelTrans");
        this.ensureHandlerThread();
        boolean ret = handler.post(new SendFileWithPathTask(this, fromUin, uniseq, uuid));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlCancelTrans failed");
        return ret;
    }

    // 告诉引擎某一条消息是否是新消息
    public boolean onQQ2QlIsNewMsg(long uniseq, boolean isNew, QLAndQQStructDef.QQ2QlNeedDataOfMsg msg) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXg4C7gbhDx7mgwinuJKW+wygh6FATYOGGpwl8YA0SQGv9aMfIVHfGUQ==",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlIsNewMsg");

        this.ensureHandlerThread();

        boolean ret = handler.post(new NeedDataOfMsgTask(this, uniseq, isNew, msg));

        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlCancelTrans failed");
        return ret;
    }

    // Qlink引擎立即返回，放入引擎线程消息处理队列中执行
    public boolean onQQ2QlDiscardSendMsgOnWaitTooLong(long uniseq) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXPab3RRwlkOC3ree/gTFvjs3/dmNDu/KoI2X/cZviEQaeK8D8/jFUvQ==",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlDiscardSendMsgOnWaitToolong");
        this.ensureHandlerThread();
        boolean ret = handler.post(new EngineIdTask(this, uniseq));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlDiscardSendMsgOnWaitToolong failed");
        return ret;
    }

    // 接收透传消息
    public boolean onQQ2QlPushMsg(long uniseq, int buslen, long timestamp, long offset, long memlen,
                                  byte[] busdata, byte[] memdata) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXkS0P+FSQ2SBLI/7HkfH6G/03/ou55/sG37hwWSQrfUcknYMpwFtOImATncziW9zm",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlOnPushMsg");
        this.ensureHandlerThread();
        boolean ret = handler.post(new SendDataChunkTask(this, uniseq, buslen, timestamp, offset, memlen,
                busdata, memdata));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlOnPushMsg failed");
        return ret;
    }

    /**
     * The byte array is handed to the queued task as it is.
     */
    public boolean onQQ2QlPushNotifyListMsg(byte[] vmsgdata) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXH9HR2dfsYNNfEHs01ykqS34LArxpNu6nnivA/P4xVL0=",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlOnPushNotifyListMsg");
        this.ensureHandlerThread();
        boolean ret = handler.post(new SendBytesTask(this, vmsgdata));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlOnPushNotifyListMsg failed");
        return ret;
    }

    /**
     * Both arguments travel in one queued task; the result only reports whether it was queued.
     */
    public boolean onQQ2QlSendFileMsgRsp(boolean isOriginal, int prepareToDownload) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXviuXnDCimEXgiqUIGsS+TF9l91eJDbgjH4hwDiE3OpE=",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlOnSendFileMsgRsp");
        this.ensureHandlerThread();
        boolean ret = handler.post(new SetModeFlagTask(this, isOriginal, prepareToDownload));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do QQ2QlOnSendFileMsgRsp failed");
        return ret;
    }


    /**
     * Synchronized, so two callers cannot both see no thread and each start one.
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the handler
     * is usable once this returns. Because the handler is static, the last engine to create a
     * thread sets the handler that the static helpers use.
     */
    private synchronized void ensureHandlerThread() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhzbBgAeuZl8a0p6UmOXuCEP+NZEu0vNsl9Vj7XynNQrVVxodOMXoKWU=",
                0);
        if (null == this.handlerThread) {
            this.handlerThread = new HandlerThread("QlinEngineThread");
            this.handlerThread.start();
            handler = new Handler(this.handlerThread.getLooper());
        }
    }

    /**
     * Looper.quit ends the loop without processing queued messages. Both fields are nulled so the
     * next ensureHandlerThread builds a fresh thread instead of posting to a dead looper.
     */
    private synchronized void releaseHandlerThread() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhyeiWKomovjDSm5UP3DexocuUTJdnggbRizzNrpm1rHCzFGxyq7KRQ0=",
                0);
        if (null != this.handlerThread) {
            this.handlerThread.getLooper().quit();
            this.handlerThread = null;
            handler = null;
        }
    }

    /**
     * Reports the exiting flag: true after searchContactsActive, false after onExitNby or at
     * construction.
     */
    public boolean isDesiredMode() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh7/MXFI+GLvaOjLCkmCrEMrMUbHKrspFDQ==", 0);
        return this.exiting;
    }

    /**
     * Synchronized on the engine, the same lock ensureHandlerThread and releaseHandlerThread hold.
     */
    public synchronized void setExiting(boolean exiting) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh+FEEEgW6xM5E2MR56ZPV03x2mlnk7L5hoBBlFFOJsWQ", 0);
        this.exiting = exiting;
    }

    public QlinkEngine$LiveKeeper getLiveKeeper() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh9b6xbo4HEccAXVk66mmEYQ=", 0);
        return this.liveKeeper;
    }

    /**
     * Returns nothing; the request and response pair is queued together, and a rejected post is
     * only logged.
     */
    public void handleMsfSignalResp(ToServiceMsg req, FromServiceMsg resp) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwiU0X4LgtjIq+kshEQ7FMfRvYR9XUkUe47w7nDkjRIpsPFKHkjYOKdp1TpgNMgc7JZafQtxghni",
                0);
        QlinkAppUtil.Log.debug(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do handleMsfSignalResp");
        this.ensureHandlerThread();
        boolean ret = handler.post(new ServiceMsgReplyTask(this, req, resp));
        if (!ret)
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "do handleMsfSignalResp failed");
    }

    /**
     * Static accessors like this one let the posted task objects, which hold an engine reference,
     * reach its private fields.
     */
    public static QlinkAppInterface getAppInterface(QlinkEngine engine) {
        return engine.appInterface;
    }

    public static QlinkJniNotifier getJniNotifier(QlinkEngine engine) {
        return engine.jniNotifier;
    }

    public static boolean isEngineStarted(QlinkEngine engine) {
        return engine.engineStarted;
    }

    /**
     * Among the methods shown, this is the only way to set the flag to true; stopEngine clears it
     * directly.
     */
    public static void setEngineStarted(QlinkEngine engine, boolean started) {
        engine.engineStarted = started;
    }

    /** Whether the caller runs on the engine's own thread (no longer once a stop has quit it). */
    public static boolean isEngineThread(QlinkEngine engine) {
        return engine.handlerThread == Thread.currentThread();
    }

    /**
     * Returns false, without creating a thread, when no handler exists, that is before the first
     * ensureHandlerThread or after a stop.
     */
    public static boolean postToEngineThread(Runnable action) {
        boolean ret = false;
        if (null != handler) {
            ret = handler.post(action);
        }
        return ret;
    }

    /**
     * Returns null when no handler exists, otherwise the thread running the handler's looper.
     */
    public static Thread getEngineThread() {
        return null != handler ? handler.getLooper().getThread() : null;
    }
}
