/*
 * Tests that drive the engine's loopback server with clientlib's NetClient and check what it
 * answers and what lands in its greenDAO database. Before each test, EngineHost.open sets up the
 * engine, reuses the JVM's first database, starts the server once, and points NetClient at
 * 127.0.0.1. Most requests go through call, which asserts code 1. Tests that read a typed bean or
 * expect another code build their own callback around EngineHost.Answer. All tests share one
 * server and one database, so each one uses its own ids, shops or tills, or compares totals before
 * and after rather than absolute counts.
 */
package com.evrivex.enginelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.NetClient;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.model.DinnerModel;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderExtPickup;
import com.evrivex.enginelib.entity.PrintCaseEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.PrintCaseEntityDao;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The engine on loopback: its Netty server (35908) answers clientlib's NetClient from a real
 * greenDAO database, and pushes reach a long-connected client.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineServerTest {

    /**
     * Package-visible so other tests can reuse createOrder. It is the shop id given to open, the
     * id check/server must name, and the merchant id of the staff row.
     */
    static final String SHOP = "shop-1";
    /**
     * Every request here goes out with this token and device serial, except the shift report's,
     * which uses its own till.
     */
    private static final String TOKEN = EngineHost.TOKEN;
    private static final String MSN = EngineHost.MSN;

    @Before
    public void setUp() throws Exception {
        // Runs before every test. It initializes the engine again, puts the first database back,
        // sets the AES key and shop constants, waits for port 35908, and cancels the hold releases
        // left pending by earlier tests.
        EngineHost.open(SHOP, "Demo");
    }

    @Test
    public void orderCreatedThenQueriedById() throws Exception {
        String orderId = createOrder();

        Map<String, String> query = new HashMap<>();
        query.put("id", orderId);
        // The callback is typed to OrderInfoBean so data arrives as a bean. EngineHost.send keeps
        // it as JSON instead. Answer.get waits up to 20 seconds and rethrows an onFail error as an
        // AssertionError.
        EngineHost.Answer<ResponseProtocol<OrderInfoBean>> queryAnswer = new EngineHost.Answer<>();
        NetClient.getInstance().sendData("order/query/id", SHOP, TOKEN, MSN, query, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            public void onResult(ResponseProtocol<OrderInfoBean> data) { queryAnswer.set(data); }
            public void onFail(Throwable e) { queryAnswer.fail(e); }
            public void onComplete() { }
        });
        ResponseProtocol<OrderInfoBean> found = queryAnswer.get();
        // The server's msg becomes the failure message, so a refused query shows its reason.
        assertEquals(found.msg, 1, found.code);
        assertEquals(orderId, found.data.orderId);
        // The order was created with one dish, so exactly one line must come back, carrying goods
        // g1.
        assertEquals(1, found.data.list.size());
        assertEquals("g1", found.data.list.get(0).goodsId);
    }

    /** One noodle order (goods g1/sku s1 at 10) sent with order/create; returns its id. */
    static String createOrder() throws Exception {
        // addGoods uses insertOrReplace, so repeated calls across tests overwrite the same g1/s1
        // rows instead of adding duplicates.
        EngineHost.addGoods(SHOP, "g1", "s1", "Noodles", "10");
        // saveStatus -1 leaves the dish's save state unset, and a delay of 0 gives no send time.
        return EngineHost.createOrder(SHOP, "g1", "s1", "Noodles", "10", -1, 0).orderId;
    }

    @Test
    public void checkServerNamesTheHostShop() throws Exception {
        // With no arguments, params gives an empty map.
        JsonObject node = call("check/server", params()).data.getAsJsonObject();
        assertEquals(SHOP, node.get("shopId").getAsString());
        // "Demo" is the shop name that setUp stored in the engine's Constant.SHOP_NAME.
        assertEquals("Demo", node.get("shopName").getAsString());
    }

    @Test
    public void areasAndTablesAreCreatedAndListed() throws Exception {
        // The engine keeps one area list (static, 10 minutes) for any shop: drop what an earlier
        // test's floor plan left there.
        DinnerModel.resetDinnerResponseProtocol(true);
        // The new area's name travels in data.
        call("dinner/create/area", params("data", "Hall"));
        JsonArray areas = call("dinner/query/area", params()).data.getAsJsonArray();
        String areaId = null;
        // The loop keeps the last area named Hall. After the reset above, only this test's area is
        // expected.
        for (JsonElement area : areas) {
            if ("Hall".equals(area.getAsJsonObject().get("name").getAsString())) {
                areaId = area.getAsJsonObject().get("areaId").getAsString();
            }
        }
        assertNotNull(areaId);
        // id picks the area, data names the table and num is its seat count, which comes back as
        // peopleNumber.
        call("dinner/create/table", params("id", areaId, "data", "T1", "num", "4"));
        // The tables travel as a JSON string inside data.
        JsonArray tables = JsonParser.parseString(call("dinner/query/table", params("id", areaId)).data.getAsString()).getAsJsonArray();
        // The area was just created, so T1 is its only table.
        assertEquals(1, tables.size());
        assertEquals("T1", tables.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(4, tables.get(0).getAsJsonObject().get("peopleNumber").getAsInt());
    }

    @Test
    public void categoryIsCreatedAndListed() throws Exception {
        // Earlier tests may also have created a Drinks category in the shared database, so the
        // test only checks that one is listed, not how many.
        call("category/create", params("data", "Drinks"));
        JsonArray categories = call("category/query", params()).data.getAsJsonArray();
        boolean found = false;
        for (JsonElement category : categories) {
            // The |= keeps found true once any category matches.
            found |= "Drinks".equals(category.getAsJsonObject().get("name").getAsString());
        }
        assertTrue(found);
    }

    /** A new print case given a device takes the device from the case that had it. */
    @Test
    public void newPrintCaseTakesItsDeviceFromAnother() throws Exception {
        // Both cases name dev-print; Kitchen is created second.
        call("print/case/create", params("data", "{\"title\":\"Bar\",\"deviceNo\":\"dev-print\"}"));
        call("print/case/create", params("data", "{\"title\":\"Kitchen\",\"deviceNo\":\"dev-print\"}"));

        // Only live rows of this shop bound to dev-print are counted. Exactly one, titled Kitchen,
        // means the Bar case no longer holds the device.
        List<PrintCaseEntity> bound = EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().queryBuilder()
                .where(PrintCaseEntityDao.Properties.DeviceNo.eq("dev-print"), PrintCaseEntityDao.Properties.ShopId.eq(SHOP),
                        PrintCaseEntityDao.Properties.IsDeleted.eq(0)).list();
        assertEquals(1, bound.size());
        assertEquals("Kitchen", bound.get(0).title);
    }

    @Test
    public void shiftStartsAndIsReported() throws Exception {
        // The shift owner travels as JSON in data, and cash goes as a separate parameter, which
        // job/query/status reports back as the string "100".
        call("job/create/on", params("data", "{\"userId\":\"u7\",\"shopId\":\"" + SHOP + "\",\"username\":\"Bo\"}", "cash", "100"));
        JsonObject state = call("job/query/status", params()).data.getAsJsonObject();
        assertEquals("u7", state.get("userId").getAsString());
        assertEquals("Bo", state.get("name").getAsString());
        assertEquals("100", state.get("cash").getAsString());
    }

    /** A dish's option keeps the bubble-tea code it was ordered with when the order is read back. */
    @Test
    public void orderOptionKeepsItsBubbleTeaCode() throws Exception {
        EngineHost.addGoods(SHOP, "g-tea", "s-tea", "Milk tea", "10");
        OrderInfoBean order = EngineHost.oneDish(SHOP, "g-tea", "s-tea", "Milk tea", "10", -1, 0);
        AttrEntity pearls = new AttrEntity();
        pearls.attrId = "a-pearls";
        pearls.name = "Pearls";
        pearls.num = 1;
        pearls.bubbleTeaCode = "P01";
        order.list.get(0).attrEntityList = Collections.singletonList(pearls);
        String orderId = EngineHost.create(SHOP, order).orderId;

        JsonObject dish = call("order/query/id", params("id", orderId)).data.getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("P01", dish.getAsJsonArray("attrEntityList").get(0).getAsJsonObject().get("bubbleTeaCode").getAsString());
    }

    /** Of 100.00 taken in a shift, 29.00 by cash and 71.00 by card, the report gives 29% and 71%. */
    @Test
    public void shiftReportGivesEachPayMethodItsShare() throws Exception {
        String till = "pos-shift"; // a till of its own, so its shift is apart from shiftStartsAndIsReported's
        // send is called with the till's msn directly, so its code is checked here rather than
        // through call.
        assertEquals(1, EngineHost.send(SHOP, till, "job/create/on",
                params("data", "{\"userId\":\"u8\",\"shopId\":\"" + SHOP + "\"}", "cash", "0")).code);
        // The settled orders are written straight to the database rather than created by request.
        // As worked numbers, 29 / (29 + 71) = 29% and 71 / 100 = 71%.
        paidOrder(till, "shift-cash", "Cash", "29");
        paidOrder(till, "shift-card", "Card", "71");

        ResponseProtocol<JsonElement> report = EngineHost.send(SHOP, till, "job/statistics", params());
        Map<String, Integer> rates = new HashMap<>();
        // Each detailList entry is keyed by its pay method name, and its rate is read as a whole
        // number.
        for (JsonElement method : report.data.getAsJsonObject().getAsJsonArray("detailList")) {
            rates.put(method.getAsJsonObject().get("name").getAsString(), method.getAsJsonObject().get("rate").getAsInt());
        }
        assertEquals(Integer.valueOf(29), rates.get("Cash"));
        assertEquals(Integer.valueOf(71), rates.get("Card"));
    }

    /** An order the till has settled just now. */
    private static void paidOrder(String till, String orderId, String payMethod, String price) {
        // Status 1, the till's msn and a payTime of now are the fields set so the row counts in
        // this shift's report.
        OrderEntity order = new OrderEntity();
        order.orderId = orderId;
        order.shopId = SHOP;
        order.msn = till;
        order.status = 1;
        order.payMethodTitle = payMethod;
        order.price = price;
        order.totalPrice = price;
        order.payTime = System.currentTimeMillis();
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(order);
    }

    /** A search by name finds the shop's live phone-less order of that status, not other shops', deleted or other-status ones. */
    @Test
    public void nameSearchFindsOnlyTheShopsLiveOrdersOfTheStatus() throws Exception {
        // Each decoy differs from the live order in exactly one way: shop, deleted flag or status.
        namedOrder("mira-live", SHOP, 1, 0);
        namedOrder("mira-other-shop", "shop-2", 1, 0);
        namedOrder("mira-deleted", SHOP, 1, 1);
        namedOrder("mira-other-status", SHOP, 2, 0);
        // Only the first name is searched, while the stored client name is "Mirabel Quist", so the
        // test expects a partial name to match.
        JsonArray found = call("order/query/member/aggregation/name", params("customer_name", "Mirabel", "status", "1")).data.getAsJsonArray();
        // On failure, the message shows every order the search returned.
        assertEquals(found.toString(), 1, found.size());
        assertEquals("mira-live", found.get(0).getAsJsonObject().get("orderId").getAsString());
    }

    private static void namedOrder(String orderId, String shopId, int status, int deleted) {
        OrderEntity order = new OrderEntity();
        order.orderId = orderId;
        order.shopId = shopId;
        order.clientName = "Mirabel Quist";
        order.status = (short) status;
        order.isDeleted = (short) deleted;
        EngineHelper.getInstance().getDaoSession().getOrderEntityDao().insertOrReplace(order);
    }

    @Test
    public void staffIsFoundByPinCode() throws Exception {
        // The staff row belongs to SHOP through merchantId and has status 1. The pin is what the
        // lookup matches.
        ShopUserEntity user = new ShopUserEntity();
        user.accountId = "a1";
        user.merchantId = SHOP;
        user.userName = "Cy";
        user.pinCode = "4321";
        user.status = 1;
        EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().insertOrReplace(user);
        JsonObject found = call("shop/check/user", params("pin_code", "4321")).data.getAsJsonObject();
        assertEquals("a1", found.get("accountId").getAsString());

        // This request uses its own callback because call would fail on any code but 1, and an
        // unknown pin must answer 404.
        EngineHost.Answer<ResponseProtocol<JsonElement>> answer = new EngineHost.Answer<>();
        NetClient.getInstance().sendData("shop/check/user", SHOP, TOKEN, MSN, params("pin_code", "0000"), new NetCallback<ResponseProtocol<JsonElement>>() {
            public void onResult(ResponseProtocol<JsonElement> data) { answer.set(data); }
            public void onFail(Throwable e) { answer.fail(e); }
            public void onComplete() { }
        });
        assertEquals(404, answer.get().code);
    }

    @Test
    public void comprehensiveStatementCountsAnUnpaidOrder() throws Exception {
        // Other tests add unpaid orders to the same database, so only the change is checked. If
        // before shows n orders for amount a, after must show n + 1 for a + 10.
        JsonObject before = unpaidTotal();
        createOrder();
        JsonObject after = unpaidTotal();
        assertEquals(1, after.get("num").getAsInt() - before.get("num").getAsInt());
        // compareTo on BigDecimal ignores scale, so an amount sent as "10.00" still equals 10.
        assertEquals(0, new java.math.BigDecimal("10").compareTo(new java.math.BigDecimal(after.get("amount").getAsString())
                .subtract(new java.math.BigDecimal(before.get("amount").getAsString()))));
    }

    /** The unpaid orders of the last hour in the comprehensive statement (the tests share one database). */
    private static JsonObject unpaidTotal() throws Exception {
        // The window runs from an hour before now to an hour after, so it covers the order just
        // created whatever its exact timestamp.
        long now = System.currentTimeMillis();
        JsonObject statement = call("statement/query/comprehensive", params(
                "start_time", String.valueOf(now - 3600_000L), "end_time", String.valueOf(now + 3600_000L), "type", "0"))
                .data.getAsJsonObject();
        return statement.getAsJsonObject("unpaidOverViewBean").getAsJsonObject("totalBean");
    }

    /**
     * NetClient keeps one long connection per process, so one test follows it through: a push
     * reaches it, and when the engine closes it (code -99) it reports the retry (-88) and connects
     * again.
     */
    @Test
    public void longConnectionGetsPushesAndReconnects() throws Exception {
        // One latch for each event in the order the test expects them: first connect, push, retry
        // report, reconnect.
        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch pushed = new CountDownLatch(1);
        CountDownLatch retried = new CountDownLatch(1);
        CountDownLatch reconnected = new CountDownLatch(1);
        AtomicReference<String> pushData = new AtomicReference<>();
        AtomicReference<String> retryMsg = new AtomicReference<>();
        NetClient.getInstance().initLongConnect(SHOP, TOKEN, MSN, params("app_id", "station"), new NetCallback<ResponseProtocol<JsonElement>>() {
            public void onFail(Throwable e) { }
            public void onComplete() { }
            @Override
            public void onResult(ResponseProtocol<JsonElement> data) {
                // 1012 is the code this test pushes below, and its text arrives as a JSON string
                // in data.
                if (data.code == 1012) {
                    pushData.set(data.data.getAsString());
                    pushed.countDown();
                } else if (data.code == -88) {
                    retryMsg.set(data.msg);
                    retried.countDown();
                } else if (data.code == 1 && retried.getCount() == 0) {
                    reconnected.countDown();
                } else if (data.code == 1) {
                    connected.countDown();
                }
            }
        }, null);
        // Pushes are sent only after the first connection is confirmed, so the client is
        // registered to receive them.
        assertTrue(connected.await(10, TimeUnit.SECONDS));

        // changeAll sends the code and text to the long-connected clients, which is how the push
        // reaches the callback.
        DataMapper.getInstance().changeAll(1012, "settings changed");
        assertTrue(pushed.await(10, TimeUnit.SECONDS));
        assertEquals("settings changed", pushData.get());

        DataMapper.getInstance().changeAll(-99, "closing");
        assertTrue(retried.await(10, TimeUnit.SECONDS));
        // "times: 1" is the retry report expected after the engine's -99 close.
        assertEquals("times: 1", retryMsg.get());
        assertTrue(reconnected.await(10, TimeUnit.SECONDS));
        // Left open, later tests' long connections would be answered to this callback.
        EngineHost.closeLongConnection();
    }

    /** A pickup order sent without a client address is switched to delivery to an address. */
    @Test
    public void orderWithoutAddressIsSwitchedToDelivery() throws Exception {
        EngineHost.addGoods(SHOP, "g-rice", "s-rice", "Rice", "6");
        OrderInfoBean order = EngineHost.oneDish(SHOP, "g-rice", "s-rice", "Rice", "6", -1, 0);
        // The order is turned into a JSON tree and clientAddress is set to JSON null, so the key
        // is sent present and empty, not left out.
        JsonObject sent = JsonParser.parseString(GsonUtil.jsonToString(order)).getAsJsonObject();
        sent.add("clientAddress", JsonNull.INSTANCE);
        // call is used directly instead of EngineHost.create so the edited JSON is what
        // order/create receives.
        order.orderId = call("order/create", params("data", sent.toString())).data.getAsJsonObject().get("orderId").getAsString();

        // The same bean, now holding the engine's order id, is resent to order/switch with type 12
        // and an address.
        order.type = 12;
        order.clientAddress = "1 Main St";
        call("order/switch", params("data", GsonUtil.jsonToString(order)));
        assertEquals("1 Main St", call("order/query/id", params("id", order.orderId)).data.getAsJsonObject().get("clientAddress").getAsString());
    }

    /** The pickup screen lists a pickup being prepared now, not one left preparing two days ago. */
    @Test
    public void pickupListLeavesOutOldPickups() throws Exception {
        long now = System.currentTimeMillis();
        pickup("pickup-now", now);
        // Made 48 hours before now, in the same preparing status as the fresh pickup, so only its
        // age sets it apart.
        pickup("pickup-old", now - 48 * 3600_000L);
        List<String> listed = new java.util.ArrayList<>();
        for (JsonElement pickup : call("order/pickup/list", params()).data.getAsJsonObject().getAsJsonArray("datas")) {
            listed.add(pickup.getAsJsonObject().get("orderId").getAsString());
        }
        assertTrue(listed.toString(), listed.contains("pickup-now"));
        assertTrue(listed.toString(), !listed.contains("pickup-old"));
    }

    /**
     * Both records are written straight to the database as this shop's preparing pickups, with the
     * given time in both of their time fields.
     */
    private static void pickup(String orderId, long updated) {
        EngineHelper.getInstance().getDaoSession().getOrderExtPickupDao().insertOrReplace(new OrderExtPickup(orderId, SHOP, orderId,
                OrderExtPickupStatus.PREPARING.getCode(), updated, updated, 0));
    }

    /** A set menu's group sent without its items is saved with none. */
    @Test
    public void setMenuGroupSentWithoutItemsKeepsNone() throws Exception {
        // A set menu (type 2) with one group named Main, which holds one item.
        call("goods/create", params("data", "{\"name\":\"Lunch set\",\"type\":2,\"groupList\":[{\"name\":\"Main\","
                + "\"itemList\":[{\"goodsId\":\"g-main\",\"name\":\"Main dish\"}]}]}"));
        // The set is found by name and shop. unique() expects at most one match in the database.
        GoodsEntity set = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.Name.eq("Lunch set"), GoodsEntityDao.Properties.ShopId.eq(SHOP)).unique();
        JsonObject sent = call("goods/query", params("id", set.id)).data.getAsJsonObject();
        // Removing the itemList key from the queried JSON means goods/modify receives the group
        // without it.
        sent.getAsJsonArray("groupList").get(0).getAsJsonObject().remove("itemList");

        call("goods/modify", params("data", sent.toString()));
        JsonObject saved = call("goods/query", params("id", set.id)).data.getAsJsonObject().getAsJsonArray("groupList").get(0).getAsJsonObject();
        // The group must come back with an empty itemList, not keep the item it was created with.
        assertEquals(0, saved.getAsJsonArray("itemList").size());
    }

    /** Sends one request with clientlib's NetClient and waits for the answer; data stays JSON. */
    private static ResponseProtocol<JsonElement> call(String label, Map<String, String> params) throws Exception {
        // On failure, the message shows the label and the server's msg, so it is clear which
        // request was refused.
        ResponseProtocol<JsonElement> response = EngineHost.send(SHOP, label, params);
        assertEquals(label + ": " + response.msg, 1, response.code);
        return response;
    }

    private static Map<String, String> params(String... keyValues) {
        return EngineHost.params(keyValues);
    }
}
