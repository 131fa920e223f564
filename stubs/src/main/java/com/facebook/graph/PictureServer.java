/*
 * Stand-in for Facebook's profile picture service, which cannot be had: an HTTP server on
 * 127.0.0.1 that answers GET /<facebook id>/picture with the PNG <id>.png of its folder
 * (stubs/fbpicture), or default.png for an id without a picture, as the service gives its
 * default silhouette. Point AvatarDownloadTask at it with the system property
 * facebook.graph.server = url().
 */
package com.facebook.graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PictureServer {
    private final HttpServer server;
    private final File folder;

    public PictureServer(File folder) throws IOException {
        this.folder = folder;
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

    /**
     * Answers 200 with the PNG itself and ignores any query string such as type or width, whereas
     * the Graph API by default redirects to the picture's address.
     */
    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length != 3 || !"picture".equals(path[2])) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        File picture = new File(folder, path[1] + ".png");
        byte[] reply = Files.readAllBytes((picture.isFile() ? picture : new File(folder, "default.png")).toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }
}
