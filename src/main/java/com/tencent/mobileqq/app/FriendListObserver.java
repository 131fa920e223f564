/*
 * Subclasses override onUpdate and switch on FriendListHandler's TYPE_ constants, and the default
 * ignores every report.
 */
package com.tencent.mobileqq.app;

/**
 * Hears FriendListHandler's reports.
 */
public class FriendListObserver implements BusinessObserver {

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
    }
}
