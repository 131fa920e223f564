/*
 * Shows the "nick_name" extra in a bare text view; the "uin" extra is not read here.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * Asks to join the group in extra "uin", named in extra "nick_name".
 */
public class AddFriendVerifyActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // If the extra is absent, the view stays empty.
        text.setText(getIntent().getStringExtra("nick_name"));
        setContentView(text);
    }
}
