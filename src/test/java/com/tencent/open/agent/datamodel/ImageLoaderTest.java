/*
 * Serves one 6×4 PNG from a loopback HttpServer that counts requests. It checks that ImageLoader
 * delivers the bitmap, keeps it in memory and on disk under the cache directory, and answers a
 * second load without fetching. After removeFromCache both copies are gone, and the next load
 * fetches again, bringing the count to 2.
 */
package com.tencent.open.agent.datamodel;

import static com.tencent.download.FileServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void imageIsFetchedOnceKeptByItsMd5AndRemoved() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger fetches = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            // The declared length is the PNG's exact size, so the response has a fixed-length
            // body.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/face.png";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "imagecache/app/"
                + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes()))));
        ImageLoader loader = ImageLoader.getInstance();
        List<Bitmap> loaded = new CopyOnWriteArrayList<>();
        try {
            // The callback may run on another thread, so results go into a CopyOnWriteArrayList
            // and are polled.
            loader.loadImage(url, (u, bitmap) -> loaded.add(bitmap));
            assertTrue(waitFor(() -> loaded.size() == 1));
            assertEquals(6, loaded.get(0).getWidth());
            // The memory cache hands back the very Bitmap object that was delivered, not a copy.
            assertSame(loaded.get(0), loader.getBitmap(url));
            assertTrue(file.exists());
            loader.loadImage(url, (u, bitmap) -> loaded.add(bitmap));
            assertTrue(waitFor(() -> loaded.size() == 2));
            // The second load was answered from the cache, so the server still counts one request.
            assertEquals(1, fetches.get());

            loader.removeFromCache(url);
            assertNull(loader.getBitmap(url));
            assertFalse(file.exists());
            loader.loadImage(url, (u, bitmap) -> loaded.add(bitmap));
            assertTrue(waitFor(() -> loaded.size() == 3));
            assertEquals(2, fetches.get());
        } finally {
            // stop(0) closes the server without waiting for exchanges to finish.
            server.stop(0);
        }
    }
}
