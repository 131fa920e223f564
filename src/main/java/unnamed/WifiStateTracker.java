/*
 * Tracks Wi-Fi and hotspot state as three-valued ints (-1 off, 0 unset, 1 on), both unset at
 * construction. The query methods derive combined states from the two fields. setWifiEnabled also
 * forwards the new Wi-Fi flag, with callbackData, to every receive callback registered on the
 * QlinkSignalMgr, while setApEnabled notifies no one.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;

import java.util.List;

public class WifiStateTracker
{
  public static final int STATE_OFF = -1;
  public static final int STATE_ON = 1;
  public static final int STATE_UNSET = 0;
  /**
   * Holds STATE_OFF, STATE_UNSET or STATE_ON; only setApEnabled changes it.
   */
  private int apState;
  public Object callbackData;
  final QlinkSignalMgr signalMgr;
  private int wifiState;

  public WifiStateTracker(QlinkSignalMgr signalMgr, Object callbackData)
  {
    this.signalMgr = signalMgr;
    this.callbackData = callbackData;
    this.wifiState = 0;
    this.apState = 0;
  }

  public boolean isAllDisabled()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAusdBA8FL5Q4yeA+b1ZDjBR9qWeAcY0VCdMNVQXNaaNPOXA==", 0);
    // True only when both fields are explicitly off; an unset field (0) makes this false.
    return (this.wifiState == -1) && (this.apState == -1);
  }

  public boolean isAnyEnabled()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAusdBA8FL5Q4yeA+b1ZDjBR9qnUqOtH2zEY8CWJxv7Vgxxi7CGq1gjpVH", 0);
    // One field at 1 is enough.
    return (this.wifiState == 1) || (this.apState == 1);
  }

  public boolean isTransitioning()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAusdBA8FL5Q4yeA+b1ZDjBR9q+hUHLrf/9lFvQJ3pubZOCS7CGq1gjpVH", 0);
    // True when neither field is on and at least one is still unset. For example, wifiState -1
    // with apState 0 makes both checks false, so this returns true.
    return (!isAnyEnabled()) && (!isAllDisabled());
  }

  public void setApEnabled(boolean enabled)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAusdBA8FL5Q4yeA+b1ZDjBR9q6XBPUj/AmBBD1t+OSdDo2WrKsCCBSwHxgEGUUU4mxZA=", 0);
    if (enabled)
    {
      this.apState = 1;
      return;
    }
    this.apState = -1;
  }

  public void setWifiEnabled(boolean enabled)
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPVOecay3ZBflhn5T1UxOnqGeuxpCRJZTpNGyjis/7cM+yNweJPpAusdBA8FL5Q4yeA+b1ZDjBR9q6XBPUj/AmBA0DPvtJi+j+451qzAuaG0AQMHxPtp0Mh0=", 0);
    if (enabled)
      this.wifiState = 1;
    else
      this.wifiState = -1;
    // Callbacks run in list order on the caller's thread after wifiState is set, so a callback
    // that queries this tracker sees the new value.
    List<QlinkSignalMgr.IOnReceiveCallback> callbacks = (List<QlinkSignalMgr.IOnReceiveCallback>) QlinkSignalMgr.getReceiveCallbacks(this.signalMgr);
    for (QlinkSignalMgr.IOnReceiveCallback callback : callbacks)
      callback.onSendedSuccess(enabled, this.callbackData);
  }
}
