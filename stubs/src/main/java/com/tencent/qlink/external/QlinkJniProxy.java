/*
 * Stand-in for Qlink's native transfer engine (a JNI library of the maker's, which cannot be had).
 * start binds the web (file) port and the UDP (command) port it is given (0: any free one) and
 * reports the bound ports through QlinkJniNotifier.onStart. sendData sends a nearby command to
 * ip:port (port 0: the UDP port that every engine serves on, its own) as one UDP datagram (the
 * uin, the command, the cookie, the send's sequence, then the body); a datagram that arrives on the
 * UDP port is acknowledged to its sender (command 0 with its sequence) and handed to
 * QlinkJniNotifier.onData. A send's result goes to onSendData: true once the peer's engine
 * acknowledges it, false when no acknowledgement comes within ACK_TIMEOUT_MS. It moves no files
 * yet: the file calls answer false.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class QlinkJniProxy {

    private static final int HEAD = 8 + 2 + 8 + 4;
    private static final char CMD_ACK = 0;
    private static final long ACK_TIMEOUT_MS = 2000;
    /** An acknowledged send is reported after this round trip, as over a network. */
    private static final long ROUND_TRIP_MS = 100;

    private QlinkJniNotifier notifier;
    private DatagramSocket udp;
    private ServerSocket web;
    /** Stopped for good: a start that comes after the stop (a task the engine had queued) binds nothing. */
    private boolean stopped;
    /** Sends waiting for their acknowledgement: the timeout that fails each, by sequence. */
    private final Map<Integer, Future<?>> unacked = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "QlinkJniTimer");
        t.setDaemon(true);
        return t;
    });

    public QlinkJniProxy(Context context) {
    }

    public synchronized boolean start(long uin, short webPort, short udpPort, QlinkJniNotifier notifier) {
        this.notifier = notifier;
        boolean ok = true;
        try {
            if (stopped) {
                throw new IOException("stopped");
            }
            web = new ServerSocket();
            web.setReuseAddress(true);
            web.bind(new InetSocketAddress(webPort & 0xFFFF));
            DatagramSocket socket = new DatagramSocket(udpPort & 0xFFFF);
            udp = socket;
            Thread receiver = new Thread(() -> receive(socket), "QlinkJniUdp");
            receiver.setDaemon(true);
            receiver.start();
        } catch (IOException e) {
            ok = false;
            close();
        }
        notifier.onStart(ok, ok ? (short) web.getLocalPort() : webPort, ok ? (short) udp.getLocalPort() : udpPort);
        return ok;
    }

    public synchronized void stop() {
        stopped = true;
        close();
    }

    private void close() {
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
        ByteBuffer packet = ByteBuffer.allocate(HEAD + data.length).putLong(uin).putChar(cmd).putLong(cookie).putInt(seq).put(data);
        unacked.put(seq, timer.schedule(() -> {
            if (unacked.remove(seq) != null) {
                notifier.onSendData(false, seq);
            }
        }, ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS));
        try {
            byte[] addr = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
            int to = (port & 0xFFFF) == 0 ? socket.getLocalPort() : port & 0xFFFF;
            socket.send(new DatagramPacket(packet.array(), packet.capacity(), InetAddress.getByAddress(addr), to));
        } catch (IOException e) {
            unacked.remove(seq);
            return false;
        }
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
            int seq = in.getInt();
            if (cmd == CMD_ACK) {
                Future<?> timeout = unacked.remove(seq);
                if (timeout != null) {
                    timeout.cancel(false);
                    timer.schedule(() -> notifier.onSendData(true, seq), ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
                }
                continue;
            }
            byte[] body = new byte[in.remaining()];
            in.get(body);
            try {
                byte[] ack = ByteBuffer.allocate(HEAD).putLong(0L).putChar(CMD_ACK).putLong(cookie).putInt(seq).array();
                socket.send(new DatagramPacket(ack, ack.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // the sender will time out
            }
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
