package com.evrivex.enginelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.NetClient;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderWrapperBean;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.ServerLibManager;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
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

    private static final String KEY = "0123456789abcdef";
    private static final String SHOP = "shop-1";
    private static final String TOKEN = "token-1";
    private static final String MSN = "msn-1";
    private static ServerLibManager server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EngineHelper.getInstance().initEngine(context, "", "");
        Constant.AES_KEY = KEY;
        com.evrivex.clientlib.Constant.AES_KEY = KEY;
        Constant.SHOP_ID = SHOP;
        Constant.SHOP_NAME = "Demo";
        if (server == null) {
            server = new ServerLibManager(context, DataMapper.getInstance());
        }
        waitForPort();
        NetClient.getInstance().mServerIp = "127.0.0.1";
    }

    @Test
    public void orderCreatedThenQueriedById() throws Exception {
        String orderId = createOrder();

        Map<String, String> query = new HashMap<>();
        query.put("id", orderId);
        Answer<ResponseProtocol<OrderInfoBean>> queryAnswer = new Answer<>();
        NetClient.getInstance().sendData("order/query/id", SHOP, TOKEN, MSN, query, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            public void onResult(ResponseProtocol<OrderInfoBean> data) { queryAnswer.set(data); }
            public void onFail(Throwable e) { queryAnswer.fail(e); }
            public void onComplete() { }
        });
        ResponseProtocol<OrderInfoBean> found = queryAnswer.get();
        assertEquals(found.msg, 1, found.code);
        assertEquals(orderId, found.data.orderId);
        assertEquals(1, found.data.list.size());
        assertEquals("g1", found.data.list.get(0).goodsId);
    }

    /** One noodle order (goods g1/sku s1 at 10) sent with order/create; returns its id. */
    private static String createOrder() throws Exception {
        GoodsEntity goods = new GoodsEntity();
        goods.goodsId = "g1";
        goods.shopId = SHOP;
        goods.name = "Noodles";
        goods.price = "10";
        EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplace(goods);
        SkuEntity sku = new SkuEntity();
        sku.skuId = "s1";
        sku.goodsId = "g1";
        sku.shopId = SHOP;
        sku.price = "10";
        EngineHelper.getInstance().getDaoSession().getSkuEntityDao().insertOrReplace(sku);

        OrderInfoBean order = new OrderInfoBean();
        order.shopId = SHOP;
        order.userId = "u1";
        order.username = "Ann";
        order.type = 10;
        order.status = 4;
        order.price = "10";
        order.totalPrice = "10";
        OrderInfoBean.OrderGoodsBean item = new OrderInfoBean.OrderGoodsBean();
        item.goodsId = "g1";
        item.skuId = "s1";
        item.name = "Noodles";
        item.quantity = 1;
        item.price = "10";
        item.sumPrice = "10";
        order.list = new ArrayList<>();
        order.list.add(item);
        Map<String, String> params = new HashMap<>();
        params.put("data", GsonUtil.jsonToString(order));

        Answer<ResponseProtocol<OrderWrapperBean>> createAnswer = new Answer<>();
        NetClient.getInstance().sendData("order/create", SHOP, TOKEN, MSN, params, new NetCallback<ResponseProtocol<OrderWrapperBean>>() {
            public void onResult(ResponseProtocol<OrderWrapperBean> data) { createAnswer.set(data); }
            public void onFail(Throwable e) { createAnswer.fail(e); }
            public void onComplete() { }
        });
        ResponseProtocol<OrderWrapperBean> created = createAnswer.get();
        assertEquals(created.msg, 1, created.code);
        String orderId = created.data.orderInfoBean.orderId;
        assertNotNull(orderId);
        return orderId;
    }

    @Test
    public void checkServerNamesTheHostShop() throws Exception {
        JsonObject node = call("check/server", params()).data.getAsJsonObject();
        assertEquals(SHOP, node.get("shopId").getAsString());
        assertEquals("Demo", node.get("shopName").getAsString());
    }

    @Test
    public void areasAndTablesAreCreatedAndListed() throws Exception {
        call("dinner/create/area", params("data", "Hall"));
        JsonArray areas = call("dinner/query/area", params()).data.getAsJsonArray();
        String areaId = null;
        for (JsonElement area : areas) {
            if ("Hall".equals(area.getAsJsonObject().get("name").getAsString())) {
                areaId = area.getAsJsonObject().get("areaId").getAsString();
            }
        }
        assertNotNull(areaId);
        call("dinner/create/table", params("id", areaId, "data", "T1", "num", "4"));
        // The tables travel as a JSON string inside data.
        JsonArray tables = JsonParser.parseString(call("dinner/query/table", params("id", areaId)).data.getAsString()).getAsJsonArray();
        assertEquals(1, tables.size());
        assertEquals("T1", tables.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(4, tables.get(0).getAsJsonObject().get("peopleNumber").getAsInt());
    }

    @Test
    public void categoryIsCreatedAndListed() throws Exception {
        call("category/create", params("data", "Drinks"));
        JsonArray categories = call("category/query", params()).data.getAsJsonArray();
        boolean found = false;
        for (JsonElement category : categories) {
            found |= "Drinks".equals(category.getAsJsonObject().get("name").getAsString());
        }
        assertTrue(found);
    }

    @Test
    public void shiftStartsAndIsReported() throws Exception {
        call("job/create/on", params("data", "{\"userId\":\"u7\",\"shopId\":\"" + SHOP + "\",\"username\":\"Bo\"}", "cash", "100"));
        JsonObject state = call("job/query/status", params()).data.getAsJsonObject();
        assertEquals("u7", state.get("userId").getAsString());
        assertEquals("Bo", state.get("name").getAsString());
        assertEquals("100", state.get("cash").getAsString());
    }

    @Test
    public void staffIsFoundByPinCode() throws Exception {
        ShopUserEntity user = new ShopUserEntity();
        user.accountId = "a1";
        user.merchantId = SHOP;
        user.userName = "Cy";
        user.pinCode = "4321";
        user.status = 1;
        EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().insertOrReplace(user);
        JsonObject found = call("shop/check/user", params("pin_code", "4321")).data.getAsJsonObject();
        assertEquals("a1", found.get("accountId").getAsString());

        Answer<ResponseProtocol<JsonElement>> answer = new Answer<>();
        NetClient.getInstance().sendData("shop/check/user", SHOP, TOKEN, MSN, params("pin_code", "0000"), new NetCallback<ResponseProtocol<JsonElement>>() {
            public void onResult(ResponseProtocol<JsonElement> data) { answer.set(data); }
            public void onFail(Throwable e) { answer.fail(e); }
            public void onComplete() { }
        });
        assertEquals(404, answer.get().code);
    }

    @Test
    public void comprehensiveStatementCountsAnUnpaidOrder() throws Exception {
        createOrder();
        long now = System.currentTimeMillis();
        JsonObject statement = call("statement/query/comprehensive", params(
                "start_time", String.valueOf(now - 3600_000L), "end_time", String.valueOf(now + 3600_000L), "type", "0"))
                .data.getAsJsonObject();
        JsonObject total = statement.getAsJsonObject("unpaidOverViewBean").getAsJsonObject("totalBean");
        assertEquals(1, total.get("num").getAsInt());
        assertEquals(0, new java.math.BigDecimal("10").compareTo(new java.math.BigDecimal(total.get("amount").getAsString())));
    }

    /**
     * NetClient keeps one long connection per process, so one test follows it through: a push
     * reaches it, and when the engine closes it (code -99) it reports the retry (-88) and connects
     * again.
     */
    @Test
    public void longConnectionGetsPushesAndReconnects() throws Exception {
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
        assertTrue(connected.await(10, TimeUnit.SECONDS));

        DataMapper.getInstance().changeAll(1012, "settings changed");
        assertTrue(pushed.await(10, TimeUnit.SECONDS));
        assertEquals("settings changed", pushData.get());

        DataMapper.getInstance().changeAll(-99, "closing");
        assertTrue(retried.await(10, TimeUnit.SECONDS));
        assertEquals("times: 1", retryMsg.get());
        assertTrue(reconnected.await(10, TimeUnit.SECONDS));
    }

    /** Sends one request with clientlib's NetClient and waits for the answer; data stays JSON. */
    private static ResponseProtocol<JsonElement> call(String label, Map<String, String> params) throws Exception {
        Answer<ResponseProtocol<JsonElement>> answer = new Answer<>();
        NetClient.getInstance().sendData(label, SHOP, TOKEN, MSN, params, new NetCallback<ResponseProtocol<JsonElement>>() {
            public void onResult(ResponseProtocol<JsonElement> data) { answer.set(data); }
            public void onFail(Throwable e) { answer.fail(e); }
            public void onComplete() { }
        });
        ResponseProtocol<JsonElement> response = answer.get();
        assertEquals(label + ": " + response.msg, 1, response.code);
        return response;
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The answer a NetCallback hands over, waited for by the test. */
    static class Answer<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        private final AtomicReference<T> value = new AtomicReference<>();
        private final AtomicReference<Throwable> error = new AtomicReference<>();

        void set(T data) {
            value.set(data);
            done.countDown();
        }

        void fail(Throwable e) {
            error.set(e);
            done.countDown();
        }

        T get() throws InterruptedException {
            assertTrue("answered", done.await(20, TimeUnit.SECONDS));
            if (error.get() != null) {
                throw new AssertionError("request failed", error.get());
            }
            return value.get();
        }
    }

    private static void waitForPort() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 35908)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("engine did not listen on 35908");
    }
}
