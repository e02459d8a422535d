/*
 * Stand-in for the POS cloud's online-order websocket (the app's OnlineWsModel, through enginelib
 * websocket.client.WebSocketManager, connects to ApiConstants.WS_ADDRESS?merchantId=..&sn=..). It keeps
 * the connected terminals per shop, answers heartbeats and order-list/detail requests, and pushes new
 * online orders (type 9), order status changes (type 6) and stock changes (type 18); a till that asks for a
 * print task (type 2) gets the shop's next one (type 12), which it reports printed (type 3).
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

final class OrderSocket extends WebSocketServer {

    private final Store store;

    OrderSocket(Store store, InetSocketAddress address) {
        super(address);
        this.store = store;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = new LinkedHashMap<>();
        CloudServer.Req.parseForm(URI.create(handshake.getResourceDescriptor()).getRawQuery(), q);
        conn.setAttachment(q);
        synchronized (store) {
            store.record("wsConnections", Api.obj("merchantId", q.get("merchantId"), "sn", q.get("sn"), "client", q.get("client")));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject m;
        try {
            m = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int type = m.has("ImReceiveType") ? m.get("ImReceiveType").getAsInt() : -1;
        String shopId = merchantOf(conn);
        synchronized (store) {
            switch (type) {
                case 4 -> conn.send("pong");
                case 100 -> conn.send(details(shopId, null).toString());
                case 110 -> conn.send(details(shopId, m.getAsJsonArray("orderIds")).toString());
                case 1 -> { }
                case 2 -> {
                    // a till takes the shop's next print task: its ticket (type 12)
                    for (JsonObject t : store.list("printTasks")) {
                        if (String.valueOf(shopId).equals(Api.str(t, "merchantId")) && t.get("status").getAsInt() == 0) {
                            t.addProperty("status", 1);
                            conn.send(t.get("message").toString());
                            break;
                        }
                    }
                }
                case 3 -> {
                    JsonObject t = store.find("printTasks", "score", Api.str(m, "score"));
                    if (t != null) t.addProperty("status", 2);
                }
                default -> store.record("wsMessages", Api.obj("merchantId", shopId, "message", m));
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }

    @SuppressWarnings("unchecked")
    private static String merchantOf(WebSocket conn) {
        Map<String, String> q = conn.getAttachment();
        return q == null ? null : q.get("merchantId");
    }

    /** Type 101: the shop's online orders (all, or those asked for), each as {orderInfoDetails}. */
    private JsonObject details(String shopId, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonObject o : store.list("onlineOrders")) {
            if (!String.valueOf(shopId).equals(Api.str(o, "merchantId"))) continue;
            boolean wanted = ids == null;
            if (ids != null) for (JsonElement id : ids) wanted |= id.getAsString().equals(Api.str(o, "orderId"));
            if (wanted) list.add(Api.obj("orderInfoDetails", o));
        }
        return Api.obj("type", 101, "list", list);
    }

    /** How many terminals of the shop are connected. */
    int terminals(String merchantId) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            if (c.isOpen() && String.valueOf(merchantId).equals(merchantOf(c))) n++;
        }
        return n;
    }

    /** Sends a message to every terminal of the shop that is connected. */
    void push(String merchantId, JsonObject message) {
        String text = message.toString();
        for (WebSocket c : getConnections()) {
            if (c.isOpen() && String.valueOf(merchantId).equals(merchantOf(c))) c.send(text);
        }
    }
}
