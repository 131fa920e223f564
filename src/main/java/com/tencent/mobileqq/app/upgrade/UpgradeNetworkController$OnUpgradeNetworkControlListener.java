/*
 * Callbacks from UpgradeNetworkController: the network became usable, the network was lost, or the
 * loss lasted past its timeout.
 */
package com.tencent.mobileqq.app.upgrade;

public abstract interface UpgradeNetworkController$OnUpgradeNetworkControlListener
{
  public abstract void onNetworkAvailable(UpgradeNetworkController controller);

  public abstract void onNetworkTimeout(UpgradeNetworkController controller);

  public abstract void onNetworkUnavailable(UpgradeNetworkController controller);
}
