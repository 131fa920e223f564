/*
 * Plain record of public fields; the two boolean flags start false, as Java fields do.
 */
package com.tencent.download;

/**
 * The setting of one task, given to DownloadSDK.start. Empty names keep the defaults: the file name
 * from the url and the folder of DownloadSDK.getSetting().
 */
public class SingleSetting {
    public String fileName;
    public String filePath;
    public boolean downloadWifiOnly;
    public boolean isPatchUpdate;
}
