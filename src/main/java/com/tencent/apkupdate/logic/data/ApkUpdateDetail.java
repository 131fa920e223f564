/*
 * Plain data holder with public fields and no behaviour; UpdateDataCenter keys its map by
 * packageName.
 */
package com.tencent.apkupdate.logic.data;

/**
 * A newer version of a package that the update server knows. updatemethod 1 is the whole apk;
 * 2 to 4 are patches, which need the installed apk's signature.
 */
public class ApkUpdateDetail {
    public String packageName;
    public String versionname;
    public int versioncode;
    public int updatemethod;
    public String url;
    public int newapksize;
    public int patchsize;
    public String fileMd5;
    public String sigMd5;
}
