/*
 * isTroop and isBusiness report which of the two fields is set; deleteRecommendTroop checks
 * isTroop first.
 */
package com.tencent.mobileqq.data;

/**
 * A row of the recommended groups: a group (troop) or an entry that leads elsewhere (rtbItem).
 */
public class RecommendTroopMsg {

    public RecommendTroopInfo troop;
    public RecTroopBusinessItem rtbItem;

    public boolean isTroop() {
        return troop != null;
    }

    public boolean isBusiness() {
        return rtbItem != null;
    }
}
