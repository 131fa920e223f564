/*
 * Runnable that pairs a ToServiceMsg with a FromServiceMsg. On run, it writes a fixed log entry
 * and hands both, request first, to the signal manager's handleMsfResponse, so the response is
 * processed on whatever thread runs this task.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class ServiceMsgReplyTask implements Runnable {
    final QlinkEngine engine;
    final ToServiceMsg request;
    final FromServiceMsg response;


    public ServiceMsgReplyTask(QlinkEngine engine, ToServiceMsg request, FromServiceMsg response) {
        this.engine = engine;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwiU0X4LgtjIq+kshEQ7FMfRvYR9XUkUe47w7nDkjRIpsPFKHkjYOKdp1TpgNMgc7Lvb5D8j0oticLoDDoxtaT0KSXgm9/x96VGqzyrCtWdO9XFusZm4xwqeK8D8/jFUvQ==", 0);
        // The two messages are passed in constructor order, request first and response second;
        // neither is checked for null here.
        QlinkEngine.getAppInterface(engine).getSignalMgr().handleMsfResponse(request, response);
    }
}
