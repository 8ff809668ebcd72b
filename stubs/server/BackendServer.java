/*
 * Serves HTTP on the loopback address and maps each request onto a ServerStore call. start binds
 * the HttpServer with a pool of eight daemon threads; repeated calls return the running server,
 * and stop undoes it. handle calls route and turns any RuntimeException from it into a 400 JSON
 * error. It then writes either the answer's raw bytes or its JSON as UTF-8, and sends length -1
 * for an empty body. route splits the raw path into decoded segments and the query into a map, and
 * treats a user header naming no stored user as anonymous. It then dispatches on the first
 * segment, with api and ds sharing one table.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands for the app maker's servers, which cannot be had: the API (/api/), the data service
 * (/ds/, same routes), the media server (/media/) and the vote front server (/vote/), on this
 * machine's loopback only. The routes are the URL paths of the SDK's request classes
 * (com.belsatro.sdk.service.web.request.*); stubs/server/README.md lists them. State lives in a
 * ServerStore seeded from stubs/server/data/.
 *
 * In-process: {@code BackendServer server = new BackendServer(18765).start(); ... server.stop();}
 * Standalone: {@code java -cp ... server.BackendServer [port] [dataDir]}.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18765;
    public static final String PORT_PROPERTY = "belsatro.server.port";
    public static final String DATA_PROPERTY = "belsatro.server.data";
    public static final String USER_HEADER = "X-Belsatro-User-Id";
    public static final String APP_HEADER = "X-Belsatro-App-Key";

    private final int port;
    private final ServerStore store;
    private HttpServer httpServer;
    private ExecutorService executor;

    /**
     * Port from the system property belsatro.server.port, else 18765.
     */
    public BackendServer() throws IOException {
        this(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT));
    }

    public BackendServer(int port) throws IOException {
        this(port, defaultDataDir());
    }

    public BackendServer(int port, File dataDir) throws IOException {
        this.port = port;
        this.store = new ServerStore(dataDir);
    }

    /**
     * stubs/server/data under the working directory, or the belsatro.server.data property.
     */
    public static File defaultDataDir() {
        String dir = System.getProperty(DATA_PROPERTY);
        return dir != null ? new File(dir) : new File("stubs/server/data");
    }

    public synchronized BackendServer start() throws IOException {
        if (httpServer != null) {
            return this;
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "BackendServer");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.start();
        return this;
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
        }
    }

    /**
     * The bound port (the given one, or the one picked for port 0).
     */
    public synchronized int getPort() {
        return httpServer != null ? httpServer.getAddress().getPort() : port;
    }

    /**
     * e.g. http://127.0.0.1:18765
     */
    public String getBaseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort();
    }

    public ServerStore getStore() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        File dataDir = args.length > 1 ? new File(args[1]) : defaultDataDir();
        BackendServer server = new BackendServer(port, dataDir).start();
        System.out.println("Backend replacement listening on " + server.getBaseUrl() + " (data " + dataDir.getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // =============================================================================================
    // Routing
    // =============================================================================================

    private void handle(HttpExchange exchange) throws IOException {
        ServerStore.Answer answer;
        try {
            answer = route(exchange);
        } catch (RuntimeException e) {
            answer = ServerStore.Answer.error(400, "bad_request", String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.bytes != null ? answer.bytes
                : answer.json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private ServerStore.Answer route(HttpExchange exchange) throws IOException {
        List<String> path = segments(exchange.getRequestURI().getRawPath());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        String userId = exchange.getRequestHeaders().getFirst(USER_HEADER);
        if (userId != null && store.user(userId) == null) {
            userId = null;
        }
        if (path.isEmpty()) {
            return notFound(exchange);
        }
        String server = path.get(0);
        List<String> rest = path.subList(1, path.size());
        switch (server) {
            case "api":
            case "ds":
                return api(exchange, method, rest, query, userId);
            case "media":
                if ("POST".equals(method) && rest.size() == 1 && "upload".equals(rest.get(0))) {
                    return store.upload(readBody(exchange));
                }
                if (rest.isEmpty()) return notFound(exchange);
                String last = rest.get(rest.size() - 1);
                int dot = last.lastIndexOf('.');
                return store.media(dot > 0 ? last.substring(0, dot) : last);
            case "vote":
                if ("POST".equals(method) && rest.size() == 1 && "vote".equals(rest.get(0))) {
                    return store.vote(jsonBody(exchange), userId);
                }
                return notFound(exchange);
            default:
                return notFound(exchange);
        }
    }

    private ServerStore.Answer api(HttpExchange exchange, String method, List<String> p, Map<String, String> q,
                                   String userId) throws IOException {
        int n = p.size();
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method) || "PUT".equals(method);
        if (n == 0) return notFound(exchange);
        String head = p.get(0);
        if (get && n == 2) {
            switch (head) {
                case "app":
                case "screen":
                case "article":
                case "ad":
                case "web":
                case "image":
                case "feed":
                case "feed_page":
                case "contest":
                case "participant":
                case "survey":
                case "shop":
                case "sup":
                    return store.get(head, p.get(1), userId);
                default:
            }
        }
        if (get && n == 3 && "contest".equals(head) && "participants".equals(p.get(2))) {
            return store.participants(p.get(1), q.get("order"), q.get("filter"), q.get("next"), userId);
        }
        if (n == 2 && "user".equals(head) && "me".equals(p.get(1))) {
            return get ? store.profile(userId) : post ? store.updateProfile(userId, jsonBody(exchange)) : notFound(exchange);
        }
        if (post && n == 2 && "provider".equals(head) && "register".equals(p.get(1))) {
            return store.register(jsonBody(exchange));
        }
        if (post && n == 3 && "survey".equals(head) && "answers".equals(p.get(2))) {
            return store.postSurveyAnswers(p.get(1), userId, jsonBody(exchange));
        }
        if (post && n == 2 && "sup".equals(head)) {
            return store.postSup(p.get(1), userId, jsonBody(exchange));
        }
        if (post && n == 2 && "shop".equals(head)) {
            String action = p.get(1);
            if ("buy".equals(action) || "subscription".equals(action) || "vote".equals(action)) {
                return store.purchase(action, userId, jsonBody(exchange));
            }
        }
        if (get && n == 2 && "video".equals(head) && "check".equals(p.get(1))) {
            return ServerStore.checkVideoUrl(q.get("url"));
        }
        if (get && n == 2 && "location".equals(head) && "cities".equals(p.get(1))) {
            return store.searchCities(q.get("q"));
        }
        return notFound(exchange);
    }

    private static ServerStore.Answer notFound(HttpExchange exchange) {
        return ServerStore.Answer.error(404, "not_found",
                exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " is not served");
    }

    private static List<String> segments(String rawPath) {
        List<String> list = new ArrayList<>();
        if (rawPath == null) return list;
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) list.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return list;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "";
            map.put(key, value);
        }
        return map;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            return out.toByteArray();
        }
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        String body = new String(readBody(exchange), StandardCharsets.UTF_8);
        JsonElement element = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        if (!element.isJsonObject()) throw new IllegalArgumentException("the body is not a JSON object");
        return element.getAsJsonObject();
    }
}
