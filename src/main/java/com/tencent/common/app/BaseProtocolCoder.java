/*
 * Abstract coder for JCE service commands: subclasses list the command prefixes they own, encode
 * requests into a UniPacket, decode replies and handle requests, replies and errors. decodePacket
 * is the shared helper that unpacks reply bytes into a typed struct.
 */
package com.tencent.common.app;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Encodes the requests and decodes the replies of the JCE service commands that start with one
 * of its prefixes (the runtime picks the coder by command).
 */
public abstract class BaseProtocolCoder {

    public abstract String[] getCmdPrefixes();

    /** Fills the packet for the request; false sends nothing. */
    public abstract boolean encodeRequest(ToServiceMsg request, UniPacket packet);

    /** The reply's data as the handlers get it. */
    public abstract Object decodeResponse(ToServiceMsg request, FromServiceMsg response);

    public abstract void handleRequest(ToServiceMsg request);

    public abstract void handleResponse(ToServiceMsg request, FromServiceMsg response);

    public abstract void handleError(ToServiceMsg request, int code, String message);

    /** The named value of a reply packet, read as the prototype's struct; null when absent. */
    protected <T extends JceStruct> T decodePacket(byte[] data, String name, T proto) {
        UniPacket packet = new UniPacket();
        packet.decode(data);
        // name has to match the key the reply was packed under, and proto sets the struct type to
        // decode into.
        return packet.getByClass(name, proto);
    }
}
