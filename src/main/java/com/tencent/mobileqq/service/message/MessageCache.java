/*
 * Supplies the current wall-clock time in whole seconds, cut down rather than rounded: 1500 ms
 * gives 1.
 */
package com.tencent.mobileqq.service.message;

/**
 * The app's message clock.
 */
public class MessageCache {

    /** The current time in seconds, as message times are kept. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
