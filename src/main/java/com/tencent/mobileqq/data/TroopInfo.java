/*
 * A stored entity holding the group's number and name as public fields.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A group that the signed-in account is in.
 */
public class TroopInfo extends Entity {

    public String troopuin;
    public String troopname;
}
