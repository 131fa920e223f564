/*
 * Runs a loopback HTTP server on a free port that answers every path with the same byte array,
 * honouring a Range header of the form bytes=N- by sending from N to the end with status 206.
 * Every Range header received is recorded in ranges. When built with hold set, a response waits on
 * a latch partway through its body until release() or stop() counts it down or five seconds pass.
 * This lets a test cut off or resume a download midway, while waitFor pumps the Robolectric main
 * looper as background work finishes.
 */
package com.tencent.download;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Serves one file on 127.0.0.1, with Range. When held, a whole-file answer stops after the first
 * half until release().
 */
public class FileServer {
    final byte[] data;
    /**
     * Range headers in arrival order; copy-on-write because handlers run on the server's pool
     * threads while the test reads the list.
     */
    final List<String> ranges = new CopyOnWriteArrayList<String>();
    private final CountDownLatch held;
    private final HttpServer server;

    public FileServer(byte[] data, boolean hold) throws IOException {
        this.data = data;
        // A count of zero makes await return at once, so an unheld server sends the whole body
        // without pausing.
        held = new CountDownLatch(hold ? 1 : 0);
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void release() {
        held.countDown();
    }

    public void stop() {
        // Releasing first wakes any handler parked on the latch so its exchange can finish before
        // the server stops.
        release();
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null) {
            ranges.add(range);
            // Takes the characters between "bytes=" and the last one, so the header must be
            // exactly bytes=N-; for example bytes=300- gives from 300.
            from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        // Content length is what remains after from: for 1000 bytes and bytes=300- it is 700.
        exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            // Only a request from byte 0 is split: for 1000 bytes half is 500, so 500 bytes go
            // out, then the latch wait, then the other 500. A ranged request has half equal to
            // from, so it writes nothing before the wait and everything after it.
            int half = from == 0 ? data.length / 2 : from;
            out.write(data, from, half - from);
            out.flush();
            held.await(5, TimeUnit.SECONDS);
            out.write(data, half, data.length - half);
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep each give the five-second bound.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
