/*
 * Every method opens a fresh EntityManager from the app's factory, so the facade holds no store of
 * its own and each query reads what is kept at that moment. Only addMessage notifies observers.
 * updateSecretFileStatus changes stored records without notifying anyone.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.List;
import java.util.Observable;

/**
 * The account's chat messages: each one added is kept by the account's EntityManager as a
 * MessageRecord, and then the observers get it.
 */
public class QQMessageFacade extends Observable {

    private final QQAppInterface app;

    public QQMessageFacade(QQAppInterface app) {
        this.app = app;
    }

    public void addMessage(MessageRecord record) {
        // The record is kept before observers hear of it, so an observer that queries the store
        // already finds it.
        app.getEntityManagerFactory().createEntityManager().persist(record);
        // notifyObservers does nothing unless setChanged was called first; the record itself is
        // passed on as the update argument.
        setChanged();
        notifyObservers(record);
    }

    /** The messages of the conversation with uin of kind istroop, oldest first. */
    public List getMessageList(String uin, int istroop) {
        // The selection arguments are strings, so istroop is turned into its decimal text; rows
        // come back ordered by _id.
        return app.getEntityManagerFactory().createEntityManager().query(MessageRecord.class, false,
                "frienduin=? and istroop=?", new String[] {uin, String.valueOf(istroop)}, null, null, "_id", null);
    }

    /** How many received messages are unread. */
    public int getUnreadCount() {
        // Loads every matching record and counts the list. A received message is one with issend
        // 0.
        return app.getEntityManagerFactory().createEntityManager().query(MessageRecord.class, false,
                "isread=0 and issend=0", null, null, null, null, null).size();
    }

    /** Keeps the status of the secret file of message msgId with uin; returns the status kept. */
    public int updateSecretFileStatus(int istroop, String uin, long msgId, String fileKey, int status) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        // Every record matching the conversation and uniseq is updated, each with its own update
        // call; no match changes nothing.
        for (Object o : em.query(MessageRecord.class, false, "frienduin=? and istroop=? and uniseq=?",
                new String[] {uin, String.valueOf(istroop), String.valueOf(msgId)}, null, null, null, null)) {
            ((MessageRecord) o).secretfileStatus = status;
            em.update((MessageRecord) o);
        }
        // The status passed in is returned as given, whether or not any record matched.
        return status;
    }
}
