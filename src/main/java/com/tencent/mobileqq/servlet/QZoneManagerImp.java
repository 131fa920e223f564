/*
 * Answers new-feed counts for any feed type, null included, without looking anything up.
 */
package com.tencent.mobileqq.servlet;

import com.tencent.mobileqq.model.QZoneManager$FeedType;

/**
 * The runtime's QZone manager (id 7). No QZone feed service reaches this program, so no feed is
 * ever new.
 */
public class QZoneManagerImp {

    /** The number of new feeds of the type. */
    public int getNewCount(QZoneManager$FeedType type) {
        return 0;
    }
}
