/*
 * A plain mutable record of one download: where it comes from and goes, the package it carries,
 * and its progress, speeds and timing. All fields are public and unguarded, so every holder
 * changes the same object in place.
 */
package com.tencent.download.task;

/**
 * One download. DownloadFilesTable keeps every field but createTime and updateTime.
 */
public class DownloadTask {
    public String url, path, packageName, appName, iconUrl, signMd5, newMergeFilePath, localFilePath,
            fileApkMd5, settingFileName, settingFilePath, realUrl, uuid, mime, disposition, ua, cookie,
            referer, etag;
    public int state, downloadSize, totalSize, versionCode, usedTime, maxSpeed, avgSpeed, type, subType,
            md5CheckIndex, connectNetworkUsedTime, patchType;
    public long downloadFinishTime, productId, softId, fileId, startTime, endTime, savePackageSize;
    public byte downType;
    public boolean urlInfoOnly, isPatchUpdate, settingDownloadWifiOnly;
    public long createTime, updateTime;
}
