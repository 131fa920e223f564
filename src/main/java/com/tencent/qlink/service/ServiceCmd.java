/*
 * Runtime retention on methods only, so reflection can read name() to tie a command string to its
 * handler method.
 */
package com.tencent.qlink.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the service command that a ServiceHandler method handles.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceCmd {
    String name();
}
