/*
 * Stand-in for the TAF JCE runtime (com.qq.taf.jce), which cannot be had: field equality for
 * the structs' equals; byte arrays compare by content.
 */
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Objects;

public final class JceUtil {

    private JceUtil() {
    }

    public static boolean equals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return Objects.equals(a, b);
    }
}
