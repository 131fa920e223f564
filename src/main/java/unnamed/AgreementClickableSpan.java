/*
 * Tip-click callback for the agreement text, which reaches the activity only through static
 * helpers that take the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;

/**
 * The agreement link of the judge screen: accepting is stored for the account, and the contact is
 * judged again.
 */
public class AgreementClickableSpan implements FileManagerUtil.TipsClickedInterface {
    final QlinkAdjudicationActivity activity;

    public AgreementClickableSpan(QlinkAdjudicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipsClicked(View view) {
        // The flag is set before cancelSearch runs, so whatever cancelSearch starts already sees
        // the agreement accepted.
        QlinkAdjudicationActivity.getAppInterface(activity).setFlag(true);
        QlinkAdjudicationActivity.cancelSearch(activity);
    }
}
