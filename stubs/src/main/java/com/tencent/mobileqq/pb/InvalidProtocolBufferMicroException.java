/*
 * Stand-in for the app's protobuf field runtime (com.tencent.mobileqq.pb): thrown when bytes do
 * not parse as the message.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {

    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
