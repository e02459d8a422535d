package com.evrivex.enginelib;

import android.content.Context;
import android.content.Intent;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.NetClient;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.business.ConnectRecord;
import com.evrivex.enginelib.business.DataMapper;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.kernel.ServerLibManager;

import com.google.gson.JsonElement;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's Netty server (35908) on loopback for the engine's tests, and the client calls they
 * make through clientlib's NetClient. The tests run in one JVM and the server rebinds forever once
 * started, so it starts once; like the app's process, the JVM keeps one engine database.
 */
public final class EngineHost {

    public static final String KEY = "0123456789abcdef";
    public static final String TOKEN = "token-1";
    public static final String MSN = "msn-1";
    private static ServerLibManager server;
    private static DaoSession daoSession;

    private EngineHost() {
    }

    /** The shop's engine (no cloud address), served on loopback. */
    public static void open(String shopId, String shopName) throws Exception {
        init("");
        com.evrivex.enginelib.kernel.Constant.AES_KEY = KEY;
        com.evrivex.enginelib.kernel.Constant.SHOP_ID = shopId;
        com.evrivex.enginelib.kernel.Constant.SHOP_NAME = shopName;
        serve();
        keepHolds();
    }

    /**
     * Cancels the lock releases the engine has pending (ConnectRecord drops a device's order holds
     * two minutes after its link closes): the tests share one JVM and their device serials, so an
     * earlier test's closed link would drop the holds a later test's device takes.
     */
    @SuppressWarnings("unchecked")
    private static void keepHolds() throws Exception {
        java.lang.reflect.Field jobs = ConnectRecord.class.getDeclaredField("jobs");
        jobs.setAccessible(true);
        synchronized (ConnectRecord.INSTANCE) {
            Map<String, kotlinx.coroutines.Job> pending = (Map<String, kotlinx.coroutines.Job>) jobs.get(ConnectRecord.INSTANCE);
            pending.values().forEach(job -> job.cancel((java.util.concurrent.CancellationException) null));
            pending.clear();
        }
    }

    /**
     * EngineHelper.initEngine with this test's Application. The app opens the engine's database
     * once per process and its models keep the DAOs they first took (KdsModel), so the tests, which
     * share one JVM, keep the first database too.
     */
    public static void init(String cloudUrl) throws Exception {
        EngineHelper.getInstance().initEngine(RuntimeEnvironment.getApplication(), cloudUrl, "");
        shareDatabase();
    }

    /** After initEngine (here, or the app's BaseApplication): the engine keeps the JVM's first database. */
    public static void shareDatabase() throws Exception {
        java.lang.reflect.Field session = EngineHelper.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        if (daoSession == null) {
            daoSession = (DaoSession) session.get(EngineHelper.getInstance());
        }
        session.set(EngineHelper.getInstance(), daoSession);
    }

    /** Starts the server once and points NetClient (same key as the engine) at it. */
    public static void serve() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        com.evrivex.clientlib.Constant.AES_KEY = com.evrivex.enginelib.kernel.Constant.AES_KEY;
        if (server == null) {
            server = new ServerLibManager(context, DataMapper.getInstance());
        }
        waitForPort(35908);
        NetClient.getInstance().mServerIp = "127.0.0.1";
    }

    /**
     * Ends NetClient's long connection without the reconnect that would follow. NetClient keeps one
     * for the process (a later initLongConnect answers the first caller), so a test that opens one
     * closes any left before it and its own after it.
     */
    public static void closeLongConnection() throws Exception {
        java.lang.reflect.Field runnable = NetClient.class.getDeclaredField("longNetRunnable");
        runnable.setAccessible(true);
        runnable.set(null, null);
        java.lang.reflect.Method close = NetClient.class.getDeclaredMethod("closeKeepFuture");
        close.setAccessible(true);
        close.invoke(NetClient.getInstance());
    }

    /** Whether this JVM's engine server (serve) is up. */
    public static boolean serving() {
        return server != null;
    }

    public static void waitForPort(int port) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("nothing listens on " + port);
    }

    /** The intents the app asked to start services with, oldest first; the queue is emptied. */
    public static List<Intent> startedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> intents = new ArrayList<>();
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            intents.add(intent);
        }
        return intents;
    }

    public static Intent startedService(List<Intent> intents, Class<?> service) {
        for (Intent intent : intents) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    public static void addGoods(String shopId, String goodsId, String skuId, String name, String price) {
        GoodsEntity goods = new GoodsEntity();
        goods.goodsId = goodsId;
        goods.shopId = shopId;
        goods.name = name;
        goods.price = price;
        goods.setGoodsTaxs("[]"); // as the cloud sends a dish: its tax list, here empty
        EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplace(goods);
        SkuEntity sku = new SkuEntity();
        sku.skuId = skuId;
        sku.goodsId = goodsId;
        sku.shopId = shopId;
        sku.price = price;
        EngineHelper.getInstance().getDaoSession().getSkuEntityDao().insertOrReplace(sku);
    }

    /**
     * A pickup order of one dish sent with order/create: saveStatus 0 sends the dish to the kitchen,
     * 1 keeps it saved (with delaySendTime, until then), -1 leaves it unset. Returns the order the
     * engine made.
     */
    public static OrderInfoBean createOrder(String shopId, String goodsId, String skuId, String name, String price,
                                     int saveStatus, long delaySendTime) throws Exception {
        return create(shopId, oneDish(shopId, goodsId, skuId, name, price, saveStatus, delaySendTime));
    }

    /**
     * A dine-in order of one sent dish on the table (it takes the table, or waits on it as a spare
     * order), made by another terminal that then leaves its order screen (holds the order no longer).
     */
    public static OrderInfoBean createTableOrder(String shopId, String tableId, String name, String price) throws Exception {
        OrderInfoBean order = oneDish(shopId, "g-" + name, "s-" + name, name, price, 0, 0);
        order.type = 2;
        com.evrivex.enginelib.entity.DinnerTableEntity table = new com.evrivex.enginelib.entity.DinnerTableEntity();
        table.tableId = tableId;
        table.tableCustomerNumber = 2;
        order.tableEntityList = new ArrayList<>();
        order.tableEntityList.add(table);
        OrderInfoBean created = create(shopId, order);
        assertEquals(1, send(shopId, "shop/update/orderHolder", params("id", "")).code);
        return created;
    }

    static OrderInfoBean oneDish(String shopId, String goodsId, String skuId, String name, String price,
                                         int saveStatus, long delaySendTime) {
        OrderInfoBean order = new OrderInfoBean();
        order.shopId = shopId;
        order.userId = "u1";
        order.username = "Ann";
        order.type = 10;
        order.status = 4;
        order.price = price;
        order.totalPrice = price;
        OrderInfoBean.OrderGoodsBean item = new OrderInfoBean.OrderGoodsBean();
        item.goodsId = goodsId;
        item.skuId = skuId;
        item.name = name;
        item.quantity = 1;
        item.price = price;
        item.sumPrice = price;
        item.delaySendTime = delaySendTime;
        item.saveStatus = saveStatus;
        order.list = new ArrayList<>();
        order.list.add(item);
        return order;
    }

    static OrderInfoBean create(String shopId, OrderInfoBean order) throws Exception {
        Answer<ResponseProtocol<OrderInfoBean>> answer = new Answer<>();
        NetClient.getInstance().sendData("order/create", shopId, TOKEN, MSN, params("data", GsonUtil.jsonToString(order)),
                new NetCallback<ResponseProtocol<OrderInfoBean>>() {
                    public void onResult(ResponseProtocol<OrderInfoBean> data) { answer.set(data); }
                    public void onFail(Throwable e) { answer.fail(e); }
                    public void onComplete() { }
                });
        ResponseProtocol<OrderInfoBean> created = answer.get();
        assertEquals(created.msg, 1, created.code);
        assertNotNull(created.data.orderId);
        return created.data;
    }

    /** Sends one request with NetClient and waits for the answer; data stays JSON. */
    public static ResponseProtocol<JsonElement> send(String shopId, String label, Map<String, String> params) throws Exception {
        return send(shopId, MSN, label, params);
    }

    /** As send, from the till msn. */
    static ResponseProtocol<JsonElement> send(String shopId, String msn, String label, Map<String, String> params) throws Exception {
        Answer<ResponseProtocol<JsonElement>> answer = new Answer<>();
        NetClient.getInstance().sendData(label, shopId, TOKEN, msn, params, new NetCallback<ResponseProtocol<JsonElement>>() {
            public void onResult(ResponseProtocol<JsonElement> data) { answer.set(data); }
            public void onFail(Throwable e) { answer.fail(e); }
            public void onComplete() { }
        });
        return answer.get();
    }

    public static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The answer a callback hands over, waited for by the test. */
    public static class Answer<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        private final AtomicReference<T> value = new AtomicReference<>();
        private final AtomicReference<Throwable> error = new AtomicReference<>();

        public void set(T data) {
            value.set(data);
            done.countDown();
        }

        public void fail(Throwable e) {
            error.set(e);
            done.countDown();
        }

        public T get() throws InterruptedException {
            assertTrue("answered", done.await(20, TimeUnit.SECONDS));
            if (error.get() != null) {
                throw new AssertionError("request failed", error.get());
            }
            return value.get();
        }
    }
}
