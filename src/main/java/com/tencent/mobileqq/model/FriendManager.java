package com.tencent.mobileqq.model;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;

/**
 * The signed-in account's friend list (manager 6).
 */
public class FriendManager {

    private final QQAppInterface app;

    public FriendManager(QQAppInterface app) {
        this.app = app;
    }

    /** The friend's name; null when uin is no friend. */
    public String getNickName(String uin) {
        return app.getNickname(uin);
    }

    public boolean isFriend(String uin) {
        return !app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "uin=?",
                new String[] {uin}, null, null, null, null).isEmpty();
    }
}
