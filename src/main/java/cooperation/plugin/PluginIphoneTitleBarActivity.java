/*
 * Base activity that gives screens Qlink's runtime, a layout setter, a resumed flag and the action
 * bar's height. The flag is set after the platform onResume and cleared before the platform
 * onPause, so it is true only between those two callbacks.
 */
package cooperation.plugin;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;

/**
 * Base of the screens of a feature that was once a plug-in: its content under the title bar. It
 * runs in the app's process, on the plug-in's runtime.
 */
public class PluginIphoneTitleBarActivity extends Activity {
    private boolean resumed;

    /** The plug-in's runtime: Qlink's, for the signed-in account. */
    public AppRuntime getAppRuntime() {
        return BaseApplicationImpl.getApplication().getQlinkRuntime();
    }

    public void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    public boolean isResume() {
        return resumed;
    }

    public int getTitleBarHeight() {
        ActionBar bar = getActionBar();
        // Returns 0 when the activity has no action bar.
        return bar != null ? bar.getHeight() : 0;
    }

    /** Whether the screen handles the back key itself; by default it doesn't. */
    protected boolean canHandleBack() {
        return false;
    }

    /** The plug-in's own save and restore hooks. */
    public void IOnSaveInstanceState(Bundle outState) {
    }

    /**
     * Does nothing by default, and this class's own lifecycle methods never call either hook.
     */
    public void IOnRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the flag already reads false while the platform pauses.
        resumed = false;
        super.onPause();
    }
}
