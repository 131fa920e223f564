/*
 * Decides whether a file may be resent by asking the file manager for the entity of the given id
 * and checking its status; an unknown id counts as resendable.
 */
package com.welveno.activities;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * Rules of the file assistant's screens.
 */
public class LiteActivity {

    /** A file can be sent again unless its transfer (the entity of id lid, if any) is under way. */
    public static boolean canResend(QQAppInterface app, long lid) {
        FileManagerEntity entity = app.getFileManager().getEntity(lid);
        return entity == null || entity.status != FileManagerEntity.STATUS_TRANSFERRING;
    }
}
