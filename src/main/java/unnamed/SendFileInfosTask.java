/*
 * Runnable that captures a uin string and a send-file infos structure. On run, it writes a fixed
 * log entry and forwards both unchanged to the message manager's sendFile.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

import cooperation.qlink.QLAndQQStructDef;

public class SendFileInfosTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    final QLAndQQStructDef.QQ2QlSendFileInfos sendInfos;

    public SendFileInfosTask(QlinkEngine engine, String uin, QLAndQQStructDef.QQ2QlSendFileInfos sendInfos) {
        this.engine = engine;
        this.uin = uin;
        this.sendInfos = sendInfos;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXzQq2mUwMLszRu+/7PxFiNibs6H78BZYUYg8oTLwTIcMQAVwE6y5AmWaytH008P/3XX5Ud6YHw03zSNekzAUuYU5wdVBKUTKOx/9ETe3c8ug=", 0);
        // Both values are the references given to the constructor; the structure is not copied, so
        // changes made to it before the task runs reach sendFile.
        QlinkEngine.getAppInterface(engine).getMessageMgr().sendFile(uin, sendInfos);

    }
}
