/*
 * Stand-in for the POS cloud's online-order API (app online/.../OnlineApiService): online orders of the
 * shop with their list, statistics, detail, status changes (pushed over the websocket), waiter, discount,
 * tip, notes, payments, refunds and cancel reasons. Orders are created by customers, here through the
 * stand-in's own POST standin/online/order {merchantId, orderType, orderChannel (1: the shop's own, else a
 * delivery platform), mobile, username, address, note, payType, items:[{skuId, quantity, note}]}; amounts are computed from the menu and the shop's tax.
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

final class OnlineApi extends Api {

    OnlineApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post("standin/online/order", this::create);
        post("order/list", r -> ok(page(r)));
        post("online/order/total/count", this::totalCount);
        post("order/list/with/statistics", this::statistics);
        get("online/setting", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            return m == null ? fail(404, "no such shop") : ok(m.get("onlineSetting"));
        });
        get("order/info", r -> {
            JsonObject o = order(r.p("orderId"));
            return o == null ? fail(404, "no such order") : ok(o);
        });
        post("order/online/order/cancel/reason/detail", r -> {
            JsonObject c = store.find("orderCancels", "orderId", r.p("orderId"));
            return c == null ? fail(404, "order not cancelled") : ok(c);
        });
        post("order/status", this::status);
        // The customer's delivery platform cancels the order; the shop's terminals are told.
        post("standin/online/order/cancel", r -> {
            JsonObject o = order(r.p("orderId"));
            if (o == null) return fail(404, "no such order");
            o.addProperty("orderStatus", "9");
            pushStatus(o, true);
            return ok(null);
        });
        post("online/server", r -> change(r, (o, b) -> {
            o.add("serverId", b.get("serverId"));
            o.add("serverName", b.get("serverName"));
        }));
        post("order/discount/user", r -> change(r, (o, b) -> {
            for (String f : new String[]{"memberMobile", "memberUsername"}) if (b.has(f)) o.add(f, b.get(f));
        }));
        post("order/discount/whole", r -> change(r, (o, b) -> {
            o.add("orderDiscountType", b.get("orderDiscountType"));
            o.add("orderDiscountPercent", b.get("orderDiscountPercent"));
            long sub = o.get("mealAmount").getAsLong();
            long d = b.get("orderDiscountType").getAsInt() == 2
                    ? Math.round(sub * b.get("orderDiscountPercent").getAsDouble() / 100.0) : b.get("orderDiscount").getAsLong();
            o.addProperty("orderDiscount", Math.min(d, sub));
        }));
        post("order/discount/coupon", r -> change(r, (o, b) -> {
            o.add("couponCode", b.get("couponCode"));
            JsonObject c = store.find("coupons", "couponCode", str(b, "couponCode"));
            o.addProperty("couponDiscountPrice", c == null ? 0 : Math.round(dbl(c, "discountAmount") * 100));
        }));
        post("order/discount/point", r -> change(r, (o, b) -> {
            long points = b.has("pointDiscountNum") ? b.get("pointDiscountNum").getAsLong() : b.get("points").getAsLong();
            o.addProperty("pointDiscountNum", String.valueOf(points));
            JsonObject ps = store.object(str(o, "merchantId"), "pointsSetting").data;
            o.addProperty("pointDiscountPrice", points * 100 / Math.max(1, ps.get("redeemNum").getAsLong()));
        }));
        post("order/discount/tip", r -> change(r, (o, b) -> {
            o.add("tip", b.get("tip"));
            o.addProperty("tipPercent", (int) dbl(b, "tipPercent"));
        }));
        post("order/note/{orderId}", r -> change(r, (o, b) -> o.addProperty("note", r.p("note"))));
        post("order/note/Meal/{orderMealId}", this::mealNote);
        put("order/pay/status", r -> change(r, (o, b) -> o.add("payStatus", b.get("status"))));
        put("third/order/pay/status", r -> change(r, (o, b) -> o.add("payStatus", b.get("status"))));
        post("order/online/order/pos/transaction", this::transaction);
        post("payment/setting/pos/transaction/listp", this::cardRecords);
        get("payment/setting/record/brief", this::briefRecords);
        post("payment/setting/update/transaction/tip", this::adjustTip);
        post("order/pos/payment/void", this::voidPayment);
        post("order/online/order/pos/refund", this::refund);
        // A refund the delivery platform made, marked by the shop: whole once the goods' subtotal is refunded.
        put("third/order/refund", r -> change(r, (o, b) -> {
            long refunded = o.get("refundAmount").getAsLong() + r.num("refundAmount", 0);
            o.addProperty("refundAmount", refunded);
            o.addProperty("payStatus", refunded >= o.get("subTotal").getAsLong() ? "5" : "4");
            o.getAsJsonArray("orderRefundVO").add(obj("id", String.valueOf(store.nextId()), "refundAmount", r.num("refundAmount", 0),
                    "refundChannel", r.num("refundChannel", 0), "status", 0, "createTime", System.currentTimeMillis()));
        }));
        post("online/order/refund/update", this::updateRefund);
        get("order/online/order/cancel/reason/list", r -> ok(arr(store.list("cancelReasons"))));
        post("order/online/order/cancel/reason/list", r -> ok(arr(store.list("cancelReasons"))));
        post("quick/tabs/list", r -> ok(arr(store.list("cancelReasons"))));
        get("meal/unpublished/count", r -> ok(orders(r.p("merchantId")).stream().filter(o -> "1".equals(str(o, "orderStatus"))).count()));
        get("order/discount/online/mod", r -> change(r, (o, b) -> {
            o.addProperty("originType", "2");
            o.addProperty("serverId", r.p("serverId"));
            o.addProperty("serverName", r.p("serverName"));
        }));
        post("printing/log/create", r -> ok(store.record("printLogs", r.json().deepCopy()).get("recordId")));
        post("printing/list", r -> ok(arr(schemes(r.p("merchantId"), null))));
        post("online/order/ticket/print", this::ticket);
        post("online/ticket/print", this::ticket);
        // The cloud prints an order's tickets through a till (the print centre): a task per print scheme,
        // offered to the shop's tills (type 8, its printer); the till that takes it gets it from OrderSocket.
        post("standin/online/print", this::print);
        get("standin/online/print", r -> ok(arr(store.list("printTasks").stream().filter(t -> r.p("orderId").equals(str(t, "orderId"))).toList())));
        post("gift/ticket/print", r -> {
            // The app names the order giftCardOrderId ("0": none, the card's own ticket, by giftCardId).
            JsonObject o = store.find("giftOrders", "orderId", r.p("giftCardOrderId", r.p("orderId")));
            JsonObject card = store.find("giftCards", "id", r.p("giftCardId"));
            if (o == null && card != null) {
                return ok(tickets(r.p("merchantId"), null, List.of("GIFT CARD " + str(card, "cardNumber"),
                        "Balance $" + money(card.get("remainAmount").getAsLong() / 100.0))));
            }
            if (o == null) return fail(404, "no such gift card order");
            List<String> lines = List.of("GIFT CARD " + str(o, "cardNumber"), "Loaded  $" + money(o.get("purchaseAmount").getAsLong() / 100.0),
                    "Bonus   $" + money(o.get("bonusAmount").getAsLong() / 100.0));
            return ok(tickets(str(o, "merchantId"), null, lines));
        });
        post("third/select/info", r -> {
            java.util.Map<Integer, String> channels = new java.util.TreeMap<>();
            for (JsonObject o : orders(r.p("merchantId"))) channels.put(o.get("orderChannel").getAsInt(), "Channel " + str(o, "orderChannel"));
            JsonArray kv = new JsonArray();
            channels.forEach((v, label) -> kv.add(obj("label", label, "value", v)));
            return ok(List.of(obj("selectType", "orderChannel", "paramList", kv)));
        });
        post("order/pos/merge/qr", r -> change(r, (o, b) -> {
            int rs = b.get("receiveStatus").getAsInt();
            o.addProperty("orderStatus", rs == 1 ? "11" : rs == 2 ? "12" : "13");
            o.addProperty("posOrderId", str(b, "posOrderId"));
            o.addProperty("qrRemark", str(b, "remark"));
        }));
    }

    /** The shop's print schemes (engine table printingScheme), all or those asked for. */
    private List<JsonObject> schemes(String merchantId, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sc : store.rows(merchantId, "printingScheme")) {
            boolean wanted = ids == null || ids.isEmpty();
            if (!wanted) for (JsonElement id : ids) wanted |= id.getAsString().equals(str(sc, "id"));
            if (wanted && !"1".equals(str(sc, "isDeleted"))) out.add(sc);
        }
        return out;
    }

    /** One ESC/POS ticket (Base64 commands: init, text, cut) per print scheme of the shop. */
    private JsonArray tickets(String merchantId, JsonArray schemeIds, List<String> lines) {
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        String shop = str(store.merchant(merchantId), "merchantName");
        String text = shop + "\n" + String.join("\n", lines) + "\n\n\n";
        JsonArray out = new JsonArray();
        for (JsonObject sc : schemes(merchantId, schemeIds)) {
            out.add(obj("commandByteStrList", List.of(b64.encodeToString(new byte[]{0x1B, 0x40}),
                            b64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)), b64.encodeToString(new byte[]{0x1D, 0x56, 0x42, 0})),
                    "name", str(sc, "name"), "printSpeed", "", "printerIp", str(sc, "printerIp"), "schemeId", Integer.parseInt(str(sc, "id")),
                    "type", sc.get("type").getAsInt(), "printerId", str(sc, "printerId")));
        }
        return out;
    }

    private Object ticket(CloudServer.Req r) {
        JsonObject o = order(r.p("orderId"));
        if (o == null) return fail(404, "no such order");
        return ok(tickets(str(o, "merchantId"), r.json().getAsJsonArray("schemeIds"), lines(o)));
    }

    /** A task (its score) per print scheme asked for, whose ticket (type 12) the till that takes it gets; status 0 offered, 1 taken, 2 printed. */
    private Object print(CloudServer.Req r) {
        JsonObject o = order(r.p("orderId"));
        if (o == null) return fail(404, "no such order");
        String shopId = str(o, "merchantId");
        JsonArray scores = new JsonArray();
        for (JsonObject sc : schemes(shopId, r.json().getAsJsonArray("schemeIds"))) {
            String score = String.valueOf(store.nextId());
            JsonArray one = new JsonArray();
            one.add(str(sc, "id"));
            JsonObject body = obj("score", score, "printInfo", sc.toString(), "orderInfo", o.toString(),
                    "orderTicketPrinterCommand", tickets(shopId, one, lines(o)).get(0));
            store.record("printTasks", obj("score", score, "merchantId", shopId, "orderId", str(o, "orderId"), "status", 0,
                    "message", obj("type", 12, "imBody", body.toString())));
            if (server.socket() != null) {
                server.socket().push(shopId, obj("type", 8, "printIp", str(sc, "printerIp"), "schemeId", str(sc, "id"),
                        "serialNumber", r.p("serialNumber", "")));
            }
            scores.add(score);
        }
        return ok(scores);
    }

    private List<String> lines(JsonObject o) {
        List<String> lines = new ArrayList<>();
        lines.add("#" + str(o, "ticketNum") + "  " + str(o, "orderSn"));
        for (JsonElement e : o.getAsJsonArray("orderMealInfoVOList")) {
            JsonObject m = e.getAsJsonObject();
            lines.add(m.get("quantity").getAsInt() + " x " + str(m, "mealName") + " " + str(m, "specificationName") + "  $"
                    + money(m.get("totalAmount").getAsLong() / 100.0));
        }
        lines.add("Subtotal $" + money(o.get("subTotal").getAsLong() / 100.0));
        lines.add("Tax      $" + money(o.get("taxFee").getAsLong() / 100.0));
        lines.add("Tip      $" + money(o.get("tip").getAsLong() / 100.0));
        lines.add("Total    $" + money(o.get("totalAmount").getAsLong() / 100.0));
        return lines;
    }

    List<JsonObject> orders(String merchantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list("onlineOrders")) if (String.valueOf(merchantId).equals(str(o, "merchantId"))) out.add(o);
        return out;
    }

    JsonObject order(String orderId) {
        return store.find("onlineOrders", "orderId", orderId);
    }

    // ---------------------------------------------------------------- create and compute

    private Object create(CloudServer.Req r) {
        String shopId = r.p("merchantId");
        JsonObject m = store.merchant(shopId);
        if (m == null) return fail(404, "no such shop");
        JsonObject b = r.json();
        long id = store.nextId();
        long now = System.currentTimeMillis();
        String type = r.p("orderType", "3");
        JsonArray meals = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject sku = null;
            for (JsonObject s : store.rows(shopId, "goodsSku")) if (s.get("skuId").getAsString().equals(str(it, "skuId"))) sku = s;
            if (sku == null) return fail(404, "no such SKU " + str(it, "skuId"));
            JsonObject goods = null;
            for (JsonObject g : store.rows(shopId, "goods")) if (g.get("goodsId").getAsString().equals(str(sku, "goodsId"))) goods = g;
            int qty = it.has("quantity") ? it.get("quantity").getAsInt() : 1;
            long unit = Math.round(dbl(sku, "price"));
            meals.add(obj("orderMealId", String.valueOf(store.nextId()), "orderId", id, "merchantId", Integer.parseInt(shopId),
                    "mealId", str(sku, "goodsId"), "mealName", str(goods, "name"), "mealKitchenName", str(goods, "kitchenName"),
                    "specificationId", Integer.parseInt(str(sku, "skuId")), "specificationName", str(sku, "name"), "quantity", qty,
                    "unitPrice", unit, "modifierAmount", 0, "totalAmount", unit * qty, "note", r.p("note", ""),
                    "orderModifierInfoVOList", new JsonArray(), "menuId", Integer.parseInt(str(goods, "categoryId")), "taxFee", 0,
                    "mealMenuId", Integer.parseInt(str(goods, "categoryId")), "menuParentId", "", "menuType", 0, "dishType", 1,
                    "materialPriceHideEnable", 0, "mealNameLanguages", new JsonObject(), "mealKitchenNameLanguages", new JsonObject(),
                    "specificationNameLanguages", new JsonObject(), "mealPrintingSchemeIds", new JsonArray(), "foodDiscountReason", "",
                    "foodDiscountSumPrice", 0, "paymentCurrency", 0, "point", 0, "pointToMealId", 0));
        }
        int sort = orders(shopId).size() + 1;
        JsonObject o = obj("orderId", String.valueOf(id), "channelOrderId", String.valueOf(id), "merchantId", shopId,
                "orderSn", "OO" + id, "orderSort", String.valueOf(sort), "ticketNum", String.format("%03d", sort),
                "orderType", type, "orderStatus", "1", "payStatus", r.p("payType", "1").equals("2") ? "2" : "1",
                "payType", r.p("payType", "1"), "orderChannel", (int) r.num("orderChannel", 1), "originType", "1", "createTime", now, "estimatesTime", now + 1_200_000,
                "isAppointed", "0", "mobile", r.p("mobile", ""), "username", r.p("username", ""), "userId", r.p("userId", "0"),
                "address", r.p("address", ""), "note", r.p("note", ""), "timeZone", str(m, "timeZone"),
                "orderMealInfoVOList", meals, "orderRefundVO", new JsonArray(), "paymentVOS", new JsonArray(), "deliveryFee",
                type.equals("2") ? Math.round(dbl(m.getAsJsonObject("onlineSetting").getAsJsonObject("onlineOrderBaseSettingVO"),
                        "deliveryFee") * 100) : 0,
                "tip", 0, "tipPercent", 0, "otherTipFee", 0, "orderDiscount", 0, "orderDiscountType", 0, "orderDiscountPercent", "0",
                "couponCode", "", "couponDiscountPrice", 0, "pointDiscountPrice", 0, "pointDiscountNum", "0", "cardFee", 0,
                "boxFee", 0, "convFee", 0, "serviceFee", 0, "transactionFee", 0, "transactionFeeName", "", "isPos", 0,
                "isTrimester", 0, "refundAmount", 0, "refundStatus", "0", "refundResptext", "", "serverId", "", "serverName", "",
                "accountMobile", r.p("mobile", ""), "accountUsername", r.p("username", ""), "memberMobile", "", "memberUsername", "",
                "thirdChannelId", 0, "channelIds", new JsonArray(), "oPId", 0, "dingStyleDesById", new JsonObject(),
                "orderChannelLanguages", new JsonObject(), "cardPrice", 0, "cashPrice", 0, "originalCashPrice", 0, "packFeeEnable", 0,
                "packFeePercent", 0.0, "secondSuccessPrintingEnable", false, "tipEnable", 1, "deliveryDistance", distance(m, r.p("address", "")));
        compute(o);
        if ("2".equals(str(o, "payStatus"))) o.addProperty("paymentAmount", o.get("totalAmount").getAsLong());
        compute(o);
        store.list("onlineOrders").add(o);
        if (server.socket() != null) server.socket().push(shopId, obj("type", 9, "orderVO", o));
        return ok(o);
    }

    /** Road distance in miles from the shop to a delivery address of the map table, or "" when it isn't there. */
    private String distance(JsonObject shop, String address) {
        for (JsonObject a : store.list("addresses")) {
            if (!address.isEmpty() && str(a, "address").toLowerCase().contains(address.toLowerCase())) {
                double m = MapsApi.metres(new double[]{dbl(shop, "latitude"), dbl(shop, "longitude")},
                        new double[]{a.get("lat").getAsDouble(), a.get("lng").getAsDouble()}) * 1.3;
                return String.format(java.util.Locale.ROOT, "%.1f", m / 1609.344);
            }
        }
        return "";
    }

    /** Subtotal, tax (the shop's enabled taxes at the order type's rate), discounts, tip and what is left to pay, in cents. */
    void compute(JsonObject o) {
        long sub = 0;
        int qty = 0;
        for (JsonElement e : o.getAsJsonArray("orderMealInfoVOList")) {
            JsonObject meal = e.getAsJsonObject();
            long line = meal.get("unitPrice").getAsLong() * meal.get("quantity").getAsInt() + meal.get("modifierAmount").getAsLong();
            meal.addProperty("totalAmount", line);
            sub += line;
            qty += meal.get("quantity").getAsInt();
        }
        long discount = o.get("orderDiscount").getAsLong() + o.get("couponDiscountPrice").getAsLong() + o.get("pointDiscountPrice").getAsLong();
        long taxable = Math.max(0, sub - discount);
        JsonArray taxes = new JsonArray();
        long taxFee = 0;
        String rateField = switch (str(o, "orderType")) {
            case "2" -> "deliveryRate";
            case "3", "4", "5" -> "pickupRate";
            default -> "dineInRate";
        };
        JsonObject m = store.merchant(str(o, "merchantId"));
        JsonObject map = m.getAsJsonObject("paymentSetting").getAsJsonObject("taxVO").getAsJsonObject("taxListMap");
        for (var group : map.entrySet()) {
            for (JsonElement t : group.getValue().getAsJsonArray()) {
                JsonObject tax = t.getAsJsonObject();
                if (tax.get("taxEnable").getAsInt() != 1) continue;
                double rate = dbl(tax, rateField);
                long fee = Math.round(taxable * rate / 100.0);
                taxFee += fee;
                taxes.add(obj("taxId", tax.get("taxId").getAsInt(), "isTaxExempt", 0, "taxName", str(tax, "taxName"),
                        "rate", String.valueOf(rate), "taxFee", fee, "displayName", str(tax, "displayName"), "nameKey", str(tax, "nameKey")));
            }
        }
        long tip = o.get("tip").getAsLong();
        long total = taxable + taxFee + tip + o.get("deliveryFee").getAsLong();
        long paid = o.has("paymentAmount") ? o.get("paymentAmount").getAsLong() : 0;
        o.addProperty("mealAmount", sub);
        o.addProperty("subTotal", sub);
        o.addProperty("quantity", String.valueOf(qty));
        o.addProperty("taxFee", taxFee);
        o.addProperty("tax", taxFee);
        o.add("taxFeeVOList", taxes);
        o.addProperty("discountAmout", discount);
        o.addProperty("totalAmount", total);
        o.addProperty("cashPrice", total);
        o.addProperty("total", total);
        o.addProperty("paymentAmount", paid);
        o.addProperty("amountToPaid", Math.max(0, total - paid));
        JsonArray first = o.getAsJsonArray("orderMealInfoVOList");
        if (!first.isEmpty()) {
            o.add("mealId", first.get(0).getAsJsonObject().get("mealId"));
            o.add("mealName", first.get(0).getAsJsonObject().get("mealName"));
        }
    }

    /** Changes one order (id from the body or the query), recomputes it and pushes the change. */
    private Object change(CloudServer.Req r, BiConsumer<JsonObject, JsonObject> fn) {
        JsonObject o = order(r.p("orderId"));
        if (o == null) return fail(404, "no such order");
        fn.accept(o, r.json());
        compute(o);
        pushStatus(o, false);
        return ok(o);
    }

    void pushStatus(JsonObject o, boolean cancelled) {
        if (server.socket() != null) {
            server.socket().push(str(o, "merchantId"), obj("type", 6, "data", obj("orderInfo", o.toString(), "isThirdOrderCancel", cancelled)));
        }
    }

    // ---------------------------------------------------------------- lists and statistics

    private List<JsonObject> filtered(CloudServer.Req r) {
        JsonObject b = r.json();
        long start = (long) dbl(b, "startTime"), end = b.has("endTime") ? (long) dbl(b, "endTime") : Long.MAX_VALUE;
        String statuses = str(b, "orderStatus"), types = str(b, "orderType"), pay = str(b, "payStatus");
        String keyword = str(b, "keyword"), sn = str(b, "orderSn"), serverId = str(b, "serverId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(str(b, "merchantId"))) {
            long t = o.get("createTime").getAsLong();
            if (t < start || t > end) continue;
            if (!in(statuses, str(o, "orderStatus")) || !in(types, str(o, "orderType")) || !in(pay, str(o, "payStatus"))) continue;
            if (sn != null && !sn.isEmpty() && !str(o, "orderSn").contains(sn)) continue;
            if (serverId != null && !serverId.isEmpty() && !serverId.equals(str(o, "serverId"))) continue;
            if (keyword != null && !keyword.isEmpty() && !(str(o, "mobile") + str(o, "username") + str(o, "orderSn")
                    + str(o, "ticketNum")).toLowerCase().contains(keyword.toLowerCase())) continue;
            out.add(o);
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return out;
    }

    private static boolean in(String csv, String v) {
        if (csv == null || csv.isEmpty()) return true;
        for (String s : csv.split(",")) if (s.trim().equals(v)) return true;
        return false;
    }

    private JsonObject page(CloudServer.Req r) {
        List<JsonObject> all = filtered(r);
        JsonObject pageVO = r.json().getAsJsonObject("pageVO");
        int num = pageVO == null ? 1 : Math.max(1, pageVO.get("pageNum").getAsInt());
        int size = pageVO == null ? 100 : Math.max(1, pageVO.get("pageSize").getAsInt());
        List<JsonObject> slice = all.subList(Math.min(all.size(), (num - 1) * size), Math.min(all.size(), num * size));
        return obj("list", arr(slice), "pageNum", num, "pageSize", size, "total", all.size(), "totalPage", (all.size() + size - 1) / size);
    }

    private Object totalCount(CloudServer.Req r) {
        int n = 0, card = 0, cash = 0, online = 0;
        long sale = 0;
        for (JsonObject o : filtered(r)) {
            n++;
            sale += o.get("paymentAmount").getAsLong();
            for (JsonElement p : o.getAsJsonArray("paymentVOS")) {
                int method = p.getAsJsonObject().get("payMethod").getAsInt();
                if (method == 1) cash++;
                else card++;
            }
            if ("2".equals(str(o, "payType"))) online++;
        }
        return ok(obj("totalNum", n, "totalSaleCount", sale, "cardTotalCount", card, "cashTotalCount", cash, "onlinePayTotalCount", online));
    }

    private Object statistics(CloudServer.Req r) {
        long[][] s = new long[4][4];
        for (JsonObject o : filtered(r)) {
            String pay = str(o, "payStatus"), st = str(o, "orderStatus");
            int k = "9".equals(st) ? 2 : "5".equals(pay) || "4".equals(pay) ? 3 : "2".equals(pay) ? 0 : 1;
            s[k][0]++;
            s[k][1] += o.get("totalAmount").getAsLong();
            s[k][2] += o.get("tip").getAsLong();
        }
        String[] names = {"paidOrder", "openOrder", "voidOrder", "refundedOrder"};
        JsonObject out = new JsonObject();
        for (int i = 0; i < 4; i++) out.add(names[i], obj("orderCount", s[i][0], "amount", s[i][1], "tip", s[i][2], "gtip", s[i][3]));
        JsonObject reply = ok(out);
        reply.getAsJsonObject("data").add("page", page(r));
        return reply;
    }

    // ---------------------------------------------------------------- status, notes, payments, refunds

    private Object status(CloudServer.Req r) {
        JsonObject o = order(r.p("orderId"));
        if (o == null) return fail(404, "no such order");
        String st = r.p("status");
        o.addProperty("orderStatus", st);
        boolean cancelled = "9".equals(st);
        if (cancelled) {
            store.record("orderCancels", obj("id", store.nextId(), "merchantId", Integer.parseInt(str(o, "merchantId")),
                    "orderId", Long.parseLong(str(o, "orderId")), "userId", (int) r.num("userId", 0), "type", (int) r.num("cancelType", 0),
                    "reasonType", (int) r.num("cancelReasonType", 0), "reason", r.p("cancelReason", ""), "createTime", System.currentTimeMillis()));
        }
        boolean sms = !str(o, "mobile").isEmpty() && ("5".equals(st) || "2".equals(st));
        if (sms) store.record("sms", obj("merchantId", str(o, "merchantId"), "mobile", str(o, "mobile"), "orderId", str(o, "orderId"), "status", st));
        pushStatus(o, false);
        JsonArray nums = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("orderMealInfoVOList")) {
            JsonObject meal = e.getAsJsonObject();
            nums.add(obj("mealId", str(meal, "mealId"), "specificationId", meal.get("specificationId"), "num", meal.get("quantity")));
        }
        return ok(obj("orderId", str(o, "orderId"), "mealNums", nums, "smsSendSuccess", sms));
    }

    private Object mealNote(CloudServer.Req r) {
        for (JsonObject o : store.list("onlineOrders")) {
            for (JsonElement e : o.getAsJsonArray("orderMealInfoVOList")) {
                if (r.p("orderMealId").equals(str(e.getAsJsonObject(), "orderMealId"))) {
                    e.getAsJsonObject().addProperty("note", r.p("note"));
                    pushStatus(o, false);
                    return ok(null);
                }
            }
        }
        return fail(404, "no such order item");
    }

    private Object transaction(CloudServer.Req r) {
        JsonObject o = order(r.p("orderId"));
        if (o == null) return fail(404, "no such order");
        JsonObject b = r.json();
        long paidNow = (long) dbl(b, "userPaidAmount");
        long id = store.nextId();
        JsonObject p = obj("id", String.valueOf(id), "orderId", str(o, "orderId"), "aId", str(b, "aId"), "cardFee", (long) dbl(b, "cardFee"),
                "cardLastNum", str(b, "cardLastNum"), "cardNum", str(b, "cardLastNum"), "cardPrice", (long) dbl(b, "cardPrice"),
                "cardType", str(b, "cardType"), "cashPrice", (long) dbl(b, "cashPrice"), "giveChange", (long) dbl(b, "giveChange"),
                "payMethod", (int) dbl(b, "payMethod"), "payMethodTitle", str(b, "payMethodTitle"), "payStatus", 1,
                "payType", (int) dbl(b, "payType"), "paymentPlatformType", (int) dbl(b, "paymentPlatformType"), "transId", str(b, "transId"), "userPaidAmount", paidNow,
                "paymentTime", System.currentTimeMillis(), "refundedAmount", 0, "refundableAmount", paidNow,
                "authCode", str(b, "authCode"), "payDeviceSn", str(b, "payDeviceSn"), "tip", (long) dbl(b, "tip"), "tipPercent", 0,
                "msn", str(b, "msn"), "requestedAmount", (long) dbl(b, "requestedAmount"), "approvedAmount", (long) dbl(b, "approvedAmount"),
                "amountDue", (long) dbl(b, "amountDue"), "expDate", str(b, "expDate"), "payGtip", (long) dbl(b, "payGtip"),
                "merchantId", str(o, "merchantId"), "orderType", Integer.parseInt(str(o, "orderType")),
                "orderCreateTime", o.get("createTime").getAsLong(), "type", (int) dbl(b, "payMethod"), "gtip", (long) dbl(b, "payGtip"));
        o.getAsJsonArray("paymentVOS").add(p);
        o.addProperty("paymentAmount", o.get("paymentAmount").getAsLong() + paidNow);
        o.addProperty("tip", o.get("tip").getAsLong() + (long) dbl(b, "tip"));
        compute(o);
        o.addProperty("payStatus", o.get("amountToPaid").getAsLong() == 0 ? "2" : "7");
        pushStatus(o, false);
        return ok(id);
    }

    private List<JsonObject> payments(String merchantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : merchantId == null ? store.list("onlineOrders") : orders(merchantId)) {
            for (JsonElement p : o.getAsJsonArray("paymentVOS")) out.add(p.getAsJsonObject());
        }
        return out;
    }

    private Object cardRecords(CloudServer.Req r) {
        long start = r.num("startTime", 0), end = r.num("endTime", Long.MAX_VALUE);
        String text = r.p("searchText", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : payments(r.p("merchantId"))) {
            long t = p.get("paymentTime").getAsLong();
            if (t < start || t > end || p.get("cardPrice").getAsLong() == 0) continue;
            if (r.num("isTip", 0) == 1 && p.get("tip").getAsLong() == 0) continue;
            if (!text.isEmpty() && !(str(p, "cardLastNum") + " " + str(p, "orderId")).contains(text)) continue;
            out.add(p);
        }
        return ok(arr(out));
    }

    private Object updateRefund(CloudServer.Req r) {
        for (JsonObject o : store.list("onlineOrders")) {
            for (JsonElement e : o.getAsJsonArray("orderRefundVO")) {
                JsonObject rf = e.getAsJsonObject();
                if (!str(rf, "id").equals(r.p("refundId"))) continue;
                rf.addProperty("status", r.num("status", 0));
                if (r.p("amount") != null) rf.addProperty("refundAmount", r.num("amount", 0));
                pushStatus(o, false);
                return ok(null);
            }
        }
        return fail(404, "no such refund");
    }

    private Object briefRecords(CloudServer.Req r) {
        long since = r.num("startTime", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : payments(r.p("shopId"))) if (p.get("paymentTime").getAsLong() >= since) out.add(p);
        return ok(arr(out));
    }

    private JsonObject payment(String id, String transId) {
        for (JsonObject p : payments(null)) {
            if ((id != null && id.equals(str(p, "id"))) || (transId != null && transId.equals(str(p, "transId")))) return p;
        }
        return null;
    }

    private Object adjustTip(CloudServer.Req r) {
        JsonObject p = payment(r.p("paymentRecordId", r.p("id")), r.p("transId"));
        if (p == null) return fail(404, "no such payment");
        JsonObject o = order(str(p, "orderId"));
        long tip = r.num("tip", 0);
        o.addProperty("tip", o.get("tip").getAsLong() - p.get("tip").getAsLong() + tip);
        p.addProperty("tip", tip);
        compute(o);
        pushStatus(o, false);
        return ok(p.get("id"));
    }

    private Object voidPayment(CloudServer.Req r) {
        JsonObject p = payment(null, r.p("transId"));
        if (p == null) return fail(404, "no such payment");
        JsonObject o = order(str(p, "orderId"));
        long amount = r.num("refundAmount", p.get("refundableAmount").getAsLong());
        if (amount <= 0 || amount > p.get("refundableAmount").getAsLong()) return fail(1902, "amount exceeds what the payment has left");
        p.addProperty("refundedAmount", p.get("refundedAmount").getAsLong() + amount);
        p.addProperty("refundableAmount", p.get("refundableAmount").getAsLong() - amount);
        if (p.get("refundableAmount").getAsLong() == 0) p.addProperty("payStatus", 3);
        o.addProperty("paymentAmount", o.get("paymentAmount").getAsLong() - amount);
        compute(o);
        o.addProperty("payStatus", o.get("paymentAmount").getAsLong() == 0 ? "1" : "7");
        pushStatus(o, false);
        return ok(null);
    }

    private Object refund(CloudServer.Req r) {
        JsonObject o = order(r.p("orderId"));
        if (o == null) return fail(404, "no such order");
        long amount = r.num("refundAmount", 0);
        long refunded = o.get("refundAmount").getAsLong();
        long paid = o.get("paymentAmount").getAsLong();
        if (amount <= 0 || refunded + amount > paid) {
            return ok(obj("id", "", "orderSn", str(o, "orderSn"), "statusCode", 400, "statusText", "refund exceeds the paid amount",
                    "ticketNum", str(o, "ticketNum")));
        }
        long id = store.nextId();
        JsonObject p = payment(r.p("paymentRecordId"), null);
        if (p != null) {
            p.addProperty("refundedAmount", p.get("refundedAmount").getAsLong() + amount);
            p.addProperty("refundableAmount", p.get("refundableAmount").getAsLong() - amount);
        }
        o.addProperty("refundAmount", refunded + amount);
        o.addProperty("payStatus", refunded + amount == paid ? "5" : "4");
        if (r.num("isCloseOrder", 0) == 1) o.addProperty("orderStatus", "7");
        o.getAsJsonArray("orderRefundVO").add(obj("id", String.valueOf(id), "refundAmount", amount, "reasonId", r.p("reasonId"),
                "refundText", r.p("refundText"), "refundChannel", r.num("refundChannel", 0), "createTime", System.currentTimeMillis()));
        pushStatus(o, false);
        return ok(obj("id", String.valueOf(id), "orderSn", str(o, "orderSn"), "statusCode", 200, "statusText", "refunded",
                "ticketNum", str(o, "ticketNum")));
    }
}
