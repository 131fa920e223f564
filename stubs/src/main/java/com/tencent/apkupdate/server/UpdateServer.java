/*
 * Stand-in for the apk-update server, which cannot be had: an HTTP server on 127.0.0.1 that takes
 * the JSON bodies of ProtocolManager. "checkupdate" answers, for each package sent, the entry of
 * the data file (stubs/apkupdate/latest.json) whose versioncode is higher than the one sent;
 * "uploadapkdetail" keeps the details sent. Point the requests at it with the system property
 * ProtocolManager.SERVER_PROPERTY = url().
 */
package com.tencent.apkupdate.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateServer {
    private final HttpServer server;
    private final JSONArray latest;
    /** Package name to the apkdetail last uploaded for it. */
    public final Map<String, JSONObject> uploaded = Collections.synchronizedMap(new HashMap<String, JSONObject>());

    public UpdateServer(File dataFile) throws IOException, JSONException {
        latest = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("updatedetaillist");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/checkupdate", exchange -> answer(exchange, true));
        server.createContext("/uploadapkdetail", exchange -> answer(exchange, false));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean check) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            JSONArray clients = new JSONObject(read(exchange.getRequestBody())).getJSONArray("clientapkdetaillist");
            reply = (check ? checkUpdate(clients) : upload(clients)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            reply = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JSONObject checkUpdate(JSONArray clients) throws JSONException {
        JSONArray updates = new JSONArray();
        for (int i = 0; i < clients.length(); i++) {
            JSONObject client = clients.getJSONObject(i);
            for (int j = 0; j < latest.length(); j++) {
                JSONObject entry = latest.getJSONObject(j);
                if (entry.getString("packagename").equals(client.getString("packagename"))
                        && entry.getInt("versioncode") > client.getInt("versioncode")) {
                    updates.put(entry);
                }
            }
        }
        return new JSONObject().put("updatedetaillist", updates);
    }

    private JSONObject upload(JSONArray clients) throws JSONException {
        for (int i = 0; i < clients.length(); i++) {
            JSONObject client = clients.getJSONObject(i);
            uploaded.put(client.getString("packagename"), client.optJSONObject("apkdetail"));
        }
        return new JSONObject().put("ret", 0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            text.write(buffer, 0, n);
        }
        return text.toString("UTF-8");
    }
}
