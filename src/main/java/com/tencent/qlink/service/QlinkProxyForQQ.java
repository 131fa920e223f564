package com.tencent.qlink.service;

import android.content.Context;

import java.util.Observable;

/**
 * Qlink's way back to the app: each event (its type and values, as Object[]{Integer type,
 * Object[] params}) goes to the observers of this one bridge, which hand it on to the app.
 */
public class QlinkProxyForQQ extends Observable {

    private static QlinkProxyForQQ instance;

    private Context context;

    public static synchronized QlinkProxyForQQ getInstance() {
        if (instance == null) {
            instance = new QlinkProxyForQQ();
        }
        return instance;
    }

    /** The app's context, for the observers that reach the app through it. */
    public void init(Context context) {
        this.context = context;
    }

    public void notifyQQ(int type, Object[] params) {
        setChanged();
        notifyObservers(new Object[] {type, params});
    }
}
