/*
 * Shows the bound phone, taken from the intent extras, as the country code, a space, then the
 * number.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The device lock of the account: the phone in extras "country_code" and "phone_num" it is bound
 * to; "auth_dev_open" when it has just been turned on.
 */
public class AuthDevActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // String concatenation turns an absent extra into the word null, as in "null 123".
        // "auth_dev_open" is not read.
        text.setText(getIntent().getStringExtra("country_code") + " " + getIntent().getStringExtra("phone_num"));
        setContentView(text);
    }
}
