/*
 * Sends update-server requests over HTTP and reads installed-package signatures. sendRequest marks
 * itself as the request's callback and starts a worker thread that builds the body, posts it
 * through post() and hands the parsed answer, or the failure, back to the request.
 * getLocalSignatureMd5 reads through DownloadSDK's context, so DownloadSDK must be registered
 * first.
 */
package com.tencent.apkupdate.logic.protocol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.download.DownloadSDK;
import com.tencent.download.util.Md5Hasher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the update requests. The server's base url is the system property apkupdate.server (e.g.
 * http://127.0.0.1:8080/); without it every request fails. The context is the one DownloadSDK was
 * registered with.
 */
public class ProtocolManager {
    public static final String SERVER_PROPERTY = "apkupdate.server";
    private static ProtocolManager instance = null;

    public static synchronized ProtocolManager getInstance() {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        return instance;
    }

    public Context getContext() {
        return DownloadSDK.getContext();
    }

    /** Upper-case hex MD5 of the installed package's first signature; "" when there is none. */
    public String getLocalSignatureMd5(String packageName) {
        try {
            Signature[] signatures = getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // ISO-8859-1 maps each signature byte to one char, so the string handed to the hasher
            // keeps every byte value; the IOException catch covers the charset lookup.
            return Md5Hasher.md5Hex(new String(signatures[0].toByteArray(), "ISO8859_1"));
        } catch (PackageManager.NameNotFoundException | IOException e) {
            return "";
        }
    }

    /** Runs the request on a thread of its own. */
    public void sendRequest(final BaseRequest request) {
        // Set on the calling thread before the worker starts, so it is in place for every callback
        // below.
        request.callback = this;
        new Thread(() -> {
            JSONObject response;
            try {
                // Any network or JSON error ends in notifyFailure, and handleResponse gets only a
                // complete parsed answer; both run on this worker thread.
                response = post(request.getRequestName(), request.buildRequestBody());
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                request.notifyFailure();
                return;
            }
            request.handleResponse(response);
        }, "apkupdate").start();
    }

    private static JSONObject post(String name, JSONObject body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(SERVER_PROPERTY, "") + name).openConnection();
        try {
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status but 200, even another 2xx, becomes an IOException.
            if (conn.getResponseCode() != 200) {
                throw new IOException(name + ": HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Collects bytes until end of stream and decodes UTF-8 only once the body is whole, so
            // a multi-byte character split across reads stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            return new JSONObject(text.toString("UTF-8"));
        } finally {
            // Releases the connection whether the exchange succeeded or threw.
            conn.disconnect();
        }
    }
}
