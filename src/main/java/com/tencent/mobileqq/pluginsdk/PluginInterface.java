/*
 * One-method contract through which a plug-in passes a command name and a Bundle of its values.
 */
package com.tencent.mobileqq.pluginsdk;

import android.os.Bundle;

/**
 * The app's side of a plug-in's interface: the plug-in hands it commands with their values.
 */
public interface PluginInterface {
    void transfer(String cmd, Bundle data);
}
