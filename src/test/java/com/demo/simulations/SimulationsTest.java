/*
 * Runs Gatling simulations in-process against a local HTTP server that counts requests per path
 * and answers each with a settable status and no body. Each test starts a fresh server on the port
 * taken from the configured base URL and stops it afterwards. The tests check request counts per
 * path, that a 500 reply shows as a failed status check in the console output, and that a missing
 * config file makes the run throw.
 */
package com.demo.simulations;

import com.demo.utils.ConfigReader;
import com.sun.net.httpserver.HttpServer;
import io.gatling.app.Gatling$;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.*;

class SimulationsTest {
    static final Path CONFIG = Path.of("src/test/resources/Config.properties");

    /**
     * Keyed by request path. Handlers run on pool threads, so the map is concurrent and the
     * counters are atomic.
     */
    final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * Volatile so that a status set on the test thread is seen by the handler threads.
     */
    volatile int status = 200;
    HttpServer server;

    @BeforeEach
    void startServer() throws IOException {
        int port = URI.create(new ConfigReader().getBaseURL()).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 4096);
        server.createContext("/", exchange -> {
            hits.computeIfAbsent(exchange.getRequestURI().getPath(), p -> new AtomicInteger()).incrementAndGet();
            // A length of -1 sends headers only, with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.setExecutor(Executors.newFixedThreadPool(64));
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    /** Runs the simulation in-process as Gatling does, expects exit code 0 and returns the console output. */
    static String run(Class<?> simulation) throws IOException {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        try {
            // The results folder is a new temp directory, so each run writes apart.
            assertEquals(0, Gatling$.MODULE$.fromArgs(new String[]{"-s", simulation.getName(), "-nr",
                    "-rf", Files.createTempDirectory("gatling").toString()}));
        } finally {
            // Restored in finally, so a failed assertion does not leave the console captured.
            System.setOut(console);
        }
        return output.toString();
    }

    void assertAllOk(Class<?> simulation, String path) throws IOException {
        String output = run(simulation);
        // Failed checks print this phrase, as the 500 test shows.
        assertFalse(output.contains("but actually found"), output);
        assertEquals(25000, hits.get(path).get());
        // One key means no other path was requested.
        assertEquals(1, hits.size());
    }

    @Test
    void cartsPageSimulationSends25000CartRequests() throws IOException {
        assertAllOk(CartsPageSimulation.class, "/cart");
    }

    @Test
    void productsPageSimulationSends25000ProductsRequests() throws IOException {
        assertAllOk(ProductsPageSimulation.class, "/products");
    }

    @Test
    void non200ResponsesFailTheStatusCheck() throws IOException {
        status = 500;
        assertTrue(run(CartsPageSimulation.class).contains("status.find.is(200), but actually found 500"));
    }

    @Test
    void missingConfigFileAbortsTheSimulation() throws IOException {
        Path aside = CONFIG.resolveSibling("Config.properties.aside");
        Files.move(CONFIG, aside);
        try {
            Exception e = assertThrows(InvocationTargetException.class, () -> run(CartsPageSimulation.class));
            // The read failure surfaces wrapped two levels deep.
            assertInstanceOf(IOException.class, e.getCause().getCause());
        } finally {
            // Moved back in finally so that later tests still find the config.
            Files.move(aside, CONFIG);
        }
    }
}
