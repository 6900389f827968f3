/*
 * A plain stand-in for the dispatch server, not a rebuild of it. It serves the /GW/ calls the
 * tablet app makes (CommunicationClass, and TripCloseScreen_2's own GetMeterData) on 127.0.0.1,
 * with its state in memory seeded from stubs/dispatch/dispatch-data.json. Each answer is worked
 * out from that state and the request (see DispatchState); nothing is stored on disk.
 * The data file is read relative to the working directory (the project root), or from the path
 * in the system property dispatch.data.
 */
package dispatchstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/** The HTTP side: one context for /GW/, requests handed to a DispatchState of its own. */
public class DispatchServer {

    /** Where the seed data is read from when the dispatch.data property is not set. */
    static final String DEFAULT_DATA_FILE = "stubs/dispatch/dispatch-data.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final DispatchState state;

    private DispatchServer(HttpServer server, ExecutorService executor, DispatchState state) {
        this.server = server;
        this.executor = executor;
        this.state = state;
    }

    /**
     * Starts a server on 127.0.0.1 with fresh state read from the data file. port 0 takes a free
     * port; port() tells which.
     */
    public static DispatchServer start(int port) throws IOException {
        String dataFile = System.getProperty("dispatch.data", DEFAULT_DATA_FILE);
        String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        DispatchState state;
        try {
            state = new DispatchState(new JSONObject(data));
        } catch (Exception e) {
            throw new IOException("Cannot read " + dataFile + ": " + e.getMessage(), e);
        }

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        DispatchServer dispatch = new DispatchServer(server, executor, state);
        server.createContext("/GW/", dispatch::handle);
        server.setExecutor(executor);
        server.start();
        return dispatch;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The error log entries posted so far. */
    public java.util.List<String> errorLog() {
        return state.errorLog();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DispatchServer dispatch = start(port);
        System.out.println("Dispatch stand-in listening on 127.0.0.1:" + dispatch.port());
    }

    /**
     * GET /GW/GetMeterData/{DeviceID}/{TripID}; POST /GW/{Method} with a JSON object. Unknown
     * methods get 404.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/GW/".length());
            if (path.startsWith("GetMeterData/")) {
                String[] parts = path.split("/");
                send(exchange, HttpURLConnection.HTTP_OK, state.getMeterData(parts[1], Integer.parseInt(parts[2])).toString());
                return;
            }

            String body = read(exchange.getRequestBody()).trim();
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String reply = state.answer(path, request);
            if (reply == null) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Unknown method " + path);
            } else {
                send(exchange, HttpURLConnection.HTTP_OK, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "Stand-in failure: " + e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                code == HttpURLConnection.HTTP_OK ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
