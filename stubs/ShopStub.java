/*
 * Stand-in for the shop under load (the real application is not in this repository): answers
 * GET /cart and GET /products with 200 and a small JSON body, anything else with 404. It listens on
 * localhost only, on the port of appBaseUrl in src/test/resources/Config.properties.
 * Start it from the project root with: java stubs/ShopStub.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class ShopStub {
    static final Map<String, String> PAGES = Map.of(
            "/cart", "{\"items\":[{\"productId\":1,\"quantity\":2}],\"total\":19.98}",
            "/products", "{\"products\":[{\"id\":1,\"name\":\"Mug\",\"price\":9.99}]}");

    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        try (FileInputStream input = new FileInputStream("src/test/resources/Config.properties")) {
            config.load(input);
        }
        int port = URI.create(config.getProperty("appBaseUrl")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 4096);
        server.createContext("/", exchange -> {
            String page = "GET".equals(exchange.getRequestMethod())
                    ? PAGES.get(exchange.getRequestURI().getPath()) : null;
            byte[] body = (page == null ? "{\"error\":\"not found\"}" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.setExecutor(Executors.newFixedThreadPool(64));
        server.start();
        System.out.println("Stand-in shop listening on http://localhost:" + port);
    }
}
