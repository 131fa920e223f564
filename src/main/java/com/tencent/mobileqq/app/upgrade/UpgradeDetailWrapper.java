/*
 * An immutable value: both fields are set once in the constructor and read by UpgradeController.
 */
package com.tencent.mobileqq.app.upgrade;

/**
 * The upgrade to download: where its apk is and the title its notifications show.
 */
public class UpgradeDetailWrapper {

    public final String url;
    public final String title;

    public UpgradeDetailWrapper(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
