package com.tencent.common.config;

/**
 * The app's fixed settings.
 */
public class AppSetting {

    /** The app's id towards its servers. */
    public static final int APP_ID = 16;

    /** The build's feature flags; this build sets none. */
    public static final int flag = 0;
}
