package com.evrivex.enginelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType;
import com.evrivex.enginelib.business.model.SyncDownModel;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.network.IndependentRetrofitManager;
import com.evrivex.enginelib.server.SyncServer;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.MD5Utils;
import com.evrivex.enginelib.util.SpUtil;
import com.evrivex.stubs.cloud.CloudServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's cloud sync against the cloud stand-in (stubs/cloud) in this process, on a free port
 * pair (HTTP, and the websocket on the next port).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    private CloudServer cloud;
    private String base;

    @Before
    public void setUp() throws IOException {
        cloud = new CloudServer();
        cloud.start(freePortPair());
        base = "http://127.0.0.1:" + cloud.port() + "/";
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * The owner signs in, picks the demo shop and, finding no host, makes this device the host;
     * the engine that the host's login starts downloads the shop into its database, and orders it
     * takes then get the cloud's pickup numbers.
     */
    @Test
    public void hostSignInBringsTheShopIntoTheEngineDatabase() throws Exception {
        // The requests of RequestModel (loginWithPhoneAndPwd, getShopList, getHostDevice, setHostDevice),
        // sent here in its shapes until RequestModel compiles.
        JsonObject account = call("POST", "api/cashierorder/app/commodity/1.1/pos/login",
                "{\"mobile\":\"5550100\",\"password\":\"" + MD5Utils.MD5("demo1234PASSWORD_SALT_PLACEHOLDER").toLowerCase() + "\"}",
                null).getAsJsonObject();
        String token = account.get("token").getAsString();
        String shopId = account.get("shopId").getAsString();
        List<String> shops = new ArrayList<>();
        for (JsonElement shop : call("GET", "merchant/pos/store/list", null, token).getAsJsonArray()) {
            shops.add(shop.getAsJsonObject().get("id").getAsString());
        }
        assertEquals(List.of(shopId), shops);
        String sn = CommonUtil.getSN();
        assertEquals("", call("GET", "merchant/pos/device/" + shopId, null, token).getAsJsonObject().get("deviceSn").getAsString());
        call("POST", "merchant/pos/device", "{\"merchantId\":\"" + shopId + "\",\"deviceIp\":\"127.0.0.1\",\"deviceSn\":\"" + sn + "\"}", token);
        assertEquals(sn, call("GET", "merchant/pos/device/" + shopId, null, token).getAsJsonObject().get("deviceSn").getAsString());

        // The engine pointed at the cloud, then the host's login (ZBSConnectFragment.startLocalServer).
        Context app = RuntimeEnvironment.getApplication();
        EngineHost.init(base);
        EngineHelper.getInstance().login(shopId, account.get("shopName").getAsString(), token, "", "", true);
        ServiceController<SyncServer> sync = Robolectric.buildService(SyncServer.class,
                EngineHost.startedService(EngineHost.startedServices(), SyncServer.class)).create().startCommand(0, 1);
        for (int i = 0; i < 1200 && (goods(shopId).isEmpty() || SyncDownModel.syncOriginType.get() != SyncOriginType.None); i++) {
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

    /** One request to the cloud; returns the data of its {code, msg, data} answer, which must be code 200. */
    private JsonElement call(String method, String path, String json, String token) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) {
            http.setRequestProperty("token", token);
        }
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(path + ": " + reply, 200, reply.get("code").getAsInt());
            return reply.get("data");
        }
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
