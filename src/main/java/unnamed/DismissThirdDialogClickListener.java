/*
 * Click listener that closes the activity's settings dialog when one exists and is showing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;

public class DismissThirdDialogClickListener implements View.OnClickListener
{
	final QlinkLbsBaseActivity activity;

	public DismissThirdDialogClickListener(QlinkLbsBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5Lae8mEs7ehtuHUibATheWGGR7+xar7+sKlF8dwqZWA7sJUfqnWXrcRQKkSOceFDoGBSJrSblzeYI=", 1);

		// Returns early when the dialog is null or hidden, which is the same test as the other
		// dismiss listeners, only inverted.
		if ((QlinkLbsBaseActivity.getSettingsDialog(this.activity) == null) || (!QlinkLbsBaseActivity.getSettingsDialog(this.activity).isShowing()))
			return;

		QlinkLbsBaseActivity.getSettingsDialog(this.activity).dismiss();
	}
}
