package com.tencent.mobileqq.app.upgrade;

import com.tencent.open.downloadnew.UpdateManager;

import protocol.KQQConfig.UpgradeInfo;

/**
 * QQ 升级控制器接口。
 *
 */
public interface ICheckUpgradeController extends UpdateManager.OnCheckUpdateListener {

  /**
   * 处理升级信息
   */
  public boolean handleUpgradeInfo(UpgradeInfo upgradeInfo, ICheckUpgradeController$OnHandleUpgradeFinishListener listener);
}
