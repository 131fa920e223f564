/*
 * Reads the signed-in account's RichStatus from that account's entity database and holds a list of
 * status listeners.
 */
package com.tencent.mobileqq.richstatus;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The runtime's status manager (id 11): the signed-in account's status, kept in its store, and
 * the listeners of its changes.
 */
public class StatusManager {

    private final QQAppInterface app;
    /**
     * A copy-on-write list lets listeners be added or removed while the list is being walked.
     * Adding the same listener twice stores it twice, and one remove drops only one copy.
     */
    private final List<IStatusListener> listeners = new CopyOnWriteArrayList<>();

    public StatusManager(QQAppInterface app) {
        this.app = app;
    }

    /** The account's status, or null when it has none. */
    public RichStatus getCurrentStatus() {
        // Each call makes a new entity manager and queries the RichStatus rows whose uin is the
        // current account. Only the first row returned is used, so when there are duplicates the
        // store's order decides.
        List list = app.getEntityManagerFactory().createEntityManager().query(RichStatus.class, false, "uin=?",
                new String[] {app.getCurrentAccountUin()}, null, null, null, null);
        return list.isEmpty() ? null : (RichStatus) list.get(0);
    }

    public void addListener(IStatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IStatusListener listener) {
        listeners.remove(listener);
    }
}
