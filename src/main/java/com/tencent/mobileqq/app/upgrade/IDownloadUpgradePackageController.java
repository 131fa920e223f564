package com.tencent.mobileqq.app.upgrade;

/**
 * 下载升级包控制器。
 *
 */
public interface IDownloadUpgradePackageController {

    /**
     * 开始下载
     *
     * @param isPausedByNetwork 是否由网络异常暂停
     */
    public void startDownload(boolean isPausedByNetwork);

    /**
     * 暂停下载
     */
    public void pauseDownload();
  
    /**
     * 重新下载
     */
    public void retryDownload();

    /**
     * 取消下载
     */
    public void cancelDownload();
}
