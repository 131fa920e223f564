/*
 * Listens for a head-image response broadcast and hands the file path for one chosen uin to the
 * stored callback. The intent carries two parallel string lists, uinList and headPathList, which
 * are matched by index. A null intent, another action, or empty or mismatched lists end the call
 * without any callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;

/**
 * 对方头像的广播接收器
 * 
 */
public final class AvatarHeadReceiver extends BroadcastReceiver {
    /**
     * 对方uin
     */
    final String uin;

    /**
     * 回调
     */
    final QlinkUtil.QlinkAvatarCallBack callback;

    public AvatarHeadReceiver(String uin, QlinkUtil.QlinkAvatarCallBack callback) {
        this.uin = uin;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPRI+LuKUsZOwfEMvTQO2mlj9bqSh1pHgvSMF/ooFI25itIpcYBnCD6e7YUyofdVXgzWUJRilfpUxMd5S4fgW0I+h/WRoHjJdgIAxxAWAcmdtI/5tujwOsMEBsdJ99x8Ymgs8ST3mOt3hw1gvSq7Z3O2OkHDmE6an4GbC1DOa9RAV7EzxBbnODIA=",
                0);
        if (intent == null)
            return;
        String action = intent.getAction();
        // Any other broadcast that reaches this receiver is dropped here.
        if (!"com.tencent.qqhead.getheadresp".equals(action)) {
            return;
        }

        ArrayList<String> uins = intent.getStringArrayListExtra("uinList");

        ArrayList<String> files = intent
                .getStringArrayListExtra("headPathList");

        // The lists are paired by position, so differing sizes would misalign uins and paths. For
        // example, 3 uins with 2 paths returns early.
        if (uins == null || uins.isEmpty() || files == null || files.isEmpty()
                || uins.size() != files.size()) {
            return;
        }

        int count = uins.size();

        for (int i = 0; i < count; i++) {
            String u = uins.get(i);
            String f = files.get(i);
            // The match ignores case. If the uin appears twice, the callback fires once per match,
            // each time with that entry's path.
            if (u.equalsIgnoreCase(uin)) {
                callback.onAvatarDownloaded(uin, f);
            }
        }
    }

}
