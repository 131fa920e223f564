/*
 * Shows the text to forward, from the "forward_text" extra, in a bare text view; no recipient list
 * is built here.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * Picks whom to forward to from the recent contacts; none of them is in this program. It shows
 * what is forwarded (extra "forward_text").
 */
public class ForwardRecentActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // If the extra is absent, the view stays empty.
        text.setText(getIntent().getStringExtra("forward_text"));
        setContentView(text);
    }
}
