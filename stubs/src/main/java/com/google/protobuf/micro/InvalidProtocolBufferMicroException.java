/*
 * Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro): thrown on malformed
 * input. Unchecked, as its callers catch it around calls that declare nothing.
 */
package com.google.protobuf.micro;

/**
 * In the micro runtime this exception extends IOException and so is checked.
 */
public class InvalidProtocolBufferMicroException extends RuntimeException {

    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
