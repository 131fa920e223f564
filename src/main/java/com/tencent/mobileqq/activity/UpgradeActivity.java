/*
 * Puts an empty view under the title bar, so the screen shows the bar with its back button and
 * nothing below it.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The upgrade screen, opened to try a failed upgrade download again (extra "activity_type"); the
 * upgrade's details are not in this program, so it shows its title bar only.
 */
public class UpgradeActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank View goes through the title bar's setContentView, which wraps it in the title
        // bar layout.
        setContentView(new View(this));
    }
}
