package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The launcher: the tab frames of the signed-in account (extra "tab_index" picks the tab). With
 * nobody signed in it opens LoginActivity instead.
 */
public class MainActivity extends Activity {

    QQAppInterface app;
    int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        if (!app.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.main);
        setTitle(app.getCurrentAccountUin());
        tabIndex = getIntent().getIntExtra("tab_index", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabIndex = intent.getIntExtra("tab_index", tabIndex);
    }
}
