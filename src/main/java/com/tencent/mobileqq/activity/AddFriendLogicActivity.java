/*
 * Shows the nickname and uin from the intent extras in a bare text view.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * Adds the account in extra "uin" (named "nick_name") as a friend; "source_id" says from where.
 */
public class AddFriendLogicActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String nick = getIntent().getStringExtra("nick_name");
        // With "nick_name" set, the view has two lines, such as "Ann" above "10001". Without it,
        // only the uin shows, or nothing if that is absent too. With a nickname but no uin, the
        // second line reads null.
        text.setText(nick == null ? getIntent().getStringExtra("uin") : nick + "\n" + getIntent().getStringExtra("uin"));
        setContentView(text);
    }
}
