/*
 * Handles a tap on a contact view in the discover screen. The view's tag supplies a uin, which is
 * looked up in the engine to get the current judge result; if there is no match, the tap is only
 * logged. An invalid judge type opens a dialog with its tips. Type 0 branches on the same-network
 * state to a not-a-friend dialog, a busy dialog, a direct transfer or another dialog. Every other
 * path plays the view's enter animation before the same busy check and transfer.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.widget.QlinkContactView;

import cooperation.qlink.QlinkStandardDialogActivity;

public class ContactClickListener
  implements View.OnClickListener
{
  final QlinkDiscoverActivity activity;

  public ContactClickListener(QlinkDiscoverActivity paramQlinkDiscoverActivity)
  {
    this.activity = paramQlinkDiscoverActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4koda9fahLThHnHW2OdmdN8bgFMiaG29FYJhKkTPcq7xLxvxwmt7W7Wam520tcIVj3rpciUH8f6AH8iw==", 1);
    // The tag must hold a QlinkContact. Any other tag type fails the cast, and a null tag fails at
    // getUin.
    QlinkContact localQlinkContact1 = (QlinkContact)paramView.getTag();
    QlinkAppUtil.Log.info("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LEVEL, "user click contact:" + localQlinkContact1.getUin());
    // The tagged contact is used only for its uin. All judge data below is read from the contact
    // the engine returns.
    QlinkContact localQlinkContact2 = QlinkDiscoverActivity.getAppInterface(this.activity).getEngine().getContact(localQlinkContact1.getUin());
    if (localQlinkContact2 == null)
    {
      QlinkAppUtil.Log.error("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LEVEL, "user click. not find info of contact:" + localQlinkContact1.getUin());
      return;
    }
    QlinkAppUtil.Log.info("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LEVEL, "user click find contact:" + localQlinkContact1.getUin() + " judge:" + localQlinkContact2.getJudgeResultInfo().getJudgeResult().getType());
    Intent localIntent;
    if (!QlinkJudgeResult.isValidType(localQlinkContact2.getJudgeResultInfo().getJudgeResult().getType()))
    {
      QlinkAppUtil.Log.error("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LEVEL, "user click. not valid judge. contact:" + localQlinkContact1.getUin());
      String str = localQlinkContact2.getJudgeResultInfo().getJudgeResult().getTips();
      // Missing or empty tips are replaced with a fixed English message, so the dialog always
      // receives text.
      if ((str == null) || (str.length() == 0))
        str = "Judge result is no support. but no tips!";
      // Each dialog is started from the application context with the same flag set. The paths
      // differ only in the str_type value (6, 2, 5 or 3) and, on this path, the tips extra.
      localIntent = new Intent(QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().getApplicationContext(), QlinkStandardDialogActivity.class);
      localIntent.setFlags(268435456);
      localIntent.putExtra("param_cannotnby_tips", str);
      localIntent.putExtra("str_type", 6);
      QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().startActivity(localIntent);
      return;
    }
    if (localQlinkContact2.getJudgeResultInfo().getJudgeResult().getType() == 0)
    {
      // Same-network state 1: a friend's uin goes on to the busy check and the transfer, while any
      // other uin gets the str_type 2 dialog.
      if (1 == localQlinkContact2.getJudgeResultInfo().getSameNetState())
      {
        if (!QlinkDiscoverActivity.getAppInterface(this.activity).getFriendsManager().isFriend(localQlinkContact1.getUin()))
        {
          localIntent = new Intent(QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().getApplicationContext(), QlinkStandardDialogActivity.class);
          localIntent.setFlags(268435456);
          localIntent.putExtra("str_type", 2);
          QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().startActivity(localIntent);
          return;
        }
        // handleNetworkResult receives the type, the uin, the disabled flag and the message
        // manager's idleness. A true result shows the str_type 5 dialog instead of starting a
        // transfer.
        if (QlinkDiscoverActivity.getAppInterface(this.activity).getNetworkMgr().handleNetworkResult(localQlinkContact2.getJudgeResultInfo().getJudgeResult().getType(), localQlinkContact1.getUin(), localQlinkContact2.getJudgeResultInfo().getJudgeResult().isDisabled(), QlinkDiscoverActivity.getAppInterface(this.activity).getMessageMgr().isIdle()))
        {
          localIntent = new Intent(QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().getApplicationContext(), QlinkStandardDialogActivity.class);
          localIntent.setFlags(268435456);
          localIntent.putExtra("str_type", 5);
          QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().startActivity(localIntent);
          return;
        }
        // Passes the constant 2 as the last argument, where AdjudicationFinishTask passes 3.
        QlinkUIUtil.startTransfer(QlinkDiscoverActivity.getAppInterface(this.activity), this.activity, localQlinkContact1.getUin(), localQlinkContact2.getJudgeResultInfo().getJudgeResult().getType(), QlinkDiscoverActivity.getAppInterface(this.activity).getNetworkMgr().isNetworkReady(), 2);
        return;
      }
      // State 2 shows the str_type 3 dialog. Any other state falls through to the animated path
      // below, as does every valid type other than 0.
      if (2 == localQlinkContact2.getJudgeResultInfo().getSameNetState())
      {
        localIntent = new Intent(QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().getApplicationContext(), QlinkStandardDialogActivity.class);
        localIntent.setFlags(268435456);
        localIntent.putExtra("str_type", 3);
        QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().startActivity(localIntent);
        return;
      }
    }
    ((QlinkContactView)paramView).playEnterAnimation();
    // Same busy check and transfer as the state-1 branch, but reached without a friend check. The
    // line just above casts the view to QlinkContactView, so this path requires that view type.
    if (QlinkDiscoverActivity.getAppInterface(this.activity).getNetworkMgr().handleNetworkResult(localQlinkContact2.getJudgeResultInfo().getJudgeResult().getType(), localQlinkContact1.getUin(), localQlinkContact2.getJudgeResultInfo().getJudgeResult().isDisabled(), QlinkDiscoverActivity.getAppInterface(this.activity).getMessageMgr().isIdle()))
    {
      localIntent = new Intent(QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().getApplicationContext(), QlinkStandardDialogActivity.class);
      localIntent.setFlags(268435456);
      localIntent.putExtra("str_type", 5);
      QlinkDiscoverActivity.getAppInterface(this.activity).getApplication().startActivity(localIntent);
      return;
    }
    QlinkUIUtil.startTransfer(QlinkDiscoverActivity.getAppInterface(this.activity), this.activity, localQlinkContact1.getUin(), localQlinkContact2.getJudgeResultInfo().getJudgeResult().getType(), QlinkDiscoverActivity.getAppInterface(this.activity).getNetworkMgr().isNetworkReady(), 2);
  }
}
