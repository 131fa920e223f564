/*
 * Receives network events and forwards each one to static helpers of the contact manager it was
 * built with. Most events first refresh the network state and then act on the event's data. A
 * result marks the LAN connection up with the remote address and port, and a failed connect marks
 * it down. An AP disconnect handles LAN data, AP disablement triggers account login handling, and
 * a net change passes on its return code. AP success and AP failure only log.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkEventCallback;

public class NetworkEventListener implements  QlinkNetworkMgr$IQlinkNetworkEventCallback
{

    final QlinkContactMgr contactMgr;
    public NetworkEventListener(QlinkContactMgr ref)
    {
        this.contactMgr = ref;
    }
    /**
     * Readiness only needs the network state refreshed; no connection is updated.
     */
    @Override
    public void onReady() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75J568d069YLR2wyLT9njDVkYpnTuKlr0Iy7CGq1gjpVH",0);
        QlinkContactMgr.refreshNetworkState(contactMgr);
    }

    /**
     * Unlike the failure path, this one does not refresh the network state; the LAN connection is
     * marked up with the reported address and port.
     */
    @Override
    public void onResult(String contactId, int remoteAddr, int port) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75J568d069YLR2wyLT9njDVmVYGtP6dUIJ2xOKcM94alerrl0E5MK8AcuwhqtYI6VRw==",0);

        QlinkContactMgr.updateLanConnection(contactMgr, true, contactId, remoteAddr, port);
    }

    /**
     * The state is refreshed before the connection is marked down, and zero is passed for address
     * and port because no peer was reached.
     */
    @Override
    public void onConnectFailed(String contactId, int port) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75J568d069YLRp/Z8o0HWfSaDFFNPFS0c/u6znghVPej8nivA/P4xVL0=",0);
        QlinkContactMgr.refreshNetworkState(contactMgr);
        QlinkContactMgr.updateLanConnection(contactMgr, false, contactId, 0, 0);
    }

    /**
     * Only the state refresh and LAN data handling run; the contact id and port are not forwarded.
     */
    @Override
    public void onApDisconnected(String contactId, int port) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75J568d069YLRXWSSJb7NH+smTEWTA56GNeNvJlpAN0BHvJth7b+E7Xg=",0);
        QlinkContactMgr.refreshNetworkState(contactMgr);
        QlinkContactMgr.handleLanData(contactMgr);
    }

    @Override
    public void onApStarted(String contactId, String contactPushId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75LKx1C4/EYwt9nksazJPo0fJsf0fi4X5baNJhdh+qOmiRrxQxTYHc+s=",0);
        QlinkContactMgr.refreshNetworkState(contactMgr);
    }

    @Override
    public void onApSuccess(String contactId, String contactPushId) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75LKx1C4/EYwtUh575+334YMMWCkEA35vNct96pImSkrbsXwDrVUBU8E=",0);
    }

    /**
     * The error code is not acted on beyond the log call.
     */
    @Override
    public void onApFailed(int error_code) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75LKx1C4/EYwtoxb8Jptv/XXcE/IrW24jV54rwPz+MVS9",0);
    }

    /**
     * The network state is refreshed first; then account login handling runs through the instance
     * method instead of a static helper.
     */
    @Override
    public void onApDisabled(String phoneNum, int opRetCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75LKx1C4/EYwtU14eC3hb3oIn++kteeTyusmTcy52r73FehoDXaA2194=",0);
        QlinkContactMgr.refreshNetworkState(contactMgr);

        contactMgr.handleAccountLogin();
    }

    /**
     * The return code goes to handleRetCode only after the state refresh.
     */
    @Override
    public void onNetChanged(int retCode) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7tDLtaIRTjbhz0uiC2r1+Oi54YzgZw1gHiGwoFVkpU75LGIwqer/tDuLjSsOKGC7OGeK8D8/jFUvQ==",0);

        QlinkContactMgr.refreshNetworkState(contactMgr);

        QlinkContactMgr.handleRetCode(contactMgr, retCode);
    }
}
