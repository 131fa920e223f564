/*
 * Stand-in for the app-center server, which cannot be had: an HTTP server on 127.0.0.1 that
 * answers the WUP packets of the "dloader" servant from a data file (stubs/dloader/dloader.json).
 * "getCooperateCms" gives the file's list for the type asked and its data version,
 * "getSoftwaresOnTop" the page asked of its softwares, "getG_fByQua" its tid; any other function
 * gets svrcode 1. Point the requests at it with the system property
 * QZoneNetTask.SERVER_PROPERTY = url().
 */
package com.tencent.mobileqq.myapp.server;

import acs.CooperateCms;
import acs.ReqGetCooperateCms;
import acs.ReqGetSoftwaresOnTop;
import acs.ResCommon;
import acs.ResGetCooperateCms;
import acs.ResGetSoftwaresOnTop;
import acs.ResHeader;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DloaderServer {
    private final HttpServer server;
    private final JSONObject data;

    public DloaderServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        UniPacket request = new UniPacket();
        request.decode(exchange.getRequestBody().readAllBytes());
        UniPacket reply = new UniPacket();
        reply.setServantName("dloader");
        reply.setFuncName(request.getFuncName());
        ResHeader header = new ResHeader();
        try {
            switch (request.getFuncName()) {
                case "getCooperateCms": {
                    int type = request.getByClass("body", new ReqGetCooperateCms()).cmsType;
                    ResGetCooperateCms body = new ResGetCooperateCms();
                    body.cooperateCms = new ArrayList<>();
                    JSONArray list = data.getJSONObject("cms").optJSONArray(String.valueOf(type));
                    for (int i = 0; list != null && i < list.length(); i++) {
                        CooperateCms cms = new CooperateCms();
                        cms.title = list.getJSONObject(i).getString("title");
                        cms.url = list.getJSONObject(i).getString("url");
                        cms.picUrl = list.getJSONObject(i).getString("picUrl");
                        body.cooperateCms.add(cms);
                    }
                    body.dataVersion = data.getLong("dataVersion");
                    reply.put("body", body);
                    break;
                }
                case "getSoftwaresOnTop": {
                    ReqGetSoftwaresOnTop page = request.getByClass("body", new ReqGetSoftwaresOnTop());
                    JSONArray softs = data.getJSONArray("softwares");
                    ResGetSoftwaresOnTop body = new ResGetSoftwaresOnTop();
                    body.softs = new ArrayList<>();
                    for (int i = (page.pageno - 1) * page.pagesize; i < Math.min(softs.length(), page.pageno * page.pagesize); i++) {
                        body.softs.add(softs.getString(i));
                    }
                    reply.put("body", body);
                    break;
                }
                case "getG_fByQua": {
                    ResCommon body = new ResCommon();
                    body.cInt = data.getInt("tid");
                    reply.put("body", body);
                    break;
                }
                default:
                    header.svrcode = 1;
            }
        } catch (JSONException e) {
            header.svrcode = 2;
        }
        reply.put("resHeader", header);
        byte[] bytes = reply.encode();
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
