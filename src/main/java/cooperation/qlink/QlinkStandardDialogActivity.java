/*
 * Reuses QlinkDialogActivity's layout and buttons and changes only the text. str_type selects a
 * fixed string, and any other value, including a missing extra, shows the tips extra.
 */
package cooperation.qlink;

import com.tencent.mobileqq.R;

/**
 * Tells the user why a contact can't be reached now, by extra "str_type": 2 not a friend,
 * 3 not on this network, 4 busy with another contact, 5 the current link must end first,
 * 6 not supported (extra "param_cannotnby_tips" says why).
 */
public class QlinkStandardDialogActivity extends QlinkDialogActivity {

    @Override
    protected CharSequence getMessage() {
        switch (getIntent().getIntExtra("str_type", 0)) {
            case 2:
                return getText(R.string.qlink_dialog_not_friend);
            case 3:
                return getText(R.string.qlink_dialog_other_network);
            case 4:
                return getText(R.string.qlink_dialog_busy);
            case 5:
                return getText(R.string.qlink_dialog_disconnect);
            default:
                // Type 6 lands here, as does the default 0 when str_type is absent; a missing tips
                // extra leaves the text empty.
                return getIntent().getStringExtra("param_cannotnby_tips");
        }
    }
}
