/*
 * Screen whose content is a single empty View, so all that shows is what the base activity
 * provides above it, such as the title bar.
 */
package com.tencent.biz.qrcode.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The code scanner screen. The camera is a device this program doesn't drive: it shows the
 * title bar, whose back button reads extra "leftViewText".
 */
public class ScannerActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
