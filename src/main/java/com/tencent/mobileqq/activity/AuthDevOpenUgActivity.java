/*
 * Shows the Mobile field of the DevlockInfo passed as a serializable extra.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import oicq.wlogin_sdk.devicelock.DevlockInfo;

/**
 * The guide to turning the device lock on, for the account's device lock in extra "DevlockInfo";
 * it shows the phone bound to the account.
 */
public class AuthDevOpenUgActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required and must be a DevlockInfo. If it is absent, info is null and
        // reading Mobile throws NullPointerException; another type throws ClassCastException.
        DevlockInfo info = (DevlockInfo) getIntent().getSerializableExtra("DevlockInfo");
        TextView text = new TextView(this);
        text.setText(info.Mobile);
        setContentView(text);
    }
}
