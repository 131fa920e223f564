/*
 * Implements the IQlinkService AIDL stub. Each sendMsg call is logged and then forwarded, keyed by
 * its service command string, to the command dispatcher of the QlinkService passed in at
 * construction.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.service.QlinkService;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.SendMsg;

/**
 * IQlinkService的AIDL远程服务类
 * 
 */
public class QlinkServiceBinder extends IQlinkService.Stub 
{

    /**
     * Qlink后台服务
     */
    final QlinkService serviceObserver;

    public QlinkServiceBinder(QlinkService rm)
    {
        this.serviceObserver = rm;
    }

    @Override
    public void sendMsg(SendMsg msg)
    {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cltdF2w7SrM91JEGyT5Q9TrqO/8tVjbKX9ATjq6x35qw9/6Xyz7OMkJ", 0);
        String serviceCmd = msg.getServiceCmd();
        QlinkAppUtil.Log.d(QlinkService.getTag(), QlinkAppUtil.Log.LOG_LEVEL, "->sendMsg serviceCmd:" + serviceCmd);
        // Routing depends only on serviceCmd, and the whole SendMsg is passed along with it.
        QlinkService.getCmdDispatcher(serviceObserver).dispatch(serviceCmd, msg);
    }
}
