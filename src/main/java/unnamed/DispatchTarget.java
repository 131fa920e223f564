/*
 * Holds a target object and a reflective Method, tied to the ServiceCmdDispatcher given at
 * construction.
 */
package unnamed;

import com.tencent.qlink.service.ServiceCmdDispatcher;

import java.lang.reflect.Method;

public class DispatchTarget {
    public Object target;
    public Method method;
    final ServiceCmdDispatcher dispatcher;

    public DispatchTarget(ServiceCmdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
