// Stand-in for the app's own servers, which can't be had here: serves the paths the app calls,
// routed by path whatever the host, from the data files under stubs/server/data.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** What a route answers. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: the path, and the query and form parameters together. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        /** The body's bytes as sent (an upload's image). */
        public final byte[] raw;

        Request(String method, String path, Map<String, String> params, byte[] raw) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = new String(raw, StandardCharsets.UTF_8);
            this.raw = raw;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public interface Route {
        Reply answer(Request request) throws Exception;
    }

    private static final int[] HTTP_PORTS = {80, 8123, 8124, 1935};
    private static final int HTTPS_PORT = 443;
    /** The loopback address to listen on; the build's hosts file points the app's hosts at it. */
    private static final String ADDRESS = System.getProperty("standin.ip", "127.0.0.1");
    private static boolean started;
    private static Data data;

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void startOnce() {
        if (started) {
            return;
        }
        started = true;
        data = new Data(new File(System.getProperty("standin.data", "stubs/server/data")));
        for (int port : HTTP_PORTS) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(ADDRESS, port), 50);
                serve(server);
            } catch (IOException e) {
                System.err.println("stand-in server: port " + port + ": " + e);
            }
        }
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(ADDRESS, HTTPS_PORT), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            serve(server);
        } catch (Exception e) {
            System.err.println("stand-in server: port " + HTTPS_PORT + ": " + e);
        }
    }

    /** The data the server answers from; tests change it to see the app follow. */
    public static synchronized Data data() {
        startOnce();
        return data;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpServer server) {
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!body.isEmpty() && (type == null || !type.contains("json") && !type.startsWith("image/"))) {
                parse(body, params);
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, raw);
            if (data.down) {
                reply = Reply.status(503, "down");
            } else {
                Route route = Routes.find(request.path);
                reply = route == null ? Reply.status(404, "no such path") : route.answer(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
