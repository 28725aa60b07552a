/*
 * Stand-in for the sticker host: serves the files of a folder over HTTP on 127.0.0.1, at any free
 * port (JDK com.sun.net.httpserver). The start and the tests run it on the sample folder beside it.
 */
package stickerhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerHost {
    public static final File SAMPLE = new File("stubs/sticker-host/sample");
    /**
     * The paths asked for, in order.
     */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public StickerHost(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * The address of the folder's root, ending in "/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
