/*
 * Runs one resumable HTTP download for a task. It resolves redirects, asks DownloadApi.manager how
 * much is already stored, and streams the rest to a DownloadListener2 as offset-tagged chunks.
 * execute runs on one thread while cancel may come from any other; the volatile flag is the only
 * state they share.
 */
package com.tencent.download.task.pool;

import com.tencent.download.task.DownloadApi;
import com.tencent.download.task.DownloadTask;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP transfer of a task's url, run once by a TaskWorker. It asks for the bytes from the size
 * the task already has (Range) and hands each chunk, with its offset in the file, to its listener.
 */
public class TaskRequest {
    private static int logLevel = 0;
    private static String logPath = null;

    private final String url;
    private final DownloadListener2 listener;
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private int type;
    private int priority;
    private int id;
    /**
     * Volatile so that a cancel from another thread is seen by the read loop.
     */
    private volatile boolean cancelled = false;
    /**
     * execute sets started on entry and finished on every exit, including early returns and
     * failures.
     */
    boolean removeTmpFile, cancelTaskLater, started, finished;
    String taskName;

    public TaskRequest(String url, DownloadListener2 listener) {
        this.url = url;
        this.taskName = url;
        this.listener = listener;
    }

    public void setRequestType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** With logLevel above 0, failed transfers are appended to the file at logPath. */
    public static void setLogConfig(int logLevel, String logPath) {
        TaskRequest.logLevel = logLevel;
        TaskRequest.logPath = logPath;
    }

    /** Ends the transfer after the read under way; a cancelled request reports nothing more. */
    public void cancel() {
        cancelled = true;
    }

    /** Returns the HTTP status, or -1 when none came. */
    public int execute() {
        started = true;
        int code = -1;
        HttpURLConnection connection = null;
        try {
            String target = UrlRedirectResolver.resolveRedirect(url);
            DownloadTask task = DownloadApi.manager.queryTask(url);
            // A null target means the resolver started the url again as a new task.
            if (target == null || task == null || cancelled) {
                return code;
            }
            ChunkState chunk = new ChunkState(this);
            chunk.start = task.downloadSize;
            chunk.end = task.totalSize;
            // When totalSize is known and the stored bytes reach it, completion is reported
            // without connecting: downloadSize 5000 with totalSize 5000 calls onComplete(url,
            // 5000) and returns -1.
            if (chunk.end > 0 && chunk.start >= chunk.end) {
                listener.onComplete(url, chunk.start);
                return code;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only a partial file asks for a range, so a fresh download sends a plain request.
            if (chunk.start > 0) {
                connection.setRequestProperty("Range", "bytes=" + chunk.start + "-");
            }
            code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                listener.onError(url, code);
                return code;
            }
            // A 200 reply to a Range request carries the full body, so continuing from
            // downloadSize would misplace the bytes.
            if (code == 200) {
                // the server sends the whole file
                chunk.start = 0;
            }
            if (connection.getContentLength() >= 0) {
                // Content length counts only the bytes sent, so the total is start plus length: a
                // 206 from 5000 with 3000 bytes gives 8000. With the length unknown (-1), the
                // task's old totalSize stays and no total is reported.
                chunk.end = chunk.start + connection.getContentLength();
                listener.onTotalSize(url, chunk.end);
            }
            listener.onStart(url);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            long begin = System.currentTimeMillis();
            long received = 0;
            int n;
            // The read happens before the cancelled check, so after cancel one more read may block
            // until data or the read timeout, and that chunk is dropped.
            while ((n = in.read(buffer)) > 0 && !cancelled) {
                received += n;
                // Average bytes per second since the stream opened, with elapsed time floored at 1
                // ms to avoid dividing by zero: 32768 bytes after 500 ms gives 65536.
                String speed = String.valueOf(received * 1000 / Math.max(1, System.currentTimeMillis() - begin));
                // Copied because the next read reuses buffer.
                listener.onChunkReceived(url, Arrays.copyOf(buffer, n), chunk.start, n, speed);
                chunk.start += n;
            }
            if (!cancelled) {
                listener.onComplete(url, chunk.start);
            }
        } catch (Exception e) {
            // A failure after cancel is silent; a failure before any response reports code -1.
            if (!cancelled) {
                log(url + " " + code + " " + e);
                listener.onError(url, code);
            }
        } finally {
            finished = true;
            if (connection != null) {
                connection.disconnect();
            }
        }
        return code;
    }

    private static void log(String line) {
        if (logLevel > 0 && logPath != null) {
            try (FileWriter writer = new FileWriter(logPath, true)) {
                writer.write(line + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
