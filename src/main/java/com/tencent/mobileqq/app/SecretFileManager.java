/*
 * updateStatus works as an upsert keyed by fileKey. It loads the matching row or starts a new one,
 * sets the key and status, and inserts the row when the update fails.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.List;

/**
 * The statuses of the account's secret files, kept by file key in its entity store beside the
 * messages.
 */
public class SecretFileManager {

    private final QQAppInterface app;

    public SecretFileManager(QQAppInterface app) {
        this.app = app;
    }

    public void updateStatus(int istroop, String fileKey, String uin, long msgId, int status) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        List list = em.query(SecretFileInfo.class, false, "fileKey=?", new String[] {fileKey}, null, null, null, null);
        // If several rows share the key, only the first one returned is changed.
        SecretFileInfo info = list.isEmpty() ? new SecretFileInfo() : (SecretFileInfo) list.get(0);
        info.fileKey = fileKey;
        info.status = status;
        // When update reports failure, the row is inserted instead; this covers the fresh info
        // made when no key matched.
        if (!em.update(info)) {
            em.persist(info);
        }
    }
}
