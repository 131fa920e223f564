/*
 * Plain holder of the operation type and the contacts it applies to.
 */
package com.tencent.qlink.data;

import java.util.List;

/**
 * A change to the contact list that the server pushes: opType 0 replaces the list, 1 updates it
 * with the contacts given.
 */
public class QlinkContactUpdateInfo {
    public int opType;
    public List contactList;
}
