/*
 * Stand-in for Qlink's native transfer engine (a JNI library of the maker's, which cannot be had).
 * start binds the web (file) port and the UDP (command) port it is given (0: any free one) and
 * reports the bound ports through QlinkJniNotifier.onStart. sendData sends a nearby command to
 * ip:port (port 0: the UDP port that every engine serves on, its own) as one UDP datagram (the
 * uin, the command, the cookie, the send's sequence, then the body); a datagram that arrives on the
 * UDP port is acknowledged to its sender (command 0 with its sequence) and handed to
 * QlinkJniNotifier.onData. A send's result goes to onSendData: true once the peer's engine
 * acknowledges it, false when no acknowledgement comes within ACK_TIMEOUT_MS.
 * Files move over TCP between the engines' web ports as HTTP GETs. A request that arrives is
 * handed to onFileRequest (the asker's address, the url, the request's task id) and waits for
 * acceptFile (the file is sent, onSendProgress per chunk, then onSendDone) or refuseFile (404).
 * recvFile and fetchPortrait fetch a url into a file: onRecvStart, onRecvProgress per chunk, then
 * onRecvDone, which fails when the link breaks, the peer does not serve the file, or the bytes do
 * not come whole with the given MD5. The callbacks carry, in the order the program reads them, the
 * url (a send's: the file's path), the bytes so far, the total, the speed, the chunk and the
 * transfer's sequence; a done one its result, reason, url and saved file (a receive), the speeds in
 * and out and the sequence. cancelFile breaks the transfer of that sequence off (the link is reset).
 */
package com.tencent.qlink.external;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class QlinkJniProxy {

    private static final int HEAD = 8 + 2 + 8 + 4;
    private static final char CMD_ACK = 0;
    private static final long ACK_TIMEOUT_MS = 2000;
    /** An acknowledged send is reported after this round trip, as over a network. */
    private static final long ROUND_TRIP_MS = 100;
    private static final int CHUNK = 64 * 1024;
    /** A transfer's failure reasons: the link broke (or was cancelled), the peer did not serve the file, the bytes came wrong. */
    private static final int ERR_LINK = 1;
    private static final int ERR_NOT_SERVED = 2;
    private static final int ERR_CHECK = 3;
    /** A fetch gives up when its peer stays silent this long. */
    private static final int TIMEOUT_MS = 30000;

    private QlinkJniNotifier notifier;
    private DatagramSocket udp;
    private ServerSocket web;
    /** Stopped for good: a start that comes after the stop (a task the engine had queued) binds nothing. */
    private boolean stopped;
    /** Sends waiting for their acknowledgement: the timeout that fails each, by sequence. */
    private final Map<Integer, Future<?>> unacked = new ConcurrentHashMap<>();
    /** File requests waiting for acceptFile or refuseFile, by task id. */
    private final Map<Long, Socket> requests = new ConcurrentHashMap<>();
    private final AtomicLong lastRequest = new AtomicLong();
    /** Running transfers' links, by sequence. */
    private final Map<Long, Socket> transfers = new ConcurrentHashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "QlinkJniFile");
        t.setDaemon(true);
        return t;
    });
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
            ServerSocket server = web;
            workers.execute(() -> serve(server));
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
        cancelAllFiles();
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
            notifier.onData(toIp(packet.getAddress()), (short) packet.getPort(), cmd, body, cookie);
        }
    }

    private static int toIp(InetAddress address) {
        byte[] a = address.getAddress();
        return (a[0] & 0xFF) | (a[1] & 0xFF) << 8 | (a[2] & 0xFF) << 16 | (a[3] & 0xFF) << 24;
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** Bytes per second since start. */
    private static int speed(long bytes, long start) {
        return (int) (bytes * 1000 / Math.max(1, System.currentTimeMillis() - start));
    }

    private void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                workers.execute(() -> request(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads a request ("GET /?token HTTP/1.1" and its headers) and asks the program about it. */
    private void request(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            String[] line = String.valueOf(in.readLine()).split(" ");
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // no header changes what is served
            }
            long task = lastRequest.incrementAndGet();
            requests.put(task, socket);
            String url = "http://" + socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort() + (line.length > 1 ? line[1] : "/");
            notifier.onFileRequest(toIp(socket.getInetAddress()), (short) socket.getPort(), url, task);
        } catch (IOException e) {
            close(socket);
        }
    }

    public boolean acceptFile(long taskId, long fileHandle, String path, long transSeq) {
        Socket socket = requests.remove(taskId);
        if (socket == null) {
            return false;
        }
        transfers.put(transSeq, socket);
        workers.execute(() -> send(socket, path, transSeq));
        return true;
    }

    private void send(Socket socket, String path, long transSeq) {
        File file = new File(path);
        long total = file.length();
        long start = System.currentTimeMillis();
        long sent = 0;
        int err = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = socket.getOutputStream()) {
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + total + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            byte[] buffer = new byte[CHUNK];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                notifier.onSendProgress(path, sent, total, speed(sent, start), n, transSeq);
            }
        } catch (IOException e) {
            err = file.isFile() ? ERR_LINK : ERR_NOT_SERVED;
            if (err == ERR_NOT_SERVED) {
                refuse(socket);
            }
        }
        transfers.remove(transSeq);
        close(socket);
        notifier.onSendDone(err == 0, err, path, 0, speed(sent, start), transSeq);
    }

    public boolean refuseFile(long taskId, long fileHandle, String reason) {
        Socket socket = requests.remove(taskId);
        if (socket == null) {
            return false;
        }
        refuse(socket);
        close(socket);
        return true;
    }

    private static void refuse(Socket socket) {
        try {
            socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            // the asker sees the link close
        }
    }

    public boolean recvFile(String url, String savePath, String md5, long taskId, long transSeq) {
        return fetch(url, savePath, md5, transSeq);
    }

    public boolean fetchPortrait(String url, String savePath, String md5, long taskId, long transSeq) {
        return fetch(url, savePath, md5, transSeq);
    }

    private synchronized boolean fetch(String url, String savePath, String md5, long transSeq) {
        if (stopped || notifier == null) {
            return false;
        }
        workers.execute(() -> fetchInto(url, savePath, md5, transSeq));
        return true;
    }

    /** A header line of an answer, without its line end. */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private void fetchInto(String url, String savePath, String md5, long transSeq) {
        long start = System.currentTimeMillis();
        long got = 0;
        int err = ERR_LINK;
        try (Socket socket = new Socket()) {
            transfers.put(transSeq, socket);
            URL target = new URL(url);
            socket.connect(new InetSocketAddress(target.getHost(), target.getPort()), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            socket.getOutputStream().write(("GET " + target.getFile() + " HTTP/1.1\r\nHost: " + target.getHost() + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String status = line(in);
            long total = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    total = Long.parseLong(header.substring(15).trim());
                }
            }
            if (!status.contains(" 200 ")) {
                err = ERR_NOT_SERVED;
                throw new IOException(status);
            }
            notifier.onRecvStart(url, 0, total, transSeq);
            File file = new File(savePath);
            file.getParentFile().mkdirs();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[CHUNK];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    got += n;
                    notifier.onRecvProgress(url, got, total, speed(got, start), n, transSeq);
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            err = got == total && (md5 == null || md5.equalsIgnoreCase(hex.toString())) ? 0 : ERR_CHECK;
        } catch (IOException | NoSuchAlgorithmException e) {
            // err tells what failed
        }
        transfers.remove(transSeq);
        notifier.onRecvDone(err == 0, err, url, savePath, speed(got, start), 0, transSeq);
    }

    /** Breaks the transfer off: its link is reset, the peer sees it at once. */
    public boolean cancelFile(String md5, long taskId) {
        Socket transfer = transfers.remove(taskId);
        if (transfer == null) {
            return false;
        }
        try {
            transfer.setSoLinger(true, 0);
        } catch (IOException e) {
            // already closed
        }
        close(transfer);
        return true;
    }

    public boolean cancelAllFiles() {
        for (Long seq : new ArrayList<>(transfers.keySet())) {
            cancelFile(null, seq);
        }
        for (Long task : new ArrayList<>(requests.keySet())) {
            refuseFile(task, 0, "cancelled");
        }
        return true;
    }
}
