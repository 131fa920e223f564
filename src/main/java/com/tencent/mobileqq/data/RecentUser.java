/*
 * A stored entity with two public fields; type holds the conversation's kind.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * An entry of the recent-conversation list: the conversation's uin and its kind.
 */
public class RecentUser extends Entity {

    public String uin;
    public int type;
}
