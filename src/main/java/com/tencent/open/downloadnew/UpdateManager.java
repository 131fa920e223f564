/*
 * A container class that defines only an empty listener interface, a marker type with no methods
 * to implement.
 */
package com.tencent.open.downloadnew;

/**
 * The check for new versions of apps. Only the listener type that the upgrade check extends is
 * used here, and nothing calls it.
 */
public class UpdateManager {

    public interface OnCheckUpdateListener {
    }
}
