/*
 * A stored entity with public fields only; every value is set and read directly by the code that
 * keeps the recommendations.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A recommended contact of the account: an account (uin, nickName) found through a friend
 * (source) or through a phone contact (contactName, nationCode + mobileCode, originBinder 3 when
 * the contact was bound otherwise), or a public account to follow (messagetype -5033); when it
 * came (timeStamp, ms) and whether it has been seen.
 */
public class RecommendContactMsg extends Entity {

    public String uin;
    public String nickName;
    public String contactName;
    public String source;
    public String nationCode;
    public String mobileCode;
    public int messagetype;
    public long originBinder;
    /**
     * In milliseconds, so it compares directly with System.currentTimeMillis.
     */
    public long timeStamp;
    /**
     * false until the recommendation has been seen.
     */
    public boolean isRead;
}
