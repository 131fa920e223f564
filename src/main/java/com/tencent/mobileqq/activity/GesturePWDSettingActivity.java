/*
 * Opens the gesture password setting as a screen whose content is a blank View with no input
 * handling.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The gesture password setting; drawing a gesture is not in this program.
 */
public class GesturePWDSettingActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
