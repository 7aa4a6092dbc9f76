// Stand-in for the app's config server (server.example), which can't be had here. It serves the
// files under a folder on 127.0.0.1 at a free port; in .php files "{server}" stands for its own
// address, so the links in them lead back to it. A missing file answers 404.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {

    private final HttpServer server;

    public ConfigServer(File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = "Not found".getBytes(StandardCharsets.UTF_8);
            int status = 404;
            if (file.isFile()) {
                status = 200;
                body = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".php")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{server}", address())
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Host and port, as AppUtils' serverDomain takes them. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
