/*
 * Shows the new account and UIN after a Facebook registration, and logs the user in with the
 * account and password passed as extras. A button tap shows the progress dialog and calls the
 * runtime's login with a LoginAccountObserver. When the account changes, handleLoginSuccess
 * records the account for statistics, starts a background AvatarDownloadTask for the Facebook ID,
 * turns on auto-login and password saving, opens MainActivity and finishes. Both the back key and
 * the title-bar back view are disabled.
 */
package com.tencent.i18n.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import mqq.observer.AccountObserver;

import unnamed.AvatarDownloadTask;
import unnamed.LoginAccountObserver;

/**
 * facebook账号注册成功提示页面
 * 
 */
public class FacebookRegisterSuccess extends IphoneTitleBarActivity implements View.OnClickListener
{

    /**
     * goToLogin forwards the account and password to LoginActivity under these same keys.
     */
    public static final String s_ExtraAccount = "QQAccount";                                                            // 启动参数名和回调参数名

    public static final String s_ExtraPwd = "QQPwd";

    private static final String s_ExtraID = "FacebookID";

    private static final String s_UIN = "QQUIN";

    private AccountObserver     loginObserver = new LoginAccountObserver(this);

    /**
     * Static bridge that lets code outside this class reach the private saveBitmap.
     */
    public static File access$000(FacebookRegisterSuccess success, Bitmap bitmap)
    {
        return success.saveBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_register_success);
        setTitle(R.string.i18n_facebookRegisterFinishTitle);
        leftView.setVisibility(View.GONE);
        TextView account = (TextView) findViewById(R.id.id_facebook_register_success_account);
        // The account and UIN are displayed as given, and a missing extra leaves its view empty.
        account.setText(this.getIntent().getStringExtra(s_ExtraAccount));
        TextView mIuin = (TextView) findViewById(R.id.id_facebook_register_success_uin);
        mIuin.setText(this.getIntent().getStringExtra(s_UIN));
        // 屏蔽标题栏的返回键
        leftView.setVisibility(View.GONE);
        findViewById(R.id.id_facebook_register_success_start).setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        // The account and password are read from the launching intent on every tap, so a retry
        // reuses the same credentials.
        String qqAccount = this.getIntent().getStringExtra(s_ExtraAccount);
        String pwd = this.getIntent().getStringExtra(s_ExtraPwd);
        // Id 0 is DIALOG_PROGRESS, and onAccountChanged dismisses the same id under the name
        // LOGIN.
        showDialog(0);
        getAppRuntime().login(qqAccount, pwd, loginObserver);

    }

    /**
     * 启动方法
     */
    public static void startFacebookRegisterSuccess(Context context, String qqAccount, String qqPwd, String fbId,
            String qqUin)
    {
        Intent intent = new Intent(context, FacebookRegisterSuccess.class);
        intent.putExtra(s_ExtraAccount, qqAccount);
        intent.putExtra(s_ExtraPwd, qqPwd);
        intent.putExtra(s_ExtraID, fbId);
        intent.putExtra(s_UIN, qqUin);
        context.startActivity(intent);
    }

    @Override
    protected void onAccountChanged()
    {
        final int LOGIN = 0;
        QLog.d("RegisterPhoneNumActivity", 1, "onAccountChanged success");
        // app is reassigned from the runtime before handleLoginSuccess reads its account and
        // application.
        app = (QQAppInterface) getAppRuntime();
        handleLoginSuccess(app.getAccount());
        if (!isFinishing()) {
            dismissDialog(LOGIN);
        }
        
    }

    private void handleLoginSuccess(String key)
    {
        try {
            // If recording the statistics account fails, the error is logged and the rest of the
            // login handling still runs.
            StatisticCollector.getInstance(getApplicationContext()).setAccount(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        QLog.d("RegisterPhoneNumActivity", 2, "loginSuccess set CURRENT_ACCOUNT: " + key);
        String fbId = this.getIntent().getStringExtra(s_ExtraID);
        // The avatar download runs on a new plain thread, so its work stays off the UI thread. It
        // receives this activity and the Facebook ID extra.
        new Thread(new AvatarDownloadTask(this, fbId)).start();
        // Both preferences are keyed by the logged-in account and turn on auto-login and password
        // saving for it.
        SharedPreUtils.setAutoLoginSharePre(app.getApplication().getApplicationContext(), key, true);
        SharedPreUtils.setSavePswSharePre(app.getApplication().getApplicationContext(), key, true);

        // finish() then removes this page, so going back from the main screen does not return
        // here.
        goToMain();
        finish();

    }

    private void goToMain()
    {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP drops any activities above an existing MainActivity instance in the task, and
        // the fade-in animation replaces the default transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, 0);
    }

    public final void goToLogin()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String qqAccount = this.getIntent().getStringExtra(s_ExtraAccount);
        String pwd = this.getIntent().getStringExtra(s_ExtraPwd);
        intent.putExtra(s_ExtraAccount, qqAccount);
        intent.putExtra(s_ExtraPwd, pwd);
        startActivity(intent);
    }

    /** 等待对话框id */
    private static final int DIALOG_PROGRESS = 0;

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_PROGRESS: {
                ProgressDialog progress = ProgressDialog.show(this, "", getString(R.string.i18n_webloading), true, false);
                dialog = progress;
                break;
            }
            default:
                break;
        }
        return dialog;
    }

    /**
     * 屏蔽返回键
     */
    @Override
    protected boolean onBackEvent()
    {
        return true;
    }

    /**
     * 方法：根据URL获取Image
     */
    public Bitmap downloadBitmap(String url)
    {
        // The response stream is read through a buffer of 8 KB for decoding.
        final int IO_BUFFER_SIZE = 8 * 1024;
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream bis = null;
        // Any failure in URL parsing, connecting or decoding is caught and logged, which leaves
        // bitmap null; decodeStream also returns null for data that is not an image. Both streams
        // are closed in finally whatever happened.
        try {

            URL requestUrl = new URL(url);
            URLConnection urlConnection = requestUrl.openConnection();
            urlConnection.connect();
            in = urlConnection.getInputStream();
            bis = new BufferedInputStream(in, IO_BUFFER_SIZE);
            bitmap = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * 方法 ：将bitmap保存到SDCARD_PATH下的photo文件夹
     * 
     * @param bitmap
     * @return 文件地址，失败时为null
     */
    private File saveBitmap(Bitmap bitmap)
    {
        File _file = null;
        FileOutputStream fos = null;
        // If the directory cannot be created, opening the file below fails and the method returns
        // null.
        File saveFile = new File(AppConstants.SDCARD_PATH + "photo/");
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        // Each call names its file by the current time in milliseconds, so saves made more than a
        // millisecond apart do not overwrite each other.
        _file = new File(AppConstants.SDCARD_PATH + "photo/" + System.currentTimeMillis() + ".jpg");
        try {
            fos = new FileOutputStream(_file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            _file = null;
        } catch (IOException e) {
            e.printStackTrace();
            _file = null;
        }
        return _file;
    }

}
