/*
 * A stored entity; Friends rows point to it through group_id.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A group of the signed-in account's friend list; seqid is its place in the list.
 */
public class Groups extends Entity {

    public int group_id;
    public String group_name;
    public int seqid;
}
