/*
 * Stand-in for the POS cloud's staff API (app http.RequestInterface): attendance (clock in/out with the
 * reported tip, breaks, the clock list), cash counts of the drawer, reported tips (rtip) per staff and
 * day, and today's tips from online orders.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StaffApi extends Api {

    StaffApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post("merchant/account/clock", this::clock);
        post("merchant/account/get/clock", this::clockGet);
        post("merchant/account/attend/list", this::clockList);
        post("merchant/clock/break/setting/breakInOrOut", this::breakInOut);
        get("merchant/clock/break/setting/getUserBreakInfo", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            if (m == null) return fail(404, "no such shop");
            // The shop's break rules as the clock page's break list reads them (BreakRuleBean).
            JsonArray rules = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("breakRules")) {
                JsonObject b = e.getAsJsonObject();
                rules.add(obj("id", b.get("breakId").getAsLong(), "breakName", str(b, "breakName"), "breakDuration", b.get("minutes").getAsLong(),
                        "isPaid", b.get("paid").getAsInt(), "isEndEarly", 1, "breakCount", 1, "merchantId", Long.parseLong(r.p("merchantId"))));
            }
            return ok(obj("userBreakInfoListVOS", rules));
        });
        post("payment/cash/count/create", this::cashCountAdd);
        post("payment/cash/count/list", this::cashCountList);
        post("order/tip/query/rtips", this::queryRTips);
        post("order/tip/query/rtip/detail", r -> ok(days(r.p("merchantId"), r.p("accountId"), r.num("startTime", 0), r.num("endTime", Long.MAX_VALUE))));
        post("order/tip/query/rtip/detail/list", this::staffDetails);
        post("order/tip/rtip/update", r -> updateRtip(r.json()));
        post("order/tip/rtip/update/batch", r -> {
            JsonElement list = r.json().get("list");
            if (list == null) return fail(400, "no list");
            for (JsonElement e : list.getAsJsonArray()) {
                Object res = updateRtip(e.getAsJsonObject());
                if (((JsonObject) res).get("code").getAsInt() != 200) return res;
            }
            return ok(null);
        });
        get("order/pos/tip/today", this::tipsToday);
    }

    private JsonObject openClock(String merchantId, String accountId) {
        for (JsonObject c : store.list("clocks")) {
            if (str(c, "merchantId").equals(merchantId) && str(c, "accountId").equals(accountId) && !c.has("clockOutTime")) return c;
        }
        return null;
    }

    private Object clock(CloudServer.Req r) {
        String shopId = r.p("merchantId"), acc = r.p("accountId");
        JsonObject a = store.account(acc);
        if (a == null || Store.membership(a, shopId) == null) return fail(404, "no such staff");
        JsonObject open = openClock(shopId, acc);
        long now = System.currentTimeMillis();
        if (r.num("inOrOut", 0) == 1) {
            if (open != null) return fail(1601, "already clocked in");
            JsonObject c = obj("clockInId", store.nextId(), "merchantId", shopId, "accountId", acc, "accountName", str(a, "userName"),
                    "clockInTime", now, "breaks", new JsonArray(), "rtip", 0);
            store.list("clocks").add(c);
            return ok(punch(c, "inOrOut", 1, "clockTime", now));
        }
        if (open == null) return fail(1602, "not clocked in");
        for (JsonElement b : open.getAsJsonArray("breaks")) {
            if (!b.getAsJsonObject().has("breakOutTime") && r.num("isForceClockOut", 0) != 1) return fail(1603, "on a break");
        }
        open.addProperty("clockOutTime", now);
        open.addProperty("rtip", r.num("rTip", 0));
        return ok(punch(open, "inOrOut", 2, "clockTime", now));
    }

    /** A clock or break record as answered: with the punch's direction (inOrOut 1 in, 2 out, 4 break in, 5 break out) and time. */
    private static JsonObject punch(JsonObject record, Object... fields) {
        JsonObject answer = record.deepCopy();
        obj(fields).entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        return answer;
    }

    private Object clockGet(CloudServer.Req r) {
        JsonObject m = store.merchant(r.p("merchantId"));
        JsonObject open = openClock(r.p("merchantId"), r.p("accountId"));
        // The clock page's state (ClockTimeBean): breaks are on where the shop has break rules; an open break gives its ids and times.
        JsonObject answer = obj("isOpenBreak", m != null && m.has("breakRules") && m.getAsJsonArray("breakRules").size() > 0,
                "nowTime", System.currentTimeMillis());
        if (open == null) return ok(answer);
        answer.addProperty("clockInId", open.get("clockInId").getAsLong());
        answer.addProperty("clockInTime", String.valueOf(open.get("clockInTime").getAsLong()));
        answer.addProperty("clockInTimestamp", open.get("clockInTime").getAsLong());
        for (JsonElement e : open.getAsJsonArray("breaks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("breakOutTime")) continue;
            long minutes = 0;
            for (JsonElement rule : m.getAsJsonArray("breakRules")) {
                if (str(rule.getAsJsonObject(), "breakId").equals(str(b, "breakId"))) minutes = rule.getAsJsonObject().get("minutes").getAsLong();
            }
            long in = b.get("breakInTime").getAsLong();
            obj("breakId", Long.parseLong(str(b, "breakId")), "breakInId", b.get("breakInId").getAsLong(), "breakName", str(b, "breakName"),
                    "breakStartTime", in, "breakEndTime", in + minutes * 60000, "breakDuration", minutes, "isEndEarly", 1)
                    .entrySet().forEach(f -> answer.add(f.getKey(), f.getValue()));
        }
        return ok(answer);
    }

    private Object breakInOut(CloudServer.Req r) {
        JsonObject open = openClock(r.p("merchantId"), r.p("accountId"));
        if (open == null) return fail(1602, "not clocked in");
        JsonArray breaks = open.getAsJsonArray("breaks");
        // The app's break codes: 4 break in, 5 break out.
        if (r.num("inOrOut", 0) == 4) {
            String name = null;
            for (JsonElement rule : store.merchant(r.p("merchantId")).getAsJsonArray("breakRules")) {
                if (str(rule.getAsJsonObject(), "breakId").equals(r.p("breakId"))) name = str(rule.getAsJsonObject(), "breakName");
            }
            if (name == null) return fail(404, "no such break");
            JsonObject b = obj("breakInId", store.nextId(), "breakId", r.p("breakId"), "breakName", name, "breakInTime", System.currentTimeMillis());
            breaks.add(b);
            return ok(punch(b, "inOrOut", 4));
        }
        for (JsonElement e : breaks) {
            JsonObject b = e.getAsJsonObject();
            if (!b.has("breakOutTime")) {
                b.addProperty("breakOutTime", System.currentTimeMillis());
                return ok(punch(b, "inOrOut", 5));
            }
        }
        return fail(1604, "not on a break");
    }

    /** Per staff member: the clock records in the range and the minutes worked (breaks taken off). */
    private Object clockList(CloudServer.Req r) {
        long start = r.num("startTime", 0), end = r.num("endTime", Long.MAX_VALUE), now = System.currentTimeMillis();
        Map<String, JsonObject> per = new LinkedHashMap<>();
        for (JsonObject c : store.list("clocks")) {
            if (!str(c, "merchantId").equals(r.p("merchantId"))) continue;
            if (r.p("accountId") != null && !str(c, "accountId").equals(r.p("accountId"))) continue;
            long in = c.get("clockInTime").getAsLong(), out = c.has("clockOutTime") ? c.get("clockOutTime").getAsLong() : now;
            if (in < start || in > end) continue;
            long breakMs = 0;
            for (JsonElement b : c.getAsJsonArray("breaks")) {
                JsonObject bo = b.getAsJsonObject();
                breakMs += (bo.has("breakOutTime") ? bo.get("breakOutTime").getAsLong() : now) - bo.get("breakInTime").getAsLong();
            }
            JsonObject s = per.computeIfAbsent(str(c, "accountId"), k -> obj("accountId", k, "accountName", str(c, "accountName"),
                    "workMinutes", 0, "breakMinutes", 0, "records", new JsonArray()));
            s.addProperty("workMinutes", s.get("workMinutes").getAsLong() + (out - in - breakMs) / 60000);
            s.addProperty("breakMinutes", s.get("breakMinutes").getAsLong() + breakMs / 60000);
            s.getAsJsonArray("records").add(c);
        }
        return ok(arr(per.values()));
    }

    private Object cashCountAdd(CloudServer.Req r) {
        JsonObject b = r.json().deepCopy();
        if (store.merchant(str(b, "merchantId")) == null) return fail(404, "no such shop");
        b.addProperty("id", (int) store.nextId());
        b.addProperty("createTime", System.currentTimeMillis());
        store.list("cashCounts").add(b);
        return ok(b);
    }

    private Object cashCountList(CloudServer.Req r) {
        long start = r.num("startTime", 0), end = r.num("endTime", Long.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.list("cashCounts")) {
            long t = c.get("createTime").getAsLong();
            if (!str(c, "merchantId").equals(r.p("merchantId")) || t < start || t > end) continue;
            if (r.p("deviceId") != null && !r.p("deviceId").equals(str(c, "deviceId"))) continue;
            if (r.p("operatorId") != null && !r.p("operatorId").equals(str(c, "operatorId"))) continue;
            out.add(c);
        }
        out.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return ok(arr(out));
    }

    // ---------------------------------------------------------------- reported tips

    private List<JsonObject> sessions(String merchantId, String accountId, long start, long end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.list("clocks")) {
            long in = c.get("clockInTime").getAsLong();
            if (str(c, "merchantId").equals(merchantId) && (accountId == null || str(c, "accountId").equals(accountId))
                    && in >= start && in <= end) out.add(c);
        }
        return out;
    }

    private ZoneId zone(String merchantId) {
        JsonObject m = store.merchant(merchantId);
        return ZoneId.of(m == null ? "UTC" : str(m, "timeZone"));
    }

    /** Reported tips per day of the shop's time zone. */
    private JsonArray days(String merchantId, String accountId, long start, long end) {
        ZoneId z = zone(merchantId);
        Map<LocalDate, long[]> per = new java.util.TreeMap<>();
        for (JsonObject c : sessions(merchantId, accountId, start, end)) {
            LocalDate d = Instant.ofEpochMilli(c.get("clockInTime").getAsLong()).atZone(z).toLocalDate();
            per.computeIfAbsent(d, k -> new long[1])[0] += c.get("rtip").getAsLong();
        }
        JsonArray out = new JsonArray();
        per.forEach((d, v) -> out.add(obj("dateStr", d.toString(), "rtip", v[0], "startTime", d.atStartOfDay(z).toInstant().toEpochMilli(),
                "endTime", d.plusDays(1).atStartOfDay(z).toInstant().toEpochMilli() - 1)));
        return out;
    }

    private Object queryRTips(CloudServer.Req r) {
        long start = r.num("startTime", 0), end = r.num("endTime", Long.MAX_VALUE);
        Map<String, JsonObject> per = new LinkedHashMap<>();
        long total = 0;
        for (JsonObject c : sessions(r.p("merchantId"), r.p("accountId"), start, end)) {
            // isEdit marks a row the screen changed and has not saved yet; a row as stored has none.
            JsonObject t = per.computeIfAbsent(str(c, "accountId"), k -> obj("accountId", Integer.parseInt(k), "accountName",
                    str(c, "accountName"), "rtip", 0, "rtipContent", "", "isEdit", false));
            t.addProperty("rtip", t.get("rtip").getAsLong() + c.get("rtip").getAsLong());
            t.addProperty("rtipContent", money(t.get("rtip").getAsLong() / 100.0));
            total += c.get("rtip").getAsLong();
        }
        return ok(obj("total", total, "rtips", arr(per.values())));
    }

    private Object staffDetails(CloudServer.Req r) {
        long start = r.num("startTime", 0), end = r.num("endTime", Long.MAX_VALUE);
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject c : sessions(r.p("merchantId"), r.p("accountId"), start, end)) names.put(str(c, "accountId"), str(c, "accountName"));
        JsonArray out = new JsonArray();
        names.forEach((id, name) -> out.add(obj("name", name, "posRtipDetailVOList", days(r.p("merchantId"), id, start, end))));
        return ok(out);
    }

    /** Sets the reported tip of a staff member for a day (the first session of that day carries it). */
    private Object updateRtip(JsonObject b) {
        String shopId = str(b, "merchantId"), acc = str(b, "accountId");
        long start = (long) dbl(b, "startTime"), end = (long) dbl(b, "endTime");
        List<JsonObject> s = sessions(shopId, acc, start, end);
        if (s.isEmpty()) return fail(404, "no clock record that day");
        for (int i = 0; i < s.size(); i++) s.get(i).addProperty("rtip", i == 0 ? (long) dbl(b, "rtip") : 0);
        return ok(null);
    }

    private Object tipsToday(CloudServer.Req r) {
        ZoneId z = zone(r.p("merchantId"));
        long start = r.num("startTime", LocalDate.now(z).atStartOfDay(z).toInstant().toEpochMilli());
        long end = r.num("endTime", Long.MAX_VALUE);
        long sum = 0;
        for (JsonObject o : store.list("onlineOrders")) {
            if (!str(o, "merchantId").equals(r.p("merchantId"))) continue;
            if (r.p("userId") != null && !r.p("userId").equals(str(o, "serverId"))) continue;
            for (JsonElement p : o.getAsJsonArray("paymentVOS")) {
                JsonObject po = p.getAsJsonObject();
                long t = po.get("paymentTime").getAsLong();
                if (t >= start && t <= end) sum += po.get("tip").getAsLong();
            }
        }
        return ok(sum);
    }
}
