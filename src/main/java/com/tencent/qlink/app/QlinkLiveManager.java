/*
 * Keeps the process alive while named keep locks are held, and otherwise arms a one-shot 60 second
 * timer that runs an exit task. Each KeepLock counts its acquisitions; acquire adds it to the
 * manager's list, which cancels any pending timer, and a release that brings its count to zero
 * removes it, restarting the timer once the list is empty. start arms the timer at launch, so an
 * idle process exits 60 seconds later unless a lock is acquired first.
 */
package com.tencent.qlink.app;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.LiveExitTask;

public class QlinkLiveManager {
    static final String TAG = "QlinkLiveManager";
    /**
     * Locks currently held; a lock appears at most once however many times it is acquired.
     */
    private List keepLocks;
    private QlinkAppInterface appInterface;
    private static final int EXIT_DELAY_MS = 60000;
    private Timer releaseTimer;

    /**
     * When ref-counted, two acquires need two releases (count 2, 1, 0); when not, any number of
     * acquires are undone by one release (count 1, then 0).
     */
    public class KeepLock {
        final QlinkLiveManager manager;
        private boolean refCounted;
        private int keepCount;
        private String name;

        KeepLock(QlinkLiveManager qlinkLiveManager, String name) {
            manager = qlinkLiveManager;
            refCounted = true;
            keepCount = 0;
            this.name = name;
            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "lock[" + this.name + "] is created");
        }

        public void acquire() {
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAeJGIUMPXbUZRaMVKZHu+9fSkiXoB5BWFGssH/KjT+hx", 0);
            if (refCounted) {
                keepCount++;
            } else {
                keepCount = 1;
            }
            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "lock[" + this.name + "] is acquire, KeepCount[" + keepCount + "]");
            // addLock ignores locks already in the list, so only the first acquire of a lock
            // cancels the timer.
            manager.addLock(this);
        }

        public boolean isHeld() {
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAeJGIUMPXbUZRaMVKZHu+9f6d8eOQUA08hY5p374S6VD", 0);
            return keepCount != 0;
        }

        public void release() {
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAeJGIUMPXbUZRaMVKZHu+9fnxtgjkvkIx5CZFLY2F1eQ", 0);
            // Releasing an unheld lock only logs, so extra releases cannot drive the count
            // negative or reach the manager.
            if (keepCount == 0) {
                QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "lock[" + this.name + "] is unacquired, can not release");
            } else {
                if (refCounted) {
                    keepCount--;
                } else {
                    keepCount = 0;
                }
                QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "lock[" + this.name + "] is released, KeepCount[" + keepCount + "]");
                // The manager drops the lock only when its count has reached zero, so a
                // ref-counted lock released once out of two acquires stays in the list.
                manager.removeLock(this);
            }
        }

        public void setRefCounted(boolean b) {
            CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAeJGIUMPXbUZRaMVKZHu+9f/+Xexkzg3SPK6UJ6Qh9Vax7eblGrncNKfRscWSuuTgi7CGq1gjpVH", 0);
            refCounted = b;
            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "lock[" + this.name + "] is RefCounted[" + refCounted + "]");
        }
    }

    public QlinkLiveManager(QlinkAppInterface app) {
        releaseTimer = null;
        keepLocks = new ArrayList();
        appInterface = app;
    }

    private void addLock(KeepLock keepLock) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAf6SAg+UPpf7Ra4+wrUUba55znhlLjg6eA==", 0);
        if (!keepLocks.contains(keepLock)) {
            keepLocks.add(keepLock);
            stopReleaseTimer();
        }
    }

    final void removeLock(KeepLock keepLock) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAa/T8JbjgajVpUydH+PaG82ZMXUik62ch54rwPz+MVS9", 0);
        // A lock still holding a count stays listed; the timer starts only when the last lock
        // leaves the list.
        if (!keepLock.isHeld()) {
            keepLocks.remove(keepLock);
            if (keepLocks.isEmpty()) {
                startReleaseTimer();
            }
        }
    }

    public KeepLock newKeepLock(String name) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuATto+6InFzXmmTF1IpOtnIcgAvqM4MxX1i7CGq1gjpVH", 0);
        return new KeepLock(this, name);
    }

    public void start(){
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAU12R8n7dBFH/4naRPQ6Ss8=", 0);
        startReleaseTimer();
    }

    private void startReleaseTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAU12R8n7dBFHbkbLPhyC5SfuhwIwD1fw0y7CGq1gjpVH", 0);
        // Any earlier timer is cancelled and replaced, so at most one exit task is pending and the
        // delay restarts from now.
        if (releaseTimer != null) {
            releaseTimer.cancel();
        }
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "startReleaseTimer, will exit process after " + 60 + " seconds");
        releaseTimer = new Timer();
        releaseTimer.schedule(new LiveExitTask(this), EXIT_DELAY_MS);
    }

    private void stopReleaseTimer() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3kEugHmYEwuAYw1+pq7l0tWI11/7r1WGfbexR2IxCeJvA==", 0);
        if (releaseTimer != null) {
            releaseTimer.cancel();
        }
        // Cleared so a later start does not cancel an already cancelled timer and the manager can
        // tell no exit is pending.
        releaseTimer = null;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "stopReleaseTimer, is keep lived");
    }

    /**
     * Static accessor giving outside code the owning app interface of a manager.
     */
    public static QlinkAppInterface getAppInterface(QlinkLiveManager liveManager) {
        return liveManager.appInterface;
    }
}
