package com.tencent.mobileqq.pluginsdk;

import android.app.Service;

/**
 * A service of a feature that was once a plug-in; it runs in the app's process.
 */
public abstract class PluginService extends Service {
}
