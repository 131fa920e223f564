/*
 * A stored entity with public fields read and written directly; groupid links it to a Groups row.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * An account in the signed-in account's friend list.
 */
public class Friends extends Entity {

    /**
     * The friend's account number, as text.
     */
    public String uin;
    public String name;
    /** The remark the account gave the friend; empty or null when none. */
    public String alias;
    /** The friend's online status; 10 sorts first in the friend search. */
    public int status;
    /** The id of the friend's group (Groups.group_id). */
    public int groupid;
}
