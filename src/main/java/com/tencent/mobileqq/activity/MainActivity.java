/*
 * The launcher screen. Without a signed-in account, it hands over to LoginActivity and finishes.
 * Otherwise it titles itself with the account's uin and creates an Explore frame inside
 * main_frame, forwarding lifecycle events and activity results to that frame.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.Frame;

/**
 * The launcher: the tab frames of the signed-in account (extra "tab_index" picks the tab; the
 * Explore frame is the one this program holds). With nobody signed in it opens LoginActivity
 * instead.
 */
public class MainActivity extends BaseActivity {

    int tabIndex;
    Frame frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path frame stays null, which is why each later callback checks it.
        if (!app.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.main);
        setTitle(app.getCurrentAccountUin());
        // Only stored here; the frame built below is Explore whatever the index.
        tabIndex = getIntent().getIntExtra("tab_index", 0);
        frame = new Explore();
        frame.create(this, (ViewGroup) findViewById(R.id.main_frame));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without "tab_index" keeps the current index.
        tabIndex = intent.getIntExtra("tab_index", tabIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (frame != null) {
            frame.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (frame != null) {
            frame.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (frame != null) {
            frame.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (frame != null) {
            // Results of requests started from inside the frame reach this activity first and are
            // passed on here.
            frame.onActivityResult(requestCode, resultCode, data);
        }
    }
}
