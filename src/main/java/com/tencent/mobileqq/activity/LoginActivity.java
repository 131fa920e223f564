/*
 * Takes an account and password and hands them, with an observer, to the app runtime's login. On
 * success it opens MainActivity and finishes. On failure it shows a toast and stays open so the
 * user can retry.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import mqq.observer.AccountObserver;

/**
 * Signs an account in (extra "QQAccount" fills the account in) and then opens MainActivity.
 */
public class LoginActivity extends Activity {

    private EditText accountView;
    private EditText passwordView;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the task,
     * and finish removes the login screen from the back stack.
     */
    private final AccountObserver loginObserver = new AccountObserver() {
        @Override
        public void onLoginSuccess(String account) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }

        @Override
        public void onLoginFailed(String account) {
            Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        accountView = (EditText) findViewById(R.id.login_account);
        passwordView = (EditText) findViewById(R.id.login_password);
        // Without the extra, the account field starts empty.
        accountView.setText(getIntent().getStringExtra("QQAccount"));
        // The account is trimmed, but the password is sent as typed, spaces included. Each tap
        // starts another login.
        findViewById(R.id.login_button).setOnClickListener(v -> BaseApplicationImpl.getApplication().getAppRuntime()
                .login(accountView.getText().toString().trim(), passwordView.getText().toString(), loginObserver));
    }
}
