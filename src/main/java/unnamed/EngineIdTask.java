/*
 * Runnable that carries one long id and, on run, writes a fixed log entry and passes the id
 * unchanged to the message manager's cancelSending.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class EngineIdTask implements Runnable {
    final QlinkEngine engine;
    final long id;

    public EngineIdTask(QlinkEngine engine, long id) {
        this.engine = engine;
        this.id = id;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXPab3RRwlkOC3ree/gTFvjs3/dmNDu/KoI2X/cZviEQYnAw7lITx6E9KelJjl7ghDZ391R5wlahHgCIK09b7KoYN3kyD49pwj", 0);
        QlinkEngine.getAppInterface(engine).getMessageMgr().cancelSending(id);

    }
}
