package com.evrivex.order.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.EngineHost;
import com.evrivex.enginelib.entity.ShopRoleEntity;
import com.evrivex.enginelib.entity.ShopUserEntity;
import com.evrivex.enginelib.entity.ShopUserRoleEntity;
import com.evrivex.enginelib.gen.DaoSession;

import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.online.control.model.OnlineWsModel;
import com.evrivex.order.utils.ActivityManager;
import com.evrivex.stubs.cloud.CloudServer;
import com.evrivex.stubs.cloud.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The cloud stand-in on the app's own cloud address (ApiConstants.SERVER_ADDRESS) for the app's
 * tests, with the demo owner signed in through RequestModel as the login screen does.
 */
public final class CloudTestHost {

    private CloudTestHost() {
    }

    /** Starts the stand-in (waiting while another test run holds the port) and signs the owner in. */
    public static CloudServer startAndSignIn() throws Exception {
        CloudServer cloud = start();
        signIn();
        return cloud;
    }

    /** The demo owner signs in through RequestModel as the login screen does; the account is cached. */
    public static void signIn() {
        Result<AccountInfo> login = RequestModel.getInstance().loginWithPhoneAndPwd("5550100", "demo1234").blockingFirst();
        assertTrue(login.msg, login.isSuccess());
        CacheModel.saveAccountInfo(login.data);
    }

    /** Starts the stand-in on the app's cloud address, waiting while another test run holds the port. */
    public static CloudServer start() throws Exception {
        return start(Store.seeded());
    }

    /** The same, over the given store (a seed a test changed). */
    public static CloudServer start(Store store) throws Exception {
        freeMainThreadPoster();
        int port = URI.create(ApiConstants.SERVER_ADDRESS).getPort();
        CloudServer cloud = null;
        for (int i = 0; cloud == null; i++) {
            CloudServer tried = new CloudServer(store);
            try {
                tried.start(port);
                cloud = tried;
            } catch (BindException taken) {
                tried.stop();
                if (i >= 480) {
                    throw taken;
                }
                Thread.sleep(250);
            }
        }
        return cloud;
    }

    /**
     * EventBus's default bus outlives a test, and so does its main-thread poster. A post from a
     * worker thread just as a test ends leaves the poster waiting for a message that the looper's
     * reset drops; every later worker post (a loading dialog's hide, say) would then wait in its
     * queue. The stale posts are dropped and the poster is free again.
     */
    private static void freeMainThreadPoster() throws Exception {
        android.os.Handler poster = (android.os.Handler) field(org.greenrobot.eventbus.EventBus.getDefault(), "mainThreadPoster");
        synchronized (poster) {
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            if (!active.getBoolean(poster) || poster.hasMessages(0)) {
                return;
            }
            Object queue = field(poster, "queue");
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
                // a post of the test before goes
            }
            active.setBoolean(poster, false);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The shop's engine on loopback, the device serial the app sends with each engine call
     * (DeviceUtils.getSN; a device has one) and a cashier of the shop signed in.
     */
    public static void openEngine(String shopId, String shopName, String userId) throws Exception {
        EngineHost.open(shopId, shopName);
        setDeviceId("pos-sn-1");
        // What the application queued at its start runs now, then both ends take the engine's key again.
        shadowOf(Looper.getMainLooper()).idle();
        com.evrivex.enginelib.kernel.Constant.AES_KEY = EngineHost.KEY;
        com.evrivex.clientlib.Constant.AES_KEY = EngineHost.KEY;
        AccountInfo account = new AccountInfo();
        account.userId = userId;
        account.username = "Ann";
        account.shopId = shopId;
        account.shopName = shopName;
        account.token = EngineHost.TOKEN;
        CacheModel.saveAccountInfo(account);
    }

    /** The app's home activity built through its start, then the shop's engine as openEngine gives it. */
    public static org.robolectric.android.controller.ActivityController<com.evrivex.order.MainActivity> mainOverEngine(
            String shopId, String shopName) throws Exception {
        setDeviceId("pos-sn-1"); // a device has its serial from the start (MainActivity reports it, uploadDevicesAppVersion)
        // A search an earlier test's typing scheduled (FunctionUtil.debounce: 400 ms on a timer thread) would post into this test.
        java.util.Optional.ofNullable(com.evrivex.order.utils.FunctionUtil.INSTANCE.getTimer()).ifPresent(java.util.Timer::cancel);
        org.robolectric.android.controller.ActivityController<com.evrivex.order.MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.evrivex.order.MainActivity.class).setup();
        openEngine(shopId, shopName, "owner");
        return controller;
    }

    /**
     * Drops the engine links a test leaves in the process: NetClient's long connection (while one
     * stands, a later initLongConnection answers its first opener, and LongNetManager never hears it
     * is up), LongNetManager's flags, and the shop-settings pushes' listener, which a started
     * activity registers and which posts to whatever activity is current (ShopInfoChangeEvent).
     */
    public static void closeLinks() throws Exception {
        com.evrivex.order.mvp.presenter.ShopSettingsPresenter.INSTANCE.close();
        com.evrivex.order.manager.LongNetManager.getInstance().disconnect();
        EngineHost.closeLongConnection();
    }

    /** A test's stand-in with the owner signed in; afterwards it stops and the account is dropped. */
    public static final class SignedIn extends ExternalResource {
        private CloudServer cloud;

        @Override
        protected void before() throws Throwable {
            cloud = startAndSignIn();
        }

        public CloudServer cloud() {
            return cloud;
        }

        @Override
        protected void after() {
            cloud.stop();
            CacheModel.clearAccountInfo();
        }
    }

    /**
     * The owner signed in, the owner's shop open in its engine as well (one shop id for cloud and
     * engine, as on the host device) and a screen in front, as the app has one when the shop's
     * managers (GlobalDataManger) are first read; afterwards all is undone.
     */
    public static final class OwnersShop extends ExternalResource {
        private final SignedIn signedIn = new SignedIn();
        private FragmentActivity screen;

        @Override
        protected void before() throws Throwable {
            signedIn.before();
            AccountInfo owner = CacheModel.getAccountInfo();
            openEngine(owner.shopId, "Demo Bistro", owner.userId);
            screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ActivtyInstance.getInstance().addRef(screen);
            ActivityManager.getInstance().addActivity(screen);
            GlobalDataManger.getShopInfoManger(); // first read on the main thread (its LiveData), as MainActivity does
        }

        public FragmentActivity screen() {
            return screen;
        }

        @Override
        protected void after() {
            ActivityManager.getInstance().removeActivity(screen);
            ActivtyInstance.getInstance().addRef(null);
            signedIn.after();
        }
    }

    /**
     * The program started (MainActivity) over the demo shop: the cloud stand-in with the owner signed
     * in, the shop's engine on loopback; afterwards the activity ends and no one stays signed in.
     */
    public static final class Home extends ExternalResource {
        private final SignedIn signedIn = new SignedIn();
        private final String shopId;
        private ActivityController<MainActivity> controller;

        public Home() {
            this("1001");
        }

        /** The same over another shop of the engine, whose orders and figures are the test's own. */
        public Home(String shopId) {
            this.shopId = shopId;
        }

        @Override
        protected void before() throws Throwable {
            closeLinks();
            signedIn.before();
            controller = mainOverEngine(shopId, "Demo Bistro");
        }

        public MainActivity activity() {
            return controller.get();
        }

        /**
         * Home as the PIN page opens it, for the staff member signed in (signInStaff) on the shop
         * picked from the shop list, then the rail's tab at that position (1 orders, 2 members,
         * 3 reports, 4 more); its screen, once shown.
         */
        public <T extends Fragment> T tab(int position, Class<T> screen) throws InterruptedException {
            GlobalDataManger.getShopInfoManger().setShopInfo(new com.google.gson.Gson().fromJson("{\"id\":\"" + shopId
                    + "\",\"merchantId\":\"" + shopId + "\",\"merchantName\":\"Demo Bistro\",\"orderingSceneType\":0}",
                    com.evrivex.order.login.model.ZBSShopModel.class));
            activity().start(new com.evrivex.order.ui.fragment.base.NewMainFragment());
            androidx.recyclerview.widget.RecyclerView tabs = shown(activity(), com.evrivex.order.ui.fragment.main.MenuListFragment.class, 20)
                    .requireView().findViewById(R.id.rv_list);
            tabs.measure(0, 0);
            tabs.layout(0, 0, 200, 2000);
            assertTrue(tabs.getChildAt(position).performClick());
            return shown(activity(), screen, 20);
        }

        public CloudServer cloud() {
            return signedIn.cloud();
        }

        @Override
        protected void after() {
            controller.pause().stop().destroy();
            OnlineWsModel.stopWebSocket(); // the online-order socket the start opened, and its reconnect timer
            try {
                closeLinks();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            GlobalDataManger.getShopInfoManger().setShopInfo(null);
            com.evrivex.order.golobal.GlobalDataManger.getUserManger().setUserEntity(null);
            // The operator a pay screen picked (UserManager.setUserInfo) is kept for the process.
            com.evrivex.order.user.UserManager.INSTANCE.clearUserInfo();
            signedIn.after();
        }
    }

    /**
     * The PAX S300 stand-in at 127.0.0.1 added as the payment device screen adds it (INIT answered,
     * then saved with its serial, the shop's device list too) and made the current terminal.
     */
    public static void addPaxTerminal(FragmentActivity activity) throws InterruptedException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        AtomicBoolean saved = new AtomicBoolean();
        com.evrivex.order.utils.payment.PayCardCommonUtils.INSTANCE.getPaxDeviceInfo(app, "127.0.0.1", true, (ok, msg, info) -> {
            assertTrue(msg, ok);
            com.evrivex.order.setting.bean.PaymentDevice device = new com.evrivex.order.setting.bean.PaymentDevice(
                    com.evrivex.order.setting.bean.PaymentDeviceEnum.PAX_S300.getDeviceName(), "127.0.0.1", info.getCardDeviceSN());
            com.evrivex.order.setting.bean.PaymentDevice.Companion.save(app, device);
            GlobalDataManger.getShopInfoManger().updatePaymentDevice(device);
            saved.set(true);
            return kotlin.Unit.INSTANCE;
        });
        waitFor("the terminal answers INIT", activity, 20, saved::get);
        com.evrivex.order.setting.bean.PaymentDevice.Companion.setCurrentPaymentDevice(app);
        com.evrivex.order.utils.payment.PayCardCommonUtils.INSTANCE.init(app, "127.0.0.1",
                com.evrivex.order.setting.bean.PaymentDeviceEnum.PAX_S300, null);
    }

    /** The device id (android_id, which Robolectric leaves unset) that DeviceUtils.getSN reads. */
    public static void setDeviceId(String id) {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Waits while another test run on this machine holds the engine's port (35908), unless this
     * JVM's EngineHost serves it; the app's own engine (GoodsServer) then binds it.
     */
    public static void engineFree() throws InterruptedException {
        for (int i = 0; !EngineHost.serving() && i < 1200; i++) {
            try (ServerSocket probe = new ServerSocket(35908)) {
                return;
            } catch (IOException taken) {
                Thread.sleep(250);
            }
        }
    }

    /** A staff member of the shop in its engine, with one role of the given rules (JSON). */
    public static void staff(String shopId, String id, String name, String pin, String roleId, String rules) {
        DaoSession db = EngineHelper.getInstance().getDaoSession();
        ShopUserEntity user = new ShopUserEntity();
        user.accountId = id;
        user.merchantId = shopId;
        user.userName = name;
        user.pinCode = pin;
        user.status = 1;
        db.getShopUserEntityDao().insertOrReplace(user);
        ShopRoleEntity role = new ShopRoleEntity();
        role.id = roleId;
        role.merchantId = shopId;
        role.name = roleId;
        role.ruleList = rules;
        db.getShopRoleEntityDao().insertOrReplace(role);
        ShopUserRoleEntity link = new ShopUserRoleEntity();
        link.id = id + roleId;
        link.merchantId = shopId;
        link.accountId = id;
        link.roleId = roleId;
        db.getShopUserRoleEntityDao().insertOrReplace(link);
    }

    /** Staff PIN sign-in as the PIN pad calls it (UserManger.loginWithPinCode); the code answered (1: signed in). */
    public static int pinSignIn(FragmentActivity activity, String pin) throws InterruptedException {
        AtomicReference<Integer> code = new AtomicReference<>();
        com.evrivex.order.golobal.GlobalDataManger.getUserManger().loginWithPinCode(pin, null, (e, c, msg) -> {
            code.set(c);
            return kotlin.Unit.INSTANCE;
        });
        waitFor("the PIN is checked", activity, 20, () -> code.get() != null);
        return code.get();
    }

    /**
     * A staff member of the shop with these rights (UserPermissionEnum keys) signed in by PIN, as
     * on the PIN pad over the activity.
     */
    public static void signInStaff(FragmentActivity activity, String shopId, String pin, String... rights) throws InterruptedException {
        StringBuilder rules = new StringBuilder("[");
        for (String right : rights) {
            rules.append(rules.length() > 1 ? "," : "").append("{\"label\":\"").append(right)
                    .append("\",\"value\":\"").append(right).append("\",\"show\":true}");
        }
        staff(shopId, "90" + pin, "Ann", pin, "role-" + pin, rules.append("]").toString());
        AtomicReference<Integer> code = new AtomicReference<>();
        com.evrivex.order.golobal.GlobalDataManger.getUserManger().loginWithPinCode(pin, null, (e, c, msg) -> {
            code.set(c);
            return kotlin.Unit.INSTANCE;
        });
        waitFor("the staff member signs in", activity, 20, () -> code.get() != null);
        assertTrue("signed in: " + code.get(), Integer.valueOf(1).equals(code.get()));
    }

    /**
     * Idles the main looper, moving its clock on with real time (the screens' delayed steps), until
     * done or the seconds are up; then fails showing the screens that stand.
     */
    public static void waitFor(String what, FragmentActivity activity, int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(what + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + "; screens: " + screens(activity.getSupportFragmentManager().getFragments(), ""));
    }

    /** The shown fragment of a type, waited for (nested ones too). */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type, int seconds) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(type.getSimpleName() + " shows", activity, seconds, () -> {
            found.set(find(activity.getSupportFragmentManager().getFragments(), type));
            return found.get() != null;
        });
        return found.get();
    }

    /** The newest shown dialog holding the view, waited for. */
    public static android.app.Dialog dialogWith(FragmentActivity activity, int id) throws InterruptedException {
        AtomicReference<android.app.Dialog> found = new AtomicReference<>();
        waitFor("a dialog with " + activity.getResources().getResourceEntryName(id) + " shows", activity, 20, () -> {
            List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found.get() == null; i--) {
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) found.set(dialogs.get(i));
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The approval pad (GrantDialog), once it shows, takes the PIN and closes. */
    public static void approve(FragmentActivity activity, String pin) throws InterruptedException {
        waitFor("the approval pad shows", activity, 10, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.evrivex.order.ui.dialog.GrantDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog pad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        typeDigits(pad.getWindow().getDecorView(), pin);
        waitFor("approved", activity, 20, () -> !pad.isShowing());
    }

    public static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String screens(List<Fragment> fragments, String indent) {
        StringBuilder out = new StringBuilder();
        for (Fragment f : fragments) {
            out.append('\n').append(indent).append(f.getClass().getSimpleName()).append(f.isHidden() ? " (hidden)" : "");
            out.append(screens(f.getChildFragmentManager().getFragments(), indent + "  "));
        }
        return out.toString();
    }

    /** A finger's tap on a menu tile: the tiles take touches (a gesture detector), and a tap counts once no second tap follows. */
    public static void fingerTap(View tile) {
        long now = android.os.SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView withText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text under root: the view itself or the nearest clickable one holding it. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        assertTrue("\"" + text + "\" shows", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** Types the digits on the number keypad (keys btn_cpnp_0..9) under root: PIN pads, amount and card number pads. */
    public static void typeDigits(View root, String digits) {
        int[] keys = {R.id.btn_cpnp_0, R.id.btn_cpnp_1, R.id.btn_cpnp_2, R.id.btn_cpnp_3, R.id.btn_cpnp_4,
                R.id.btn_cpnp_5, R.id.btn_cpnp_6, R.id.btn_cpnp_7, R.id.btn_cpnp_8, R.id.btn_cpnp_9};
        for (char digit : digits.toCharArray()) {
            root.findViewById(keys[digit - '0']).performClick();
        }
    }

    /** Taps the text in a list, laid out large first so that all its rows stand (a screen's grid of tiles). */
    public static void tapInList(androidx.recyclerview.widget.RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 3000);
        tap(list, text);
    }

    /** The text a QR code shown in the image view holds (as a phone's camera reads it). */
    public static String qrCode(android.widget.ImageView view) throws Exception {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        com.google.zxing.RGBLuminanceSource source = new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(source))).getText();
    }

    /** Waits up to 10 s for the condition, idling the main looper (where Rx and LiveData deliver). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Opens the shop's online-order websocket as MainActivity does (OnlineWsModel.startWebSocket) and
     * waits until the stand-in holds it. OnlineWsModel.connectState can't tell: it is set by
     * postValue, and a post still queued when an earlier test ended is dropped with Robolectric's
     * main looper, which leaves that LiveData at its old value (often Connected) for the rest of the JVM.
     */
    public static void connectOnlineOrders(CloudServer cloud) throws InterruptedException {
        setDeviceId("T2-0001");
        OnlineWsModel.startWebSocket();
        String shopId = CacheModel.getAccountInfo().shopId;
        assertTrue("online-order websocket open", await(() -> cloud.onlineTerminals(shopId) > 0));
    }

    /** A customer's order placed on the stand-in's own ordering endpoint (the shop's web page); its id. */
    public static String placeOnlineOrder(String body) throws Exception {
        return cloudCall("POST", "standin/online/order", body).getAsJsonObject("data").get("orderId").getAsString();
    }

    /** One call to the stand-in at the app's cloud address; the JSON it answers. */
    public static JsonObject cloudCall(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConstants.SERVER_ADDRESS + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A dish of the shop's menu with one size ("goodsId-s"), stored in its engine, as the menu page holds it. */
    public static GoodsEntity dish(String shopId, String goodsId, String name, String price) {
        EngineHost.addGoods(shopId, goodsId, goodsId + "-s", name, price);
        GoodsEntity goods = new GoodsEntity();
        goods.goodsId = goodsId;
        goods.shopId = shopId;
        goods.name = name;
        goods.type = 1;
        goods.price = price;
        SkuEntity sku = new SkuEntity();
        sku.skuId = goodsId + "-s";
        sku.goodsId = goodsId;
        sku.shopId = shopId;
        sku.price = price;
        goods.skuList = new java.util.ArrayList<>(List.of(sku));
        goods.groupList = new java.util.ArrayList<>();
        goods.changeTaxVOS = new java.util.ArrayList<>();
        return goods;
    }

    /** The order as the app reads it back from the engine (SendToContentServer, order/query/id). */
    public static OrderBean readOrder(String orderId) throws InterruptedException {
        Wait<Object> answer = new Wait<>();
        SendToContentServer.getOrderInfoByParentId(orderId, new BaseModel.Callback<OrderBean>() {
            public void onSuccess(OrderBean data) { answer.set(data); }
            public void onError(String message) { answer.set(message); }
            public void onFailure(int code, String message) { answer.set(code + " " + message); }
            public void onComplete() { }
        });
        Object read = answer.get();
        assertTrue("order read back: " + read, read instanceof OrderBean);
        return (OrderBean) read;
    }

    /** The first answer a callback hands over; waiting idles the main looper (Rx's main thread). */
    public static final class Wait<T> {
        private final AtomicBoolean done = new AtomicBoolean();
        private final AtomicReference<T> value = new AtomicReference<>();

        public void set(T data) {
            if (done.compareAndSet(false, true)) {
                value.set(data);
            }
        }

        public T get() throws InterruptedException {
            for (int i = 0; i < 1000 && !done.get(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("answered", done.get());
            return value.get();
        }
    }

    /** LoginModelImpl.sendUserInfo (shift on/off) as the shift screens call it; the flag or the error it answers. */
    public static String sendUserInfo(com.evrivex.order.login.mvp.LoginModelImpl model, String type, String cash, String uid, String money, String data)
            throws InterruptedException {
        EngineHost.Answer<String> answer = new EngineHost.Answer<>();
        model.sendUserInfo(type, cash, uid, money, data, new com.evrivex.order.base.BaseModel.Callback<String>() {
            public void onSuccess(String flag) { answer.set(flag); }
            public void onError(String message) { answer.set(message); }
            public void onFailure(int code, String message) { answer.set(code + " " + message); }
            public void onComplete() { }
        });
        return answer.get();
    }
}
