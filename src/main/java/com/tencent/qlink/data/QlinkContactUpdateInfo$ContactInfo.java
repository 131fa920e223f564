/*
 * Plain holder of one contact's profile and its state number.
 */
package com.tencent.qlink.data;

/**
 * One contact of a pushed update, with its state: 1 changed, 2 added, 3 removed.
 */
public class QlinkContactUpdateInfo$ContactInfo {
    public QlinkUsrProfileEx profile;
    public int state;
}
