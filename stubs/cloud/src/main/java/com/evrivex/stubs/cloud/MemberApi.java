/*
 * Stand-in for the POS cloud's member API (app http.RequestInterface): members with their points and
 * stored balance, search, registration and edits; coupons (look up, redeem against stock, cancel);
 * points (settings, earn, redeem, refund) and paying from or refunding to the member balance.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

final class MemberApi extends Api {

    MemberApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post("user/list/total", this::page);
        get("user/detail", r -> member(r.p("merchantId"), r.p("userId")) == null ? fail(404, "no such member")
                : ok(member(r.p("merchantId"), r.p("userId"))));
        // A mobile that is no member's is answered with no data (the app's lookups read that as "not found").
        get("user/merchant/detail", r -> ok(byMobile(r.p("merchantId"), r.p("From"))));
        get("user/pos/search/{keyword}/{merchantId}", r -> ok(search(r.p("merchantId"), r.p("keyword"), "mobile")));
        get("user/pos/search/name/{keyword}/{merchantId}", r -> ok(search(r.p("merchantId"), r.p("keyword"), "username")));
        post("user/member/reg/pos", r -> {
            Object saved = save(r, true);
            return isFail(saved) ? saved : ok(true);
        });
        post("user/create/new", r -> result(save(r, true)));
        post("user/update/detail", r -> result(save(r, false)));
        post("user/pos/user/sync", r -> result(save(r, byMobile(r.p("merchantId"), r.p("mobile")) == null)));
        post("api/membercenter/pay/getMemberByPhone", r -> ok(search(r.p("shopId"), r.p("phone"), "mobile")));
        get("point/setting", r -> {
            Store.Row s = store.object(r.p("merchantId"), "pointsSetting");
            return s == null ? fail(404, "no such shop") : ok(s.data);
        });
        get("coupon/code/info", this::couponInfo);
        post("coupon/pos/redeem", this::couponRedeem);
        post("coupon/cancel", this::couponCancel);
        get("coupon/list/member", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("coupons")) {
                if (str(c, "merchantId").equals(r.p("merchantId")) && "1".equals(str(c, "newMember"))) out.add(c);
            }
            return ok(arr(out));
        });
        post("order/pos/point/redeem", this::pointRedeem);
        post("order/point/earn", this::pointEarn);
        post("order/point/refund/redeemable", this::pointRefund);
        post("order/point/refund", this::pointRefundOfAmount);
        post("api/membercenter/pay/payByMemberBalance", r -> balance(r, -1));
        post("api/membercenter/pay/memberRefund", r -> balance(r, 1));
    }

    JsonObject member(String merchantId, String id) {
        for (JsonObject m : store.list("members")) {
            if (str(m, "merchantId").equals(merchantId) && (str(m, "userId").equals(id) || str(m, "memberCardNum").equals(id))) return m;
        }
        return null;
    }

    JsonObject byMobile(String merchantId, String mobile) {
        for (JsonObject m : store.list("members")) {
            if (str(m, "merchantId").equals(merchantId) && str(m, "mobile").equals(mobile)) return m;
        }
        return null;
    }

    private JsonArray search(String merchantId, String keyword, String field) {
        List<JsonObject> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.toLowerCase();
        for (JsonObject m : store.list("members")) {
            if (str(m, "merchantId").equals(merchantId) && str(m, field).toLowerCase().contains(k)) out.add(m);
        }
        return arr(out);
    }

    private Object page(CloudServer.Req r) {
        String info = r.p("info", "").toLowerCase();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : store.list("members")) {
            if (!str(m, "merchantId").equals(r.p("merchantId"))) continue;
            if ((str(m, "mobile") + " " + str(m, "username") + " " + str(m, "email")).toLowerCase().contains(info)) all.add(m);
        }
        JsonObject pageVO = r.json().getAsJsonObject("pageVO");
        int num = pageVO == null ? 1 : Math.max(1, pageVO.get("pageNum").getAsInt());
        int size = pageVO == null ? 20 : Math.max(1, pageVO.get("pageSize").getAsInt());
        List<JsonObject> slice = all.subList(Math.min(all.size(), (num - 1) * size), Math.min(all.size(), num * size));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : slice) {
            // A list row (MemberBean) carries the birthday as epoch millis; the member itself keeps the date text.
            JsonObject row = m.deepCopy();
            String birthday = str(m, "birthday");
            row.addProperty("birthday", birthday == null || birthday.isEmpty() ? 0
                    : LocalDate.parse(birthday.substring(0, 10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
            rows.add(row);
        }
        return ok(obj("list", arr(rows), "pageNum", num, "pageSize", size, "total", all.size(), "totalPage", (all.size() + size - 1) / size));
    }

    private static boolean isFail(Object o) {
        return o instanceof JsonObject j && j.has("reponseTime");
    }

    private Object result(Object saved) {
        return isFail(saved) ? saved : ok(saved);
    }

    /** Registers a member (mobile unique per shop) or updates one found by userId/id/mobile. */
    private Object save(CloudServer.Req r, boolean create) {
        String shopId = r.p("merchantId", r.p("shopId"));
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        JsonObject b = r.json();
        JsonObject m = create ? null : member(shopId, r.p("userId", r.p("id", "")));
        if (m == null && !create) m = byMobile(shopId, r.p("mobile"));
        if (m == null && !create) return fail(404, "no such member");
        if (create) {
            if (r.p("mobile") == null || byMobile(shopId, r.p("mobile")) != null) return fail(1101, "mobile already registered");
            String id = String.valueOf(store.nextId());
            m = obj("id", id, "userId", id, "sysId", id, "merchantId", shopId, "memberCardNum", "M" + id, "totalPoints", 0,
                    "balance", "0.00", "createTime", System.currentTimeMillis(), "orderNum", 0, "visitNum", 0, "smsOpen", 1, "type", 1);
            store.list("members").add(m);
        }
        for (String f : new String[]{"username", "firstName", "lastName", "mobile", "email", "sex", "birthday", "smsOpen", "address"}) {
            if (b.has(f) && !b.get(f).isJsonNull()) m.add(f, b.get(f));
        }
        if (!b.has("username") && (b.has("firstName") || b.has("lastName"))) {
            m.addProperty("username", (r.p("firstName", "") + " " + r.p("lastName", "")).trim());
        }
        m.addProperty("updateTime", System.currentTimeMillis());
        return m;
    }

    // ---------------------------------------------------------------- coupons

    private JsonObject coupon(String merchantId, String code) {
        for (JsonObject c : store.list("coupons")) {
            if (str(c, "merchantId").equals(merchantId) && str(c, "couponCode").equalsIgnoreCase(String.valueOf(code))) return c;
        }
        return null;
    }

    /** Why a coupon can't be used now, or null. */
    private String unusable(JsonObject c) {
        long now = System.currentTimeMillis();
        if (!"1".equals(str(c, "status"))) return "coupon disabled";
        if (!"1".equals(str(c, "isForever")) && (now < c.get("startTime").getAsLong() || now > c.get("endTime").getAsLong())) {
            return "coupon expired";
        }
        if (c.get("surplusStock").getAsLong() <= 0) return "coupon used up";
        return null;
    }

    private Object couponInfo(CloudServer.Req r) {
        JsonObject c = coupon(r.p("merchantId"), r.p("couponCode"));
        if (c == null) return fail(404, "no such coupon");
        String why = unusable(c);
        if (why != null) return fail(1201, why);
        JsonObject o = c.deepCopy();
        o.addProperty("code", str(c, "couponCode"));
        o.addProperty("spentStock", c.get("repertoryNum").getAsLong() - c.get("surplusStock").getAsLong());
        return ok(o);
    }

    private Object couponRedeem(CloudServer.Req r) {
        JsonObject c = coupon(r.p("merchantId"), r.p("couponCode"));
        if (c == null) return fail(404, "no such coupon");
        String why = unusable(c);
        if (why != null) return fail(1201, why);
        long amount = r.num("mealAndModifierAmount", 0);
        long min = Math.round(dbl(c, "minAmount") * 100);
        if (amount < min) return fail(1202, "order below the coupon's minimum " + money(min / 100.0));
        long off = "2".equals(str(c, "discountType")) ? Math.round(amount * dbl(c, "discountPercent") / 100.0)
                : Math.round(dbl(c, "discountAmount") * 100);
        off = Math.min(off, amount);
        c.addProperty("surplusStock", c.get("surplusStock").getAsLong() - 1);
        store.record("couponRedemptions", obj("couponCode", str(c, "couponCode"), "merchantId", r.p("merchantId"), "orderId", r.p("orderId"),
                "platformType", r.p("platformType"), "userId", r.p("userId"), "discountPrice", off));
        JsonObject o = c.deepCopy();
        o.addProperty("discountPrice", off); // in cents, as the amount asked (the app's updateCoupon divides by 100)
        o.addProperty("platformType", r.p("platformType"));
        return ok(o);
    }

    private Object couponCancel(CloudServer.Req r) {
        List<JsonObject> recs = store.list("couponRedemptions");
        for (JsonObject rec : recs) {
            if (str(rec, "orderId").equals(r.p("orderId")) && !rec.has("cancelled")) {
                rec.addProperty("cancelled", System.currentTimeMillis());
                JsonObject c = coupon(str(rec, "merchantId"), str(rec, "couponCode"));
                c.addProperty("surplusStock", c.get("surplusStock").getAsLong() + 1);
                return ok(null);
            }
        }
        return fail(404, "no coupon redeemed on this order");
    }

    // ---------------------------------------------------------------- points and balance

    private JsonObject points(String merchantId) {
        Store.Row s = store.object(merchantId, "pointsSetting");
        return s == null ? null : s.data;
    }

    private Object pointRedeem(CloudServer.Req r) {
        JsonObject m = member(r.p("merchantId"), r.p("userId"));
        JsonObject ps = points(r.p("merchantId"));
        if (m == null || ps == null) return fail(404, "no such member");
        if (ps.get("redeemEnable").getAsInt() != 1) return fail(1301, "points redemption is off");
        long cents = r.num("amount", 0);
        long perDollar = ps.get("redeemNum").getAsLong();
        long have = m.get("totalPoints").getAsLong();
        // The app asks for the whole amount still to pay; the member's points cover what they can of it.
        long need = Math.min((cents * perDollar + 99) / 100, have);
        cents = Math.min(cents, need * 100 / perDollar);
        if (cents <= 0) return fail(1302, "not enough points: " + have);
        if (have < ps.get("minPoints").getAsLong()) return fail(1303, "below the minimum points to redeem");
        m.addProperty("totalPoints", have - need);
        m.addProperty("pointUseNum", (m.has("pointUseNum") ? m.get("pointUseNum").getAsLong() : 0) + need);
        store.record("pointRedemptions", obj("merchantId", r.p("merchantId"), "userId", str(m, "userId"), "orderId", r.p("orderId"), "points", need));
        // deductibleAmount in cents (the app divides it by 100); userPoints are the points used (the app refunds them on cancel).
        return ok(obj("deductibleAmount", String.valueOf(cents), "integrabilityPoint", String.valueOf(need), "redeemFee", money(cents / 100.0),
                "redeemNum", String.valueOf(perDollar), "remainingPoints", String.valueOf(have - need), "usablePoint", String.valueOf(have - need),
                "userPoints", String.valueOf(need)));
    }

    private Object pointEarn(CloudServer.Req r) {
        JsonObject m = member(r.p("merchantId"), r.p("userId"));
        JsonObject ps = points(r.p("merchantId"));
        if (m == null || ps == null) return fail(404, "no such member");
        if (ps.get("pointsEnable").getAsInt() != 1) return fail(1301, "points are off");
        long earned = r.num("amount", 0) * ps.get("earnNum").getAsLong() / 100;
        m.addProperty("totalPoints", m.get("totalPoints").getAsLong() + earned);
        m.addProperty("orderNum", m.get("orderNum").getAsLong() + 1);
        m.addProperty("lastOrderTime", System.currentTimeMillis());
        store.record("pointEarnings", obj("merchantId", r.p("merchantId"), "userId", str(m, "userId"), "orderId", r.p("orderId"), "points", earned));
        return ok(earned);
    }

    /** Gives back points redeemed on an order (operatorId carries the order id). */
    private Object pointRefund(CloudServer.Req r) {
        JsonObject m = member(r.p("merchantId"), r.p("userId"));
        if (m == null) return fail(404, "no such member");
        long pts = r.num("points", 0);
        m.addProperty("totalPoints", m.get("totalPoints").getAsLong() + pts);
        store.record("pointRefunds", obj("userId", str(m, "userId"), "orderId", r.p("operatorId"), "points", pts));
        return ok(null);
    }

    /** Takes back the points earned on a refunded amount (and online orders' redeemed points, by orderId). */
    private Object pointRefundOfAmount(CloudServer.Req r) {
        JsonObject m = member(r.p("merchantId"), r.p("userId"));
        JsonObject ps = points(r.p("merchantId"));
        if (m == null || ps == null) return fail(404, "no such member");
        long back = r.num("amount", 0) * ps.get("earnNum").getAsLong() / 100;
        m.addProperty("totalPoints", Math.max(0, m.get("totalPoints").getAsLong() - back));
        store.record("pointRefunds", obj("userId", str(m, "userId"), "orderId", r.p("orderId"), "points", -back));
        return ok("ok");
    }

    private Object balance(CloudServer.Req r, int sign) {
        JsonObject m = member(r.p("shopId"), r.p("memberId"));
        if (m == null) return fail(404, "no such member");
        double price = dbl(r.json(), "price");
        double bal = dbl(m, "balance");
        if (price <= 0) return fail(400, "bad amount");
        if (sign < 0 && price > bal + 1e-9) return fail(1401, "balance too low: " + money(bal));
        m.addProperty("balance", money(bal + sign * price));
        store.record("balanceMoves", obj("memberId", str(m, "userId"), "orderId", r.p("orderId"), "amount", money(sign * price)));
        JsonElement out = m.deepCopy();
        return ok(out);
    }
}
