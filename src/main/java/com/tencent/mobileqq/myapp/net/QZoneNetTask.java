/*
 * Call setListener and setRequestData, and optionally setExtras, before start, since the worker
 * thread reads them when it runs. The thread calls onStart and posts the bytes. It then gives
 * either onError, or the chunks followed by onFinish, and the connection is always closed
 * afterwards.
 */
package com.tencent.mobileqq.myapp.net;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a WUP request over HTTP on a thread of its own and hands the answer to its listener in
 * chunks as it arrives. The server's url is the system property SERVER_PROPERTY (e.g.
 * http://127.0.0.1:8080/); without it every task fails.
 */
public class QZoneNetTask {
    public static final String SERVER_PROPERTY = "myapp.wup.server";
    private QZoneNetListener listener;
    private byte[] requestData;
    private Bundle extras = new Bundle();

    public void setListener(QZoneNetListener listener) {
        this.listener = listener;
    }

    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void start() {
        new Thread(() -> {
            listener.onStart();
            HttpURLConnection conn = null;
            try {
                // An unset property leaves an empty url. Parsing it throws MalformedURLException,
                // which is an IOException, so the listener gets onError with code -1.
                conn = (HttpURLConnection) new URL(System.getProperty(SERVER_PROPERTY, "")).openConnection();
                // Ten-second limits on connecting and on each read keep an unresponsive server
                // from holding the thread indefinitely.
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                // Enabling output makes HttpURLConnection send a POST with the request bytes as
                // its body.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(requestData);
                }
                // Any status other than 200, including other 2xx codes, is reported with the
                // server's code and message, and no data is delivered.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    listener.onError(extras, conn.getResponseCode(), conn.getResponseMessage());
                    return;
                }
                try (InputStream in = conn.getInputStream()) {
                    byte[] chunk = new byte[1024];
                    // The same 1024-byte array is passed on every call, so a listener must copy
                    // the first n bytes before returning. read returns -1 at the end, which stops
                    // the loop.
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        listener.onReceiveData(chunk, n);
                    }
                }
                listener.onFinish(extras);
            } catch (IOException e) {
                listener.onError(extras, -1, e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "QZoneNetTask").start();
    }
}
