package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.MessageRecord;

import java.util.Observable;

/**
 * The account's chat messages: each one added is kept by the account's EntityManager, and then
 * the observers get it.
 */
public class QQMessageFacade extends Observable {

    private final QQAppInterface app;

    public QQMessageFacade(QQAppInterface app) {
        this.app = app;
    }

    public void addMessage(MessageRecord record) {
        app.getEntityManagerFactory().createEntityManager().persist(record);
        setChanged();
        notifyObservers(record);
    }
}
