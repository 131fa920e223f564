/*
 * Handles the server's answer to a registration sent from the set-password screen. It closes
 * dialog 0 first, then opens one of three screens.
 */
package unnamed;

import com.tencent.i18n.activity.FBRegisterObserver;
import com.tencent.i18n.activity.FacebookRegisterFailed;
import com.tencent.i18n.activity.FacebookRegisterSetPassword;
import com.tencent.i18n.activity.FacebookRegisterSuccess;
import com.tencent.i18n.protocal.FacebookRegisterResponse;

/**
 * Takes the registration result to the set-password screen: a new account (the message is its
 * uin) opens the success screen with the e-mail address as the account and the password typed; an
 * e-mail address already registered opens the failed screen in login mode, any other failure in
 * retry mode.
 */
public class SetPasswordObserver extends FBRegisterObserver {

    final FacebookRegisterSetPassword activity;

    public SetPasswordObserver(FacebookRegisterSetPassword activity) {
        this.activity = activity;
    }

    @Override
    protected void onRegisterResult(boolean isSuccess, int result, String message, String email) {
        activity.dismissDialog(0);
        // SUCCESS and REGISTER_SUCCESS_BINDING_EMAIL_ERROR both count as a new account, but only
        // with a non-null message, because the message is passed on as the uin.
        if (isSuccess && message != null && (result == FacebookRegisterResponse.SUCCESS
                || result == FacebookRegisterResponse.REGISTER_SUCCESS_BINDING_EMAIL_ERROR)) {
            FacebookRegisterSuccess.startFacebookRegisterSuccess(activity, activity.email,
                    activity.passwordEdit.getText().toString(), activity.facebookId, message);
            activity.finish();
        } else if (isSuccess && result == FacebookRegisterResponse.EMAIL_ALREADY_EXIST) {
            FacebookRegisterFailed.startFacebookRegisterFailed(activity, activity.email);
        } else {
            FacebookRegisterFailed.startFacebookRegisterFailed(activity);
        }
    }
}
