/*
 * A stored entity that RecommendTroopManagerImp reads newest first, queries by isRead to find
 * unseen groups, and updates when everything is marked seen.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A group recommended to the account: its number and code, name, owner, join option (3: nobody
 * may join), class, face, memo and location, whether it is in the account's city and whether the
 * account is in it, and whether the recommendation has been seen.
 */
public class RecommendTroopInfo extends Entity {

    public String uin;
    public String code;
    public String name;
    public long ownerUin;
    public int option;
    public int classId;
    public int faceId;
    public String fingerMemo;
    public String location;
    public boolean isSameCity;
    public boolean isTroopIn;
    public long flagExt;
    /**
     * Queries test isRead=0 for unseen groups, so the store keeps it as 0 or 1.
     */
    public boolean isRead;
}
