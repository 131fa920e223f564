/*
 * Callback that reports a result code, the upgrade detail and the controller once upgrade handling
 * ends.
 */
package com.tencent.mobileqq.app.upgrade;

public abstract interface ICheckUpgradeController$OnHandleUpgradeFinishListener
{
  public abstract void onHandleFinished(int resultCode, UpgradeDetailWrapper upgradeDetail, UpgradeController upgradeController);
}
