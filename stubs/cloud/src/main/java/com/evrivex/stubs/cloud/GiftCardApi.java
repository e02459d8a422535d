/*
 * Stand-in for the POS cloud's gift card and Factor4 card API (app http.RequestInterface and
 * OnlineApiService): cards with purchase and bonus balances in cents, selling, recharging, locking,
 * paying and refunding (by transaction id), member binding; Factor4 cards with a balance that pays,
 * refunds and recharges, answering in the Factor4 result shape.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class GiftCardApi extends Api {

    private final Set<String> lockedNumbers = ConcurrentHashMap.newKeySet();

    GiftCardApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post("gift/create", r -> sell(r, false));
        post("gift/recharge", r -> sell(r, true));
        get("gift/search", r -> {
            JsonObject c = card(r.p("cardNum"), r.p("merchantId"));
            return c == null ? fail(404, "no such gift card") : ok(c);
        });
        get("gift/card/lock", r -> lock(r, true));
        get("gift/card/unlock", r -> lock(r, false));
        post("gift/order/payment/info", r -> {
            JsonObject o = store.find("giftOrders", "orderId", r.p("orderId"));
            return o == null ? fail(404, "no such gift card order") : ok(obj("giftCardId", str(o, "giftCardId"), "giftOrderVO", o,
                    "paymentVOS", o.get("paymentVOS")));
        });
        post("gift/order/info", r -> {
            JsonObject o = store.find("giftOrders", "orderId", r.p("orderId"));
            return o == null ? fail(404, "no such gift card order") : ok(obj("bonusAmount", o.get("bonusAmount"), "giftCardNum",
                    str(o, "cardNumber"), "orderNo", str(o, "orderId"), "orderSn", str(o, "orderSn"), "paymentVOS", o.get("paymentVOS"),
                    "purchaseAmount", o.get("purchaseAmount"), "tip", 0, "transactionFee", 0, "userId", str(o, "userId"),
                    "userName", str(o, "userName"), "orderRefundVO", new JsonArray()));
        });
        get("gift/order/update/status", r -> {
            JsonObject o = store.find("giftOrders", "orderId", r.p("orderId"));
            if (o == null) return fail(404, "no such gift card order");
            o.addProperty("orderStatus", r.p("status"));
            return ok(null);
        });
        post("gift/to/pay", this::pay);
        post("gift/pay", r -> {
            Object res = pay(r);
            return res instanceof JsonObject o && o.get("code").getAsInt() == 200
                    ? ok(str(o.getAsJsonObject("data"), "transId")) : res;
        });
        post("gift/to/refund", this::refund);
        post("gift/refund", r -> {
            Object res = refund(r);
            if (!(res instanceof JsonObject o) || o.get("code").getAsInt() != 200) return res;
            JsonObject d = o.getAsJsonObject("data");
            return ok(obj("id", str(d, "transId"), "orderSn", r.p("orderId"), "statusCode", 200, "statusText", "refunded", "ticketNum", ""));
        });
        get("gift/card/member/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("giftCards")) {
                if (str(c, "merchantId").equals(r.p("merchantId")) && r.p("userId").equals(str(c, "bindMemberId"))) out.add(c);
            }
            return ok(arr(out));
        });
        post("gift/pay/search/mobile", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("giftCards")) {
                if (str(c, "merchantId").equals(r.p("merchantId")) && r.p("mobile", "-").equals(str(c, "bindMemberMobile"))
                        && c.get("remainAmount").getAsLong() > 0) out.add(c);
            }
            return ok(arr(out));
        });
        post("gift/card/member/bind", r -> bind(r, true));
        post("gift/card/member/unbind", r -> bind(r, false));
        // "Become a member" on the customer display: the bank card just paid with (type and last
        // digits) is bound to a member (MemberCardRepository), kept in the member's card list.
        post("user/pos/user/organization/detail/by/card", r -> {
            for (JsonObject m : store.list("members")) {
                if (str(m, "merchantId").equals(r.p("merchantId")) && bankCard(m, r) != null) return ok(m);
            }
            return ok(null);
        });
        post("user/pos/user/organization/reg/and/binding", r -> {
            JsonObject m = store.find("members", "mobile", r.p("mobile"));
            if (m == null) {
                String id = String.valueOf(store.nextId());
                m = obj("id", id, "userId", id, "sysId", id, "merchantId", r.p("merchantId"), "mobile", r.p("mobile"),
                        "username", r.p("username", r.p("mobile")), "memberCardNum", "M" + id, "totalPoints", 0, "balance", "0.00",
                        "createTime", System.currentTimeMillis(), "orderNum", 0, "visitNum", 0, "smsOpen", 1, "type", 1);
                store.list("members").add(m);
            }
            return ok(bindBankCard(m, r));
        });
        post("user/pos/user/organization/card/binding", r -> {
            JsonObject m = store.find("members", "userId", r.p("userId"));
            return m == null ? fail(404, "no such member") : ok(bindBankCard(m, r));
        });
        // Factor4
        get("factor/gift/search", r -> {
            JsonObject c = factor4(r.p("cardNum"), r.p("merchantId"));
            return c == null ? fail(404, "no such Factor4 card") : ok(obj("detailFactorGiftVO", factorVO(c)));
        });
        post("factor/gift/to/pay", this::factorPay);
        post("payment/factor/gift/redemption", this::factorPay);
        post("factor/gift/to/refund", this::factorRefund);
        post("factor/gift/recharge", this::factorRecharge);
        post("factor/payment/setting/update/transaction/sign", r -> ok(store.record("paySignatures", r.json().deepCopy()).get("recordId").getAsString()));
    }

    JsonObject card(String number, String merchantId) {
        for (JsonObject c : store.list("giftCards")) {
            if (str(c, "cardNumber").equals(number) && (merchantId == null || str(c, "merchantId").equals(merchantId))) return c;
        }
        return null;
    }

    private static long cents(JsonObject o, String f) {
        String s = str(o, f);
        return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    /** Sells a card (gift/create) or loads more on it (gift/recharge); the order and its payment are kept. */
    private Object sell(CloudServer.Req r, boolean recharge) {
        JsonObject b = r.json();
        JsonObject dto = b.getAsJsonObject("createGiftCardDTO");
        JsonObject order = b.has("createGiftCardOrderDTO") && b.get("createGiftCardOrderDTO").isJsonObject()
                ? b.getAsJsonObject("createGiftCardOrderDTO") : new JsonObject();
        JsonObject pay = b.has("multiplePayDTO") && b.get("multiplePayDTO").isJsonObject() ? b.getAsJsonObject("multiplePayDTO") : null;
        if (dto == null) return fail(400, "no card");
        String shopId = str(dto, "merchantId") != null ? str(dto, "merchantId") : str(order, "merchantId");
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        long purchase = cents(dto, "purchaseAmount"), bonus = cents(dto, "bonusAmount");
        // A card given away (the hub's "no pay": $0 with a bonus) carries only its bonus.
        if (purchase < 0 || bonus < 0 || purchase + bonus <= 0) return fail(400, "amount must be positive");
        JsonObject c = card(str(dto, "cardNumber"), shopId);
        if (c == null && recharge) return fail(404, "no such gift card");
        if (c != null && !recharge && "1".equals(str(c, "cardStatus"))) return fail(1501, "card already active");
        if (c != null && "1".equals(str(c, "locked"))) return fail(1502, "card locked");
        if (c == null) {
            c = obj("id", String.valueOf(store.nextId()), "cardNumber", str(dto, "cardNumber"), "merchantId", shopId,
                    "organizationId", str(store.merchant(shopId), "merchantId"), "purchaseAmount", 0, "bonusAmount", 0, "remainAmount", 0,
                    "cumulativeAmount", 0, "cardStatus", "0", "createTime", System.currentTimeMillis(), "note", "", "giftOrderVOS", new JsonArray(),
                    "subsequentBonusAmount", 0, "subsequentPurchaseAmount", 0);
            store.list("giftCards").add(c);
        }
        String orderId = String.valueOf(store.nextId());
        JsonArray payments = new JsonArray();
        if (pay != null) {
            JsonObject p = pay.deepCopy();
            p.addProperty("id", String.valueOf(store.nextId()));
            p.addProperty("orderId", orderId);
            p.addProperty("paymentTime", System.currentTimeMillis());
            payments.add(p);
        }
        JsonObject o = obj("id", orderId, "orderId", orderId, "orderSn", "GC" + orderId, "cardNumber", str(c, "cardNumber"), "giftCardId", str(c, "id"),
                "merchantId", shopId, "purchaseAmount", purchase, "bonusAmount", bonus, "orderStatus", str(order, "orderStatus"),
                "userId", str(order, "userId"), "userName", str(order, "userName"), "recharge", recharge, "paymentVOS", payments,
                "createTime", System.currentTimeMillis());
        store.list("giftOrders").add(o);
        if (!"10".equals(str(order, "orderStatus"))) {
            c.addProperty("purchaseAmount", cents(c, "purchaseAmount") + purchase);
            c.addProperty("bonusAmount", cents(c, "bonusAmount") + bonus);
            c.addProperty("cumulativeAmount", cents(c, "cumulativeAmount") + purchase + bonus);
            c.addProperty("remainAmount", cents(c, "purchaseAmount") + cents(c, "bonusAmount"));
            c.addProperty("cardStatus", "1");
            if (recharge) {
                c.addProperty("subsequentPurchaseAmount", cents(c, "subsequentPurchaseAmount") + purchase);
                c.addProperty("subsequentBonusAmount", cents(c, "subsequentBonusAmount") + bonus);
            }
        }
        c.getAsJsonArray("giftOrderVOS").add(obj("id", orderId, "orderId", orderId, "purchaseAmount", purchase, "bonusAmount", bonus));
        return ok(obj("giftCardId", str(c, "id"), "giftOrderVO", o, "paymentVOS", payments));
    }

    /**
     * A new card's number is locked while it is sold (NewGiftCardFragment, before the card exists);
     * the answer is whether this call got the lock.
     */
    private Object lock(CloudServer.Req r, boolean lock) {
        JsonObject c = card(r.p("cardNum"), r.p("merchantId"));
        String number = r.p("merchantId") + "/" + r.p("cardNum");
        if (c == null) return ok(lock ? lockedNumbers.add(number) : lockedNumbers.remove(number));
        if (lock && "1".equals(str(c, "locked"))) return ok(false);
        lockedNumbers.remove(number);
        c.addProperty("locked", lock ? "1" : "0");
        return ok(true);
    }

    private Object pay(CloudServer.Req r) {
        // gift/to/pay names the card by its id (cardNumId, the app's ReqPayByGiftCard), gift/pay by its number.
        JsonObject c = r.p("cardNumId") != null ? store.find("giftCards", "id", r.p("cardNumId"))
                : card(r.p("cardNumber", r.p("cardNum")), r.p("merchantId"));
        if (c == null) return fail(404, "no such gift card");
        if (!"1".equals(str(c, "cardStatus"))) return fail(1503, "card not active");
        long amount = r.num("userAmount", r.num("amount", 0));
        long purchase = cents(c, "purchaseAmount"), bonus = cents(c, "bonusAmount");
        if (amount <= 0) return fail(400, "amount must be positive");
        if (amount > purchase + bonus) return fail(1504, "balance too low: " + (purchase + bonus));
        long fromPurchase = Math.min(amount, purchase);
        c.addProperty("purchaseAmount", purchase - fromPurchase);
        c.addProperty("bonusAmount", bonus - (amount - fromPurchase));
        c.addProperty("remainAmount", purchase + bonus - amount);
        c.addProperty("locked", "0");
        String transId = "GT" + store.nextId();
        store.record("giftPayments", obj("transId", transId, "cardNumber", str(c, "cardNumber"), "orderId", r.p("orderId"),
                "amount", amount, "fromPurchase", fromPurchase, "refunded", 0));
        return ok(obj("payAmount", amount, "payStatus", 1, "transId", transId, "remainBonusAmount", cents(c, "bonusAmount"),
                "remainPurchaseAmount", cents(c, "purchaseAmount")));
    }

    private Object refund(CloudServer.Req r) {
        JsonObject p = store.find("giftPayments", "transId", r.p("transId"));
        if (p == null) return fail(404, "no such gift card payment");
        long amount = r.num("userAmount", p.get("amount").getAsLong() - p.get("refunded").getAsLong());
        if (amount <= 0 || amount + p.get("refunded").getAsLong() > p.get("amount").getAsLong()) return fail(1505, "refund exceeds the payment");
        JsonObject c = card(str(p, "cardNumber"), null);
        long toPurchase = Math.min(amount, p.get("fromPurchase").getAsLong());
        c.addProperty("purchaseAmount", cents(c, "purchaseAmount") + toPurchase);
        c.addProperty("bonusAmount", cents(c, "bonusAmount") + amount - toPurchase);
        c.addProperty("remainAmount", cents(c, "purchaseAmount") + cents(c, "bonusAmount"));
        p.addProperty("refunded", p.get("refunded").getAsLong() + amount);
        return ok(obj("payAmount", amount, "payStatus", 1, "transId", str(p, "transId"), "remainBonusAmount", cents(c, "bonusAmount"),
                "remainPurchaseAmount", cents(c, "purchaseAmount")));
    }

    private Object bind(CloudServer.Req r, boolean bind) {
        JsonObject c = card(r.p("cardNumber", r.p("cardNum")), r.p("merchantId"));
        if (c == null) return fail(404, "no such gift card");
        if (!bind) {
            c.remove("bindMemberId");
            c.remove("bindMemberMobile");
            return ok(null);
        }
        JsonObject m = store.find("members", "userId", r.p("userId", r.p("memberId")));
        if (m == null) m = store.find("members", "mobile", r.p("mobile", r.p("memberMobile"))); // the app's GiftCardBindDTO: memberMobile
        if (m == null) return fail(404, "no such member");
        c.addProperty("bindMemberId", m.get("userId").getAsLong());
        c.addProperty("bindMemberMobile", str(m, "mobile"));
        c.addProperty("bindTime", System.currentTimeMillis());
        return ok(null);
    }

    /** The member's bound bank card of the request's type and last digits, or null. */
    private static JsonObject bankCard(JsonObject member, CloudServer.Req r) {
        if (!member.has("posOrganizationUserCardDetailVOList")) return null;
        for (JsonElement e : member.getAsJsonArray("posOrganizationUserCardDetailVOList")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "cardType").equals(r.p("cardType")) && str(c, "cardLastNum").equals(r.p("cardLastNum"))) return c;
        }
        return null;
    }

    /** Binds the request's bank card to the member when bindingEnable is 1; the member. */
    private static JsonObject bindBankCard(JsonObject member, CloudServer.Req r) {
        if (r.num("bindingEnable", 0) == 1 && bankCard(member, r) == null) {
            if (!member.has("posOrganizationUserCardDetailVOList")) member.add("posOrganizationUserCardDetailVOList", new JsonArray());
            member.getAsJsonArray("posOrganizationUserCardDetailVOList").add(obj("bindingEnable", 1, "cardLastNum", r.p("cardLastNum"),
                    "cardType", r.p("cardType"), "createTime", String.valueOf(System.currentTimeMillis())));
        }
        return member;
    }

    // ---------------------------------------------------------------- Factor4

    JsonObject factor4(String number, String merchantId) {
        for (JsonObject c : store.list("factor4Cards")) {
            if (str(c, "cardNumber").equals(number) && (merchantId == null || str(c, "merchantId").equals(merchantId))) return c;
        }
        return null;
    }

    private static JsonObject factorVO(JsonObject c) {
        long bal = c.get("balance").getAsLong();
        return obj("id", str(c, "cardNumber"), "cardNumber", str(c, "cardNumber"), "merchantId", str(c, "merchantId"), "cardStatus", "1",
                "remainAmount", bal, "purchaseAmount", bal, "bonusAmount", 0, "cumulativeAmount", c.get("loaded").getAsLong(),
                "createTime", 0, "note", "", "organizationId", "", "giftOrderVOS", new JsonArray(), "subsequentBonusAmount", 0,
                "subsequentPurchaseAmount", 0);
    }

    /** Factor4 reply: balance left, the change as a signed difference, an approval code; or an error message. */
    private JsonObject factorResult(JsonObject c, long change, String error, String errorCode) {
        String req = String.valueOf(store.nextId());
        if (error != null) {
            return obj("standardHeader", obj("requestId", req, "status", "E"),
                    "errorMessage", obj("briefMessage", error, "errorCode", errorCode, "inDepthMessage", error, "rejectionId", req));
        }
        String bal = money(c.get("balance").getAsLong() / 100.0);
        return obj("amountRemaining", bal, "balances", obj("balance", List.of(obj("amount", bal, "difference", money(change / 100.0),
                        "exchangeRate", "1", "valueCode", "USD"))), "expirationDate", str(c, "expirationDate"), "hostMessage", "Approved",
                "identification", obj("approvalCode", "A" + req, "transactionId", req), "standardHeader", obj("requestId", req, "status", "A"),
                "customerInfo", obj("cardNumber", str(c, "cardNumber")));
    }

    private Object factorPay(CloudServer.Req r) {
        JsonObject c = factor4(r.p("cardNumber"), r.p("merchantId"));
        if (c == null) return ok(factorResult(null, 0, "Card not found", "110"));
        long want = r.num("useAmount", 0), bal = c.get("balance").getAsLong();
        if (want <= 0) return ok(factorResult(c, 0, "Invalid amount", "120"));
        if (want > bal && !"true".equals(r.p("nsfAllow"))) return ok(factorResult(c, 0, "Balance " + money(bal / 100.0) + " exceeded", "130"));
        long used = Math.min(want, bal);
        c.addProperty("balance", bal - used);
        JsonObject res = factorResult(c, -used, null, null);
        store.record("factor4Payments", obj("transId", res.getAsJsonObject("identification").get("transactionId").getAsString(),
                "cardNumber", str(c, "cardNumber"), "orderId", r.p("orderId"), "amount", used, "refunded", 0));
        return ok(res);
    }

    private Object factorRefund(CloudServer.Req r) {
        JsonObject p = store.find("factor4Payments", "transId", r.p("transId"));
        JsonObject c = factor4(r.p("cardNumber"), r.p("merchantId"));
        if (p == null || c == null) return ok(factorResult(null, 0, "Transaction not found", "140"));
        long amount = r.num("useAmount", p.get("amount").getAsLong() - p.get("refunded").getAsLong());
        if (amount <= 0 || amount + p.get("refunded").getAsLong() > p.get("amount").getAsLong()) {
            return ok(factorResult(c, 0, "Refund exceeds the payment", "150"));
        }
        p.addProperty("refunded", p.get("refunded").getAsLong() + amount);
        c.addProperty("balance", c.get("balance").getAsLong() + amount);
        return ok(factorResult(c, amount, null, null));
    }

    private Object factorRecharge(CloudServer.Req r) {
        JsonObject dto = r.json().getAsJsonObject("createGiftCardDTO");
        if (dto == null) return fail(400, "no card");
        JsonObject c = factor4(str(dto, "cardNumber"), null);
        if (c == null) return ok(factorResult(null, 0, "Card not found", "110"));
        long amount = cents(dto, "purchaseAmount");
        if (amount <= 0) return ok(factorResult(c, 0, "Invalid amount", "120"));
        c.addProperty("balance", c.get("balance").getAsLong() + amount);
        c.addProperty("loaded", c.get("loaded").getAsLong() + amount);
        return ok(factorResult(c, amount, null, null));
    }
}
