package com.evrivex.order.ui.fragment.main;

import static com.evrivex.order.http.CloudTestHost.shown;
import static com.evrivex.order.http.CloudTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.duty.dialog.QuitDialog;
import com.evrivex.order.duty.dialog.ShiftRemindDialog;
import com.evrivex.order.duty.ui.DutyShiftFragment;
import com.evrivex.order.event.MainEvent;
import com.evrivex.order.login.mvp.LoginModelImpl;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.manager.ui.PrintFailedDialog;
import com.evrivex.order.printer.LoopbackPrinter;
import com.sunmi.devicemanager.device.Device;
import com.sunmi.devicesdk.core.PrinterManager;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.NetClient;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.EngineHost;
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum;
import com.evrivex.enginelib.entity.InfoCenterEntity;
import com.evrivex.order.golobal.CentralManager;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.golobal.IncomingManager;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.online.control.model.OnlineWsModel;
import com.evrivex.order.table.dialog.OpenTablePop;
import com.evrivex.order.table.ui.TableOrderFragment;
import com.evrivex.order.golobal.SettingManger;
import com.evrivex.order.login.ui.ZBSAccountFragment;
import com.evrivex.order.login.ui.ZBSNewAccountLoginPinCodeFragment;
import com.evrivex.order.order.drawer.OrderStatusWaitFragment;
import com.evrivex.order.order.ui.FragmentOrderShoppingCart;
import com.evrivex.order.order.viewmodel.OrderControlModel;
import androidx.lifecycle.ViewModelProvider;
import com.evrivex.order.table.dialog.OrderSuccessCountdownPop;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.member.ui.MemberFragment;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.ui.BaseOrderManagerFragment;
import com.evrivex.order.order.ui.NewOrderManagerFragment;
import com.evrivex.order.order.ui.OrderMenuFragment;
import com.evrivex.order.order.ui.OrderSetChooseTypeFragment;
import com.evrivex.order.product.ui.OrderContentFragment1;
import com.evrivex.enginelib.business.model.SyncDownModel;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.enginelib.server.SyncServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrivex.order.setting.SettingFragment;
import com.evrivex.order.setting.ZBSPersonalInfoSettingFragment;
import com.evrivex.order.statement.ui.StatementFragment;
import com.evrivex.order.ui.fragment.base.NewMainFragment;
import com.evrivex.stubs.cloud.CloudServer;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntSupplier;

import kotlin.Unit;

/**
 * The home screen of the demo shop with its owner signed in by PIN on the shop's engine (issue
 * 10): the rail's tabs, switching operator to the shift page, taking over another's open shift,
 * signing out when idle, the personal centre, the cash drawer,
 * signing out after an order on a shared terminal, an incoming call, an online order's cancel notice,
 * the message centre and its button after signing out and in again, an order another till holds,
 * a ticket that fails to print.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final String SHOP = "1001";
    private static final String RULES = "[{\"label\":\"Login\",\"value\":\"LOGIN\",\"show\":true},"
            + "{\"label\":\"Cash Drawer\",\"value\":\"CASH_DRAWER\",\"show\":true},"
            + "{\"label\":\"Check Order\",\"value\":\"CHECK_ORDER\",\"show\":true},"
            + "{\"label\":\"Members\",\"value\":\"VIEW_MEMBER\",\"show\":true},"
            + "{\"label\":\"Reports\",\"value\":\"VIEW_REPORTS\",\"show\":true},"
            + "{\"label\":\"View More\",\"value\":\"VIEW_MORE\",\"show\":true},"
            + "{\"label\":\"View all POS Orders\",\"value\":\"VIEW_ALL_POS_ORDERS\",\"show\":true},"
            + "{\"label\":\"Place Order\",\"value\":\"PLACE_ORDER\",\"show\":true},"
            + "{\"label\":\"Off Sale Time Order\",\"value\":\"OFF_SALE_TIME_ORDER\",\"show\":true}]";
    private CloudServer cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View rail;

    @Before
    public void setUp() throws Exception {
        // Earlier classes' screens may leave the engine's long connection and the online socket open.
        EngineHost.closeLongConnection();
        OnlineWsModel.stopWebSocket();
        cloud = CloudTestHost.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        CloudTestHost.openEngine(SHOP, "Demo Bistro", "20001");
        CloudTestHost.staff(SHOP, "20001", "Olivia Owner", "1111", "home-owner", RULES);
        GlobalDataManger.getShopInfoManger().setShopInfo(RequestModel.getInstance().getShop(SHOP).blockingFirst().data);
        // The owner's PIN on the pad.
        assertEquals(1, CloudTestHost.pinSignIn(activity, "1111"));
    }

    /** Home, as the PIN page opens it once the PIN is accepted. */
    private void home() throws InterruptedException {
        activity.start(BaseFragment.newInstance(NewMainFragment.class), 1);
        rail = shown(activity, MenuListFragment.class, 20).requireView();
    }

    /** Home over the engine's long connection, as the connect screen leaves it (the PIN pad signs in only over it). */
    private void homeConnected() throws InterruptedException {
        home();
        LongNetManager.getInstance().initLongConnection();
        waitFor("the long connection is up", activity, 20, () -> LongNetManager.getInstance().isConnected());
    }

    @After
    public void tearDown() throws Exception {
        try {
            controller.pause().stop().destroy();
        } finally {
            LongNetManager.getInstance().disconnect();
            EngineHost.closeLongConnection();
            OnlineWsModel.stopWebSocket();
            IncomingManager.INSTANCE.setPoppedCalling(false);
            unbindPrinter();
            cloud.stop();
            CacheModel.clearAccountInfo();
            GlobalDataManger.getShopInfoManger().setShopInfo(null);
            GlobalDataManger.getUserManger().setUserEntity(null);
            // The combo job runs the quick-service screen; the next screens start from the dinner default again.
            com.evrivex.order.setting.NormalConstant.IS_DINNER = true;
        }
    }

    /** Each tab of the rail (Orders, Member, Report, More, then Order again) opens its screen. */
    @Test
    public void railTabsOpenTheirScreens() throws Exception {
        home();
        shown(activity, DefaultFragment.class, 10);
        Class<?>[] screens = {BaseOrderManagerFragment.class, MemberFragment.class, StatementFragment.class, SettingFragment.class};
        for (int i = 0; i < screens.length; i++) {
            tab(i + 1);
            shown(activity, screens[i].asSubclass(androidx.fragment.app.Fragment.class), 20);
        }
        tab(0);
        shown(activity, DefaultFragment.class, 20);
    }

    /** Switch operator, then "shift": the rail's last slot, the shift page, shows. */
    @Test
    public void quitDialogOpensTheShiftPage() throws Exception {
        home();
        rail.findViewById(R.id.fl_change_operator).performClick();
        shown(activity, QuitDialog.class, 5).requireView().findViewById(R.id.btn_shift).performClick();
        shown(activity, DutyShiftFragment.class, 10);
    }

    /**
     * Sam's shift is still open on this till when the owner's session connects (MainEvent 4): the
     * hand-over reminder names Sam; "confirm" takes his shift over.
     */
    @Test
    public void anotherStaffMembersOpenShiftIsHandedOver() throws Exception {
        home();
        assertEquals("job/create/on", CloudTestHost.sendUserInfo(new LoginModelImpl(), "job/create/on", "80.00", "", "",
                "{\"userId\":\"20002\",\"username\":\"Sam Server\",\"shopId\":\"" + SHOP + "\"}"));
        try {
            EventBusActivityScope.getDefault(activity).post(new MainEvent(MainEvent.CONNECT_SUCCESS));
            View reminder = shown(activity, ShiftRemindDialog.class, 20).requireView();
            assertEquals("Sam Server", ((TextView) reminder.findViewById(R.id.tv_name)).getText().toString());
            reminder.findViewById(R.id.btn_confirm).performClick();
            waitFor("the owner takes the shift over", activity, 20,
                    () -> activity.getString(R.string.main_job_on).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            EngineHost.closeLongConnection();
            CloudTestHost.sendUserInfo(new LoginModelImpl(), "job/create/off", "", "20001", "80.00", "");
        }
    }

    /** A till set to sign out rather than lock: when idle time is up, the PIN pad shows, no lock screen. */
    @Test
    public void idleTimeSignsOutWhenSetTo() throws Exception {
        homeConnected();
        SettingManger.INSTANCE.setLogoutWithScreensaverMethod(1);
        SettingManger.INSTANCE.noticeOpenScreensaver();
        shown(activity, ZBSNewAccountLoginPinCodeFragment.class, 10);
        assertFalse(SettingManger.INSTANCE.isLock());
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.evrivex.order.ui.dialog.ScreensaverDialog);
    }

    /** The avatar opens the personal centre with the owner's profile from the cloud. */
    @Test
    public void avatarOpensThePersonalCentre() throws Exception {
        home();
        rail.findViewById(R.id.personal_info_text_view).performClick();
        ZBSPersonalInfoSettingFragment centre = shown(activity, ZBSPersonalInfoSettingFragment.class, 10);
        waitFor("the profile shows", activity, 20,
                () -> "Olivia Owner".contentEquals(((TextView) centre.requireView().findViewById(R.id.name_text)).getText()));
    }

    /** On a Sunmi device, a long press on the cash box, allowed to the owner, opens the printer's drawer. */
    @Test
    public void longPressOpensTheCashDrawer() throws Exception {
        home();
        sunmiPrinter();
        assertTrue(rail.findViewById(R.id.cl_cash_box).performLongClick());
        waitFor("the drawer opens", activity, 20,
                () -> activity.getString(R.string.open_cash_boxed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A shared terminal set to sign out after each order: a held order, opened from the Orders tab
     * (its row, then Edit), is sent with the cart's Order; the countdown shows, then home closes
     * back to the account page.
     */
    @Test
    public void afterSendingAnOrderTheCountdownSignsOut() throws Exception {
        EngineHost.addGoods(SHOP, "pg1", "ps1", "Soup", "5.00");
        CloudTestHost.setDeviceId(EngineHost.MSN); // the device the order is made on, which may change it
        String orderId = EngineHost.createOrder(SHOP, "pg1", "ps1", "Soup", "5.00", 1, 0).orderId;
        home();
        SettingManger.INSTANCE.setAfterPlacingAnOrderWithOrderMode(2);
        SettingManger.INSTANCE.setLogoutWithOrderMode(1);
        tab(1);
        RecyclerView list = shown(activity, NewOrderManagerFragment.class, 20).requireView().findViewById(R.id.recycler_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        IntSupplier row = () -> rows.getData().indexOf(rows.getData().stream()
                .filter(o -> o instanceof OrderBean && orderId.equals(((OrderBean) o).getOrderId())).findFirst().orElse(null));
        waitFor("the order is listed", activity, 20, () -> row.getAsInt() >= 0);
        rows.getOnItemClickListener().onItemClick(rows, list, row.getAsInt());
        shown(activity, OrderStatusWaitFragment.class, 20).requireView().findViewById(R.id.edit_btn).performClick();
        View cart = shown(activity, FragmentOrderShoppingCart.class, 20).requireView();
        OrderControlModel model = new ViewModelProvider(activity).get(OrderControlModel.class);
        waitFor("the soup is in the cart", activity, 20, () -> model.getOrderBeanData().getValue() != null
                && orderId.equals(model.getOrderBeanData().getValue().getOrderBean().getOrderId()) && !model.getGoodsList().isEmpty());
        assertTrue(cart.findViewById(R.id.widget_bottom_actions).findViewWithTag(3).performClick());
        waitFor("the countdown shows", activity, 20, () -> ShadowDialog.getLatestDialog() instanceof OrderSuccessCountdownPop
                && ShadowDialog.getLatestDialog().isShowing());
        waitFor("home closes", activity, 15, () -> CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), NewMainFragment.class) == null);
        shown(activity, ZBSAccountFragment.class, 5);
    }

    /** The same terminal: the countdown after an order is closed with the back key, and the terminal stays signed in. */
    @Test
    public void backKeyOnTheCountdownKeepsTheTerminalSignedIn() throws Exception {
        EngineHost.addGoods(SHOP, "pg1", "ps1", "Soup", "5.00");
        CloudTestHost.setDeviceId(EngineHost.MSN);
        String orderId = EngineHost.createOrder(SHOP, "pg1", "ps1", "Soup", "5.00", 1, 0).orderId;
        home();
        SettingManger.INSTANCE.setAfterPlacingAnOrderWithOrderMode(2);
        SettingManger.INSTANCE.setLogoutWithOrderMode(1);
        tab(1);
        RecyclerView list = shown(activity, NewOrderManagerFragment.class, 20).requireView().findViewById(R.id.recycler_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        IntSupplier row = () -> rows.getData().indexOf(rows.getData().stream()
                .filter(o -> o instanceof OrderBean && orderId.equals(((OrderBean) o).getOrderId())).findFirst().orElse(null));
        waitFor("the order is listed", activity, 20, () -> row.getAsInt() >= 0);
        rows.getOnItemClickListener().onItemClick(rows, list, row.getAsInt());
        shown(activity, OrderStatusWaitFragment.class, 20).requireView().findViewById(R.id.edit_btn).performClick();
        View cart = shown(activity, FragmentOrderShoppingCart.class, 20).requireView();
        OrderControlModel model = new ViewModelProvider(activity).get(OrderControlModel.class);
        waitFor("the soup is in the cart", activity, 20, () -> model.getOrderBeanData().getValue() != null
                && orderId.equals(model.getOrderBeanData().getValue().getOrderBean().getOrderId()) && !model.getGoodsList().isEmpty());
        assertTrue(cart.findViewById(R.id.widget_bottom_actions).findViewWithTag(3).performClick());
        waitFor("the countdown shows", activity, 20, () -> ShadowDialog.getLatestDialog() instanceof OrderSuccessCountdownPop
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue("the account page stays closed", CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), ZBSAccountFragment.class) == null);
    }

    /**
     * The caller-ID box reports a ringing line (a UDP record on this machine): the call pop shows
     * the number; "pickup" starts a pickup order for it.
     */
    @Test
    public void incomingCallStartsAPickupOrder() throws Exception {
        home();
        byte[] record = "01 I S 0001 G A1 12/16 09:30 AM 2175550111     Alex Rivera".getBytes(StandardCharsets.US_ASCII);
        try (DatagramSocket box = new DatagramSocket()) {
            box.send(new DatagramPacket(record, record.length, InetAddress.getLoopbackAddress(), Integer.getInteger("pos.caller.port", 3520)));
        }
        waitFor("the call pop shows", activity, 20, () -> popup(R.id.tv_mobile) != null);
        View call = popup(R.id.tv_mobile);
        assertEquals("2175550111", ((TextView) call.findViewById(R.id.tv_mobile)).getText().toString().replaceAll("\\D", ""));
        call.findViewById(R.id.ll_open_pickup).performClick();
        waitFor("the pickup order starts", activity, 20, () -> CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), TableOrderFragment.class) != null
                || ShadowDialog.getLatestDialog() instanceof OpenTablePop && ShadowDialog.getLatestDialog().isShowing());
        // The order form looks up the caller's past orders 400 ms after the number goes in; that runs now.
        for (int i = 0; i < 15; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The customer's platform cancels their online order: the cancel notice shows it; "got it" closes it. */
    @Test
    public void cancelledOnlineOrderIsNoticed() throws Exception {
        home();
        // Home's start opens the online-order socket; another connect now would close it while the order is pushed.
        waitFor("the online-order socket is open", activity, 20, () -> cloud.onlineTerminals(SHOP) > 0);
        String orderId = CloudTestHost.placeOnlineOrder("{\"merchantId\":\"" + SHOP + "\",\"orderType\":\"3\",\"payType\":\"2\","
                + "\"mobile\":\"5550123\",\"items\":[{\"skuId\":\"5001\",\"quantity\":1}]}");
        CloudTestHost.cloudCall("POST", "standin/online/order/cancel", "{\"orderId\":\"" + orderId + "\"}");
        waitFor("the cancel notice shows", activity, 20, () -> popup(R.id.bt_know) != null);
        View notice = popup(R.id.bt_know);
        assertEquals("#1", ((TextView) notice.findViewById(R.id.tv_order_no)).getText().toString());
        notice.findViewById(R.id.bt_know).performClick();
        assertEquals(null, popup(R.id.bt_know));
    }

    /**
     * The Sunmi printer service installed, and bound as the app binds it at its start
     * (BaseApplication.bindInnerPrinter); tearDown lets it go.
     */
    private static void sunmiPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("woyou.aidlservice.jiqi", "woyou.aidlservice.jiqi.IWoyouService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("woyou.aidlservice.jiqi.IWoyouService"));
        Method bind = BaseApplication.class.getDeclaredMethod("bindInnerPrinter");
        bind.setAccessible(true);
        bind.invoke(app);
        assertTrue(AppManager.getPrinterService() != null);
    }

    /**
     * An order the cart saved for later waits in the message centre: home shows it unread on the
     * message button; tapping it marks the messages read and opens the centre, whose saved-orders
     * page lists the order; its delete button removes it.
     */
    @Test
    public void messageCentreListsMarksReadAndDeletesASavedOrder() throws Exception {
        saveOrder("mc-order-1", "Alex Rivera");
        home();
        View button = activity.findViewById(R.id.smart_toast_view);
        assertTrue(messageCount()[1] > 0);
        waitFor("the message button counts it", activity, 20, () -> button.findViewById(R.id.tv_saver_count).isShown()
                && !button.findViewById(R.id.tv_saver_increment).isShown());
        assertTrue(button.performClick());
        waitFor("the messages are read", activity, 20, () -> messageCount()[1] == 0);
        waitFor("the centre lists the order", activity, 20, () -> savedOrderRow("Alex Rivera") != null);

        savedOrderRow("Alex Rivera").findViewById(R.id.iv_delete).performClick();
        waitFor("the order leaves the list", activity, 20, () -> savedOrderRow("Alex Rivera") == null);
        waitFor("the engine drops its message", activity, 20, () -> {
            CloudTestHost.Wait<List<? extends InfoCenterEntity>> left = new CloudTestHost.Wait<>();
            CentralManager.INSTANCE.pullMessages(InfoCenterTypeEnum.SAVE_ORDER, (list, e) -> {
                left.set(list);
                return Unit.INSTANCE;
            });
            try {
                return left.get().stream().noneMatch(m -> "mc-order-1".equals(m.clientOrderId));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Signing out (switch operator, "exit") hides the message button; the next sign-in on the PIN
     * pad, over the engine's long connection, shows it again.
     */
    @Test
    public void messageButtonShowsAgainAfterSignOutAndPinSignIn() throws Exception {
        homeConnected();
        View button = activity.findViewById(R.id.smart_toast_view);
        assertTrue(button.isShown());
        rail.findViewById(R.id.fl_change_operator).performClick();
        shown(activity, QuitDialog.class, 5).requireView().findViewById(R.id.btn_quit).performClick();
        View pad = shown(activity, ZBSNewAccountLoginPinCodeFragment.class, 10).requireView();
        assertFalse(button.isShown());
        for (int i = 0; i < 4; i++) pad.findViewById(R.id.btn_cpnp_1).performClick();
        shown(activity, NewMainFragment.class, 20);
        waitFor("the message button shows", activity, 5, button::isShown);
    }

    /**
     * Another till has an order open: opening it here first asks whether to request it, naming the
     * till that holds it; "cancel" leaves it with them.
     */
    @Test
    public void orderHeldByAnotherTillAsksFirst() throws Exception {
        CountDownLatch online = new CountDownLatch(1);
        // The other till's long connection to the shop's engine, and the order it holds.
        NetClient.getInstance().initLongConnect(SHOP, EngineHost.TOKEN, EngineHost.MSN, EngineHost.params("app_id", "station"),
                new NetCallback<ResponseProtocol<JsonElement>>() {
                    public void onResult(ResponseProtocol<JsonElement> data) {
                        if (data.code == 1) online.countDown();
                    }
                    public void onFail(Throwable e) { }
                    public void onComplete() { }
                }, null);
        try {
            assertTrue(online.await(10, TimeUnit.SECONDS));
            assertEquals(1, EngineHost.send(SHOP, "shop/update/orderHolder", EngineHost.params("id", "held-order-1")).code);
            AtomicBoolean entered = new AtomicBoolean();
            LockOrderManger.INSTANCE.checkOrderEnter("held-order-1", ok -> {
                entered.set(ok);
                return Unit.INSTANCE;
            });
            waitFor("the prompt shows", activity, 20, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.descontent_text_view) != null);
            Dialog prompt = ShadowDialog.getLatestDialog();
            String text = ((TextView) prompt.findViewById(R.id.descontent_text_view)).getText().toString();
            assertTrue(text, text.contains("-sn-1)"));
            prompt.findViewById(R.id.cancel_btn).performClick();
            assertFalse(entered.get());
        } finally {
            EngineHost.send(SHOP, "shop/update/orderHolder", EngineHost.params("id", ""));
            EngineHost.closeLongConnection();
        }
    }

    /**
     * The shift open, the start of the long connection (MainEvent 4) has home hear of print
     * failures: a table-move ticket for a network printer that answers the app's probe (port 9100)
     * but whose print port is closed shows the notice; a second ticket failing while it stands
     * replaces it.
     */
    @Test
    public void failedTicketShowsThePrintFailureNotice() throws Exception {
        home();
        assertEquals("job/create/on", CloudTestHost.sendUserInfo(new LoginModelImpl(), "job/create/on", "100.00", "", "",
                AppManager.getGson().toJson(CacheModel.getAccountInfo())));
        LoopbackPrinter probed = new LoopbackPrinter(LoopbackPrinter.Companion.anyLoopbackIp(), 9100);
        LoopbackPrinter gone = new LoopbackPrinter(probed.getIp(), 0);
        gone.close();
        Device printer = new Device("net_device", 2, 2);
        printer.putAttr("net_ip", probed.getIp());
        printer.putAttr("net_port", String.valueOf(gone.getPort()));
        PrinterManager.registerDevice(printer);
        try {
            EventBusActivityScope.getDefault(activity).post(new MainEvent(MainEvent.CONNECT_SUCCESS));
            waitFor("the long connection starts", activity, 20, () -> LongNetManager.getInstance().isConnecting() || LongNetManager.getInstance().isConnected());
            PrintManager.Companion.getInstance().printTable("T1", "T2", true);
            PrintFailedDialog first = shown(activity, PrintFailedDialog.class, 60); // after the printer's retries
            PrintManager.Companion.getInstance().printTable("T2", "T3", true);
            waitFor("a new notice shows", activity, 60, () -> activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof PrintFailedDialog && f != first));
            assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PrintFailedDialog).count());
        } finally {
            PrinterManager.unregisterDevice(printer);
            probed.close();
            EngineHost.closeLongConnection();
            CloudTestHost.sendUserInfo(new LoginModelImpl(), "job/create/off", "", "20001", "100.00", "");
        }
    }

    /** Saves an order for later as the cart's "save" does (OrderFunctionImpl.cacheOrder). */
    private static void saveOrder(String clientOrderId, String customer) throws Exception {
        OrderInfoBean order = new OrderInfoBean();
        order.clientOrderId = clientOrderId;
        order.clientName = customer;
        order.clientPhoneNum = "2175550111";
        order.type = 10;
        InfoCenterEntity saved = new InfoCenterEntity();
        saved.data = AppManager.getGson().toJson(order);
        saved.type = InfoCenterTypeEnum.SAVE_ORDER.getType();
        saved.shopId = SHOP;
        saved.msn = DeviceUtils.getSN();
        saved.userId = "20001";
        saved.userName = "Olivia Owner";
        saved.clientOrderId = clientOrderId;
        EngineHost.Answer<Object> done = new EngineHost.Answer<>();
        SendToContentServer.saveOrder(saved, new NetCallback<ResponseProtocol<Object>>() {
            public void onResult(ResponseProtocol<Object> data) { done.set(data); }
            public void onFail(Throwable e) { done.fail(e); }
            public void onComplete() { }
        });
        done.get();
    }

    /**
     * Orders › download: an order the owner took on another till today, in the cloud, comes down into the
     * engine (the service the engine starts runs as Android would run it) and the list shows it.
     */
    @Test
    public void ordersDownloadFromTheCloud() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals(200, CloudTestHost.cloudCall("POST", "api/cashierorder/app/commodity/1.1/?service=syncOrder", "{\"merchantId\":\"" + SHOP
                + "\",\"content\":[{\"orderId\":\"cloud-o1\",\"shopId\":\"" + SHOP + "\",\"orderNo\":\"0042\",\"status\":4,"
                + "\"type\":10,\"price\":\"5.00\",\"totalPrice\":\"5.00\",\"actualPrice\":\"5.00\",\"userId\":\"20001\","
                + "\"username\":\"Olivia Owner\",\"msn\":\"other-till\",\"isTipGCustom\":false,\"terminalCreatedAt\":" + now + ",\"terminalUpdatedAt\":" + now + "}]}").get("code").getAsInt());
        homeConnected();
        tab(1);
        NewOrderManagerFragment orders = shown(activity, NewOrderManagerFragment.class, 20);
        orders.requireView().findViewById(R.id.btn_sync_data).performClick();
        waitFor("the download is asked to confirm", activity, 10, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor("the engine starts its sync", activity, 20, () -> {
            EngineHost.startedServices().stream().filter(i -> "action_sync_one_key".equals(i.getAction())).findFirst().ifPresent(started::set);
            return started.get() != null;
        });
        ServiceController<SyncServer> sync = Robolectric.buildService(SyncServer.class, started.get()).create().startCommand(0, 1);
        try {
            waitFor("the order is in the engine", activity, 30, () -> EngineHelper.getInstance().getDaoSession().getOrderEntityDao().load("cloud-o1") != null);
            RecyclerView list = orders.requireView().findViewById(R.id.recycler_list);
            waitFor("the order is listed", activity, 30, () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                    .anyMatch(o -> o instanceof OrderBean && "cloud-o1".equals(((OrderBean) o).getOrderId())));
        } finally {
            sync.destroy();
        }
    }

    /**
     * The demo shop's lunch combo, in the menu the engine downloads from the cloud, tapped on
     * the quick-service screen opens the right drawer (OrderSetChooseTypeFragment) with its drink
     * group; Coffee (Regular) is picked, and OK puts the combo in the cart.
     */
    @Test
    public void comboIsChosenInTheDrawer() throws Exception {
        assertEquals(1, (int) new SyncDownModel().downGoodsInfo(new java.util.HashSet<>(), EngineHost.MSN, EngineHost.TOKEN, 500).blockingFirst());
        // The app reads the menu anew, as the engine's goods-change push has it do (an earlier screen may have kept it).
        GlobalDataManger.getFoodManger().clearAllLoadFlag();
        GlobalDataManger.getShopInfoManger().getShopInfo().setOrderingSceneType(2);
        home();
        RecyclerView dishes = shown(activity, OrderContentFragment1.class, 20).requireView().findViewById(R.id.rv_goods_list);
        waitFor("the combo shows", activity, 20, () -> {
            dishes.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            dishes.layout(0, 0, 3000, 3000);
            return CloudTestHost.withText(dishes, "Lunch Combo") != null;
        });
        // The menu's tiles take a finger's touch (a gesture detector), not clicks.
        View tile = CloudTestHost.withText(dishes, "Lunch Combo");
        while (tile.getParent() != dishes) tile = (View) tile.getParent();
        CloudTestHost.fingerTap(tile);

        View combo = shown(activity, OrderSetChooseTypeFragment.class, 10).requireView();
        // The drawer slides open as the screen's frames draw it (computeScroll), which Robolectric does not draw.
        androidx.drawerlayout.widget.DrawerLayout drawer = shown(activity, DefaultFragment.class, 1).requireView().findViewById(R.id.drawer_layout);
        waitFor("the drawer opens on the combo", activity, 10, () -> {
            drawer.computeScroll();
            return combo.isShown() && "Lunch Combo".contentEquals(((TextView) combo.findViewById(R.id.comboName)).getText());
        });
        CloudTestHost.tapInList(combo.findViewById(R.id.recycler_group), "Coffee(Regular)");
        combo.findViewById(R.id.btn_ok).performClick();

        RecyclerView cart = shown(activity, OrderMenuFragment.class, 10).requireView().findViewById(R.id.rv_list);
        waitFor("the combo is in the cart", activity, 10, () -> {
            cart.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            cart.layout(0, 0, 2000, 2000);
            return CloudTestHost.withText(cart, "Lunch Combo") != null;
        });
    }

    /** The engine's read and unread message counts, as home's badge pulls them. */
    private long[] messageCount() {
        long[] counts = {-1, -1};
        CentralManager.INSTANCE.pullMessageCount((read, unread) -> {
            counts[0] = read;
            counts[1] = unread;
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && counts[1] < 0; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return counts;
    }

    /** The saved-orders page's row of that customer in the shown message centre, or null. */
    private View savedOrderRow(String customer) {
        View centre = popup(R.id.vp_pager);
        if (centre == null) return null;
        centre.measure(View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        centre.layout(0, 0, 740, 1000);
        TextView name = CloudTestHost.withText(centre, customer);
        View row = name;
        while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The content of the latest popup window while it shows and holds that view. */
    private View popup(int viewId) {
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() && window.getContentView().findViewById(viewId) != null ? window.getContentView() : null;
    }

    /** No printer service stays bound for the next tests (the stand-in never disconnects). */
    private static void unbindPrinter() {
        try {
            Field service = AppManager.class.getDeclaredField("printerService");
            service.setAccessible(true);
            service.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void tab(int position) {
        RecyclerView tabs = rail.findViewById(R.id.rv_list);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 200, 2000);
        assertTrue(tabs.getChildAt(position).performClick());
    }
}
