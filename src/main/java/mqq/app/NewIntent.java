/*
 * An Intent that also holds the servlet class to run, a map of ToServiceMsg extras and an optional
 * observer. startServlet reads getServlet and notifyObserver reads getObserver.
 */
package mqq.app;

import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.HashMap;

import mqq.observer.BusinessObserver;

/**
 * The intent of one servlet exchange: which servlet runs it, its extras and who hears its result.
 */
public class NewIntent extends Intent {

    private final Class<? extends MSFServlet> servlet;
    /**
     * Kept in this object rather than in the Intent's extras bundle, so these messages are not
     * carried if the intent is parceled.
     */
    private final HashMap<String, ToServiceMsg> messages = new HashMap<>();
    private BusinessObserver observer;

    public NewIntent(Context context, Class<? extends MSFServlet> servlet) {
        super(context, servlet);
        this.servlet = servlet;
    }

    public Class<? extends MSFServlet> getServlet() {
        return servlet;
    }

    public NewIntent putExtra(String name, ToServiceMsg msg) {
        // A second put under the same name replaces the first; getToServiceMsg gives null for an
        // unknown name.
        messages.put(name, msg);
        return this;
    }

    public ToServiceMsg getToServiceMsg(String name) {
        return messages.get(name);
    }

    public void setObserver(BusinessObserver observer) {
        this.observer = observer;
    }

    public BusinessObserver getObserver() {
        return observer;
    }
}
