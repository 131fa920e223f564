/*
 * Transparent pass-through activity that reads a bundle from its launching intent, routes on the
 * bundle's string_from value, and finishes in every branch. Value 3 goes straight to
 * handleAdjudication. For any other value, if QlinkUtil.needGuide is true for the account, the
 * bundle is forwarded to the guide page. Otherwise value 1 goes through handleFromAio and value 2
 * opens the discover screen. handleFromAio and handleAdjudication both consult the contact's judge
 * result and the network manager, and launchIfAllowed makes the final choice between starting the
 * target and showing a dialog.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QlinkStandardDialogActivity;

public class QlinkProxyActivity extends QlinkBaseActivity {
    static final String TAG = "QlinkProxyActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2Zl+ElU0PAaYoPKMeftFKRYJBWwHOv9CRjt",1);
        super.onCreate(savedInstanceState);
        setTheme(R.style.QlinkTheme_Transparent);
        Intent intent = getIntent();
        // The string_bundle extra must be present, because bundle.getInt below dereferences it
        // unchecked. A missing string_from key reads as 0, which falls to the default case and
        // only finishes.
        Bundle bundle = intent.getBundleExtra("string_bundle");

        //是否需要引导
        boolean isNoGuide = QlinkUtil.needGuide(appInterface.getAccountName());
        int from = bundle.getInt("string_from");
        // Value 3 is handled before the guide check, so these requests are never redirected to the
        // guide page.
        if (from == 3) {
            handleAdjudication(bundle);
            finish();
        } else {
            if (isNoGuide) {
                Intent jump = new Intent(QlinkProxyActivity.this, QlinkGuidePageActivity.class);
                // The original bundle is forwarded so the guide page receives the same routing
                // data.
                jump.putExtra("string_bundle", bundle);
                startActivity(jump);
                finish();
                return;
            }

            switch (from) {
                case 1:
                    handleFromAio(bundle);
                    break;
                case 2:
                    openDiscover(bundle);
                    break;
                default:
                    break;
            }

            finish();
        }
    }

    /**
     * Decides whether to open QlinkAdjudicationActivity for the uin. No contact, no judge info, an
     * aged result or an invalid result type all go to launchIfAllowed. A fresh valid result either
     * goes to launchIfAllowed (the same-net case) or asks the network manager, which leads to the
     * standard dialog with type 5 or to judge-result tips.
     */
    private void handleFromAio(Bundle bundle) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlrkEXu6U8b8PLAtcach8zTXccwsfZYI3q",1);
        String uin = bundle.getString("string_uin");
        String nick = bundle.getString("string_nick");

        Intent jump = new Intent(QlinkProxyActivity.this, QlinkAdjudicationActivity.class);
        jump.putExtra("string_bundle", bundle);
        boolean isDesiredMode = appInterface.getEngine().isDesiredMode();

        final QlinkContact resultContact = appInterface.getEngine().getContact(uin);
        if (resultContact != null) {
            final QlinkContact.JudgeResultInfo resultInfo = resultContact.getJudgeResultInfo();
            if (resultInfo == null) {
                launchIfAllowed(uin, jump);
            } else {
                // On this path uin must be numeric: Long.valueOf throws NumberFormatException for
                // anything else, before any decision is made.
                Log.i(TAG, Log.CLR, "doFromAio: uin["
                        + appInterface.getPrivacyInfoUtil().maskUin(Long.valueOf(uin).longValue()) + "] judgeresult["
                        + resultInfo.getJudgeResult().getType() + "], " +
                        "nick[" + nick + "]," +
                        "judgeResultIsAged [" + resultInfo.isAged() + "], " +
                        "isDesiredMode[" + isDesiredMode + "]");
                if (resultInfo.isAged()) {
                    launchIfAllowed(uin, jump);
                } else {
                    if (QlinkJudgeResult.isValidType(resultInfo.getJudgeResult().getType())) {
                        // True only for type 0 with a non-zero same-net state. For example, type 0
                        // with state 1 launches, while type 0 with state 0, or any other valid
                        // type, goes to the network manager.
                        boolean cannotDisabeOuterNetForInnoledConnectable = resultInfo.getJudgeResult().getType() == 0
                                && resultInfo.getSameNetState() != 0;
                        if (cannotDisabeOuterNetForInnoledConnectable) {
                            launchIfAllowed(uin, jump);
                        } else {
                            boolean shouldShow = appInterface.getNetworkMgr().handleNetworkResult(resultInfo.getJudgeResult().getType(),
                                    uin, resultInfo.getJudgeResult().isDisabled(), appInterface.getMessageMgr().isIdle());
                            if (shouldShow) {
                                Intent intent = new Intent(appInterface.getBaseApplication().getApplicationContext(),
                                        QlinkStandardDialogActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is required because the start goes
                                // through the application context rather than this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("str_type", 5);
                                appInterface.getBaseApplication().startActivity(intent);
                            } else {
                                QlinkUIUtil.showJudgeResultTips(appInterface, this, uin, resultInfo.getJudgeResult().getType(),
                                        appInterface.getNetworkMgr().isNetworkReady(),
                                        3);
                            }
                        }
                    } else {
                        launchIfAllowed(uin, jump);
                    }
                }
            }
        } else {
            launchIfAllowed(uin, jump);
        }
    }

    private void openDiscover(Bundle bundle) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlrkEXu6U8b8MPDllh+zAd3RWwHOv9CRjt",1);
        // Forwards the bundle and slides in with the card animations; onCreate finishes this
        // activity right after.
        Intent intent = new Intent(QlinkProxyActivity.this, QlinkDiscoverActivity.class);
        intent.putExtra("string_bundle", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.card_in_right, R.anim.card_in_left);
    }

    /**
     * Does nothing for an unknown uin. For a known contact it also does nothing while
     * getJudgeResultInfo() is null.
     */
    private void handleAdjudication(Bundle bundle) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlrkEXu6U8b8OAHsIje6GzQ2MfTHwegVIO/ZVe8xVeFjSXoeisgJhWIA==",1);
        String uin = bundle.getString("string_uin");
        if (appInterface.getEngine().getContact(uin) != null
                && appInterface.getEngine().getContact(uin).getJudgeResultInfo() != null) {
            QlinkContact contact = appInterface.getEngine().getContact(uin);
            // Makes the same decision as the fresh-result path in handleFromAio, but without the
            // aged, validity or same-net checks.
            boolean shouldShow = appInterface.getNetworkMgr().handleNetworkResult(contact.getJudgeResultInfo().getJudgeResult().getType(),
                    uin, contact.getJudgeResultInfo().getJudgeResult().isDisabled(), appInterface.getMessageMgr().isIdle());
            if (shouldShow) {
                Intent intent = new Intent(appInterface.getBaseApplication().getApplicationContext(),
                        QlinkStandardDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("str_type", 5);
                appInterface.getBaseApplication().startActivity(intent);
            } else {
                QlinkUIUtil.showJudgeResultTips(appInterface, this, uin, contact.getJudgeResultInfo().getJudgeResult().getType(),
                        appInterface.getNetworkMgr().isNetworkReady(),
                        3);
            }
        }
    }

    private void launchIfAllowed(String uin, Intent intent) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2ZlZUlutFO/gy45q2+uLeV5KDLQxa5Nj1U5CVDqoKO0gyaeK8D8/jFUvQ==",1);
        // handleJudgeResult decides from the uin and the message manager's idle state. When it
        // refuses, the standard dialog activity is shown with type 4 instead of the target intent.
        boolean isAllowed = appInterface.getNetworkMgr().handleJudgeResult(uin, appInterface.getMessageMgr().isIdle());
        if (isAllowed) {
            // 允许才跳转
            startActivity(intent);
            // The card animation applies only to this in-task start; the refused path launches
            // from the application context with no transition override.
            overridePendingTransition(R.anim.card_in_right, R.anim.card_in_left);
        } else {
            Intent i = new Intent(appInterface.getBaseApplication().getApplicationContext(),
                    QlinkStandardDialogActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("str_type", 4);
            appInterface.getBaseApplication().startActivity(i);
        }
    }

    @Override
    public void onDestroy() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodatr96xtdU1ZlGmAs3Dc2Zla7bd4akdUblKAXP186YXyw==",1);
        super.onDestroy();
    }
}
