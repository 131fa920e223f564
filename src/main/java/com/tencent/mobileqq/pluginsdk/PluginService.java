/*
 * Base service that makes sure the application's Qlink runtime exists before any subclass code
 * runs.
 */
package com.tencent.mobileqq.pluginsdk;

import android.app.Service;

import com.tencent.common.app.BaseApplicationImpl;

/**
 * A service of a feature that was once a plug-in; it runs in the app's process, on the plug-in's
 * runtime, which is made before the service handles anything.
 */
public abstract class PluginService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Called only to create the runtime, and the result is discarded; subclasses must call
        // super.onCreate first.
        BaseApplicationImpl.getApplication().getQlinkRuntime();
    }
}
