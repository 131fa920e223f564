package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

/**
 * Refuses a uin's unreceived files (the message manager tells the sender) and drops the contact's
 * hotspot link judge.
 */
public class SessionCloseTask implements Runnable {
    final QlinkEngine engine;
    final String uin;

    public SessionCloseTask(QlinkEngine engine, String uin) {
        this.engine = engine;
        this.uin = uin;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh7qHNMRoqKSdOkNCbWOE/BLPJUMQRhq4fGexnFPGKVng3t5FIAT2iazuZgUixZGFnMO1fHhqax5O1PfvT94mDDXS9AplM2n02g==", 0);
        QlinkEngine.getAppInterface(engine).getMessageMgr().refuseFile(uin);

        QlinkEngine.getAppInterface(engine).getContactMgr().removeConnApJudge(uin);
    }
}
