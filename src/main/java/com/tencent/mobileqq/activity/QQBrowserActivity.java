/*
 * Shows the "url" extra as text and the "title" extra as the screen title; no page is loaded.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The in-app web page of extra "url" under extra "title"; no page is fetched in this program, it
 * shows the address.
 */
public class QQBrowserActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // If "url" is absent, the view stays empty.
        text.setText(getIntent().getStringExtra("url"));
        setContentView(text);
        setTitle(getIntent().getStringExtra("title"));
    }
}
