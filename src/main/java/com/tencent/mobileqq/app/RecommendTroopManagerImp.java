/*
 * Every method opens its own EntityManager through em(), so each call sees the store as it is
 * then, and the class keeps no state beyond the app. getRecommendTroopMsgs wraps both kinds of
 * stored row in RecommendTroopMsg, so one list can hold them. deleteRecommendTroop uses the same
 * wrapper to pick which row to remove.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.RecTroopBusinessItem;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups recommended to the account and the entries that lead to more (manager 17), kept by
 * the account's EntityManager. FriendListObservers hear TYPE_CHANGED when one is gone.
 */
public class RecommendTroopManagerImp {

    /**
     * Passed to FriendListObserver listeners as the notification type after a removal.
     */
    public static final int TYPE_CHANGED = 2;

    private final QQAppInterface app;

    public RecommendTroopManagerImp(QQAppInterface app) {
        this.app = app;
    }

    private EntityManager em() {
        return app.getEntityManagerFactory().createEntityManager();
    }

    /** The entries first, then the groups, newest first. */
    public List getRecommendTroopMsgs() {
        List<RecommendTroopMsg> msgs = new ArrayList<>();
        // No order is asked for, so the entries come in whatever order the store returns them.
        for (Object o : em().query(RecTroopBusinessItem.class, false, null, null, null, null, null, null)) {
            RecommendTroopMsg msg = new RecommendTroopMsg();
            msg.rtbItem = (RecTroopBusinessItem) o;
            msgs.add(msg);
        }
        // Sorted by _id descending, which the list treats as newest first.
        for (Object o : em().query(RecommendTroopInfo.class, false, null, null, null, null, "_id desc", null)) {
            RecommendTroopMsg msg = new RecommendTroopMsg();
            msg.troop = (RecommendTroopInfo) o;
            msgs.add(msg);
        }
        return msgs;
    }

    /** Whether a recommended group has not been seen yet. */
    public boolean hasUnreadMsg() {
        // The limit "1" stops at the first unseen group, which is enough to tell whether any
        // exists.
        return !em().query(RecommendTroopInfo.class, false, "isRead=0", null, null, null, null, "1").isEmpty();
    }

    /** Marks every recommended group seen. */
    public void markAllRead() {
        EntityManager em = em();
        // Only unseen rows are loaded and each is updated on its own; an empty result changes
        // nothing.
        for (Object o : em.query(RecommendTroopInfo.class, false, "isRead=0", null, null, null, null, null)) {
            ((RecommendTroopInfo) o).isRead = true;
            em.update((RecommendTroopInfo) o);
        }
    }

    public void deleteRecommendTroop(RecommendTroopMsg msg) {
        // A wrapper holding a group removes the group, even if it also holds an entry. Otherwise
        // its entry is removed.
        em().remove(msg.isTroop() ? msg.troop : msg.rtbItem);
        // Observers are told only after the removal, so a refresh they start no longer sees the
        // row.
        app.notifyObservers(FriendListObserver.class, TYPE_CHANGED, true, null);
    }

    public static void logD(String msg) {
        // Logs under the class's name as tag.
        QLog.d("RecommendTroopManagerImp", 4, msg);
    }
}
