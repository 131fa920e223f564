/*
 * Title-bar activity whose whole content is one TextView showing the open_url extra of the intent
 * that started it.
 */
package com.tencent.mobileqq.troop.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * A page of recommended groups, at the address in extra "open_url"; it shows the address.
 */
public class TroopRecommendBusinessActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // When the extra is missing the text is null, and the view shows nothing.
        text.setText(getIntent().getStringExtra("open_url"));
        setContentView(text);
    }
}
