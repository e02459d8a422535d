/*
 * Stand-in for the POS cloud's notices, logs and files (app http.RequestInterface, OnlineApiService
 * uploadLog, loglib's upload to common/station/log): receipt notices by SMS or e-mail, "table ready" SMS,
 * robot dispatches and payment signatures are recorded; log batches are kept; uploaded files are kept
 * and served back at the URL the reply gives, as are the files the cloud holds from the start (files/ on
 * the class path: the app's release packages); the offline order list comes from the orders the engine
 * uploaded.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NoticeApi extends Api {

    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    NoticeApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post("order/notice/after/pay", this::receiptNotice);
        post("order/pos/notice/sms", r -> {
            String mobile = r.p("mobile", "");
            if (!mobile.replaceAll("[\\s()+-]", "").matches("\\d{7,15}")) return fail(1701, "bad mobile number");
            store.record("sms", r.json().deepCopy());
            return ok(null);
        });
        post("order/pos/notice/sms/batch", r -> {
            int sent = 0;
            for (JsonElement e : r.json().getAsJsonArray("list")) {
                String mobile = str(e.getAsJsonObject(), "mobile");
                if (mobile != null && mobile.replaceAll("[\\s()+-]", "").matches("\\d{7,15}")) {
                    store.record("sms", e.getAsJsonObject().deepCopy());
                    sent++;
                }
            }
            return ok(sent);
        });
        post("common/station/log", r -> logs(r, "stationLogs"));
        post("common/app/log", r -> logs(r, "appLogs"));
        post("common/upload", this::upload);
        get("standin/files/{id}", r -> files.containsKey(r.p("id"))
                ? new Raw(files.get(r.p("id")), fileTypes.get(r.p("id"))) : held(r.p("id")));
        get("robot/go/table", r -> {
            if (r.p("robotUuid", "").isEmpty() || r.p("tableName", "").isEmpty()) return fail(400, "robot and table needed");
            return ok(store.record("robotRuns", obj("robotUuid", r.p("robotUuid"), "tableName", r.p("tableName"))).get("recordId"));
        });
        post("payment/setting/update/transaction/sign", r -> ok(store.record("paySignatures", r.json().deepCopy()).get("recordId").getAsString()));
        post("order/offline/order/detail/user", this::offlineOrders);
    }

    /** A file the cloud holds from the start, or 404. */
    private Object held(String id) {
        try (java.io.InputStream in = NoticeApi.class.getResourceAsStream("/files/" + id)) {
            return in == null ? fail(404, "no such file") : new Raw(in.readAllBytes(), "application/octet-stream");
        } catch (java.io.IOException e) {
            return fail(500, String.valueOf(e));
        }
    }

    private Object receiptNotice(CloudServer.Req r) {
        String to = r.p("toer", "");
        boolean email = to.contains("@");
        if (email ? !to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !to.replaceAll("[\\s()+-]", "").matches("\\d{7,15}")) {
            return fail(1701, "bad " + (email ? "e-mail address" : "mobile number"));
        }
        JsonObject rec = r.json().deepCopy();
        rec.addProperty("channel", email ? "email" : "sms");
        return ok(store.record("receiptNotices", rec).get("recordId").getAsString());
    }

    private Object logs(CloudServer.Req r, String kind) {
        JsonElement list = r.json().has("list") ? r.json().get("list") : r.json();
        store.record(kind, obj("entries", list));
        return ok(list.isJsonArray() ? list.getAsJsonArray().size() : 1);
    }

    /** Keeps the "file" part of a multipart upload and answers its URL. */
    private Object upload(CloudServer.Req r) {
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return fail(400, "not multipart");
        byte[] boundary = ("--" + r.contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.contains("name=\"file\"")) continue;
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String type = head.replaceAll("(?s).*Content-Type: ([^\r\n]*).*", "$1");
            String id = store.nextId() + "-" + (r.p("useOrigFilename", "false").equals("true") ? name : "file");
            files.put(id, data.getBytes(StandardCharsets.ISO_8859_1));
            fileTypes.put(id, type.equals(head) ? "application/octet-stream" : type);
            store.record("uploads", obj("id", id, "name", name, "size", data.length()));
            return ok("http://127.0.0.1:" + server.port() + "/standin/files/" + id);
        }
        return fail(400, "no file part");
    }

    private Object offlineOrders(CloudServer.Req r) {
        String shopId = r.p("merchantId", r.p("shopId"));
        long start = r.num("startTime", 0), end = r.num("endTime", Long.MAX_VALUE);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : store.rows(shopId, "order")) {
            long t = o.has("terminalCreatedAt") ? o.get("terminalCreatedAt").getAsLong() : 0;
            if (t < start || t > end) continue;
            if (r.p("userId") != null && !r.p("userId").equals(str(o, "userId"))) continue;
            all.add(o);
        }
        int num = (int) Math.max(1, r.num("pageNum", 1)), size = (int) Math.max(1, r.num("pageSize", 20));
        List<JsonObject> slice = all.subList(Math.min(all.size(), (num - 1) * size), Math.min(all.size(), num * size));
        return ok(obj("pageNum", num, "pageSize", size, "total", all.size(), "totalPage", (all.size() + size - 1) / size, "list", arr(slice)));
    }
}
