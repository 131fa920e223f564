/*
 * Tips click handler that sends the user to a system settings screen, picking the screen by SDK
 * version.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;
import com.tencent.util.VersionUtils;

public class OpenSettingsTipsListener implements FileManagerUtil.TipsClickedInterface
{
    final QlinkLbsBaseActivity activity;

    public OpenSettingsTipsListener(QlinkLbsBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTipsClicked(View view)
    {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZOV9OxPwTegFpxj5RvVJ5LBhMOOj6r1Z7qimYQ6sVXp7WQxdrBpborsZ6GJkLaCPSmbPSt51JCGUDGJTtuqNnwV7W6aFH3VThpHKtrESDNzOI87PrzQX6VZmmi3vQTyd4jQ6WU86dHTUfRoPNFWFewAqRI5x4UOgaeK8D8/jFUvQ==", 1);

        // When VersionUtils reports a new SDK version, the general settings screen is opened and
        // the method returns.
        if (VersionUtils.isNewSdkVersion())
        {
            this.activity.startActivity(new Intent("android.settings.SETTINGS"));
            return;
        }

        // On older versions the wireless settings screen is opened instead; only one of the two
        // intents is ever started per click.
        this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
