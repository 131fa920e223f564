/*
 * Opens the settings screen with a blank View as its content.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The settings screen; none of its settings is in this program.
 */
public class QQSetting extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
