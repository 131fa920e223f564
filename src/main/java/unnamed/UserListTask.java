/*
 * A Runnable that ContactSignalCallback posts after an opType 2 push. When it runs, it asks
 * QlinkContactMgr to fetch the user list, reaching the manager through the owner's contactMgr
 * field.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.util.QlinkAppUtil;

class UserListTask implements Runnable {

    final ContactSignalCallback owner;

    UserListTask(ContactSignalCallback owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tg/15rgqqQmFoozhoOo167XeZxwVvOCEqROvP5qdDVlNa6sVYeUF84YFBcxb/VFNcMBwGi50ucdVZZkY8G9dYrJ/ngAMpxOCi2CgddVxKcTEDL5wOEDf7OfqU1UH8GqMu+zqbnSJrHplPwmKH8Fitd", 0);
        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_FLAG, "start getUserList...");
        // This call runs on the Handler's thread after the 500 ms delay, not inside the push
        // handler that scheduled it.
        QlinkContactMgr.getUserList(owner.contactMgr);
    }
}
