// Stand-in for the promo service that TrandingActivity posts to: a local HTTP server answering with stubs/promo-apps.json.
package stub.promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Answers a POST to any path with the JSON array in the file named by the system property
 * {@code stub.promo.file} (default {@code stubs/promo-apps.json}), read on each request.
 */
public class PromoServer {

    public static final String FILE_PROPERTY = "stub.promo.file";
    public static final String PATH = "/third_party_service/app_service.php";

    private final HttpServer server;

    private PromoServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port). */
    public static PromoServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PromoServer::handle);
        server.start();
        return new PromoServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    /** The service URL, the app's default path on this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body;
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body = new byte[0];
        } else {
            status = 200;
            body = Files.readAllBytes(Paths.get(System.getProperty(FILE_PROPERTY, "stubs/promo-apps.json")));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
