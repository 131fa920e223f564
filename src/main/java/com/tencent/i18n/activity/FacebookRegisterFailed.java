/*
 * Shows the registration-failed page and sets its one button from the optional "QQAccount" extra.
 * Without an account, the account view is hidden and the button acts as a retry that finishes the
 * page. With an account, the button opens LoginActivity carrying that account. The two static
 * starters choose between these modes.
 */
package com.tencent.i18n.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * facebook账号注册失败提示页面
 */
public class FacebookRegisterFailed extends IphoneTitleBarActivity implements View.OnClickListener
{
    private String accountName;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_register_failed);
        this.setTitle(R.string.i18n_facebookRegisterFailedTitleText);
        // accountName is read once here, and it decides both the button text in onCreate and the
        // action in onClick, so the two always agree.
        accountName = this.getIntent().getStringExtra("QQAccount");
        TextView accont = (TextView) findViewById(R.id.id_facebook_register_failed_account);
        Button button = (Button) findViewById(R.id.id_facebook_register_failed_button);
        button.setOnClickListener(this);
        if (null == accountName) {
            accont.setVisibility(View.GONE);
            button.setText(R.string.i18n_retryButtonText);
        } else {
            button.setText(R.string.i18n_loginButtonText);
        }
        findViewById(R.id.id_facebook_register_failed_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (null != accountName) {
            // 弹出登录窗口
            Intent login = new Intent(this, LoginActivity.class);
            // The extra key "QQAccount" is the same string that FacebookRegisterSuccess uses for
            // its account extra.
            login.putExtra("QQAccount", accountName);
            startActivity(login);
        } else {
            finish();
        }
    }

    /**
     * 启动方法
     */

    public static void startFacebookRegisterFailed(Context context)
    {
        Intent intent = new Intent(context, FacebookRegisterFailed.class);
        context.startActivity(intent);
    }
    
    /**
     * Passing a null account here gives the same retry mode as the one-argument starter.
     */
    public static void startFacebookRegisterFailed(Context context,String account)
    {
        Intent intent = new Intent(context, FacebookRegisterFailed.class);
        intent.putExtra("QQAccount", account);
        context.startActivity(intent);
    }
}
