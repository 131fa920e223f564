/*
 * Engine listener whose onErrorMessage builds a dialog about a contact's stored received messages.
 * It looks up the contact for the uin, reads that uin's received messages from the data center,
 * and picks a display name. It then chooses one of two string templates by whether files are being
 * received, and starts a dialog activity carrying the uin, the text and the count. When the
 * contact or the message list is missing, it only logs an error and shows nothing.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlinkDialogActivity;

import java.util.List;

public class UnrecvFileListener extends QlinkEngineListenser {
    final QlinkEngine engine;

    public UnrecvFileListener(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onErrorMessage(String uin) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh+wtBku3Vu7A6J5znkcR6rCZOgS7WXPaUuJ0wxiEW/S1Gpcp6V1UboigUHx3fplkxcjc80mN1Hd2IAL6jODMV9YuwhqtYI6VRw==", 0);
        // Long.valueOf(uin) runs before any check, so a null or non-decimal uin throws
        // NumberFormatException here and no dialog is shown.
        QlinkAppUtil.Log.info("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "<- onUnrecvFileMessagesCome:" + QlinkEngine.getAppInterface(engine).getPrivacyInfoUtil().getNickNameByUin(Long.valueOf(uin)));
        QlinkContact contact = engine.getContact(uin);
        if (contact == null) {
            QlinkAppUtil.Log.error("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "contact is null, uin:" + QlinkEngine.getAppInterface(engine).getPrivacyInfoUtil().getNickNameByUin(Long.valueOf(uin)));
        } else {
            List messages = QlinkEngine.getAppInterface(engine).getDataCenter().getRecvMsgs(uin);
            // A null list and an empty list are treated alike: both are logged as errors and no
            // activity is started.
            if (messages == null || messages.size() == 0) {
                QlinkAppUtil.Log.error("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "messages is null or messages size == 0, strUin:" + QlinkEngine.getAppInterface(engine).getPrivacyInfoUtil().getNickNameByUin(Long.valueOf(uin)));
            } else {
                // For example, three stored messages give unrecvCount 3. That value fills the
                // second format slot and is also put into the intent.
                int unrecvCount = messages.size();
                QlinkAppUtil.Log.info("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "<- onUnrecvFileMessagesCome unrecv count:" + unrecvCount);
                String strNick = null;
                QlinkUsrProfile qlinkUsrProfile = contact.getUsrProfile();
                if (qlinkUsrProfile != null) {
                    strNick = qlinkUsrProfile.getNick();
                }
                // Falls back to the raw uin string when the contact has no profile or the
                // profile's nick is null, so the format call below never gets a null name.
                if (strNick == null) {
                    QlinkAppUtil.Log.warn("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "<- onUnrecvFileMessagesCome: no nick use uin:" + uin);
                    strNick = uin;
                }
                // When the message manager reports files already being received for this uin, the
                // join-wifi template is used instead of the plain one. Both templates get the name
                // first and the count second.
                boolean isPad = QlinkEngine.getAppInterface(engine).getMessageMgr().isFileReceiving(uin);
                String content;
                if(isPad) {
                    content = String.format(QlinkEngine.getAppInterface(engine).getApplication().getString(R.string.qlink_unrecv_files_join_wifi), strNick, unrecvCount);
                }else {
                    content = String.format(QlinkEngine.getAppInterface(engine).getApplication().getString(R.string.qlink_unrecv_files), strNick, unrecvCount);
                }
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
                // application, not from an activity context; without it Android throws when
                // starting the activity.
                Intent intent = new Intent(QlinkEngine.getAppInterface(engine).getApplication().getApplicationContext(), QlinkDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // These three extras are the only data handed to the dialog activity: the uin
                // string, the formatted text, and the count as an int.
                intent.putExtra("uin", uin);
                intent.putExtra("qlink_content", content);
                intent.putExtra("qlink_unrecv_msg_count", unrecvCount);
                QlinkEngine.getAppInterface(engine).getApplication().startActivity(intent);
            }
        }
    }
}
