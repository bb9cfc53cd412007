/*
 * Stand-in for Firebase Storage, which can't be had here: a small HTTP server on 127.0.0.1 that
 * serves the files of one folder, so that HomeSc.ADS_URL can point at it. An object's URL
 * (/v0/b/BUCKET/o/NAME?alt=media) serves the file NAME of that folder. See the README.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FirebaseStorage {

    private final HttpServer server;

    public FirebaseStorage(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the last path segment is used and the query is ignored, so a URL without
            // alt=media still gets the file, unlike Firebase Storage.
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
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
     * The download URL of the object NAME, in Firebase Storage's form.
     */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v0/b/standin/o/" + name + "?alt=media";
    }

    public void stop() {
        server.stop(0);
    }
}
