/*
 * A lazily created singleton Observable whose constructor registers QlinkQqBridge, so an observer
 * exists before any event can be sent. An event flows from notifyQQ to sendRequest and then to
 * notifyObservers, which runs the observers on the caller's thread. The static accessors expose
 * the proxy's plugin interface, connecting flag and pending queue. startPlugin raises the flag
 * before asking for the interface. flushPendingRequests drains the queue on a new thread.
 */
package com.tencent.qlink.service;

import android.content.Context;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;

import java.util.Observable;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.QlinkPluginLoadListener;
import unnamed.QlinkProxyQueueThread;
import unnamed.QlinkQqBridge;

/**
 * Qlink's way back to the app: each event (its type and values, as Object[]{Integer type,
 * Object[] params}) goes to the observers of this one bridge; QlinkQqBridge, observing from the
 * start, hands it on to the app's side of the plug-in interface. Events that come while that
 * side is loading wait in a queue and are sent on once it is there.
 */
public class QlinkProxyForQQ extends Observable {

    private static QlinkProxyForQQ instance;

    private Context context;
    private PluginInterface pluginInterface;
    private boolean connecting;
    /**
     * A ConcurrentLinkedQueue, so events can be added and drained from different threads without a
     * lock; setPendingData never adds null.
     */
    private final Queue<Object> pendingQueue = new ConcurrentLinkedQueue<Object>();

    /**
     * Synchronized so that two first callers cannot each build a proxy with its own bridge.
     */
    public static synchronized QlinkProxyForQQ getInstance() {
        if (instance == null) {
            instance = new QlinkProxyForQQ();
        }
        return instance;
    }

    private QlinkProxyForQQ() {
        addObserver(new QlinkQqBridge(this));
    }

    /** The app's context, for the observers that reach the app through it; a new runtime loads the app's side again. */
    public void init(Context context) {
        this.context = context;
        // Resets both values so the state reads as not loaded and not loading; events already in
        // the pending queue stay there.
        pluginInterface = null;
        connecting = false;
    }

    public void notifyQQ(int type, Object[] params) {
        sendRequest(new Object[] {type, params});
    }

    /** Hands an event (Object[]{type, params}) to the observers. */
    public void sendRequest(Object event) {
        // Observable notifies only after setChanged, and notifyObservers clears the flag again, so
        // each event needs its own setChanged.
        setChanged();
        notifyObservers(event);
    }

    public static PluginInterface getPluginInterface(QlinkProxyForQQ proxy) {
        return proxy.pluginInterface;
    }

    public static void setPluginInterface(QlinkProxyForQQ proxy, PluginInterface pluginInterface) {
        proxy.pluginInterface = pluginInterface;
    }

    public static boolean isPluginStarting(QlinkProxyForQQ proxy) {
        return proxy.connecting;
    }

    public static void setConnecting(QlinkProxyForQQ proxy, boolean connecting) {
        proxy.connecting = connecting;
    }

    /** Asks the app for its side of the interface; QlinkPluginLoadListener gets it. */
    public static void startPlugin(QlinkProxyForQQ proxy) {
        // Set before the request, so isPluginStarting is already true while the load runs; only
        // setConnecting or init clears it.
        proxy.connecting = true;
        PluginInterfaceHelper.getPluginInterface(proxy.context, new QlinkPluginLoadListener(proxy));
    }

    public static void setPendingData(QlinkProxyForQQ proxy, Object data) {
        if (data != null) {
            proxy.pendingQueue.add(data);
        }
    }

    /**
     * Returns the live queue itself, not a copy, so whatever is drained from it is gone for good.
     */
    public static Queue getPendingQueue(QlinkProxyForQQ proxy) {
        return proxy.pendingQueue;
    }

    /** Sends the waiting events on, from a thread of their own. */
    public static void flushPendingRequests(QlinkProxyForQQ proxy) {
        // Each call starts another thread; the queue's concurrency is what lets two of them run
        // together.
        new QlinkProxyQueueThread(proxy).start();
    }

    /**
     * Returns its argument unchanged.
     */
    public static QlinkProxyForQQ getService(QlinkProxyForQQ proxy) {
        return proxy;
    }
}
