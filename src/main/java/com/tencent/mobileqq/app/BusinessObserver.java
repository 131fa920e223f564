/*
 * Gets each report as a type code, a success flag and a payload whose class depends on the type.
 */
package com.tencent.mobileqq.app;

/**
 * Hears the results that a BusinessHandler reports to the observers of its observer class.
 */
public interface BusinessObserver {

    void onUpdate(int type, boolean isSuccess, Object data);
}
