/*
 * Holds a group class's id and name; name is package-private, so only this package sets it.
 */
package com.tencent.mobileqq.troopinfo;

/**
 * A class of groups (its id, as RecommendTroopInfo.classId) and its name.
 */
public class GroupCatalogBean {

    public String id;
    String name;

    public String getDisplayName() {
        return name;
    }
}
