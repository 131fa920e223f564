package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * An account in the signed-in account's friend list.
 */
public class Friends extends Entity {

    public String uin;
    public String name;
    /** The id of the friend's group (Groups.group_id). */
    public int groupid;
}
