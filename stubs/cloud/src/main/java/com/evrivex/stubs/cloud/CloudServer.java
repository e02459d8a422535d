/*
 * Stand-in for the POS cloud (the hosts behind http.api.ApiConstants, enginelib RetrofitManager /
 * IndependentRetrofitManager, loglib's upload and the online-order websocket). A small HTTP server on
 * 127.0.0.1 that answers the app's and the engine's REST calls from an in-memory store seeded from
 * cloud-seed.json, and a websocket server on the next port that pushes online orders and their status.
 *
 * Start (after the module's build): java -cp stubs/cloud/target/cloud-stub-1.0.jar:$(cat stubs/cloud/target/classpath.txt)
 *   com.evrivex.stubs.cloud.CloudServer [port]   (or -Dcloud.port=..., default 8090)
 * In-process: CloudServer s = new CloudServer(); s.start(port); ... s.stop();
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class CloudServer {

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private OrderSocket socket;

    public CloudServer() {
        this(Store.seeded());
    }

    public CloudServer(Store store) {
        this.store = store;
        new AccountApi(this).register();
        new SyncApi(this).register();
        new MemberApi(this).register();
        new GiftCardApi(this).register();
        new StaffApi(this).register();
        new NoticeApi(this).register();
        new OnlineApi(this).register();
        new MapsApi(this).register();
        new PaymentCloudApi(this).register();
    }

    public Store store() {
        return store;
    }

    OrderSocket socket() {
        return socket;
    }

    /** Starts HTTP on 127.0.0.1:port and the order websocket on 127.0.0.1:port+1. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        socket = new OrderSocket(store, new InetSocketAddress("127.0.0.1", port + 1));
        socket.setReuseAddr(true);
        socket.start();
    }

    /** Terminals of the shop whose online-order websocket is open now. */
    public int onlineTerminals(String merchantId) {
        return socket == null ? 0 : socket.terminals(merchantId);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
        if (socket != null) {
            try {
                socket.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cloud.port", 8090);
        CloudServer server = new CloudServer();
        server.start(port);
        System.out.println("cloud stand-in on http://127.0.0.1:" + port + "/ (websocket ws://127.0.0.1:" + (port + 1) + "/)");
    }

    // ---------------------------------------------------------------- routing

    /** Adds a route; pattern is a path with {name} segments, optionally followed by "?service=X". */
    void route(String method, String pattern, Function<Req, Object> fn) {
        routes.add(new Route(method, pattern, fn));
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req req = Req.of(ex);
            out = null;
            for (Route r : routes) {
                Map<String, String> vars = r.match(req);
                if (vars != null) {
                    req.vars.putAll(vars);
                    synchronized (store) {
                        out = r.fn.apply(req);
                    }
                    break;
                }
            }
            if (out == null) {
                status = 404;
                out = Api.fail(404, "no such path: " + req.method + " " + req.path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Api.fail(500, String.valueOf(e));
        }
        byte[] bytes = out instanceof Api.Raw raw ? raw.bytes() : Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        String type = out instanceof Api.Raw raw ? raw.type() : "application/json; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final String service;
        final Function<Req, Object> fn;

        Route(String method, String pattern, Function<Req, Object> fn) {
            this.method = method;
            int q = pattern.indexOf("?service=");
            this.service = q < 0 ? null : pattern.substring(q + 9);
            this.segs = Req.trim(q < 0 ? pattern : pattern.substring(0, q)).split("/");
            this.fn = fn;
        }

        Map<String, String> match(Req req) {
            if (!method.equals(req.method) || segs.length != req.segs.length) return null;
            if (service != null && !service.equals(req.query.get("service"))) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{")) vars.put(segs[i].substring(1, segs[i].length() - 1), req.segs[i]);
                else if (!segs[i].equals(req.segs[i])) return null;
            }
            return vars;
        }
    }

    /** One request: method, path, query, path variables, headers and the body (JSON or form). */
    static final class Req {
        final String method;
        final String path;
        final String[] segs;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final byte[] raw;
        final String contentType;
        private JsonObject json;

        private Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = trim(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
            segs = path.split("/");
            parseForm(ex.getRequestURI().getRawQuery(), query);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            raw = ex.getRequestBody().readAllBytes();
            contentType = headers.getOrDefault("content-type", "");
        }

        static Req of(HttpExchange ex) {
            try {
                return new Req(ex);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        static String trim(String p) {
            p = p.trim();
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            return p;
        }

        static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String text() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        /** The body as JSON: a JSON object as is, a JSON array under "list", form fields as strings. */
        JsonObject json() {
            if (json != null) return json;
            json = new JsonObject();
            String t = text().trim();
            if (contentType.contains("x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(t, form);
                form.forEach(json::addProperty);
            } else if (t.startsWith("{")) {
                json = JsonParser.parseString(t).getAsJsonObject();
            } else if (t.startsWith("[")) {
                json.add("list", JsonParser.parseString(t));
            }
            return json;
        }

        /** A named value from the path, the query or the body (in that order), or null. */
        String p(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        long num(String name, long def) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The sign-in token: header "token" (or "Authorization: Bearer x"), else a "token" field. */
        String token() {
            String t = headers.get("token");
            if (t == null && headers.containsKey("authorization")) t = headers.get("authorization").replaceFirst("(?i)^bearer\\s+", "");
            return t != null ? t : p("token");
        }
    }
}
