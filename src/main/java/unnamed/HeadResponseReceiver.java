/*
 * Broadcast receiver that stores head image paths from a head-response broadcast on cached Qlink
 * contacts. The intent carries two parallel lists, uins and paths, paired by index. For each pair
 * whose file is valid and whose uin has a contact in the data center, the path is put into the
 * contact's user profile, and a profile is created if the contact has none. The UI is then
 * notified with that uin.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.util.QlinkUtil;

import java.io.File;
import java.util.ArrayList;

public class HeadResponseReceiver extends BroadcastReceiver {
    final QlinkContactMgr contactMgr;

    public HeadResponseReceiver(QlinkContactMgr contactMgr) {
        this.contactMgr = contactMgr;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7twdg7bCPPy/+yjR2wPj3daqPS0VA/WHYE98Oi1ZlmttM8YL4dXD5m6L5Ac1gWn4PmSoxUu1iiCt54rwPz+MVS9",
                0);
        if (intent != null && "com.tencent.qqhead.getheadresp".equals(intent.getAction())) {
            ArrayList<String> uinList = intent.getStringArrayListExtra("uinList");
            ArrayList<String> pathList = intent.getStringArrayListExtra("headPathList");
            // Entries are paired by index, so the lists are used only when both are present,
            // non-empty and of equal size; for example, 3 uins with 2 paths drops the whole
            // broadcast.
            if (uinList != null && !uinList.isEmpty() && pathList != null && !pathList.isEmpty() && uinList.size() == pathList.size()) {
                int n = uinList.size();
                for (int i = 0; i < n; i++) {
                    String uin = uinList.get(i);
                    String path = pathList.get(i);
                    // A pair whose file fails isValidFile is skipped, and the loop goes on with
                    // the next index.
                    if (QlinkUtil.isValidFile(new File(path))) {
                        QlinkContact contact = QlinkContactMgr.getAppInterface(contactMgr).getDataCenter().getContact(uin);
                        if (contact != null) {
                            if (contact.getUsrProfile() == null) {
                                // A new profile holds only the path, in the fourth constructor
                                // argument, with every other field null or zero.
                                contact.setUsrProfile(new QlinkUsrProfile(null, 0, 0, path, 0, null, null));
                            } else {
                                // An existing profile keeps its other fields, and the path is
                                // written through setRegion.
                                contact.getUsrProfile().setRegion(path);
                            }
                            // The notification is sent once per updated contact, only after the
                            // profile holds the new path.
                            QlinkContactMgr.getAppInterface(contactMgr).getEngine().notifyUi(13, new Object[] { uin });
                        }
                    }
                }
            }
        }
    }
}
