/*
 * Shows a first-use notice and reports the choice to the caller: agree gives RESULT_OK, while
 * cancel or back gives RESULT_CANCELED, and every path closes the screen.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * 密信第一次访问提示
 *
 */
public class SecretfileBeginnersGuide extends IphoneTitleBarActivity implements View.OnClickListener {

    private TextView cancelView;
    private Button agreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewB(2130903454);

        // The second title argument joins two strings with a space.
        setTitle(getString(2131495946), getString(2131495946) + " " + getString(2131496529));

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        agreeButton = (Button) findViewById(R.id.agree);
        agreeButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is treated exactly like tapping cancel.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.agree:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
