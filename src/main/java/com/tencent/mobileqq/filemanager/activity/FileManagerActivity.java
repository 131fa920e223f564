/*
 * onCreate sets a blank View as the content, so the screen shows nothing beyond what the
 * superclass provides.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The account's files, opened from Explore's "file_manager" entry; its lists are not in this
 * program.
 */
public class FileManagerActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
