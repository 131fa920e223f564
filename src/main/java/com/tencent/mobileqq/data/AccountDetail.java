/*
 * A stored entity whose three fields are copied together through clone.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * The details of a public account, kept between visits: its number, name and the sequence
 * number of the details (seqno), which tells the server what is already known.
 */
public class AccountDetail extends Entity {

    public long uin;
    public String name;
    public int seqno;

    /** Takes over the values of account; returns this. */
    public AccountDetail clone(AccountDetail account) {
        // Fills this object from account instead of making a new one, so new
        // AccountDetail().clone(other) gives a copy; a null account throws.
        uin = account.uin;
        name = account.name;
        seqno = account.seqno;
        return this;
    }
}
