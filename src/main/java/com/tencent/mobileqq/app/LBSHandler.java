/*
 * Only a static field, shared by every runtime in the process, so a reader sees the result of
 * whichever request finished last.
 */
package com.tencent.mobileqq.app;

/**
 * The app's location business; keeps the error of the last location request (0 when it had a
 * fix, -11 when the wait for one was interrupted).
 */
public class LBSHandler {
    public static int lastErrorCode;
}
