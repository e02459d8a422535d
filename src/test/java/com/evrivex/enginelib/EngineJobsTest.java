package com.evrivex.enginelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.business.bean.OrderInfoBean;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.OperationLogEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderKdsEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.kernel.client.NetCallback;
import com.evrivex.enginelib.printcenter.PrintHelper;
import com.evrivex.enginelib.printcenter.PrintService;
import com.evrivex.enginelib.printcenter.client.PrintNettyClient;
import com.evrivex.enginelib.server.GoodsServer;
import com.evrivex.enginelib.util.ClearOverdueDataHelper;
import com.evrivex.enginelib.util.CommonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The engine's jobs beside request serving, each started the way the program starts it: the print
 * relay (35909), the NSD advert, the KDS, the delayed kitchen send and the data purge.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {

    /** Numeric like the cloud's shop ids (the purge puts it into its SQL as a number). */
    private static final String SHOP = "2001";
    private static final long DAY = 24 * 3600_000L;

    @Before
    public void setUp() throws Exception {
        EngineHost.open(SHOP, "Demo");
    }

    /** A terminal's print task sent to the host's print centre reaches the app's print callback. */
    @Test
    public void printCentreRelaysATaskToThePrintCallback() throws Exception {
        AtomicReference<String> task = new AtomicReference<>();
        PrintHelper.setPrintTaskCallback((msn, ip, port, json) -> {
            task.set(msn + " " + ip + ":" + port + " " + json);
            return true;
        });
        EngineHelper.getInstance().startPrintCenterService();
        Robolectric.buildService(PrintService.class, EngineHost.startedService(EngineHost.startedServices(), PrintService.class))
                .create().startCommand(0, 1);
        EngineHost.waitForPort(35909);

        PrintNettyClient.getInstance().setServerIp("127.0.0.1");
        EngineHost.Answer<com.evrivex.enginelib.kernel.bean.ResponseProtocol<Boolean>> answer = new EngineHost.Answer<>();
        PrintNettyClient.getInstance().sendData("printtask/add", SHOP, EngineHost.TOKEN, "pos-2",
                EngineHost.params("id", "127.0.0.1", "uid", "9100", "data", "{\"ticket\":\"T1\"}"),
                new NetCallback<com.evrivex.enginelib.kernel.bean.ResponseProtocol<Boolean>>() {
                    public void onResult(com.evrivex.enginelib.kernel.bean.ResponseProtocol<Boolean> data) { answer.set(data); }
                    public void onFail(Throwable e) { answer.fail(e); }
                    public void onComplete() { }
                });
        com.evrivex.enginelib.kernel.bean.ResponseProtocol<Boolean> reply = answer.get();
        assertEquals(reply.msg, 1, reply.code);
        assertEquals("pos-2 127.0.0.1:9100 {\"ticket\":\"T1\"}", task.get());
    }

    /**
     * GoodsServer advertises the host over NSD once the network is up, and withdraws the advert
     * when the shop logs in again without it (a terminal that joins another host).
     */
    @Test
    public void hostIsAdvertisedOverNsdOnlyWhenLoggedInWithIt() {
        Context app = RuntimeEnvironment.getApplication();
        EngineHelper.getInstance().login(SHOP, "Demo", EngineHost.TOKEN, EngineHost.KEY, "", true);
        ServiceController<GoodsServer> goods = Robolectric.buildService(GoodsServer.class,
                EngineHost.startedService(EngineHost.startedServices(), GoodsServer.class)).create().startCommand(0, 1);
        // Android hands the sticky connectivity broadcast to the receiver GoodsServer registers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        NsdServiceInfo advert = new NsdServiceInfo();
        advert.setServiceName("GoodsServer_StarterNew_" + CommonUtil.getSN() + "_" + SHOP + "_Demo");
        advert.setServiceType("_front_s1001._tcp.");
        ShadowNsdManager nsd = Shadow.extract(app.getSystemService(NsdManager.class));
        NsdManager.RegistrationListener listener = nsd.getRegistrationListener(advert);
        assertNotNull(listener);
        assertEquals(35908, nsd.getRegisteredServiceInfo(listener).getPort());

        EngineHelper.getInstance().login(SHOP, "Demo", EngineHost.TOKEN, EngineHost.KEY, "", false);
        goods.withIntent(EngineHost.startedService(EngineHost.startedServices(), GoodsServer.class)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nsd.getRegistrationListener(advert));
        goods.destroy();
    }

    /** An order sent to the kitchen shows on the KDS, leaves it when processed and comes back on recall. */
    @Test
    public void kdsProcessesAndRecallsAnOrder() throws Exception {
        EngineHost.addGoods(SHOP, "g1", "s1", "Noodles", "10");
        String orderId = EngineHost.createOrder(SHOP, "g1", "s1", "Noodles", "10", 0, 0).orderId;
        JsonObject shown = kdsOrder("order/kds/list/processing", orderId);
        assertNotNull(shown);
        String dishId = shown.getAsJsonArray("items").get(0).getAsJsonObject().get("oPId").getAsString();

        JsonObject processed = call("order/kds/process", EngineHost.params("user_id", "u1", "data",
                "{\"orderId\":\"" + orderId + "\",\"stateCode\":20,\"items\":[{\"dishId\":\"" + dishId + "\",\"num\":1}]}"))
                .data.getAsJsonObject();
        assertEquals(20, processed.get("kdsState").getAsInt());
        assertNull(kdsOrder("order/kds/list/processing", orderId));
        assertNotNull(kdsOrder("order/kds/list/history", orderId));

        call("order/kds/order/recall", EngineHost.params("user_id", "u1", "order_id", orderId,
                "op_id", processed.get("kdsOpId").getAsString()));
        assertNotNull(kdsOrder("order/kds/list/processing", orderId));
    }

    /**
     * A dish whose option the kitchen marks done without a count: the order is done, and stays
     * done when the order's note changes afterwards.
     */
    @Test
    public void kdsFinishesAnOrderWhoseOptionIsDoneWithoutACount() throws Exception {
        EngineHost.addGoods(SHOP, "g1", "s1", "Noodles", "10");
        OrderInfoBean order = EngineHost.oneDish(SHOP, "g1", "s1", "Noodles", "10", 0, 0);
        AttrEntity spicy = new AttrEntity();
        spicy.attrId = "a-spicy";
        spicy.name = "Spicy";
        spicy.num = 1;
        order.list.get(0).attrEntityList = Collections.singletonList(spicy);
        String orderId = EngineHost.create(SHOP, order).orderId;
        JsonObject dish = kdsOrder("order/kds/list/processing", orderId).getAsJsonArray("items").get(0).getAsJsonObject();
        String option = dish.getAsJsonArray("attrs").get(0).getAsJsonObject().get("orderAttrId").getAsString();

        call("order/kds/process", EngineHost.params("user_id", "u1", "data", "{\"orderId\":\"" + orderId
                + "\",\"stateCode\":20,\"items\":[{\"dishId\":\"" + dish.get("oPId").getAsString()
                + "\",\"num\":1,\"attrs\":[{\"dishAttrId\":\"" + option + "\"}]}]}"));
        assertNull(kdsOrder("order/kds/list/processing", orderId));
        call("order/modify/single", EngineHost.params("id", orderId, "type", "2", "data", "No onions"));
        assertNull(kdsOrder("order/kds/list/processing", orderId));
    }

    /** A dish held back with a send time goes to the kitchen by itself once that time has come, not before. */
    @Test
    public void delayedDishIsSentToTheKitchenWhenDue() throws Exception {
        EngineHost.addGoods(SHOP, "g1", "s1", "Noodles", "10");
        OrderInfoBean order = EngineHost.createOrder(SHOP, "g1", "s1", "Noodles", "10", 1, System.currentTimeMillis() - 1000);

        OrderKdsEntity kds = null;
        for (int i = 0; i < 200 && kds == null; i++) {
            Thread.sleep(100);
            kds = db().getOrderKdsEntityDao().load(order.orderId);
        }
        assertNotNull("the order reached the kitchen", kds);
        OrderItemEntity dish = db().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.OrderId.eq(order.orderId)).unique();
        assertEquals(0, dish.saveStatus);
        assertEquals(0, dish.delaySendTime);
        assertTrue(dish.extInfo, dish.extInfo.contains("\"isDelayed\":true"));

        // A dish whose time has not come stays saved, away from the kitchen.
        OrderInfoBean later = EngineHost.createOrder(SHOP, "g1", "s1", "Noodles", "10", 1, System.currentTimeMillis() + 3600_000L);
        Thread.sleep(1000);
        assertEquals(1, db().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.OrderId.eq(later.orderId)).unique().saveStatus);
        assertNull(db().getOrderKdsEntityDao().load(later.orderId));
    }

    /**
     * The hourly purge: nothing goes while no batch was ever closed; after a batch, finished
     * orders uploaded and untouched for 10 days go with their dishes, and logs older than 30 days
     * go; open, recent and not yet uploaded orders stay.
     */
    @Test
    public void purgeRemovesOldSettledDataOnlyAfterABatch() throws Exception {
        long now = System.currentTimeMillis();
        order("old-paid", 1, now - 11 * DAY, 0);
        order("old-open", 4, now - 11 * DAY, 0);
        order("new-paid", 1, now - DAY, 0);
        order("old-not-uploaded", 1, now - 11 * DAY, 1);
        OrderItemEntity dish = new OrderItemEntity();
        dish.oPId = "dish-1";
        dish.orderId = "old-paid";
        dish.shopId = SHOP;
        db().getOrderItemEntityDao().insertOrReplace(dish);
        log("old-log", 3, now - 31 * DAY);

        purge();
        assertNotNull(db().getOrderEntityDao().load("old-paid"));

        log("batch", 1, now - DAY);
        purge();
        assertNull(db().getOrderEntityDao().load("old-paid"));
        assertNull(db().getOrderItemEntityDao().load("dish-1"));
        assertNull(db().getOperationLogEntityDao().load("old-log"));
        assertNotNull(db().getOperationLogEntityDao().load("batch"));
        assertNotNull(db().getOrderEntityDao().load("old-open"));
        assertNotNull(db().getOrderEntityDao().load("new-paid"));
        assertNotNull(db().getOrderEntityDao().load("old-not-uploaded"));
    }

    /** A shop whose last batch is over 30 days old keeps that batch log though another shop batched since. */
    @Test
    public void purgeKeepsTheShopsLastBatchLogWhenAnotherShopBatchedLater() throws Exception {
        // Shops of their own, apart from SHOP's batches in the test above.
        com.evrivex.enginelib.kernel.Constant.SHOP_ID = "2003";
        long now = System.currentTimeMillis();
        log("2003", "last-batch", 1, now - 40 * DAY);
        log("2004", "other-batch", 1, now - DAY);
        purge();
        assertNotNull(db().getOperationLogEntityDao().load("last-batch"));
    }

    /** The job ClearOverdueDataHelper.startClearTask schedules hourly (first run a minute after start). */
    private static void purge() throws Exception {
        Method job = ClearOverdueDataHelper.class.getDeclaredMethod("clearOverdueOrders");
        job.setAccessible(true);
        job.invoke(ClearOverdueDataHelper.INSTANCE);
    }

    private static void order(String orderId, int status, long updatedAt, int isUpdated) {
        OrderEntity order = new OrderEntity();
        order.orderId = orderId;
        order.shopId = SHOP;
        order.status = (short) status;
        order.terminalUpdatedAt = updatedAt;
        order.isUpdated = isUpdated;
        db().getOrderEntityDao().insertOrReplace(order);
    }

    private static void log(String logId, int type, long createTime) {
        log(SHOP, logId, type, createTime);
    }

    private static void log(String shopId, String logId, int type, long createTime) {
        OperationLogEntity log = new OperationLogEntity();
        log.logId = logId;
        log.shopId = shopId;
        log.type = type;
        log.createTime = createTime;
        db().getOperationLogEntityDao().insertOrReplace(log);
    }

    private static DaoSession db() {
        return EngineHelper.getInstance().getDaoSession();
    }

    /** The order as a KDS list (pickup orders) shows it, or null. */
    private static JsonObject kdsOrder(String label, String orderId) throws Exception {
        JsonArray orders = call(label, EngineHost.params("type", "10")).data.getAsJsonObject().getAsJsonArray("orders");
        for (JsonElement order : orders) {
            if (orderId.equals(order.getAsJsonObject().get("orderId").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private static ResponseProtocol<JsonElement> call(String label, java.util.Map<String, String> params) throws Exception {
        ResponseProtocol<JsonElement> response = EngineHost.send(SHOP, label, params);
        assertEquals(label + ": " + response.msg, 1, response.code);
        return response;
    }
}
