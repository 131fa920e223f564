/*
 * Runnable that captures a message id, a boolean flag and a need-data structure. On run, it writes
 * a fixed log entry and passes all three, in that order, to the message manager's replyNeedData.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

import cooperation.qlink.QLAndQQStructDef;

public class NeedDataOfMsgTask implements Runnable {
    final QlinkEngine engine;
    final long msgId;
    final boolean flag;
    /**
     * Held by reference, not copied, so any change the caller makes to this object before the task
     * runs is what replyNeedData receives.
     */
    final QLAndQQStructDef.QQ2QlNeedDataOfMsg needDataMsg;

    public NeedDataOfMsgTask(QlinkEngine engine, long msgId, boolean flag, QLAndQQStructDef.QQ2QlNeedDataOfMsg needDataMsg) {
        this.engine = engine;
        this.msgId = msgId;
        this.flag = flag;
        this.needDataMsg = needDataMsg;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXg4C7gbhDx7mgwinuJKW+wygh6FATYOGGpwl8YA0SQGuLO1uUyECTMt7eRSAE9oms7mYFIsWRhZzDtXx4amseTtT370/eJgw10vQKZTNp9No=", 0);
        QlinkEngine.getAppInterface(engine).getMessageMgr().replyNeedData(msgId, flag, needDataMsg);

    }
}
