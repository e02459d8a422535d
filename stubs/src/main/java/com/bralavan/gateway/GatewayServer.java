/*
 * Stand-in for the BralaVan card gateway's REST service (the host the com.bralavan SDK talks to),
 * for the SDK's example: a small HTTP server on 127.0.0.1 that serves authorization and void with
 * Basic authentication, keeping its transactions in memory. An authorization is approved when the
 * card number passes the Luhn check, the card has not expired and the amount is above zero; a void
 * is approved once for a known, not yet voided transaction.
 */
package com.bralavan.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GatewayServer {

    private static final String BASE = "/gateway/rest";

    private final String merchantId;
    private final String credentials;
    private final Map<String, Txn> txns = new ConcurrentHashMap<>();
    private final AtomicLong nextRetref = new AtomicLong(100000000001L);
    private HttpServer server;

    private static class Txn {
        final String amount;
        boolean voided;

        Txn(String amount) {
            this.amount = amount;
        }
    }

    public GatewayServer(String merchantId, String userName, String password) {
        this.merchantId = merchantId;
        this.credentials = Base64.getEncoder().encodeToString((userName + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE + "/auth", ex -> handle(ex, this::authorize));
        server.createContext(BASE + "/void", ex -> handle(ex, this::voidTxn));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The REST base URL to configure the SDK with. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    private interface Operation {
        JSONObject run(JSONObject request) throws JSONException;
    }

    private void handle(HttpExchange ex, Operation op) throws IOException {
        try {
            if (!("Basic " + credentials).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, "{\"resptext\":\"Unauthorized\"}");
                return;
            }
            if (!"PUT".equals(ex.getRequestMethod())) {
                send(ex, 405, "{\"resptext\":\"Method not allowed\"}");
                return;
            }
            JSONObject request = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!merchantId.equals(request.optString("merchid"))) {
                send(ex, 400, "{\"resptext\":\"Invalid merchant\"}");
                return;
            }
            send(ex, 200, op.run(request).toString());
        } catch (JSONException e) {
            send(ex, 400, "{\"resptext\":\"Bad request\"}");
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject authorize(JSONObject req) throws JSONException {
        String account = req.optString("account");
        String amount = req.optString("amount", "0");
        JSONObject res = new JSONObject()
                .put("merchid", merchantId)
                .put("amount", amount)
                .put("orderid", req.optString("orderid"))
                .put("account", account.length() > 4 ? "*".repeat(account.length() - 4) + account.substring(account.length() - 4) : account);
        // Approval is decided here alone: the Luhn check, then expiry, then amount, and the first
        // failure gives the decline text, always with respcode 05. A real card gateway gets its
        // answer from the card's issuer.
        String declined = null;
        if (!luhn(account)) {
            declined = "Invalid card";
        } else if (expired(req.optString("expiry"))) {
            declined = "Expired card";
        } else if (new BigDecimal(amount).signum() <= 0) {
            declined = "Invalid amount";
        }
        String retref = String.valueOf(nextRetref.getAndIncrement());
        res.put("retref", retref);
        if (declined != null) {
            return res.put("respstat", "C").put("respcode", "05").put("resptext", declined);
        }
        txns.put(retref, new Txn(amount));
        // The authcode is made from the retref's last six digits: retref 100000000001 gives
        // 000001. A real authorization code comes from the card's issuer.
        return res.put("respstat", "A").put("respcode", "00").put("resptext", "Approval")
                .put("authcode", String.format("%06d", Long.parseLong(retref) % 1000000));
    }

    private JSONObject voidTxn(JSONObject req) throws JSONException {
        String retref = req.optString("retref");
        JSONObject res = new JSONObject().put("merchid", merchantId).put("retref", retref);
        Txn txn = txns.get(retref);
        if (txn == null) {
            return res.put("respstat", "C").put("respcode", "29").put("resptext", "Txn not found").put("amount", "0.00");
        }
        synchronized (txn) {
            if (txn.voided) {
                return res.put("respstat", "C").put("respcode", "32").put("resptext", "Txn already voided").put("amount", "0.00");
            }
            txn.voided = true;
        }
        return res.put("respstat", "A").put("respcode", "00").put("resptext", "Approval")
                .put("amount", txn.amount).put("authcode", "REVERS");
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** expiry is MMYY; a card is good to the end of that month. */
    private static boolean expired(String expiry) {
        if (!expiry.matches("\\d{4}")) return true;
        int month = Integer.parseInt(expiry.substring(0, 2));
        if (month < 1 || month > 12) return true;
        YearMonth end = YearMonth.of(2000 + Integer.parseInt(expiry.substring(2)), month);
        return end.isBefore(YearMonth.now());
    }
}
