/*
 * The base of one exchange: startServlet fills app, calls onSend, then calls onReceive with the
 * reply and the same intent.
 */
package mqq.app;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import mqq.observer.BusinessObserver;

/**
 * One request-reply exchange started by AppRuntime.startServlet: onSend makes the request from
 * the intent, onReceive handles the reply and may tell the intent's observer.
 */
public abstract class MSFServlet {

    /**
     * Package-private and set by AppRuntime.startServlet before onSend; getAppRuntime returns null
     * until then.
     */
    AppRuntime app;

    public AppRuntime getAppRuntime() {
        return app;
    }

    /** The request to send for this intent; null sends nothing. */
    public abstract ToServiceMsg onSend(Intent request);

    public abstract void onReceive(Intent request, FromServiceMsg response);

    public void notifyObserver(Intent request, int type, boolean isSuccess, Bundle data) {
        // The cast requires a NewIntent, as startServlet passes; with no observer set, the result
        // is dropped.
        BusinessObserver observer = ((NewIntent) request).getObserver();
        if (observer != null) {
            observer.onReceive(type, isSuccess, data);
        }
    }
}
