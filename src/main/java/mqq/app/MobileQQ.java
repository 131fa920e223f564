/*
 * An Application whose stored properties live in one private shared-preferences file named
 * "properties".
 */
package mqq.app;

import android.content.Context;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The app's Application as the runtimes see it: the context and the app's stored properties.
 */
public class MobileQQ extends BaseApplication {

    /** A property the app keeps for its accounts (see Constants.PropertiesKey), or null. */
    public String getProperty(String key) {
        // Returns null for a key that was never stored.
        return getSharedPreferences("properties", Context.MODE_PRIVATE).getString(key, null);
    }
}
