/*
 * A stand-in for the bank's API server, for tests and tries. The real server can't be had, so
 * this small replacement serves the endpoints that the app's networking/stores/*API.kt classes
 * call, with JSON shaped as the app's model classes read it, and keeps one member's accounts in
 * memory, seeded from stubs/server/seed.json. It listens on 127.0.0.1 only.
 *
 * URL shape: <anything>/v<N>/<cuid>/<path...>; any url base before the version and any cuid are
 * accepted. Errors are HTTP 4xx with the app's APIError body {errorCode, errorMessage}.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    static final ObjectMapper JSON = new ObjectMapper();

    /** Answer of a handler that returns no data: the app reads it as Unit. */
    static final Object EMPTY = JSON.createObjectNode();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A handler whose answer carries no data. */
    interface Action {
        void run(Req r) throws Exception;
    }

    /** An error the app reads as APIError. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A logged-in session, named by the X-Session-ID header or the SESSIONID cookie. */
    static final class Session {
        final String id = UUID.randomUUID().toString();
        final String redirectKey = UUID.randomUUID().toString();
        final Set<String> mfaPassed = new HashSet<>();
        final boolean resetOnly;
        String deviceId;
        String challengeQuestion;
        long lastSeen = System.currentTimeMillis();

        Session(boolean resetOnly) {
            this.resetOnly = resetOnly;
        }
    }

    private record Route(String method, String[] pattern, boolean open, Handler handler) {
        boolean matches(String m, List<String> path) {
            if (!method.equals(m)) return false;
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("**")) return true;
                if (i >= path.size() || !(pattern[i].equals("*") || pattern[i].equals(path.get(i)))) return false;
            }
            return pattern.length == path.size();
        }
    }

    /** One request: its version, path segments after the cuid, query, body and session. */
    final class Req {
        final String method;
        final int version;
        final List<String> path;
        final Map<String, String> query;
        final JsonNode body;
        final HttpExchange exchange;
        Session session;

        Req(String method, int version, List<String> path, Map<String, String> query, JsonNode body, HttpExchange exchange) {
            this.method = method;
            this.version = version;
            this.path = path;
            this.query = query;
            this.body = body;
            this.exchange = exchange;
        }

        String seg(int i) {
            return path.get(i);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A required text field of the body (a dotted name reaches into nested objects). */
        String str(String field) {
            JsonNode n = node(field);
            if (n == null || n.isNull() || n.asText().isEmpty()) throw bad("Missing field " + field);
            return n.asText();
        }

        String opt(String field) {
            JsonNode n = node(field);
            return n == null || n.isNull() ? null : n.asText();
        }

        BigDecimal money(String field) {
            try {
                return new BigDecimal(str(field)).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw bad("Field " + field + " is not an amount");
            }
        }

        JsonNode node(String field) {
            JsonNode n = body;
            for (String part : field.split("\\.")) n = n == null ? null : n.get(part);
            return n;
        }

        void addHeader(String name, String value) {
            exchange.getResponseHeaders().add(name, value);
        }

        StandInServer server() {
            return StandInServer.this;
        }
    }

    final Bank bank;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private StandInServer(int port, InputStream seed) throws IOException {
        bank = new Bank(JSON.readTree(seed));
        AccountRoutes.register(this);
        MoneyRoutes.register(this);
        ServiceRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server seeded from stubs/server/seed.json (or the file named by -Dstandin.seed). */
    public static StandInServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        String seed = System.getProperty("standin.seed", "stubs/server/seed.json");
        try (InputStream in = Files.exists(Path.of(seed)) ? Files.newInputStream(Path.of(seed))
                : StandInServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new IOException("seed not found: " + seed);
            return new StandInServer(port, in);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last verification code the server "sent" (by SMS, e-mail or micro-deposit note). */
    public String lastCode() {
        return bank.lastCode;
    }

    /** The member's record, where a test sets what the member still owes at login (a disclosure, a new password or username). */
    public ObjectNode member() {
        return bank.member();
    }

    public static void main(String[] args) {
        String port = System.getProperty("standin.port", System.getenv().getOrDefault("STANDIN_PORT", "8765"));
        StandInServer server = start(Integer.parseInt(port));
        System.out.println("Stand-in API server on http://127.0.0.1:" + server.port() + "/api/v3/<cuid>/");
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), false, handler));
    }

    void act(String method, String pattern, Action action) {
        on(method, pattern, r -> {
            action.run(r);
            return null;
        });
    }

    /** A route that needs no session. */
    void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), true, handler));
    }

    static ApiError bad(String message) {
        return new ApiError(400, 2, message);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, 6, what + " not found");
    }

    static ObjectNode obj(Object... keysAndValues) {
        ObjectNode o = JSON.createObjectNode();
        for (int i = 0; i < keysAndValues.length; i += 2) o.set((String) keysAndValues[i], JSON.valueToTree(keysAndValues[i + 1]));
        return o;
    }

    static ArrayNode arr() {
        return JSON.createArrayNode();
    }

    Session newSession(boolean resetOnly) {
        Session s = new Session(resetOnly);
        sessions.put(s.id, s);
        return s;
    }

    private Session findSession(HttpExchange ex) {
        String id = ex.getRequestHeaders().getFirst("X-Session-ID");
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (id == null && cookies != null) {
            for (String c : cookies.split(";\\s*")) if (c.startsWith("SESSIONID=")) id = c.substring(10);
        }
        Session s = id == null ? null : sessions.get(id);
        long timeout = bank.member().path("sessionTimeout").asLong(900000);
        if (s != null && System.currentTimeMillis() - s.lastSeen > timeout) {
            sessions.remove(s.id);
            return null;
        }
        return s;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        try {
            result = dispatch(ex);
        } catch (ApiError e) {
            status = e.status;
            result = obj("errorCode", e.code, "errorMessage", e.getMessage());
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            status = 400;
            result = obj("errorCode", 1, "errorMessage", "Invalid request body");
        } catch (Exception e) {
            status = 500;
            result = obj("errorCode", 4, "errorMessage", "Internal error: " + e);
        }
        byte[] out;
        String type;
        if (result instanceof byte[] bytes) {
            out = bytes;
            type = bytes.length > 3 && bytes[0] == '%' ? "application/pdf" : bytes.length > 3 && bytes[1] == 'P' ? "image/png" : "image/jpeg";
        } else if (result instanceof String html) {
            out = html.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            out = JSON.writeValueAsBytes(result);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        List<String> segs = new ArrayList<>();
        // A segment holding an encoded "/" (the app sends check image paths that way) is split.
        for (String raw : ex.getRequestURI().getRawPath().split("/")) {
            for (String s : URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).split("/")) {
                if (!s.isEmpty()) segs.add(s);
            }
        }
        int v = 0;
        while (v < segs.size() && !segs.get(v).matches("v\\d+")) v++;
        if (v + 1 >= segs.size()) return ServiceRoutes.page(this, segs);
        List<String> path = segs.subList(v + 2, segs.size());
        String method = ex.getRequestMethod();
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        JsonNode body = bytes.length == 0 ? JSON.createObjectNode() : JSON.readTree(bytes);
        Req req = new Req(method, Integer.parseInt(segs.get(v).substring(1)), path, query, body, ex);
        for (Route route : routes) {
            if (!route.matches(method, path)) continue;
            req.session = findSession(ex);
            if (!route.open && (req.session == null || req.session.resetOnly)) {
                throw new ApiError(401, 9, "Your session has ended. Please log in again.");
            }
            if (req.session != null) req.session.lastSeen = System.currentTimeMillis();
            synchronized (bank) {
                Object result = route.handler.handle(req);
                return result == null ? EMPTY : result;
            }
        }
        throw notFound(method + " " + String.join("/", path));
    }
}
