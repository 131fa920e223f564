/*
 * Stand-in for the AV SDK's group-audio notify center (com.tencent.av.gaudio), which cannot be
 * had: it keeps the member count of each group's audio room and tells its observers of each
 * change, as a long[] {notify id, group id, uin}.
 */
package com.tencent.av.gaudio;

import java.util.HashMap;
import java.util.Observable;

public class GAudioNotifyCenter extends Observable {
    private final HashMap<Long, Integer> memberNums = new HashMap<>();

    public synchronized void setMultiRoomMemberNum(long groupId, int num) {
        memberNums.put(groupId, num);
    }

    /** 0 when the group has no room. */
    public synchronized int getMultiRoomMemberNum(long groupId) {
        Integer num = memberNums.get(groupId);
        return num == null ? 0 : num;
    }

    public void notifyAllObserver(int notifyId, long groupId, long uin) {
        setChanged();
        notifyObservers(new long[] {notifyId, groupId, uin});
    }
}
