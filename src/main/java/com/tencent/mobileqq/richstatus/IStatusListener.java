/*
 * Callback that receives the new RichStatus when the signed-in account's status changes.
 */
package com.tencent.mobileqq.richstatus;

/**
 * Hears the signed-in account's status change.
 */
public interface IStatusListener {

    void onStatusChanged(RichStatus status);
}
