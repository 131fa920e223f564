/*
 * Stand-in for the TAF JCE runtime (com.qq.taf.jce), which cannot be had: the base of every JCE
 * struct. Values go on the wire as a head (tag and type) followed by the value; see
 * JceOutputStream.
 */
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {

    /**
     * These codes are package-private here and leave out the short, float and double codes, which
     * the JCE runtime declares publicly.
     */
    static final byte BYTE = 0;
    static final byte INT = 2;
    static final byte LONG = 3;
    static final byte STRING1 = 6;
    static final byte STRING4 = 7;
    static final byte MAP = 8;
    static final byte LIST = 9;
    static final byte STRUCT_BEGIN = 10;
    static final byte STRUCT_END = 11;
    static final byte ZERO = 12;
    static final byte SIMPLE_LIST = 13;

    /* A struct without fields (the defaults below) writes and reads nothing. */
    public void writeTo(JceOutputStream os) {
    }

    public void readFrom(JceInputStream is) {
    }

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }
}
