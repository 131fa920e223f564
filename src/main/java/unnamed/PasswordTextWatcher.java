/*
 * Text watcher that runs after each edit: it enables the Finish button while the activity's
 * password field holds text and disables it when the field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.tencent.i18n.activity.FacebookRegisterSetPassword;

/**
 * Enables the set-password screen's Finish button while a password is typed; Finish then checks
 * the password's rules.
 */
public class PasswordTextWatcher implements TextWatcher {

    final FacebookRegisterSetPassword activity;
    final Button finishButton;

    public PasswordTextWatcher(FacebookRegisterSetPassword activity, Button finishButton) {
        this.activity = activity;
        this.finishButton = finishButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // It checks the activity's field, not s, and length only, so a single space is enough to
        // enable the button.
        finishButton.setEnabled(activity.passwordEdit.getText().length() > 0);
    }
}
