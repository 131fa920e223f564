/*
 * Stand-in for Qlink's native transfer engine (a JNI library of the maker's, which cannot be had).
 * start binds the web (file) port and the UDP (command) port it is given and reports through
 * QlinkJniNotifier.onStart. sendData sends a nearby command to ip:port (port 0: the UDP port that
 * every engine serves on, its own) as one UDP datagram (the sender's uin, the command, the cookie,
 * then the body); a datagram that arrives on the UDP port is handed to QlinkJniNotifier.onData,
 * and each send's result to onSendData. It moves no files yet: the file calls answer false.
 */
package com.tencent.qlink.external;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;

public class QlinkJniProxy {

    private static final int HEAD = 8 + 2 + 8;

    private QlinkJniNotifier notifier;
    private DatagramSocket udp;
    private ServerSocket web;

    public QlinkJniProxy(Context context) {
    }

    public synchronized boolean start(long uin, short webPort, short udpPort, QlinkJniNotifier notifier) {
        this.notifier = notifier;
        boolean ok = true;
        try {
            web = new ServerSocket();
            web.setReuseAddress(true);
            web.bind(new InetSocketAddress(webPort & 0xFFFF));
            udp = new DatagramSocket(udpPort & 0xFFFF);
            Thread receiver = new Thread(() -> receive(udp), "QlinkJniUdp");
            receiver.setDaemon(true);
            receiver.start();
        } catch (IOException e) {
            ok = false;
            stop();
        }
        notifier.onStart(ok, webPort, udpPort);
        return ok;
    }

    public synchronized void stop() {
        if (udp != null) {
            udp.close();
            udp = null;
        }
        if (web != null) {
            try {
                web.close();
            } catch (IOException e) {
                // closing anyway
            }
            web = null;
        }
    }

    public boolean sendData(int ip, short port, long uin, char cmd, byte[] data, long cookie, int seq) {
        DatagramSocket socket;
        synchronized (this) {
            socket = udp;
        }
        if (socket == null) {
            return false;
        }
        ByteBuffer packet = ByteBuffer.allocate(HEAD + data.length).putLong(uin).putChar(cmd).putLong(cookie).put(data);
        boolean ok;
        try {
            byte[] addr = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
            int to = (port & 0xFFFF) == 0 ? socket.getLocalPort() : port & 0xFFFF;
            socket.send(new DatagramPacket(packet.array(), packet.capacity(), InetAddress.getByAddress(addr), to));
            ok = true;
        } catch (IOException e) {
            ok = false;
        }
        notifier.onSendData(ok, seq);
        return true;
    }

    private void receive(DatagramSocket socket) {
        byte[] buffer = new byte[64 * 1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() < HEAD) {
                continue;
            }
            ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
            in.getLong();
            char cmd = in.getChar();
            long cookie = in.getLong();
            byte[] body = new byte[in.remaining()];
            in.get(body);
            byte[] a = packet.getAddress().getAddress();
            int fromIp = (a[0] & 0xFF) | (a[1] & 0xFF) << 8 | (a[2] & 0xFF) << 16 | (a[3] & 0xFF) << 24;
            notifier.onData(fromIp, (short) packet.getPort(), cmd, body, cookie);
        }
    }

    public boolean recvFile(String url, String savePath, String md5, long taskId, long transSeq) {
        return false;
    }

    public boolean fetchPortrait(String url, String savePath, String md5, long taskId, long transSeq) {
        return false;
    }

    public boolean acceptFile(long taskId, long fileHandle, String path, long transSeq) {
        return false;
    }

    public boolean refuseFile(long taskId, long fileHandle, String reason) {
        return false;
    }

    public boolean cancelFile(String md5, long taskId) {
        return false;
    }

    public boolean cancelAllFiles() {
        return false;
    }
}
