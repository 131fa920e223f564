/*
 * Constant app settings; every member is static, and getQUA returns the same fixed string on each
 * call.
 */
package com.tencent.common.config;

/**
 * The app's fixed settings.
 */
public class AppSetting {

    /** The app's id towards its servers. */
    public static final int APP_ID = 16;

    /** The client's QUA towards the app-center server; the caller appends the Android release. */
    public static String getQUA() {
        return "AQC_A1_01/100083&NA/000000&ADR&NA&Android";
    }

    /** The build's feature flags; this build sets none. */
    public static final int flag = 0;
}
