/*
 * Stand-in for the card-payment clouds the payment code calls: the CardPointe-style REST gateway of the
 * IDTech key-in/EMV path (cardpoint PaymentApiService: sale, tip, capture/batch, void/refund, query by
 * client pay id) and the CodePay cloud (CodePayCloudApi: cancel, tip adjustment, refund, recall, open
 * batch, batch close, unsettled list) plus the shop's CodePay settings. A sale approves the amount asked (a keyed one on a token);
 * every later call works on the kept transactions. CodePay terminal sales are recorded by the terminal
 * stand-in (or a test) through POST standin/codepay/transaction {merchant_no, terminal_sn, trans_no,
 * merchant_order_no, order_amount, tip_amount}.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

final class PaymentCloudApi extends Api {

    PaymentCloudApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post("payment/transaction/rest/start", this::cpSale);
        post("payment/transaction/rest/tip/save", this::cpTip);
        post("payment/transaction/rest/capture", this::cpCapture);
        post("payment/transaction/rest/void", this::cpVoid);
        get("payment/transaction/rest/client/order", r -> {
            JsonObject t = store.find("cardpointTxns", "clientPayId", r.p("clientOrderId"));
            return ok(t);
        });
        get("merchant/pos/setting/codepay", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            return m == null ? fail(404, "no such shop") : ok(m.get("codePay"));
        });
        post("merchant/pos/setting/codepay/sn/add", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            if (m == null) return fail(404, "no such shop");
            JsonArray sns = m.getAsJsonObject("codePay").getAsJsonArray("deviceSnList");
            String sn = r.p("sn", r.p("deviceSn"));
            if (sn == null || sn.isEmpty()) return fail(400, "no sn");
            boolean has = false;
            for (var e : sns) has |= e.getAsString().equals(sn);
            if (!has) sns.add(sn);
            return ok(m.get("codePay"));
        });
        post("standin/codepay/transaction", r -> {
            JsonObject t = r.json().deepCopy();
            t.addProperty("trans_status", 1);
            t.addProperty("trans_type", "SALE");
            t.addProperty("trans_time", Instant.now().toString());
            t.addProperty("auth_no", String.format("%06d", store.nextId() % 1_000_000));
            t.addProperty("settled", false);
            store.list("codepayTxns").add(t);
            return cp(t);
        });
        post("api/payments/cancel", r -> cpChange(r, t -> t.addProperty("trans_status", 3)));
        post("api/payments/tip-adjustment", r -> cpChange(r, t -> t.addProperty("tip_amount", dbl(r.json(), "tip_amount"))));
        post("api/payments/refund", this::codepayRefund);
        post("api/payments/recall", r -> {
            JsonObject t = codepay(r.p("trans_no"), r.p("merchant_order_no"));
            if (t == null) return cpFail("transaction not found");
            JsonObject o = t.deepCopy();
            o.addProperty("resp_code", "00");
            o.addProperty("resp_msg", "OK");
            o.addProperty("trans_amount", money(dbl(t, "order_amount") + dbl(t, "tip_amount")));
            return cp(o);
        });
        post("api/payments/get-open-batch", r -> {
            List<JsonObject> open = open(r.p("merchant_no"), r.p("terminal_sn"));
            double total = 0;
            for (JsonObject t : open) total += dbl(t, "order_amount") + dbl(t, "tip_amount");
            return cp(obj("batch_no", batchNo(r.p("terminal_sn")), "merchant_no", r.p("merchant_no"), "terminal_sn", r.p("terminal_sn"),
                    "batch_status", "OPEN", "transaction_count", open.size(), "total_amount", total));
        });
        post("api/payments/get-unsettled-list", r -> {
            List<JsonObject> open = open(r.p("merchant_no"), r.p("terminal_sn"));
            int num = (int) Math.max(1, r.num("page_num", 1)), size = (int) Math.max(1, r.num("page_size", 20));
            return cp(obj("total", open.size(), "page_num", num, "page_size", size,
                    "list", arr(open.subList(Math.min(open.size(), (num - 1) * size), Math.min(open.size(), num * size)))));
        });
        post("api/payments/batch-close", r -> {
            List<JsonObject> open = open(r.p("merchant_no"), r.p("terminal_sn"));
            String batch = batchNo(r.p("terminal_sn"));
            for (JsonObject t : open) t.addProperty("settled", true);
            store.record("codepayBatches", obj("batch_no", batch, "terminal_sn", r.p("terminal_sn"), "count", open.size()));
            return cp(obj("batch_no", batch, "close_time", Instant.now().toString(), "settle_list", arr(open).toString()));
        });
    }

    // ---------------------------------------------------------------- card gateway (IDTech path)

    private Object cpSale(CloudServer.Req r) {
        JsonObject b = r.json();
        JsonObject emv = b.getAsJsonObject("cardPointPayEmvDTO");
        if (emv == null || str(b, "clientPayId") == null) return fail(400, "no card data");
        long amount = (long) dbl(emv, "amount"), tip = (long) dbl(emv, "tip");
        if (amount <= 0) return fail(400, "amount must be positive");
        long id = store.nextId();
        // A keyed sale is made on the card's token (account, digits only), which it keeps; the stand-in has
        // no BIN table, so it gives no bin info.
        String account = str(emv, "account");
        if (account != null && !account.matches("\\d{12,19}")) return fail(400, "invalid account");
        // The authcode is made the same way, from the record id modulo 1,000,000 (id 42 gives
        // "000042"). Every sale that passes the checks above is answered respcode "00", respstat
        // "A". A real card gateway gets the approval or decline and its code from the card's
        // issuer, and a sale there can be declined.
        JsonObject t = obj("clientPayId", str(b, "clientPayId"), "retref", String.valueOf(id), "serverOrderId", String.valueOf(id),
                "approveAmount", amount, "approveTip", tip, "amount", String.valueOf(amount + tip), "authcode", String.format("%06d", id % 1_000_000),
                "binInfo", null, "entrymode", str(emv, "track") != null ? "EMV" : "Keyed", "expire", str(emv, "expiry"),
                "mid", str(store.merchant(str(b, "merchantId")), "mid"), "respcode", "00", "respstat", "A", "resptext", "Approval",
                "token", account != null ? account : "9" + id, "cardDeviceSN", str(b, "cardDeviceSN"), "transStatus", "2", "merchantId", str(b, "merchantId"),
                "captured", false, "voided", 0);
        store.list("cardpointTxns").add(t);
        return ok(t);
    }

    private Object cpTip(CloudServer.Req r) {
        JsonObject t = store.find("cardpointTxns", "clientPayId", r.p("orderId"));
        if (t == null) return fail(404, "no such transaction");
        if (t.get("captured").getAsBoolean()) return fail(1801, "already captured");
        long tip = r.num("tip", 0);
        t.addProperty("approveTip", tip);
        t.addProperty("amount", String.valueOf(t.get("approveAmount").getAsLong() + tip));
        return ok(t);
    }

    private Object cpCapture(CloudServer.Req r) {
        long total = 0;
        int n = 0;
        for (JsonObject t : store.list("cardpointTxns")) {
            if (!String.valueOf(str(t, "merchantId")).equals(r.p("merchantId")) || t.get("captured").getAsBoolean() || !"2".equals(str(t, "transStatus"))) continue;
            t.addProperty("captured", true);
            total += Long.parseLong(str(t, "amount"));
            n++;
        }
        return ok(obj("amount", String.valueOf(total), "respcode", "00", "respstat", "A", "resptext", n + " captured"));
    }

    private Object cpVoid(CloudServer.Req r) {
        JsonObject t = store.find("cardpointTxns", "clientPayId", r.p("orderId"));
        if (t == null) return fail(404, "no such transaction");
        long amount = r.num("amount", Long.parseLong(str(t, "amount")));
        long left = Long.parseLong(str(t, "amount")) - t.get("voided").getAsLong();
        if (amount <= 0 || amount > left) return fail(1802, "amount exceeds what is left: " + left);
        boolean refund = r.num("type", 1) == 2;
        if (!refund && t.get("captured").getAsBoolean()) return fail(1803, "captured: refund instead");
        t.addProperty("voided", t.get("voided").getAsLong() + amount);
        if (t.get("voided").getAsLong() == Long.parseLong(str(t, "amount"))) t.addProperty("transStatus", refund ? "4" : "3");
        JsonObject out = t.deepCopy();
        out.addProperty("clientPayId", r.p("voidId", str(t, "clientPayId")));
        out.addProperty("amount", String.valueOf(amount));
        return ok(out);
    }

    // ---------------------------------------------------------------- CodePay cloud

    private static JsonObject cp(JsonObject data) {
        return obj("code", "0", "msg", "success", "data", data);
    }

    private static JsonObject cpFail(String msg) {
        return obj("code", "1", "msg", msg);
    }

    private JsonObject codepay(String transNo, String orderNo) {
        for (JsonObject t : store.list("codepayTxns")) {
            if ((transNo != null && transNo.equals(str(t, "trans_no"))) || (orderNo != null && orderNo.equals(str(t, "merchant_order_no")))) return t;
        }
        return null;
    }

    private Object cpChange(CloudServer.Req r, java.util.function.Consumer<JsonObject> change) {
        JsonObject t = codepay(r.p("trans_no"), r.p("merchant_order_no"));
        if (t == null) return cpFail("transaction not found");
        if (t.get("settled").getAsBoolean()) return cpFail("transaction settled");
        change.accept(t);
        return cp(obj("resp_code", "00", "resp_msg", "OK", "trans_no", str(t, "trans_no"), "auth_no", str(t, "auth_no"),
                "trans_time", Instant.now().toString(), "trans_status", t.get("trans_status").getAsInt()));
    }

    private Object codepayRefund(CloudServer.Req r) {
        JsonObject t = codepay(r.p("trans_no"), null);
        if (t == null) return cpFail("transaction not found");
        double amount = dbl(r.json(), "order_amount") + dbl(r.json(), "tip_amount");
        double refunded = dbl(t, "refunded");
        if (amount <= 0 || refunded + amount > dbl(t, "order_amount") + dbl(t, "tip_amount") + 1e-9) return cpFail("refund exceeds the sale");
        t.addProperty("refunded", refunded + amount);
        String no = String.valueOf(store.nextId());
        store.list("codepayTxns").add(obj("trans_no", no, "orig_trans_no", str(t, "trans_no"), "merchant_order_no", r.p("merchant_order_no"),
                "merchant_no", str(t, "merchant_no"), "terminal_sn", str(t, "terminal_sn"), "trans_type", "REFUND", "order_amount", -amount,
                "tip_amount", 0, "trans_status", 1, "settled", false, "trans_time", Instant.now().toString()));
        return cp(obj("resp_code", "00", "resp_msg", "OK", "trans_no", no, "auth_no", str(t, "auth_no"),
                "trans_time", Instant.now().toString(), "trans_status", 1));
    }

    private List<JsonObject> open(String merchantNo, String sn) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.list("codepayTxns")) {
            if (!t.get("settled").getAsBoolean() && (sn == null || sn.equals(str(t, "terminal_sn")))
                    && (merchantNo == null || merchantNo.equals(str(t, "merchant_no")))) out.add(t);
        }
        return out;
    }

    private String batchNo(String sn) {
        return String.valueOf(store.list("codepayBatches").stream().filter(b -> String.valueOf(sn).equals(str(b, "terminal_sn"))).count() + 1);
    }
}
