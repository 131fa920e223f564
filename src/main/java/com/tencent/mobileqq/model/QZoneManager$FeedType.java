/*
 * Names the two QZone feed kinds; the enum holds no data or behaviour.
 */
package com.tencent.mobileqq.model;

/**
 * The kinds of QZone feeds: the friends' and the account's own.
 */
public enum QZoneManager$FeedType {
    friendSpace,
    mySpacefeed
}
