/*
 * Lets a user choose a password for a new account created from Facebook sign-in data. The email,
 * token and Facebook ID arrive as intent extras from startFacebookRegisterSetPassword, and the
 * finish button starts disabled and is handed to a PasswordTextWatcher. On finish, isPasswordValid
 * checks the password; if it passes, a progress dialog is shown and a FacebookRegisterProtocal
 * built from a random nonce, the token, the email and the password is sent through
 * FBRegisterHandler. Replies go to the SetPasswordObserver, which is registered in onCreate and
 * removed in onDestroy.
 */
package com.tencent.i18n.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.i18n.protocal.FacebookRegisterProtocal;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FBRegisterHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

import java.security.SecureRandom;

import unnamed.PasswordTextWatcher;
import unnamed.SetPasswordObserver;
import unnamed.LeaveConfirmListener;
import unnamed.StayConfirmListener;

/**
 * facebook注册设置密码页面
 * 
 */
public class FacebookRegisterSetPassword extends IphoneTitleBarActivity implements View.OnClickListener
{

    // 参数常量
    private static final String s_ExtraEmail = "FacebookEmail";                                                // facebook返回的EMAIL参数名

    private static final String s_ExtraToken = "FacebookToken";                                               // facebook返回的TOKEN参数名

    private static final String s_ExtraID    = "FacebookID";                                                  // facebook返回的ID参数名

    /**
     * Added in onCreate and removed in onDestroy, so it receives registration updates only while
     * this page exists.
     */
    FBRegisterObserver          registerObserver = new SetPasswordObserver(this);                              // 观察者对象


    private ImageView         toggleImage;                                                         // 密码切换按钮

    public EditText           passwordEdit;                                                        // 注册密码输入框

    /**
     * Starts true, so the first tap on the toggle masks the password; each later tap flips it.
     */
    private Boolean           passwordVisible = true;
    public String             email;
    private String            token;
    public String             facebookId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_register_set_password);
        setTitle(R.string.i18n_facebookRegisterSetPassword);
        email = this.getIntent().getStringExtra(s_ExtraEmail);
        token = this.getIntent().getStringExtra(s_ExtraToken);
        facebookId = this.getIntent().getStringExtra(s_ExtraID);
        toggleImage = ((ImageView) findViewById(R.id.id_facebook_register_password_toggle));
        toggleImage.setOnClickListener(this);
        Button button = (Button) findViewById(R.id.id_facebook_register_finish);
        // The button is disabled here, and the PasswordTextWatcher built below is the only object
        // given this button.
        button.setEnabled(false);
        passwordEdit = ((EditText) findViewById(R.id.id_facebook_register_password_input));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this, button));
        button.setOnClickListener(this);
        app.addObserver(registerObserver);

    }

    @Override
    protected void onDestroy()
    {
        app.removeObserver(registerObserver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            /**
             * 密码显示切换
             */
            case R.id.id_facebook_register_password_toggle: {

                if (passwordVisible) {

                    toggleImage.setImageResource(R.drawable.icon_eye_close);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                    passwordVisible = false;
                } else {
                    toggleImage.setImageResource(R.drawable.icon_eye_open);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                    passwordVisible = true;
                }
                // After the transformation method changes, the selection is set to the text length
                // so the cursor sits after the last character.
                CharSequence text = passwordEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            }
            /*
             * 点击完成注册
             */
            case R.id.id_facebook_register_finish: {
                // An invalid password only shows the rules dialog, and nothing is sent.
                if (!isPasswordValid()) {
                    showDialog(DIALOG_WERK_PASSWORD);
                } else {

                    showDialog(DIALOG_PROGRESS);
                    // The handler is looked up by its numeric id 22 and cast to FBRegisterHandler.
                    // When the lookup returns null, no request is sent.
                    FBRegisterHandler handler = (FBRegisterHandler) app.getBusinessHandler(22);
                    // A new SecureRandom supplies a 64-bit nonce for every tap, so each attempt
                    // uses its own random value.
                    SecureRandom random = new SecureRandom();
                    Long nonce = random.nextLong();
                    if (null != handler) {
                        FacebookRegisterProtocal registerProtocal = FacebookRegisterProtocal.create(nonce, token,
                            email, passwordEdit.getText().toString());
                        // The payload bytes and the TEA key both come from the same protocol
                        // object, which was built with this attempt's nonce.
                        handler.register(registerProtocal.serialize(), registerProtocal.getTeaKey());
                    }
                }
                break;
            }
        }
    }

    /**
     * 密码规则判断
     * 
     * @return boolean 是否符合密码规则
     */
    private boolean isPasswordValid()
    {
        // A password is accepted when its length is 9 or more, or when its length is 6 to 8 and it
        // has at least one non-digit. For example, "abc12" (length 5) fails, "123456" fails
        // because it is all digits, "abc123" passes and "123456789" passes.
        String str = passwordEdit.getText().toString();
        if (str.length() < 6) {
            return false;
        } else if (str.length() >= 9 || !isAllDigits(str)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Walks from the last character back to the first and returns false at the first non-digit. An
     * empty string returns true, but isPasswordValid never gets that far because it rejects
     * lengths under 6.
     */
    public boolean isAllDigits(String s)
    {
        int j = s.length();
        do {
            int i = j - 1;
            if (j == 0) {
                break;
            }
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
            j = i;
        } while (true);
        return true;
    }

    /**
     * 启动方法
     */
    public static void startFacebookRegisterSetPassword(Context context, String email, String token, String facebookId)
    {
        // Writes the three values under the same private keys that onCreate reads back.
        Intent intent = new Intent(context, FacebookRegisterSetPassword.class);
        intent.putExtra(s_ExtraEmail, email);
        intent.putExtra(s_ExtraToken, token);
        intent.putExtra(s_ExtraID, facebookId);
        context.startActivity(intent);
    }

    // dialog操作
    // ------------------------------------------------------------------------------------------------

    /** 等待对话框id */
    private static final int DIALOG_PROGRESS       = 0;

    /** 密码规则不符合对话框 */
    private static final int DIALOG_WERK_PASSWORD  = 1;

    /**
     * Android calls this only the first time showDialog is used with a given id and reuses that
     * dialog afterwards, so the progress dialog and the rules dialog are each built once per
     * activity.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_PROGRESS: {
                // ProgressDialog.show creates and shows an indeterminate dialog with cancelable
                // set to false, so the user cannot dismiss it with back.
                ProgressDialog progress = ProgressDialog.show(this, "", getString(R.string.i18n_webloading), true, false);
                dialog = progress;
                break;
            }

            case DIALOG_WERK_PASSWORD: {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View alertDialogView = inflater.inflate(R.layout.dialog_password_validation, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(alertDialogView);
                dialog = builder.create();
                // The rules dialog is centred and drawn at 80% opacity through its window
                // attributes.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                lp.alpha = 0.8f;
                window.setAttributes(lp);
            }

            default:
                break;
        }
        return dialog;
    }

    /**
     * 返回键弹出退出确认对话框
     */
    @Override
    protected boolean onBackEvent()
    {
        // Back only opens the exit confirmation dialog, then returns true.
        showExitDialog();
        return true;
    }

    // 显示退出对话框
    private void showExitDialog()
    {
        // The negative button gets a LeaveConfirmListener and the positive button gets a
        // StayConfirmListener, both bound to this activity.
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
        dialog.setTitleText(getString(R.string.i18n_exit_facetbook_register));
        dialog.setMessageText(getString(R.string.i18n_unsave_facebook_register_infor));
        LeaveConfirmListener leaveListener = new LeaveConfirmListener(this);
        StayConfirmListener stayListener = new StayConfirmListener(this); 
        dialog.setNegativeButton(R.string.i18n_exit_facetbook_register_cancel, leaveListener);
        dialog.setPositiveButton(R.string.i18n_exit_facetbook_register_confirm, stayListener);
        dialog.show();

    }
}
