/*
 * Thread that drains the proxy's pending-request queue, handing each polled item to the proxy's
 * service until the queue reads empty.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class QlinkProxyQueueThread extends Thread {
	final QlinkProxyForQQ proxy;

	public QlinkProxyQueueThread(QlinkProxyForQQ proxy) {
		this.proxy = proxy;
	}

	@Override
	public void run() {
		CrowdLogCat.getInstance()
				.logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koOKmAcpsqGvYwVvCEwOytaK6r53qSB1BCi7CDhmJj5ck=",
				0);
		// Forward every request queued while the service was not connected
		while (!QlinkProxyForQQ.getPendingQueue(proxy).isEmpty())
	    {
	        // A null result is skipped rather than sent, covering the case where the queue empties
	        // between the isEmpty check and this poll.
	        Object arg = QlinkProxyForQQ.getPendingQueue(proxy).poll();
	        if (arg != null)
	        	QlinkProxyForQQ.getService(proxy).sendRequest(arg);
	    }
	}
}
