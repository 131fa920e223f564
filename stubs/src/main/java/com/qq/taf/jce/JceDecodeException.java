/*
 * Stand-in for the TAF JCE runtime (com.qq.taf.jce): thrown when a stream lacks a required tag
 * or holds a value of another type than the one asked for.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
