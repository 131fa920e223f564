package com.tencent.mobileqq.app;

/**
 * Hears what FriendListHandler reports.
 */
public abstract class FriendListObserver implements BusinessObserver {
}
