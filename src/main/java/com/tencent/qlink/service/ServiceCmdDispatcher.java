/*
 * Routes named commands to handler methods found by reflection. register scans a class for methods
 * marked with ServiceCmd and maps each non-empty command name to that method and its receiver
 * object. dispatch looks up a name and invokes the method with one argument. clear drops the map
 * entirely, so it must come after the last register or dispatch call.
 */
package com.tencent.qlink.service;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.app.utils.CrowdLogCat;

import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.DispatchTarget;

public class ServiceCmdDispatcher {

    private HashMap<String, DispatchTarget> handlers = new HashMap<String, DispatchTarget>();


    // Registers every @ServiceCmd method of the given class under its command name.
    public void register(Object handler, Class target) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmgMlJL+VnFbWdK7aCvRGexIluN77nzAbq6xJF37F0NgWFLkYUHOOHh/hwDJ5ghoCQ=", 0);
        // getMethods returns only public methods, inherited ones included, so a non-public
        // annotated method is never registered.
        Method[] methods = target.getMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(ServiceCmd.class)) {
                method.setAccessible(true);
                ServiceCmd annotation = method.getAnnotation(ServiceCmd.class);
                DispatchTarget dispatchTarget = new DispatchTarget(this);
                dispatchTarget.target = handler;
                dispatchTarget.method = method;
                // Empty names are skipped; a repeated name replaces the earlier entry, and since
                // getMethods has no fixed order, which duplicate wins is not defined.
                if (annotation != null && !TextUtils.isEmpty(annotation.name())) {
                    handlers.put(annotation.name(), dispatchTarget);
                }
            }
        }
    }

    public Message dispatch(String cmd, Object msgObj) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmgMlJL+VnFbWdK7aCvRGex8nQHHq11uRJqqp5/eAF5qGxOKcM94aleARtC3aNxduE=", 0);
        // A null argument or an unknown command does nothing.
        if (msgObj != null) {
            DispatchTarget dispatchTarget = handlers.get(cmd);
            if (dispatchTarget != null && dispatchTarget.method != null) {
                try {
                    // The handler method must take exactly one parameter that accepts msgObj; a
                    // mismatch or an exception thrown inside is caught and printed, and any return
                    // value is dropped.
                    dispatchTarget.method.invoke(dispatchTarget.target, msgObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void clear() {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cmgMlJL+VnFbWdK7aCvRGexOHBvRYP+DGWZxzQhCYq0Tg==", 0);
        // The null check lets clear be called more than once.
        if (handlers != null) {
            handlers.clear();
            handlers = null;
        }
    }
}
