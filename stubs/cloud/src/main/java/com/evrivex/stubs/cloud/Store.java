/*
 * Stand-in for the POS cloud: its in-memory store, seeded from the one data file cloud-seed.json
 * (demo shop: areas, tables, menu, modifiers, tax and tip settings, owner and staff accounts with PINs,
 * members, coupons, gift and Factor4 cards, map addresses, app versions). Every handler reads and
 * writes here; nothing is kept on disk.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A row of a shop table that the engine downloads and uploads, with the time the cloud last changed it. */
    static final class Row {
        JsonObject data;
        long modifiedAt;

        Row(JsonObject data, long modifiedAt) {
            this.data = data;
            this.modifiedAt = modifiedAt;
        }
    }

    final String passwordSalt;
    /** Every permission key a role can hold (ShopRoleEntity.ruleList values). */
    final List<String> permissionKeys = new ArrayList<>();
    final List<JsonObject> accounts = new ArrayList<>();
    final List<JsonObject> merchants = new ArrayList<>();
    /** Lists kept by name: members, coupons, giftCards, factor4Cards, addresses, appVersions, and every record kind. */
    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    /** token -> signed-in account. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** merchantId -> elected host device (HostDeviceBean shape). */
    final Map<String, JsonObject> hosts = new HashMap<>();
    /** merchantId -> kind -> key -> row: the shop data of the engine's ?service=download.../sync... calls. */
    private final Map<String, Map<String, LinkedHashMap<String, Row>>> shopData = new HashMap<>();
    /** merchantId -> kind -> single object (posMerchantSetting, pointsSetting, ayceConfig, printerSchemeRange). */
    private final Map<String, Map<String, Row>> shopObjects = new HashMap<>();
    /** Process-wide: a stand-in restarted for the next test never repeats an id the app still holds. */
    private static final AtomicLong ids = new AtomicLong(900_000);

    private Store(JsonObject seed) {
        long now = System.currentTimeMillis();
        passwordSalt = seed.get("passwordSalt").getAsString();
        seed.remove("permissionKeys").getAsJsonArray().forEach(k -> permissionKeys.add(k.getAsString()));
        seed.getAsJsonArray("accounts").forEach(a -> accounts.add(a.getAsJsonObject()));
        for (JsonElement m : seed.getAsJsonArray("merchants")) {
            JsonObject shop = m.getAsJsonObject();
            String id = shop.get("merchantId").getAsString();
            JsonObject data = (JsonObject) shop.remove("shopData");
            merchants.add(shop);
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement r : e.getValue().getAsJsonArray()) put(id, e.getKey(), r.getAsJsonObject(), now);
                } else {
                    putObject(id, e.getKey(), e.getValue().getAsJsonObject(), now);
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().equals("accounts") && !e.getKey().equals("merchants")) {
                e.getValue().getAsJsonArray().forEach(x -> list(e.getKey()).add(x.getAsJsonObject()));
            }
        }
    }

    /** The store seeded from cloud-seed.json on the class path. */
    public static Store seeded() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/cloud-seed.json"), StandardCharsets.UTF_8)) {
            return load(r);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Store load(Reader r) {
        return new Store(JsonParser.parseReader(r).getAsJsonObject());
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Keeps a record (an SMS, a receipt notice, a log batch...) with its id and time. */
    JsonObject record(String kind, JsonObject rec) {
        rec.addProperty("recordId", nextId());
        rec.addProperty("recordedAt", System.currentTimeMillis());
        list(kind).add(rec);
        return rec;
    }

    JsonObject find(String listName, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : list(listName)) if (value.equals(Api.str(o, field))) return o;
        return null;
    }

    JsonObject merchant(String merchantId) {
        for (JsonObject m : merchants) if (m.get("merchantId").getAsString().equals(merchantId)) return m;
        return null;
    }

    JsonObject account(String accountId) {
        for (JsonObject a : accounts) if (a.get("accountId").getAsString().equals(accountId)) return a;
        return null;
    }

    /** The account's entry for one shop ({pinCode, roleId, level}) or null when it does not work there. */
    static JsonObject membership(JsonObject account, String merchantId) {
        JsonObject shops = account.getAsJsonObject("merchants");
        return merchantId == null || !shops.has(merchantId) ? null : shops.getAsJsonObject(merchantId);
    }

    // ------------------------------------------------------------------ shop data (engine sync)

    /** Keys of the engine's tables, by kind (the service name without download/sync). */
    private static final Map<String, String> KEYS = Map.ofEntries(
            Map.entry("dinnerArea", "areaId"), Map.entry("dinnerTable", "tableId"), Map.entry("posOrderType", "id"),
            Map.entry("orderTable", "orderTableId"), Map.entry("goods", "id"), Map.entry("goodsGroup", "groupId"),
            Map.entry("goodsGroupGoods", "packageGoodsId"), Map.entry("goodsSku", "skuId"), Map.entry("shopAttrType", "tagId"),
            Map.entry("shopAttr", "attrId"), Map.entry("category", "categoryId"), Map.entry("stock", "stockId"),
            Map.entry("order", "orderId"), Map.entry("orderProduct", "oPId"), Map.entry("orderItemKds", "oPId"),
            Map.entry("orderAttr", "orderAttrId"), Map.entry("orderAttrItemKds", "orderAttrId"), Map.entry("orderKds", "orderId"),
            Map.entry("orderExt", "orderId"), Map.entry("orderRecord", "orderRecordId"), Map.entry("orderMember", "orderMemberRecordId"),
            Map.entry("orderSplitCustomer", "customerId"), Map.entry("orderSplitCustomerGoods", "itemId"),
            Map.entry("orderProductUser", "orderProductUserId"), Map.entry("rechargeOrderTxns", "recordId"),
            Map.entry("operationLog", "logId"), Map.entry("antiAccount", "antiId"), Map.entry("handover", "hid"),
            Map.entry("printCase", "caseId"), Map.entry("goodsPrintCase", "goodsPrintId"), Map.entry("goodsTag", "goodsTagId"),
            Map.entry("categoryPid", "categoryId"), Map.entry("weightUnit", "id"));

    static String keyOf(String kind, JsonObject row) {
        String k = KEYS.get(kind);
        if (k != null && row.has(k)) return Api.str(row, k);
        for (String f : new String[]{"id", kind + "Id"}) if (row.has(f)) return Api.str(row, f);
        return String.valueOf(row.hashCode());
    }

    void put(String merchantId, String kind, JsonObject row, long at) {
        shopData.computeIfAbsent(merchantId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashMap<>())
                .put(keyOf(kind, row), new Row(row, at));
    }

    void putObject(String merchantId, String kind, JsonObject obj, long at) {
        shopObjects.computeIfAbsent(merchantId, k -> new HashMap<>()).put(kind, new Row(obj, at));
    }

    Row object(String merchantId, String kind) {
        return shopObjects.getOrDefault(merchantId, Map.of()).get(kind);
    }

    /** Rows of one table changed after the given time, in the order they were first stored. */
    List<JsonObject> changedSince(String merchantId, String kind, long since) {
        List<JsonObject> out = new ArrayList<>();
        for (Row r : shopData.getOrDefault(merchantId, Map.of()).getOrDefault(kind, new LinkedHashMap<>()).values()) {
            if (r.modifiedAt > since) out.add(r.data);
        }
        return out;
    }

    List<JsonObject> rows(String merchantId, String kind) {
        return changedSince(merchantId, kind, Long.MIN_VALUE);
    }

    static JsonArray copy(JsonArray a) {
        return a == null ? new JsonArray() : a.deepCopy();
    }
}
