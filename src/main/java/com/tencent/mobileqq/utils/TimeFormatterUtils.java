/*
 * Holds the device's time format, fetched by init from the application context; it stays null
 * until init runs.
 */
package com.tencent.mobileqq.utils;

import android.text.format.DateFormat;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Shows times the way the device is set to; init takes the device's time format for them.
 */
public class TimeFormatterUtils {

    private static java.text.DateFormat timeFormat;

    public static void init() {
        // Reads the 12- or 24-hour setting at the moment of the call, so calling init again picks
        // up a change.
        timeFormat = DateFormat.getTimeFormat(BaseApplication.getContext());
    }
}
