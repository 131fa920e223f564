/*
 * Plain data holder with public fields and no behaviour of its own.
 */
package com.tencent.apkupdate.logic.data;

import java.util.Map;

/**
 * An installed apk as the update server is told of it.
 */
public class ClientApkDetail {
    public String packageName;
    public int versionCode;
    public String mainfestMd5;
    /** Further details for uploadapkdetail, by name. */
    public Map apkDetail;
}
