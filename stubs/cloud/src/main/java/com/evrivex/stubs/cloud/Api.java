/*
 * Stand-in for the POS cloud: base of the per-area handlers (route registration and the reply
 * envelope {code, msg, data, reponseTime} that the app's Result and the engine's ResponseBean parse).
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.function.Function;

abstract class Api {

    /** A reply sent as is, without the envelope. */
    record Raw(byte[] bytes, String type) {
    }

    protected final CloudServer server;
    protected final Store store;

    Api(CloudServer server) {
        this.server = server;
        this.store = server.store();
    }

    abstract void register();

    void get(String path, Function<CloudServer.Req, Object> fn) {
        server.route("GET", path, fn);
    }

    void post(String path, Function<CloudServer.Req, Object> fn) {
        server.route("POST", path, fn);
    }

    void put(String path, Function<CloudServer.Req, Object> fn) {
        server.route("PUT", path, fn);
    }

    void delete(String path, Function<CloudServer.Req, Object> fn) {
        server.route("DELETE", path, fn);
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.addProperty("reponseTime", System.currentTimeMillis());
        if (data != null) o.add("data", data instanceof JsonElement e ? e : Store.GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("reponseTime", System.currentTimeMillis());
        return o;
    }

    static Raw raw(Object body) {
        String s = body instanceof JsonElement e ? e.toString() : Store.GSON.toJson(body);
        return new Raw(s.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], Store.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String name) {
        String s = str(o, name);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Money with two decimals, as the beans' amount strings. */
    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
