/*
 * Runnable that holds one listener and one argument, both fixed at construction. When run, it logs
 * a fixed entry and hands the argument to the listener's dispatchEvent, so the dispatch can be
 * posted to whatever thread runs the task.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngineListenser;

public class ListenerCallbackTask implements Runnable {
    final QlinkEngineListenser listener;
    final Object arg;


    public ListenerCallbackTask(QlinkEngineListenser listener, Object arg) {
        this.listener = listener;
        this.arg = arg;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhwrqaZupZA5bRiT7XoVKHWd6/bKs0FcSjCyXgu2FszfHjyd/C3l5HkXmVi8iusK0/x4E6OfB+QYyRN729F/SYnsuwhqtYI6VRw==", 0);
        // The argument is passed exactly as stored; a null given to the constructor reaches
        // dispatchEvent as null.
        listener.dispatchEvent(arg);
    }
}
