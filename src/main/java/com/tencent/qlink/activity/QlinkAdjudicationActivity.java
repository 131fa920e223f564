/*
 * Screen that asks the engine to judge one contact, given by uin, and shows a searching animation
 * while it waits. onCreate registers an engine listener, reads uin and nick from the launch bundle
 * and builds the views. initSearch then queues MSG_START_SEARCH on an AdjudicationHandler 500 ms
 * later. Helper classes receive this activity and call back into it through its public fields and
 * static accessors. The action button starts a new judge after the retry state appears, and the
 * guideline row opens QlinkApGuidelineActivity, guarded by canClick against repeated taps.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity$AllInOne;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;
import com.tencent.qphone.base.util.QLog;

import unnamed.AdjudicationEngineListener;
import unnamed.AdjudicationHandler;
import unnamed.AdjudicationStartTask;
import unnamed.AgreementClickableSpan;

public class QlinkAdjudicationActivity extends QlinkLbsBaseActivity implements View.OnClickListener {
    static final String LOG_TAG = "QLINK_QlinkAdjudicationActivity";

    /**
     * Message codes for searchHandler; this class itself sends only MSG_START_SEARCH, the others
     * are not sent from here.
     */
    static final int MSG_TIMEOUT = 2;
    static final int MSG_RETRY = 3;
    static final int MSG_START_SEARCH = 4;
    static final int MSG_CANCEL = 5;

    static final int STATE_SEARCHING = 1;

    /**
     * Timings in milliseconds: 30 * 1000 = 30000 for the search limit and 2000 for the retry
     * delay; neither is read inside this class.
     */
    static final int SEARCH_TIMEOUT_MS = 30 * 1000; // 30S
    static final int RETRY_DELAY_MS = 2000; // 2S

    QlinkSearchAnimRelativeLayout searchAnimLayout;
    public TextView statusText;
    Button actionButton;
    LinearLayout guidelineLayout;
    AsyncImageView avatarView = null;

    /**
     * Reset to the current time each time cancelSearch restarts the search; public, so helpers
     * holding this activity can read it.
     */
    public long startTime = 0;
    long lastUpdateTime = 0;
    /**
     * Created in initSearch, so it stays null until onCreate has run.
     */
    public Handler searchHandler;
    /**
     * The empty default is overwritten in onCreate from the bundle, where a missing key yields
     * null.
     */
    public String uin = "";
    String nick = "";
    /**
     * Set from the account name in initSearch and used as the key for QlinkUtil.setAccountFlag.
     */
    String sessionId;

    /**
     * Tap guard for the guideline row, cleared in onClick before the guideline screen opens.
     */
    public boolean canClick = true;

    /**
     * Built with the field initializer, so the same instance is added in onCreate and removed in
     * onDestroy.
     */
    QlinkEngineListenser engineListener = new AdjudicationEngineListener(this);

    // Static accessors used by the helper classes.
    public static QlinkAppInterface getAppInterface(QlinkAdjudicationActivity activity) {
        // Returns the same appInterface as obtainAppInterface, appInterfaceOf and
        // appInterfaceFrom, so the four are interchangeable.
        return activity.appInterface;
    }

    /**
     * This and the next two static methods forward to private instance methods so code outside the
     * class can trigger them.
     */
    public static void showRetryState(QlinkAdjudicationActivity activity) {
        activity.showRetryState();
    }

    public static void setAgreementText(QlinkAdjudicationActivity activity, TextView view) {
        activity.setAgreementText(view);
    }

    public static QlinkAppInterface obtainAppInterface(QlinkAdjudicationActivity activity) {
        return activity.appInterface;
    }

    public static void cancelSearch(QlinkAdjudicationActivity activity) {
        activity.cancelSearch();
    }

    public static QlinkAppInterface appInterfaceOf(QlinkAdjudicationActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface appInterfaceFrom(QlinkAdjudicationActivity activity) {
        return activity.appInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs41gXUqWVol0lXOcXDX6PsoDXL4NBUBnHqo=", 0x1);
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.qlink_adjudication_activity);
        // The listener is added before the views are bound and stays registered until onDestroy.
        appInterface.getEngine().addListener(engineListener);
        
        Intent intent = getIntent();
        // The launch intent must carry a 'string_bundle' extra holding 'string_uin' and
        // 'string_nick'; uin is read before initViews because the avatar is loaded for it.
        Bundle bundle = intent.getBundleExtra("string_bundle");
        uin = bundle.getString("string_uin");
        nick = bundle.getString("string_nick");
        // initViews must run before initSearch, which sets the click listener on the actionButton
        // found there.
        initViews();
        initSearch();
    }

    private void initViews() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs404m6AnfoxUYpuN6VFYPwk0", 0x1);
        searchAnimLayout = (QlinkSearchAnimRelativeLayout) this.findViewById(R.id.adjudication_activity_search_anim_view);
        statusText = (TextView) this.findViewById(R.id.adjudication_activity_status_text_view);
        actionButton = (Button) this.findViewById(R.id.adjudication_activity_after_search_btn);
        guidelineLayout = (LinearLayout) this.findViewById(R.id.adjudication_activity_guideline_layout);
        guidelineLayout.setOnClickListener(this);

        // The avatar view belongs to the search animation layout, so the portrait is drawn inside
        // the animation.
        avatarView = searchAnimLayout.getPortraitView();
        loadAsyncImage(uin, avatarView);

        setTitle(R.string.qlink_center_privilege_default_adjudication);
    }

    @Override
    public void onDestroy() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs40K4MHHjstt55nHNCEJirRO", 0x1);
        super.onDestroy();

        // engineListener is assigned at construction, so in this code the check always passes.
        if(null != engineListener) {
            appInterface.getEngine().removeListener(engineListener);
        }
    }

    private void initSearch() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42xKYWmFRI78so/nr0dnkCd", 0x1);
        sessionId = appInterface.getAccountName();
        searchHandler = new AdjudicationHandler(this);
        actionButton.setOnClickListener(this);
        // The first search starts only when the handler receives MSG_START_SEARCH 500 ms after
        // setup, not directly here.
        searchHandler.sendEmptyMessageDelayed(MSG_START_SEARCH, 500);
    }

    private void setAgreementText(TextView textView) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs43iV7gcRUoXGgVPx0t5wBl5GiUa7t1MdMqgLXuycHOv4jykfebM5UbZ", 0x1);
        // Builds an icon followed by agreement text in which only the link part is clickable.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ImageSpan imageSpan = new ImageSpan(this, 2130838655);
        // A single space carries the ImageSpan over its one character (span 0 to 1), so the
        // drawable is shown in place of the space.
        SpannableString iconSs = new SpannableString(" ");
        iconSs.setSpan(imageSpan, iconSs.length() - 1, iconSs.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ss = FileManagerUtil.buildClickableText(getString(R.string.qlink_need_agree_activity_agreement_text), getString(R.string.qlink_need_agree_activity_agreement_link), new AgreementClickableSpan(this));
        ssb.append(iconSs).append(ss);
        textView.setVisibility(View.VISIBLE);
        textView.setText(ssb);
        // Without LinkMovementMethod the clickable span would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.R.color.transparent);
    }
    
    private void cancelSearch() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs413Fu/IXkLu1vNOXzry1g48TCzFJZxOjm8=", 0x1);
        // Despite its name, this method restarts the searching state: it resets the timer, clears
        // the account flag and restarts the animation. Only after that does it ask the engine to
        // judge uin.
        startTime = System.currentTimeMillis();
        QlinkUtil.setAccountFlag(sessionId, false);
        searchAnimLayout.startSearch();
        statusText.setText(R.string.qlink_adjudication_activity_search_text);
        actionButton.setVisibility(View.INVISIBLE);
        
        appInterface.getEngine().applyJudgeContact(uin);
    }
    
    private void showRetryState() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs43zI+Do+P6aojfwIw0u7NcA", 0x1);
        // Shows the button with the retry label and ends the animation; tapping it then goes
        // through onClick to start a new judge.
        actionButton.setText(R.string.qlink_adjudication_activity_retry_text);
        actionButton.setVisibility(View.VISIBLE);
        searchAnimLayout.finishSearch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs40tOeja9h+UsoiQTvitSmYmcj2f05cEyCF0/lZUJgYZqTek9CUA2W9D", 0x1);
        // Only request 106 is handled: with RESULT_OK and non-null data, its targetUin opens a
        // chat with type 0; every other case does nothing.
        switch (requestCode) {
        case 106:
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String userId = data.getStringExtra("targetUin");
                    openChatActivity(userId, 0);
                }
            }
        default:
            break;
        }
    }

    private void openChatActivity(String userId, int unRead) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs42tNCoZNgB2MUSiHDDs6xsu4IEMK6dESnMuwhqtYI6VRw==", 0x1);
        // Of this object only nickName is passed on into the intent.
        ProfileActivity$AllInOne allInOne = new ProfileActivity$AllInOne(userId, 40);
        allInOne.entryType = 4;
        allInOne.entrySubType = 5;
        Intent intent = new Intent(this.getApplicationContext(), ChatActivity.class);
        intent.putExtra("uin", userId);
        intent.putExtra("uintype", unRead);
        intent.putExtra("uinname", allInOne.nickName);
        // If a ChatActivity is already in the task, the activities above it are cleared instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodb1ZscELCY3Vcz51kWRpuk1HlMAo5Dfs43cxVRF3SVXkbxuk5zsPvrSLsIarWCOlUc=", 0x1);
        switch (v.getId()) {
        case R.id.adjudication_activity_after_search_btn:
            // cancelSearch already performs the flag, text, visibility and judge steps that
            // follow (a second judge replaces the first). This branch then adds stopSearch on the
            // animation.
            cancelSearch();
            QlinkUtil.setAccountFlag(sessionId, false);
            searchAnimLayout.stopSearch();
            statusText.setText(R.string.qlink_adjudication_activity_search_text);
            actionButton.setVisibility(View.INVISIBLE);
            appInterface.getEngine().applyJudgeContact(uin);
            break;
        case R.id.adjudication_activity_guideline_layout:
            // A tap while canClick is false is only logged; this branch clears the flag and posts
            // AdjudicationStartTask, which receives the activity, for 1000 ms later.
            if (!canClick) {
                QLog.i(LOG_TAG, 1, "click too fast , wait a minute.");
                break;
            }
            canClick = false;
            new Handler().postDelayed(new AdjudicationStartTask(this), 1000);
            // Started without a 'string_from' extra, so the guideline screen reads 0 and shows its
            // default help texts.
            Intent intent = new Intent(this, QlinkApGuidelineActivity.class);
            startActivity(intent);
        }
    }
}
