/*
 * Reads and updates RecommendContactMsg rows through a fresh EntityManager on each call. Observers
 * are told through the app's notifyObservers, which gets the type together with true and null.
 */
package com.tencent.mobileqq.model;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

import java.util.List;

/**
 * The account's phone contacts and the contacts recommended to it (manager 8), kept by the
 * account's EntityManager. ContactBindObservers hear TYPE_CHECKED when the list has been checked
 * and TYPE_CHANGED when a recommendation is gone.
 */
public class PhoneContactManager {

    public static final int TYPE_CHECKED = 1;
    public static final int TYPE_CHANGED = 2;

    private final QQAppInterface app;

    public PhoneContactManager(QQAppInterface app) {
        this.app = app;
    }

    private EntityManager em() {
        return app.getEntityManagerFactory().createEntityManager();
    }

    /** The recommended contacts, newest first. */
    public List getRecommendList() {
        // EntityManager stores numbers as text, so the CAST makes the order numeric. Without it,
        // "9" would sort after "10".
        return em().query(RecommendContactMsg.class, false, null, null, null, null, "CAST(timeStamp AS INTEGER) DESC", null);
    }

    /** Whether a recommendation has not been seen yet. */
    public boolean hasNewRecommend() {
        // Booleans are stored as 1 or 0, so isRead=0 selects unread rows. The limit "1" stops at
        // the first one, which is enough to answer yes.
        return !em().query(RecommendContactMsg.class, false, "isRead=0", null, null, null, null, "1").isEmpty();
    }

    /** Marks every recommendation seen. */
    public void markAllRead() {
        // One EntityManager serves the query and all the updates. Each row is updated by its _id,
        // which the query filled in.
        EntityManager em = em();
        for (Object o : em.query(RecommendContactMsg.class, false, "isRead=0", null, null, null, null, null)) {
            ((RecommendContactMsg) o).isRead = true;
            em.update((RecommendContactMsg) o);
        }
    }

    /** Checks the recommendations. The list is the one the account keeps, so it is reported checked at once. */
    public void checkUpdate() {
        report(TYPE_CHECKED);
    }

    public void deleteRecommend(RecommendContactMsg msg) {
        em().remove(msg);
        report(TYPE_CHANGED);
    }

    private void report(int type) {
        app.notifyObservers(ContactBindObserver.class, type, true, null);
    }
}
