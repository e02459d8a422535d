/*
 * Stand-in for the POS cloud's shop-data API that the engine syncs with (enginelib network.HttpApi and
 * IndependentHttpApi): POST api/cashierorder/app/commodity/1.1/?service=download<Kind> returns the rows of
 * that table changed after the request's timestamp; ?service=sync<Kind> keeps the uploaded rows (content),
 * so the next download of any terminal of the shop gets them. Also the time, pickup numbers, the
 * bulk order download by file URL (JSON lines), stock changes and auto-void records.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SyncApi extends Api {

    private static final String COMMODITY = "api/cashierorder/app/commodity/1.1/";
    /** Tables of the bulk order download (DownloadArtifact.table) and the kinds they are kept under. */
    private static final Map<String, String> ORDER_TABLES = Map.of("order", "order", "order_item", "orderProduct",
            "order_attr", "orderAttr", "dinner_order_table", "orderTable", "order_ext_record", "orderExt",
            "order_pay_record", "orderRecord", "order_split_customer", "orderSplitCustomer",
            "order_split_item", "orderSplitCustomerGoods");
    /** Downloads whose data is one object (MerchantSetting, PointsSetting, MerchantAyceConfig), null when unchanged. */
    private static final java.util.Set<String> OBJECT_KINDS = java.util.Set.of("posMerchantSetting", "pointsSetting", "ayceConfig");
    /** Prices the terminals upload in units and download in cents (SyncDownModel divides them by 100). */
    private static final Map<String, List<String>> CENT_FIELDS = Map.of("goods", List.of("price"),
            "goodsSku", List.of("price", "lhPrice"), "shopAttr", List.of("price"));
    /** Pickup numbers handed out, per shop and day. */
    private final Map<String, Integer> pickupNumbers = new HashMap<>();

    SyncApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post(COMMODITY + "?service=orderAdd", this::orderAdd);
        post(COMMODITY + "?service=getOrderStatus", this::orderStatus);
        post(COMMODITY + "pos/order/sort", this::pickupNumber);
        post(COMMODITY, this::service);
        post("api/cashierorder/app/manage/1.1/?service=centralNodeInit", this::centralNodeInit);
        post("api/cashierorder/app/manage/1.0/?service=getNowTime", r -> {
            JsonObject o = ok(obj("currentTime", System.currentTimeMillis()));
            o.addProperty("code", 1);
            return o;
        });
        post("order/cloud/download", this::cloudOrderUrls);
        get("order/cloud/file/{merchantId}/{table}", this::cloudOrderFile);
        post("payment/auto/void/record/batch/sync", r -> {
            JsonElement list = r.json().has("list") ? r.json().get("list") : r.json().get("content");
            int n = 0;
            if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
                store.record("autoVoidRecords", e.getAsJsonObject().deepCopy());
                n++;
            }
            return ok(n);
        });
        put("meal/pos/app/meal/specification/batch", this::stockChange);
    }

    /** The kind named by a download/sync service: "downloadGoodsSku" and "syncGoodsSku" both give "goodsSku". */
    static String kind(String service) {
        String k = service.replaceFirst("^(download|down|sync)", "").replaceFirst("(Download|Sync)$", "");
        return Character.toLowerCase(k.charAt(0)) + k.substring(1);
    }

    private Object service(CloudServer.Req r) {
        String service = r.query.get("service");
        if (service == null) return fail(400, "no service");
        String shopId = r.p("merchantId", r.p("shopId"));
        if (store.merchant(shopId) == null) return fail(404, "no such shop: " + shopId);
        boolean download = service.startsWith("down") || service.endsWith("Download");
        boolean upload = service.startsWith("sync") || service.endsWith("Sync");
        if (!download && !upload) return fail(404, "unknown service " + service);
        String kind = kind(service);
        return download ? download(shopId, kind, r.num("timestamp", 0)) : upload(shopId, kind, r);
    }

    private Object download(String shopId, String kind, long since) {
        long now = System.currentTimeMillis();
        switch (kind) {
            case "merchantAccount", "user", "accountRole", "role":
                return ok(arr(staffRows(shopId, kind, since)));
            default:
        }
        if (kind.equals("printerSchemeRange")) {
            JsonObject range = obj("update", arr(store.changedSince(shopId, kind, since)), "delete", new JsonArray(),
                    "syncTime", now, "hasNextPage", false);
            return ok(range);
        }
        Store.Row obj = store.object(shopId, kind);
        if (obj != null || OBJECT_KINDS.contains(kind)) {
            if (obj == null) return ok(null);
            JsonObject o = obj.modifiedAt > since ? obj.data.deepCopy() : null;
            if (o != null && kind.equals("posMerchantSetting")) {
                o.addProperty("pinCodeLength", store.merchant(shopId).get("shopPinCodeLength").getAsInt());
            }
            JsonObject reply = ok(o);
            reply.addProperty("reponseTime", now);
            return reply;
        }
        List<JsonObject> rows = store.changedSince(shopId, kind, since);
        JsonObject reply = ok(arr(kind.equals("goods") ? withTaxRates(shopId, rows) : rows));
        reply.addProperty("reponseTime", now);
        return reply;
    }

    /** Goods as the cloud sends them: each of their taxes (changeTaxVOS) carries the rates the shop's tax of that id has (taxVO). */
    private List<JsonObject> withTaxRates(String shopId, List<JsonObject> goods) {
        Map<String, JsonObject> taxes = new HashMap<>();
        JsonObject setting = store.merchant(shopId).getAsJsonObject("paymentSetting");
        JsonObject taxVO = setting == null ? null : setting.getAsJsonObject("taxVO");
        if (taxVO != null && taxVO.has("taxListMap")) for (var group : taxVO.getAsJsonObject("taxListMap").entrySet()) {
            for (JsonElement t : group.getValue().getAsJsonArray()) taxes.put(str(t.getAsJsonObject(), "taxId"), t.getAsJsonObject());
        }
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject copy = g.deepCopy();
            if (copy.has("changeTaxVOS")) for (JsonElement e : copy.getAsJsonArray("changeTaxVOS")) {
                JsonObject tax = taxes.get(str(e.getAsJsonObject(), "taxId"));
                if (tax == null || dbl(tax, "taxEnable") != 1) continue;
                e.getAsJsonObject().addProperty("rate", dbl(tax, "taxRate"));
                e.getAsJsonObject().addProperty("rateDinein", dbl(tax, "dineInRate"));
                e.getAsJsonObject().addProperty("ratePickup", dbl(tax, "pickupRate"));
                e.getAsJsonObject().addProperty("rateDelivery", dbl(tax, "deliveryRate"));
            }
            out.add(copy);
        }
        return out;
    }

    private Object upload(String shopId, String kind, CloudServer.Req r) {
        JsonElement content = r.json().get("content");
        if (content != null && content.isJsonPrimitive()) content = JsonParser.parseString(content.getAsString());
        if (content == null || content.isJsonNull()) return fail(400, "no content");
        JsonArray rows = content.isJsonArray() ? content.getAsJsonArray() : new JsonArray();
        if (content.isJsonObject()) rows.add(content);
        long now = System.currentTimeMillis();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("isUpdated", 0);
            for (String f : CENT_FIELDS.getOrDefault(kind, List.of())) {
                String units = str(row, f);
                if (units != null && !units.isEmpty()) {
                    row.addProperty(f, new java.math.BigDecimal(units).movePointRight(2).stripTrailingZeros().toPlainString());
                }
            }
            store.put(shopId, kind, row, now);
        }
        return ok(rows.size());
    }

    /** Staff tables come from the accounts (one source): ShopUser, UserInfo, ShopUserRole rows and the shop's roles. */
    private List<JsonObject> staffRows(String shopId, String kind, long since) {
        List<JsonObject> out = new java.util.ArrayList<>();
        if (kind.equals("role")) {
            JsonObject m = store.merchant(shopId);
            for (JsonElement e : m.getAsJsonArray("roles")) {
                JsonObject role = e.getAsJsonObject().deepCopy();
                role.addProperty("merchantId", shopId);
                JsonArray allow = (JsonArray) role.remove("allow");
                JsonArray rules = new JsonArray();
                for (String key : store.permissionKeys) {
                    boolean on = allow.contains(new com.google.gson.JsonPrimitive("*")) || allow.contains(new com.google.gson.JsonPrimitive(key));
                    rules.add(obj("value", key, "show", on, "label", key));
                }
                role.addProperty("ruleList", rules.toString());
                if (since <= 0 || role.get("updateTime").getAsLong() > since) out.add(role);
            }
            return out;
        }
        for (JsonObject a : store.accounts) {
            JsonObject ms = Store.membership(a, shopId);
            long updated = a.has("updateTime") ? a.get("updateTime").getAsLong() : 0;
            if (ms == null || updated <= since && since > 0) continue;
            String id = str(a, "accountId");
            switch (kind) {
                case "merchantAccount" -> out.add(obj("accountId", id, "merchantId", shopId, "status", ms.get("status").getAsInt(),
                        "level", ms.get("level").getAsInt(), "entryTime", updated, "leaveTime", 0, "isDel", 0,
                        "createTime", updated, "updateTime", updated, "userName", str(a, "userName"), "headImg", str(a, "headImg"),
                        "mobile", str(a, "mobile"), "pinCode", str(ms, "pinCode")));
                case "user" -> out.add(obj("userId", id, "shopId", shopId, "userName", str(a, "userName"), "username", str(a, "userName"),
                        "mobile", str(a, "mobile"), "headImg", str(a, "headImg"), "pinCode", str(ms, "pinCode"),
                        "terminalUpdatedAt", updated, "terminalCreatedAt", updated, "isDeleted", 0));
                default -> out.add(obj("id", shopId + "-" + id, "accountId", id, "merchantId", shopId, "roleId", str(ms, "roleId"),
                        "isDel", 0, "createTime", updated, "updateTime", updated));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- orders

    private Object orderAdd(CloudServer.Req r) {
        JsonObject b = r.json().deepCopy();
        String shopId = r.p("shopId", r.p("merchantId"));
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        if (str(b, "orderId") == null) return fail(400, "no orderId");
        b.remove("token");
        store.put(shopId, "order", b, System.currentTimeMillis());
        return ok(str(b, "orderId"));
    }

    private Object orderStatus(CloudServer.Req r) {
        String shopId = r.p("shopId", r.p("merchantId"));
        String id = r.p("orderId");
        for (JsonObject o : store.rows(shopId, "order")) {
            if (id != null && id.equals(str(o, "orderId"))) return ok(obj("orderId", id, "status", str(o, "status")));
        }
        return fail(404, "no such order");
    }

    /** Pickup number: the next one of the shop for today (IndependentHttpApi.getOrderNo, no envelope). */
    private Object pickupNumber(CloudServer.Req r) {
        String shopId = r.p("merchantId");
        if (store.merchant(shopId) == null) return raw(obj("ticketNum", null));
        String key = shopId + "@" + java.time.LocalDate.now();
        int n = pickupNumbers.merge(key, 1, Integer::sum);
        return raw(obj("ticketNum", String.format("%03d", n), "orderSort", n));
    }

    private Object centralNodeInit(CloudServer.Req r) {
        String shopId = r.p("merchantId");
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        JsonObject h = store.hosts.get(shopId);
        if (h == null || str(h, "deviceSn") == null || str(h, "deviceSn").isEmpty()) {
            store.hosts.put(shopId, obj("merchantId", shopId, "deviceIp", r.p("ip", ""), "deviceMac", "", "deviceSn", r.p("msn", "")));
        }
        return ok(store.hosts.get(shopId));
    }

    private Object cloudOrderUrls(CloudServer.Req r) {
        String shopId = r.p("shopId", r.p("merchantId"));
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        long start = r.num("startDate", 0), end = r.num("endDate", Long.MAX_VALUE);
        String base = "http://127.0.0.1:" + server.port() + "/order/cloud/file/" + shopId + "/";
        JsonArray artifacts = new JsonArray();
        for (Map.Entry<String, String> t : ORDER_TABLES.entrySet()) {
            byte[] body = orderLines(shopId, t.getValue(), start, end);
            String q = "?startDate=" + start + "&endDate=" + end;
            artifacts.add(obj("expireAt", System.currentTimeMillis() + 3_600_000, "key", t.getKey(), "md5", AccountApi.md5(
                    new String(body, StandardCharsets.UTF_8)), "rowCount", new String(body, StandardCharsets.UTF_8).lines().count(),
                    "size", body.length, "table", t.getKey(), "url", base + t.getKey() + q));
        }
        return ok(obj("businessDate", java.time.LocalDate.now().toString(), "downloadArtifacts", artifacts, "errorCode", "",
                "expiredAt", System.currentTimeMillis() + 3_600_000, "message", "ok", "requestId", String.valueOf(store.nextId()),
                "shopId", Integer.parseInt(shopId), "status", "SUCCESS"));
    }

    private Object cloudOrderFile(CloudServer.Req r) {
        String kind = ORDER_TABLES.get(r.p("table"));
        if (kind == null) return fail(404, "no such table");
        return new Raw(orderLines(r.p("merchantId"), kind, r.num("startDate", 0), r.num("endDate", Long.MAX_VALUE)),
                "application/x-ndjson");
    }

    /** Rows created in [start, end] (terminalCreatedAt), one JSON object per line. */
    private byte[] orderLines(String shopId, String kind, long start, long end) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : store.rows(shopId, kind)) {
            long created = o.has("terminalCreatedAt") ? o.get("terminalCreatedAt").getAsLong() : 0;
            if (created >= start && created <= end) sb.append(o).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Stock set on a terminal: kept on the SKU rows and pushed to the shop's websocket clients (type 18). */
    private Object stockChange(CloudServer.Req r) {
        JsonArray list = r.json().getAsJsonArray("list");
        if (list == null) return fail(400, "no stock list");
        JsonObject result = new JsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : list) {
            JsonObject f = e.getAsJsonObject();
            String shopId = str(f, "merchantId");
            for (JsonObject sku : store.rows(shopId, "goodsSku")) {
                if (!sku.get("skuId").getAsString().equals(str(f, "id"))) continue;
                sku.addProperty("terminalUpdatedAt", now);
                sku.addProperty("stockNum", f.has("usableSaleNum") ? f.get("usableSaleNum").getAsLong() : 0);
                sku.addProperty("repertoryType", f.has("repertoryType") ? f.get("repertoryType").getAsLong() : 3);
                sku.addProperty("repertoryNumType", f.has("repertoryNumType") ? f.get("repertoryNumType").getAsInt() : 0);
                if (f.has("repertoryWeight")) sku.add("repertoryWeight", f.get("repertoryWeight"));
                store.put(shopId, "goodsSku", sku, now);
                result.addProperty(str(f, "id"), "ok");
                if (server.socket() != null) {
                    server.socket().push(shopId, obj("type", 18, "data", obj("mealId", str(f, "mealId"), "skuId", str(f, "id"),
                            "repertory_type", sku.get("repertoryType").getAsInt(), "usable_sale_num", sku.get("stockNum").getAsLong(),
                            "repertoryWeight", str(sku, "repertoryWeight"), "repertoryNumType", sku.get("repertoryNumType").getAsInt())));
                }
            }
        }
        return ok(result);
    }
}
