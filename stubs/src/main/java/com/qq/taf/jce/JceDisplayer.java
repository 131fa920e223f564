/*
 * Stand-in for the TAF JCE runtime (com.qq.taf.jce), which cannot be had: prints struct fields,
 * one "name: value" line each indented by level, or all values on one line separated by "|".
 */
package com.qq.taf.jce;

import java.util.Map;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private static String text(Object v) {
        if (v instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) v) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        }
        if (v instanceof Map) {
            StringBuilder map = new StringBuilder("{");
            for (Object o : ((Map) v).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                map.append(map.length() > 1 ? ", " : "").append(text(e.getKey())).append("=").append(text(e.getValue()));
            }
            return map.append("}").toString();
        }
        return String.valueOf(v);
    }

    public JceDisplayer display(Object v, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(name).append(": ").append(text(v)).append('\n');
        return this;
    }

    public JceDisplayer displaySimple(Object v, boolean notLast) {
        sb.append(text(v));
        if (notLast) {
            sb.append('|');
        }
        return this;
    }
}
