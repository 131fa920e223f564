/*
 * Runs a contact-search screen: a search animation, a hint text, a contacts layout and an entry
 * that opens QlinkApGuidelineActivity. onCreate binds the views and stores the account uin, posts
 * MSG_INIT_UIN after 500 ms, and then registers engine and network listeners. onDestroy asks the
 * engine to exit and then removes those listeners. The flags, the contact map and the handler are
 * public so that the handler and listener objects, each built with this activity, can read and
 * change them. refreshContacts and stopSearch keep the searching flag and the animation in step,
 * and a result for request 106 opens a chat.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity$AllInOne;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkEventCallback;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DiscoverDialogClickListener;
import unnamed.DiscoverDismissListener;
import unnamed.DiscoverFlagTask;
import unnamed.DiscoverHandler;
import unnamed.DiscoverStartTask;
import unnamed.ContactClickListener;
import unnamed.QlinkDiscoverEngineListener;
import unnamed.QlinkDiscoverNetworkListener;

/**
 * 扫描好友列表界面
 */

public class QlinkDiscoverActivity extends QlinkLbsBaseActivity implements View.OnClickListener {
    /**
     * Tag used when the guide entry is clicked again before it is re-enabled.
     */
    static final String LOG_TAG = "QLINK_QlinkDiscoverActivity";

    static final int SOURCE_GUIDE = 1;

    /**
     * Message codes for handler. onResume sends MSG_RESUME_SEARCH, sendDelayedMessage sends
     * MSG_DELAYED_OPEN, and refreshContacts sends MSG_SEARCH_RESULT when contacts are already
     * stored.
     */
    static final int MSG_INIT_UIN = 4;                                  // 初始化UIN
    static final int MSG_DELAYED_OPEN = 5;
    static final int MSG_SEARCH_RESULT = 6;
    static final int MSG_SEVEN = 7;
    static final int MSG_RESUME_SEARCH = 8;                             // 恢复后重新指令搜索
    static final int MSG_NINE = 9;
    static final int MSG_TEN = 10;
    /**
     * 600 * 1000 ms is 600,000 ms, which is ten minutes.
     */
    static final int SEARCH_TIMEOUT_MS = 600 * 1000;
    /**
     * 10000 ms is ten seconds.
     */
    static final int DISCOVER_TIMEOUT_MS = 10000;

    /**
     * Set from the account name in initUin, before MSG_INIT_UIN is posted.
     */
    public String uin;                                                  //当前帐号uin
    AsyncImageView avatarView;
    Drawable icon;
    LinearLayout containerLayout;
    QlinkSearchAnimRelativeLayout searchLayout;
    LinearLayout guideEntry;                                            //引导入口
    public QlinkContactsRelativeLayout contactsLayout;                          // 联系人列表布局
    public TextView hintText;                                           // 提示文字

    /**
     * 存储联系人
     */
    public HashMap contactMap = new HashMap();

    /**
     * True only between onResume and onPause. showResetDialog does nothing while it is false.
     */
    public boolean resumed = false;                                     // 是否resume
    /**
     * Set by refreshContacts and cleared by stopSearch. While it is true, each onResume reposts
     * MSG_RESUME_SEARCH.
     */
    public boolean searching = false;                                   // 搜索中
    public boolean pendingState = false;
    public boolean handledState = false;
    public boolean networkEventReceived = false;                        // a network event came
    public boolean contactsShown = false;                               // contacts area shown

    /**
     * When false, refreshContacts leaves searchStartTime at its last value, 0 if it was never set.
     */
    public boolean timeoutEnabled = true;
    public long searchStartTime = 0;                                    // 开始搜索时间

    /**
     * Built with this activity, so messages posted here are handled against this instance's state.
     */
    public Handler handler = new DiscoverHandler(QlinkDiscoverActivity.this);
    private View.OnClickListener contactClickListener = new ContactClickListener(QlinkDiscoverActivity.this);
    /**
     * Cleared on a guide click and handed to a DiscoverFlagTask posted 1000 ms later. Clicks in
     * between are only logged.
     */
    public boolean canClickGuide = true;
    List contactList = new ArrayList();

    /**
     * Lets code that holds an activity reference start the search, which is otherwise private.
     */
    public static void startContactSearchStatic(QlinkDiscoverActivity activity) {
        activity.startContactSearch();
    }

    /**
     * Same pattern for the private showEmptyHintText.
     */
    public static void showEmptyHint(QlinkDiscoverActivity activity) {
        activity.showEmptyHintText();
    }

    /** Shows the contacts area once contacts are found. */
    public void showContacts() {
        contactsShown = true;
        contactsLayout.setVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3chEJOQV28VkSR7OP94rK3l", 1);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ap_discover);
        QLog.d("QlinkDiscoverActivity", 1, "onCreate");
        // The layout must be set before initViews, because findViewById needs it. Listeners are
        // registered last, so callbacks arrive after the views are bound.
        initViews();
        initUin();
        registerListeners();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgF7v7x+slhglwwhAMc0EuwAJ4rwPz+MVS9", 1);
        searchLayout = (QlinkSearchAnimRelativeLayout) findViewById(R.id.ap_discover_anim);
        contactsLayout = (QlinkContactsRelativeLayout) findViewById(R.id.ap_discover_contacts_layout);
        hintText = (TextView) findViewById(R.id.aio_discover_hint_text);
        guideEntry = (LinearLayout) findViewById(R.id.ap_discover_guide_entry);
        // The contacts layout is shown at once. Its click listener is attached before any contact
        // view exists.
        contactsLayout.setVisibility(View.VISIBLE);
        contactsLayout.setContactViewClickListener(contactClickListener);
        guideEntry.setOnClickListener(this);
        // The avatar inside the search animation is loaded for the current account name.
        avatarView = searchLayout.getPortraitView();
        loadAsyncImage(appInterface.getAccountName(), avatarView);
        setTitle(R.string.aio_discover_title);
    }

    @Override
    public void onResume() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3eYqLQsXgi/QZ4rwPz+MVS9", 1);
        super.onResume();
        resumed = true;
        // A search left running when the screen lost focus is re-issued through the handler rather
        // than inline.
        if (searching) {
            handler.sendEmptyMessage(MSG_RESUME_SEARCH);
        }
    }

    @Override
    public void onPause() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3f6+JpyULQY8S7CGq1gjpVH", 1);
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        CrowdLogCat.getInstance()
                .logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3drBKX7kNPD/A==", 1);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3cR9eKljd0/scxRscquykUN", 1);
        super.onDestroy();
        // The engine exit is requested before the listeners are removed, so they are still
        // attached during that call.
        appInterface.getEngine().onExitNby();
        unregisterListeners();
    }

    /**
     * 初始化UIN
     */
    private void initUin() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgF7v7x+slhglxAnqh6Nh8g5p4rwPz+MVS9", 1);
        uin = appInterface.getAccountName();
        // uin is assigned first so that it is set when the handler processes MSG_INIT_UIN 500 ms
        // later.
        handler.sendEmptyMessageDelayed(MSG_INIT_UIN, 500);
    }



    /**
     * 打开发现好友, 实际指令
     */
    private void startContactSearch() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFux3kd1zI5NE6N2shb9NyTKJkb6PYJTPtLsIarWCOlUc=",
                1);
        // The search never starts directly. A DiscoverStartTask bound to this activity is handed
        // to checkGpsAndRun.
        checkGpsAndRun(new DiscoverStartTask(this));
    }

    /**
     * 显示重置对话框
     */
    public void showResetDialog() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFKsizwknfgkduwpThfsxm+lmtm2miWP20LsIarWCOlUc=",
                1);
        // When not resumed, nothing is reset and no dialog appears.
        if (resumed) {
            // Resets everything before asking: it exits the engine, hides the hint, stops the
            // animation and clears the stored contacts.
            appInterface.getEngine().onExitNby();
            hintText.setVisibility(View.INVISIBLE);
            stopSearch();
            contactMap.clear();
            ArrayList list = new ArrayList();
            // An empty list is passed, so no contact is named as an exception to hiding.
            contactsLayout.hideExcept(list);
            DiscoverDialogClickListener onClickListener = new DiscoverDialogClickListener(QlinkDiscoverActivity.this);
            DiscoverDismissListener onDismissListener = new DiscoverDismissListener(QlinkDiscoverActivity.this);
            // Confirm and cancel use the reset strings, and onClickListener handles the buttons.
            // The dismiss listener is attached separately below.
            QQCustomDialog localDialog = DialogUtil.createCustomDialog(QlinkDiscoverActivity.this, 230,
                                                                    QlinkDiscoverActivity.this.getString(R.string.reset_msg_title), QlinkDiscoverActivity.this
                            .getString(R.string.reset_msg_content), R.string.reset_msg_confirm,
                    R.string.reset_msg_cancel, onClickListener, null);
            localDialog.setOnDismissListener(onDismissListener);
            localDialog.show();
            return;
        }
    }

    /**
     * 打开搜索显示
     */
    public void refreshContacts() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFDe6uRPDrBwA3tVcS4uxjAsxRscquykUN", 1);
        // searching is set before either branch, so a later onResume re-issues the search.
        // Example: with 0 stored contacts the hint is shown and, if timeoutEnabled, the start time
        // is recorded. With 3 contacts, MSG_SEARCH_RESULT is sent and the hint and start time stay
        // as they were.
        searching = true;
        if (contactMap.size() == 0) {
            setTextFromRes(hintText, R.string.aio_discover_hint_text, 2);
            if (timeoutEnabled) {
                searchStartTime = System.currentTimeMillis();
            }
        } else {
            handler.sendEmptyMessage(MSG_SEARCH_RESULT);
        }
        // The animation starts in both cases.
        searchLayout.startSearch();
    }

    /**
     * 关闭搜索显示
     */
    public void stopSearch() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFDe6uRPDrBwCB+cEejNQubp4rwPz+MVS9", 1);
        // Clearing the flag stops onResume from reposting MSG_RESUME_SEARCH.
        searching = false;
        searchLayout.finishSearch();
    }

    /**
     * 显示提示文字
     */
    private void showEmptyHintText() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFDe6uRPDrBwDdYSODo5gSndNUs8FyIxByiy/4PspvDs4=",
                1);
        // Made visible explicitly, since showResetDialog sets it INVISIBLE.
        hintText.setVisibility(View.VISIBLE);
        setStyledText(hintText, this.getString(R.string.discover_hint_text), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3caZrVlyelJIR+L3+81ndFL09a4fgIQnEZpbBnO+NUq6w==",
                1);
        // Only request 106 with RESULT_OK is handled, and a null data intent is ignored. A missing
        // isfriend extra counts as not a friend.
        if ((requestCode == 106) && (resultCode == RESULT_OK)) {
            if (data == null) {
                return;
            }
            openChat(data.getStringExtra("targetUin"), data.getBooleanExtra("isfriend", false), data.getByteArrayExtra("tmpsig"));
        }
    }

    /**
     * 打开会话
     */
    private void openChat(String targetUin, boolean isFriend, byte[] tmpSig) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFux3kd1zI5NFEont/wERWJWxOKcM94aledKGLPkchQRnylMWIf61K2A==",
                1);
        // Profile data built for the target uin. Its chatSig is filled in below and reused for the
        // intent.
        ProfileActivity$AllInOne localAllInOne = new ProfileActivity$AllInOne(targetUin, 40);
        localAllInOne.entryType = 4;
        localAllInOne.entrySubType = 5;

        QlinkContact contact = appInterface.getEngine().getContact(targetUin);
        // Prefers the temporary talk signature held by the engine's contact. It falls back to the
        // signature from the result when the engine has no such contact or that contact's
        // signature is null.
        if (contact == null || contact.getUsrProfile().getTmpTalkSig() == null) {
            localAllInOne.chatSig = tmpSig;
        } else {
            localAllInOne.chatSig = contact.getUsrProfile().getTmpTalkSig();
        }

        Intent localIntent = new Intent(getApplicationContext(), ChatActivity.class);
        // Friends get uintype 0. Anyone else gets 1001 plus the chosen signature as
        // rich_accost_sig.
        if (isFriend) {
            localIntent.putExtra("uintype", 0);
        } else {
            localIntent.putExtra("uintype", 1001);
            localIntent.putExtra("rich_accost_sig", localAllInOne.chatSig);
        }
        localIntent.putExtra("uin", targetUin);
        localIntent.putExtra("uinname", localAllInOne.nickName);
        // With CLEAR_TOP, an existing ChatActivity in the task is brought forward and the
        // activities above it are finished.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(localIntent);
    }

    @Override
    public void onClick(View v) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFbZlqNTIuj3eQp/MrdNg7AwrKV06DjaCf", 1);
        // Only the guide entry is handled. Clicks on other views only log.
        switch (v.getId()) {
            case R.id.ap_discover_guide_entry: // 接ap按钮
                if (canClickGuide) {
                    canClickGuide = false;
                    // The task runs on the calling thread's looper 1000 ms later, and the guide
                    // screen is started right away.
                    new Handler().postDelayed(new DiscoverFlagTask(this), 1000);
                    Intent intent = new Intent(this, QlinkApGuidelineActivity.class);
                    // string_from 2 marks this screen as the caller.
                    intent.putExtra("string_from", 2);
                    this.startActivity(intent);
                } else {
                    QLog.i(LOG_TAG, 1, "click too fast , wait a minute.");
                }
                break;
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so both listeners exist when
     * registerListeners runs.
     */
    QlinkNetworkMgr$IQlinkNetworkEventCallback networkCallback = new QlinkDiscoverNetworkListener(QlinkDiscoverActivity.this);
    QlinkEngineListenser engineListener = new QlinkDiscoverEngineListener(QlinkDiscoverActivity.this);

    /**
     * 注册侦听
     */
    void registerListeners() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFsOcqRcFlQ2mcMo3ji07Y4LSm8mZb5KpQzFGxyq7KRQ0=",
                1);
        // Must be paired with unregisterListeners, which onDestroy calls, so that the engine and
        // network manager drop these references.
        appInterface.getEngine().addListener(engineListener);
        appInterface.getNetworkMgr().addEventCallback(networkCallback);
    }

    /**
     * 反注册侦听
     */
    void unregisterListeners() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMTEN8z4GFLuonbnk/1wyNn48LczX6hSHijFlOMqCvf8=",
                1);
        if (engineListener != null) {
            appInterface.getEngine().removeListener(engineListener);
        }
        if (networkCallback != null) {
            appInterface.getNetworkMgr().removeEventCallback(networkCallback);
        }
    }

    /**
     * 发送消息
     */
    public void sendDelayedMessage(int what, Object replyCode, long delay, int uinHash) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFDe6uRPDrBwDVVsWIUNYvGJ3rjIRx3M8PigTwIU5REyYfS8s5XFWewnoaA12gNtfe",
                1);
        Message localMessage = new Message();
        localMessage.obj = replyCode;
        localMessage.what = MSG_DELAYED_OPEN;
        localMessage.arg1 = uinHash;
        handler.sendMessageDelayed(localMessage, delay);
    }
}
