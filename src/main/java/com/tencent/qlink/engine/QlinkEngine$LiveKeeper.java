/*
 * Maps each waiting reason to one keep lock from the live manager. hold creates and acquires a
 * lock only when none is held under that name, and release removes and releases it if one is
 * present. Repeated holds of one reason therefore count once, and a single release ends it;
 * releasing a reason that is not held does nothing. Both are synchronized on this keeper, which
 * guards the map.
 */
package com.tencent.qlink.engine;

import com.tencent.qlink.app.QlinkLiveManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps Qlink alive (a keep lock of the live manager each) while it waits for something: the
 * app's local file browser that Qlink was started for, from start until the app says it exited;
 * received file messages that the user has not taken; the app's answer whether offered files are
 * new; receives waiting for their transfer; and sends.
 */
public class QlinkEngine$LiveKeeper {

    private final QlinkEngine engine;
    /**
     * At most one lock per reason name; an entry's presence means its lock is acquired.
     */
    private final Map<String, QlinkLiveManager.KeepLock> locks = new HashMap<String, QlinkLiveManager.KeepLock>();

    public QlinkEngine$LiveKeeper(QlinkEngine engine) {
        this.engine = engine;
    }

    private synchronized void hold(String what) {
        if (!locks.containsKey(what)) {
            // The lock takes the reason as its name and is acquired only after it is in the map.
            QlinkLiveManager.KeepLock lock = QlinkEngine.getAppInterface(engine).getLiveManager().newKeepLock(what);
            locks.put(what, lock);
            lock.acquire();
        }
    }

    private synchronized void release(String what) {
        // remove returns null for a reason not held, which makes an unmatched release a no-op.
        QlinkLiveManager.KeepLock lock = locks.remove(what);
        if (lock != null) {
            lock.release();
        }
    }

    public void start() {
        hold("LocalFileBrowser");
    }

    public void onExitLocalFileBrowser() {
        release("LocalFileBrowser");
    }

    public void notifyFileMsgs() {
        hold("FileMsgs");
    }

    public void stopFileMsgWait() {
        release("FileMsgs");
    }

    public void wakeUp() {
        hold("NewMsgQuery");
    }

    public void stopPendingWait() {
        release("NewMsgQuery");
    }

    public void startTransWait() {
        hold("Receive");
    }

    public void stopTransWait() {
        release("Receive");
    }

    public void beginSend() {
        hold("Send");
    }

    /**
     * Same reason as beginSend, so a notify during a send adds nothing, and one endSend releases
     * it.
     */
    public void notifySend() {
        hold("Send");
    }

    public void endSend() {
        release("Send");
    }
}
