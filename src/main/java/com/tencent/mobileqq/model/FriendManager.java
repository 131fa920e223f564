/*
 * Answers friend-list questions for the signed-in account. Names come from
 * QQAppInterface.getNickname. Membership, group lists and group lookups query the account's
 * EntityManager over the Friends, PublicAccountInfo and TroopInfo tables.
 */
package com.tencent.mobileqq.model;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;

import java.util.List;

/**
 * The signed-in account's friend list (manager 6).
 */
public class FriendManager {

    /** The group of the friend list that holds the followed public accounts. */
    public static final String PUBLIC_ACCOUNT_GROUP = "-1006";

    private final QQAppInterface app;

    public FriendManager(QQAppInterface app) {
        this.app = app;
    }

    /** The friend's name; null when uin is no friend. */
    public String getNickName(String uin) {
        return app.getNickname(uin);
    }

    public boolean isFriend(String uin) {
        // True when at least one Friends row has this uin. Each call fetches every matching row
        // just to test emptiness.
        return !app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "uin=?",
                new String[] {uin}, null, null, null, null).isEmpty();
    }

    /** The members of a group: PublicAccountInfos for PUBLIC_ACCOUNT_GROUP, Friends otherwise. */
    public List getGroupMembers(String groupId) {
        // This group is not a Friends groupid. Its members are every stored PublicAccountInfo,
        // with no filter.
        if (PUBLIC_ACCOUNT_GROUP.equals(groupId)) {
            return app.getEntityManagerFactory().createEntityManager().query(PublicAccountInfo.class, false, null,
                    null, null, null, null, null);
        }
        // groupId is bound as an argument rather than spliced into the SQL, so any string can be
        // passed.
        return app.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "groupid=?",
                new String[] {groupId}, null, null, null, null);
    }

    /** Whether a friend request to uin (an account or a phone number) waits for an answer. */
    public boolean isRequestSent(String uin) {
        // No screen of this program sends friend requests: none waits.
        return false;
    }

    /** The group troopUin of the account's groups; null when the account is not in it. */
    public TroopInfo findTroopInfo(String troopUin) {
        List list = app.getEntityManagerFactory().createEntityManager().query(TroopInfo.class, false, "troopuin=?",
                new String[] {troopUin}, null, null, null, null);
        // When several rows share one troopuin, the first one the query returns is used.
        return list.isEmpty() ? null : (TroopInfo) list.get(0);
    }
}
