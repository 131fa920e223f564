/*
 * A stored entity holding only the followed account's number, also exposed through getUin.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A public account that the signed-in account follows.
 */
public class PublicAccountInfo extends Entity {

    public long uin;

    public long getUin() {
        return uin;
    }
}
