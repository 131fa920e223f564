/*
 * Shows a guide page with a shaking image and one action button. The button clears the show-guide
 * flag for the account and then routes by the string_from value in the string_bundle extras: 1
 * opens QlinkAdjudicationActivity, 2 opens QlinkDiscoverActivity, and in both cases the bundle is
 * forwarded before this page finishes. startActivity is overridden so every launch from here
 * slides in from the left. Any activity result also finishes the page.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.util.QlinkUtil;

/**
 * 接ap引导界面
 */
public class QlinkGuidePageActivity extends QlinkBaseActivity implements View.OnClickListener {
    static final String LOG_TAG = "QLINK_QlinkGuidePageActivity";
    /**
     * Read from string_bundle in onCreate. onClick calls getInt on it, so the page must be
     * launched with that bundle.
     */
    Bundle extras;
    String uin;
    ImageView guideImage;
    Button actionButton;

    String pageTitle = "";
    String pageSubtitle = "";

    boolean guideHandled;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZ1OTc8ZS8Sd8bjLZBur7MujpDCKKM/Q+3Bt8uBxX0zuGODrc5Uw2JQLsIarWCOlUc=",
                1);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ap_guide_page);
        extras = getIntent().getBundleExtra("string_bundle");
        uin = appInterface.getAccountName();
        guideImage = (ImageView) findViewById(R.id.ap_guide_image);
        actionButton = (Button) findViewById(R.id.ap_guide_action_button);
        actionButton.setOnClickListener(this);
        // The shake runs once, as soon as the page is created.
        guideImage.startAnimation(initScreenShotSetting());
        setTitle(R.string.aio_discover_title);
    }

    /**
     * 左右平移动画
     */
    Animation initScreenShotSetting() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZ1OTc8ZS8Sd8bjLZBur7MujpDCKKM/Q+3vY9uonf6VrqZHkGB+bq9WnivA/P4xVL0=",
                1);
        float f1 = 50.0F;
        float f2 = -50.0F;
        // The image moves horizontally from -50 to +50 pixels, with no vertical movement.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(f2, f1, 0.0F, 0.0F);
        localTranslateAnimation.setDuration(100);
        // With 3 repeats there are 4 passes of 100 ms, about 400 ms in total. Mode 2 (REVERSE)
        // makes it go right, left, right, left.
        localTranslateAnimation.setRepeatCount(3);
        localTranslateAnimation.setRepeatMode(2);
        return localTranslateAnimation;
    }

    @Override
    public void onDestroy() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZ1OTc8ZS8Sd8bjLZBur7MujpDCKKM/Q+3sxiVIPiZwxYMePIsb80/7", 1);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZ1OTc8ZS8Sd8bjLZBur7MujpDCKKM/Q+0eUwCjkN+zjU064maK847v7qyTYjP0Zp34T6jIs3AGRC7CGq1gjpVH",
                1);
        // Any returning result closes the page, whatever its request or result code.
        finish();
    }

    @Override
    public void startActivity(Intent paramIntent) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZ1OTc8ZS8Sd8bjLZBur7MujpDCKKM/Q+2VLu2E+7Bj+Xy1WPOYfYT6JLaY9Wh7Nag=",
                1);
        super.startActivity(paramIntent);
        // This applies to every launch from here. In the string_from 2 branch, the later zoom
        // transition call replaces it.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View v) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodZ1OTc8ZS8Sd8bjLZBur7MujpDCKKM/Q+3bS1whWPeulyJQfx/oAfyL", 1);
        switch (v.getId()) {
            case R.id.ap_guide_action_button:
                // The flag is cleared before routing, so it is cleared even when string_from
                // matches neither case.
                QlinkUtil.setShowGuide(uin, false);
                switch (extras.getInt("string_from")) {
                    case 1: {
                        Intent intent = new Intent(this, QlinkAdjudicationActivity.class);
                        intent.putExtra("string_bundle", extras);
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(this, QlinkDiscoverActivity.class);
                        intent.putExtra("string_bundle", extras);
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                        break;
                    }
                }
                // The page finishes after either branch, or when no branch matched.
                finish();
                break;
        }
    }
}
