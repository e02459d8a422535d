package com.evrivex.enginelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType;
import com.evrivex.enginelib.business.model.SyncDownModel;
import com.evrivex.enginelib.business.model.SyncUpModel;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.WorkStateEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.network.IndependentRetrofitManager;
import com.evrivex.enginelib.network.RetrofitManager;
import com.evrivex.enginelib.server.SyncServer;
import com.evrivex.enginelib.util.SpUtil;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.HostDeviceBean;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.ZBSLoginPresenter;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.IpUtil;
import com.evrivex.stubs.cloud.CloudServer;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine's cloud sync against the cloud stand-in (stubs/cloud) in this process. The app's
 * Application hands the engine the app's cloud setting (initEngine), as in the program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CloudSyncTest {

    private CloudServer cloud;

    @After
    public void tearDown() {
        if (cloud != null) {
            cloud.stop();
        }
        CacheModel.clearAccountInfo();
    }

    /**
     * The owner signs in (the password form's login model), picks the demo shop from the list and,
     * finding no host, makes this device the host (the connect screen's requests); the engine that
     * the host's login starts downloads the shop into its database, and orders it takes then get
     * the cloud's pickup numbers.
     */
    @Test
    public void hostSignInBringsTheShopIntoTheEngineDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(ApiConstants.SERVER_ADDRESS, RetrofitManager.BASE_URL);
        assertEquals("127.0.0.1", URI.create(RetrofitManager.BASE_URL).getHost());
        EngineHost.shareDatabase();
        cloud = CloudTestHost.start();
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "pos-host-1");

        ZBSLoginPresenter login = new ZBSLoginPresenter();
        CloudTestHost.Wait<Object> signedIn = new CloudTestHost.Wait<>();
        login.loginViewModel.login("5550100", "demo1234", (response, error, code) -> signedIn.set(error != null ? error : response));
        Object answer = signedIn.get();
        assertTrue(String.valueOf(answer), answer instanceof AccountInfo);
        AccountInfo account = (AccountInfo) answer;
        CacheModel.saveAccountInfo(account);

        CloudTestHost.Wait<Throwable> listed = new CloudTestHost.Wait<>();
        login.shopManger.getShopList(e -> {
            listed.set(e);
            return Unit.INSTANCE;
        });
        assertNull(listed.get());
        assertEquals(1, login.shopManger.countOfShops());
        ZBSShopModel shop = login.shopManger.itemOfIndex(0);
        assertEquals("Demo Bistro", shop.getMerchantName());
        account.shopId = shop.getMerchantId();
        account.shopName = shop.getMerchantName();
        CacheModel.saveAccountInfo(account);
        String shopId = account.shopId;

        String sn = DeviceUtils.getSN();
        assertEquals("", RequestModel.getInstance().getHostDevice(shopId).blockingFirst().data.getDeviceSn());
        RequestModel.getInstance().setHostDevice(new HostDeviceBean(shopId, IpUtil.getInnerIpAddress(true), "", sn)).blockingFirst();
        assertEquals(sn, RequestModel.getInstance().getHostDevice(shopId).blockingFirst().data.getDeviceSn());

        // A device new to the shop: the JVM's one engine database may hold the demo shop from an
        // earlier test (StartTest hosts it, and its floor plan adds the engine's default table).
        DaoSession db = EngineHelper.getInstance().getDaoSession();
        db.getDinnerTableEntityDao().deleteInTx(db.getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId)).list());
        db.getGoodsEntityDao().deleteInTx(goods(shopId));

        // The host's login (ZBSConnectFragment.startLocalServer), then the sync service it starts.
        EngineHost.startedServices();
        EngineHelper.getInstance().login(account.shopId, account.shopName, account.token, account.terminalPublicKey, account.appId, true);
        ServiceController<SyncServer> sync = Robolectric.buildService(SyncServer.class,
                EngineHost.startedService(EngineHost.startedServices(), SyncServer.class)).create().startCommand(0, 1);
        for (int i = 0; i < 1200 && (SpUtil.getLong(app, "label_last_down_time_17_" + shopId, 0) == 0 || SyncDownModel.syncOriginType.get() != SyncOriginType.None); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("the round stored its sync time; goods " + goods(shopId).size() + ", " + SyncDownModel.syncOriginType.get(), SpUtil.getLong(app, "label_last_down_time_17_" + shopId, 0) > 0);

        List<String> names = new ArrayList<>();
        for (GoodsEntity goods : goods(shopId)) {
            names.add(goods.name);
        }
        assertTrue(names.toString(), names.containsAll(List.of("Garlic Bread", "Caesar Salad", "Cheeseburger", "Margherita Pizza", "Lemonade", "Coffee")));
        assertEquals(6, EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().queryBuilder()
                .where(DinnerTableEntityDao.Properties.ShopId.eq(shopId)).count());
        List<String> pins = new ArrayList<>();
        for (ShopUserEntity user : EngineHelper.getInstance().getDaoSession().getShopUserEntityDao().loadAll()) {
            pins.add(user.pinCode);
        }
        assertTrue(pins.toString(), pins.containsAll(List.of("1111", "2222", "3333", "4444")));
        assertEquals(60_000, nextSyncIn(app), 1000);
        sync.destroy();

        // Chuck's provider (declared in the manifest; Robolectric does not create it here): the
        // pickup-number client logs each call into it.
        Robolectric.setupContentProvider(ChuckContentProvider.class, app.getPackageName() + ".chuck.provider");
        // That client is built on first use with the cloud address of the moment (in the app, after
        // initEngine); tests before this one built it without a cloud.
        for (String built : new String[]{"mRetrofit", "mHttpApi"}) {
            Field field = IndependentRetrofitManager.class.getDeclaredField(built);
            field.setAccessible(true);
            field.set(IndependentRetrofitManager.getInstance(), null);
        }
        EngineHost.serve();
        assertEquals("1", EngineHost.createOrder(shopId, "4003", "5004", "Cheeseburger", "14.00", 0, 0).orderNo);
    }

    /** Without the cloud a round fails: the sync time stays unset and the next round comes in 20 s, not 60. */
    @Test
    public void failedRoundKeepsTheSyncTimeAndRetriesSooner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        EngineHost.init("http://127.0.0.1:" + freePortPair() + "/");
        EngineHelper.getInstance().login("1001", "Demo Bistro", "token-1", "", "", true);
        ServiceController<SyncServer> sync = Robolectric.buildService(SyncServer.class,
                EngineHost.startedService(EngineHost.startedServices(), SyncServer.class)).create().startCommand(0, 1);
        assertEquals(20_000, nextSyncIn(app), 1000);
        assertEquals(0, SpUtil.getLong(app, "label_last_down_time_17_1001", 0));
        sync.destroy();
    }

    /** An upload the cloud answers with an HTTP error fails, and the shift it carried stays to be sent. */
    @Test
    public void uploadAnsweredWithAnHttpErrorFails() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        refusing.start();
        try {
            EngineHost.init("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            WorkStateEntity shift = new WorkStateEntity();
            shift.hid = "shift-up";
            shift.shopId = "1002";
            shift.isUpdated = 1;
            DaoSession db = EngineHelper.getInstance().getDaoSession();
            db.getWorkStateEntityDao().insertOrReplace(shift);

            assertEquals(6001, new SyncUpModel().syncJobInfo("1002", "msn-1", "token-1").blockingFirst().intValue());
            assertEquals(1, db.getWorkStateEntityDao().load("shift-up").isUpdated);
        } finally {
            refusing.stop(0);
        }
    }

    /**
     * An order the till edits again while each upload of it is under way stays flagged for the next
     * round: a sync-all sends it once rather than again and again.
     */
    @Test
    public void syncAllSendsAnOrderEditedDuringItsUploadOnce() throws Exception {
        AtomicInteger uploads = new AtomicInteger();
        HttpServer answering = acceptingCloud(query -> {
            // The till's edit lands while the upload is under way (bounded, so the old code ends).
            if (query.equals("service=syncOrder") && uploads.incrementAndGet() <= 5) {
                OrderEntityDao orders = EngineHelper.getInstance().getDaoSession().getOrderEntityDao();
                OrderEntity edited = orders.load("edit-order");
                edited.terminalUpdatedAt++;
                orders.insertOrReplace(edited);
            }
            return 200;
        });
        try {
            DaoSession db = EngineHelper.getInstance().getDaoSession();
            flaggedOrder(db, "1003", "edit-order");
            assertEquals(1, new SyncUpModel().syncOrderInfoOnly("1003", "msn-1", "token-1", SyncOriginType.Manual).blockingFirst().intValue());
            assertEquals(1, uploads.get());
            assertEquals(1, db.getOrderEntityDao().queryBuilder().where(OrderEntityDao.Properties.OrderId.eq("edit-order"),
                    OrderEntityDao.Properties.IsUpdated.eq(1)).count());
        } finally {
            answering.stop(0);
        }
    }

    /** A sync-all whose second batch of orders the cloud refuses fails, though the first went through. */
    @Test
    public void syncAllFailsWhenALaterBatchFails() throws Exception {
        AtomicInteger uploads = new AtomicInteger();
        HttpServer answering = acceptingCloud(query -> query.equals("service=syncOrder") && uploads.incrementAndGet() > 1 ? 500 : 200);
        try {
            DaoSession db = EngineHelper.getInstance().getDaoSession();
            for (int i = 0; i < 31; i++) {
                flaggedOrder(db, "1004", "batch-order-" + i);
            }
            assertEquals(6001, new SyncUpModel().syncOrderInfoOnly("1004", "msn-1", "token-1", SyncOriginType.Manual).blockingFirst().intValue());
            assertEquals(2, uploads.get());
        } finally {
            answering.stop(0);
        }
    }

    /** A cloud on loopback, made the engine's, answering each upload with the status given for its query. */
    private static HttpServer acceptingCloud(java.util.function.ToIntFunction<String> status) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            int code = status.applyAsInt(String.valueOf(exchange.getRequestURI().getQuery()));
            byte[] body = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        EngineHost.init("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    private static void flaggedOrder(DaoSession db, String shopId, String orderId) {
        OrderEntity order = new OrderEntity();
        order.orderId = orderId;
        order.shopId = shopId;
        order.terminalUpdatedAt = 1000;
        order.isUpdated = 1;
        db.getOrderEntityDao().insertOrReplace(order);
    }

    /** Waits for the alarm that restarts SyncServer after a round; returns how far ahead it is. */
    private static long nextSyncIn(Context app) throws InterruptedException {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (int i = 0; i < 300 && alarms.peekNextScheduledAlarm() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertTrue("next round booked", next != null);
        return next.triggerAtTime - SystemClock.elapsedRealtime();
    }

    private static List<GoodsEntity> goods(String shopId) {
        return EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.ShopId.eq(shopId)).list();
    }

    /** A free port on loopback whose next port is free too (the stand-in's websocket). */
    private static int freePortPair() throws IOException {
        while (true) {
            try (ServerSocket http = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                int port = http.getLocalPort();
                try (ServerSocket ws = new ServerSocket(port + 1, 50, InetAddress.getLoopbackAddress())) {
                    return port;
                } catch (IOException taken) {
                    // try another pair
                }
            }
        }
    }
}
