/*
 * Stand-in for the skin engine's per-screen helper, which cannot be had. The engine swapped the
 * app's skins on a screen while it lived; this program ships one look and no skin packages, so
 * the helper only keeps its screen until it is destroyed.
 */
package com.tencent.theme;

import android.app.Activity;

public class SkinnableActivityProcesser {

    /** What a skinnable screen implements. */
    public interface Callback {
    }

    private Activity activity;

    public SkinnableActivityProcesser(Activity activity, Callback callback) {
        this.activity = activity;
    }

    public void destory() {
        activity = null;
    }
}
