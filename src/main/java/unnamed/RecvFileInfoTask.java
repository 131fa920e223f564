/*
 * Runnable that captures a uin string and a receive-file info structure. On run, it writes a fixed
 * log entry and forwards both unchanged to the message manager's receiveFile.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

import cooperation.qlink.QLAndQQStructDef;

public class RecvFileInfoTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    final QLAndQQStructDef.QQ2QlRecvFileInfo recvInfo;

    public RecvFileInfoTask(QlinkEngine engine, String uin, QLAndQQStructDef.QQ2QlRecvFileInfo recvInfo) {
        this.engine = engine;
        this.uin = uin;
        this.recvInfo = recvInfo;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXU/a6kG9zfgOGnUBMAAgFkGAMbQO6WNL4KpdozsXgwNsURNOlBUJsLycDDuUhPHoT0p6UmOXuCENnf3VHnCVqEeAIgrT1vsqhg3eTIPj2nCM=", 0);
        // The uin is passed as the string it was given; no numeric conversion happens here, so a
        // malformed uin is not rejected at this point.
        QlinkEngine.getAppInterface(engine).getMessageMgr().receiveFile(uin, recvInfo);
    }
}
