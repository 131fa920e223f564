/*
 * Stand-in for the TAF WUP packet (com.qq.jce.wup), which cannot be had: a servant and function
 * name with named JCE values. The packet is one JCE struct: tag 0 servant, 1 function, 2 request
 * id, 3 a map from each value's name to that value written at tag 0, 4 a map from each value's
 * name to the name of its class.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public class UniPacket {

    private String servantName = "";
    private String funcName = "";
    private int requestId;
    private HashMap<String, byte[]> values = new HashMap<>();
    private HashMap<String, String> types = new HashMap<>();

    public void setEncodeName(String encodeName) {
        // Values are always written with the JCE stand-in's encoding.
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void put(String name, Object value) {
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        values.put(name, os.toByteArray());
        types.put(name, value.getClass().getName());
    }

    /** Reads the named value as the class it was put as; null when the packet has no such value. */
    public Object get(String name) {
        String type = types.get(name);
        if (type == null) {
            return null;
        }
        try {
            return getByClass(name, Class.forName(type).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot read " + name + " as " + type, e);
        }
    }

    /** Reads the named value as the prototype's type; null when the packet has no such value. */
    public <T> T getByClass(String name, T proto) {
        byte[] data = values.get(name);
        return data == null ? null : (T) new JceInputStream(data).read(proto, 0, true);
    }

    /**
     * These bytes are not a real WUP packet, which starts with a four-byte length and wraps the
     * values in a request packet; only decode below reads them.
     */
    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.write(servantName, 0);
        os.write(funcName, 1);
        os.write(requestId, 2);
        os.write(values, 3);
        os.write(types, 4);
        return os.toByteArray();
    }

    public void decode(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        servantName = is.readString(0, true);
        funcName = is.readString(1, true);
        requestId = is.read(requestId, 2, true);
        Map<String, byte[]> proto = new HashMap<>();
        proto.put("", new byte[0]);
        values = new HashMap<>(is.read(proto, 3, true));
        Map<String, String> typeProto = new HashMap<>();
        typeProto.put("", "");
        types = new HashMap<>(is.read(typeProto, 4, false));
    }
}
