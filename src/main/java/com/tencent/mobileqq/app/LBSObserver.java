package com.tencent.mobileqq.app;

/**
 * Hears the location service's reports.
 */
public abstract class LBSObserver implements BusinessObserver {
}
