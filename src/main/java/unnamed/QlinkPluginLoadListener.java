/*
 * Callback run when loading the plugin interface ends. It marks the proxy as no longer connecting,
 * then either stores the interface and flushes requests queued in the meantime, or drops those
 * queued requests if loading gave null.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class QlinkPluginLoadListener implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {
	final QlinkProxyForQQ proxy;
	
	public QlinkPluginLoadListener(QlinkProxyForQQ proxy) {
		this.proxy = proxy;
	}

	public void onPluginInterfaceLoaded(PluginInterface self) {
	    CrowdLogCat.getInstance()
	            .logForComponent(this,
	            "+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmGDnq0Lqkw5VHha3FW45koL1znFdvChauZ32twH+zD+24mwQ4pOsZrHCa3tbtZqbkhjj96nmnC25nfa3Af7MP7X/kgCnW86nUJ0C4Ds5VtBR9xDztM81t1LsIarWCOlUc=",
	            0);
	    // Cleared before the branch, so the connecting flag is reset whether loading succeeded or
	    // failed.
	    QlinkProxyForQQ.setConnecting(proxy, false);
	    if (self != null) {
	        // Stored before the flush so queued requests are forwarded only once an interface is
	        // in place.
	        QlinkProxyForQQ.setPluginInterface(proxy, self);
	        QlinkAppUtil.Log.d("QlinkProxyForQQ", QlinkAppUtil.Log.LOG_FLAG,
	        		"onPluginInterfaceLoaded called, QQService connected");
	        QlinkProxyForQQ.flushPendingRequests(proxy);
	    } else {
	        QlinkAppUtil.Log.error("QlinkProxyForQQ", QlinkAppUtil.Log.LOG_FLAG,
	        		"onPluginInterfaceLoaded called, but Interface is null");
	        // With no interface the queued requests cannot be delivered, so they are discarded
	        // rather than kept for a later attempt.
	        QlinkProxyForQQ.getPendingQueue(proxy).clear();
	    } 
	    return;
	}
}
