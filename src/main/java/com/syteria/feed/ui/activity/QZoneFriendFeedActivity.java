/*
 * Screen whose only content is a text view showing the intent's "uin" string.
 */
package com.syteria.feed.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The QZone feeds of the account in extra "uin"; no feed service reaches this program, so it
 * shows the account.
 */
public class QZoneFriendFeedActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // getStringExtra gives null when the extra is missing or not a string, which leaves the
        // view empty.
        text.setText(getIntent().getStringExtra("uin"));
        setContentView(text);
    }
}
