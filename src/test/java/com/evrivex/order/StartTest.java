package com.evrivex.order;

import static com.evrivex.order.http.CloudTestHost.shown;
import static com.evrivex.order.http.CloudTestHost.tap;
import static com.evrivex.order.http.CloudTestHost.waitFor;
import static com.evrivex.order.http.CloudTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.EngineHost;
import com.evrivex.enginelib.business.model.DinnerModel;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.WorkStateEntityDao;
import com.evrivex.enginelib.server.GoodsServer;
import com.evrivex.enginelib.server.SyncServer;
import com.evrivex.order.duty.dialog.ImprestInputDialog;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.login.ui.ZBSNewAccountLoginPinCodeFragment;
import com.evrivex.order.duty.dialog.QuitDialog;
import com.evrivex.order.ui.fragment.main.MenuListFragment;
import org.robolectric.shadows.ShadowToast;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.ui.ZBSAccountLoginUserPwdFragment;
import com.evrivex.order.login.ui.ZBSConnectFragment;
import com.evrivex.order.login.ui.ZBSSelectShopFragment;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.table.adapter.TypeItem;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.ui.TableFragment;
import com.evrivex.order.table.ui.TableOrderFragment;
import com.evrivex.order.table.view.TableShapeShowView;
import com.evrivex.order.ui.fragment.base.NewMainFragment;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.stubs.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The person's path from the program's start, through the screens: the login form; the
 * owner signs in and picks the demo shop; the device becomes its host (the engine starts in-process
 * and downloads the shop); home shows the floor plan; the starting-cash pad opens the shift; the
 * floor plan shows the shop's areas and tables; switching operator, the PIN pad takes a staff PIN;
 * a free table, with its guests, opens the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CloudServer cloud;
    private ActivityController<MainActivity> controller;
    private final List<ServiceController<?>> engine = new ArrayList<>();
    private final List<Intent> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The PIN pad signs in only over this till's own long connection, not one an earlier test left.
        CloudTestHost.closeLinks();
        cloud = CloudTestHost.start();
        CloudTestHost.setDeviceId("pos-device-1");
        CloudTestHost.engineFree();
        // The JVM keeps the engine database of its first Application (see EngineHost.init).
        EngineHost.init(ApiConstants.SERVER_ADDRESS);
    }

    @After
    public void tearDown() throws Exception {
        try {
            // The engine's services first: destroying them runs what the screen still has queued while it stands.
            for (ServiceController<?> service : engine) service.destroy();
            if (controller != null) controller.pause().stop().destroy();
        } finally {
            // The engine's database stays for the JVM: the shift this device opened ends, T1 is free again, the floor plan is read anew.
            DaoSession db = EngineHelper.getInstance().getDaoSession();
            db.getWorkStateEntityDao().queryBuilder().where(WorkStateEntityDao.Properties.Msn.eq("pos-device-1"))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            DinnerTableEntity t1 = db.getDinnerTableEntityDao().load("8001");
            if (t1 != null) {
                t1.status = 1;
                t1.orderId = null;
                db.getDinnerTableEntityDao().update(t1);
            }
            DinnerModel.resetDinnerResponseProtocol(true);
            CloudTestHost.closeLinks();
            cloud.stop();
            CacheModel.clearAccountInfo();
            GlobalDataManger.getShopInfoManger().setShopInfo(null);
            GlobalDataManger.getShopInfoManger().setShopSettingEntity(null);
            GlobalDataManger.getUserManger().setUserEntity(null);
        }
    }

    /**
     * Launch; the owner signs in on the login form and taps the demo shop on the shop list; with no
     * host yet this device claims it and starts the engine's services (which Android would then
     * create); home shows with the floor plan. Then the rest of a person's start of the day, as above.
     */
    @Test
    public void signInPickTheShopAndHostIt() throws Exception {
        openTheOrderScreenOfT1();
    }

    /** The path above, from the launch to the order screen of T1 (other classes' tests go on from there); the activity. */
    public MainActivity openTheOrderScreenOfT1() throws Exception {
        MainActivity activity = launch();
        tap(signInToTheShopList(activity).requireView(), "Demo Bistro");

        shown(activity, ZBSConnectFragment.class, 20);
        homeOverThisTillsEngine(activity);
        assertEquals("this device is the host", DeviceUtils.getSN(),
                RequestModel.getInstance().getHostDevice(CacheModel.getAccountInfo().shopId).blockingFirst().data.getDeviceSn());
        shown(activity, TableFragment.class, 10);

        // No shift is open yet: the starting-cash pad asks for the drawer's float.
        ImprestInputDialog imprest = shown(activity, ImprestInputDialog.class, 20);
        tap(imprest.requireView(), "1");
        tap(imprest.requireView(), "0");
        tap(imprest.requireView(), "0");
        imprest.requireView().findViewById(R.id.confirm).performClick();
        waitFor("the shift opens", activity, 20, () -> activity.getString(R.string.main_job_on).equals(ShadowToast.getTextOfLatestToast()));

        // The floor plan shows the demo shop's areas and tables, from the engine's synced data.
        TableFragment plan = shown(activity, TableFragment.class, 10);
        waitFor("the floor plan shows the areas and tables", activity, 60, () -> withText(plan.requireView(), "Main Hall") != null
                && withText(plan.requireView(), "Patio") != null && table(plan, "T1") != null);

        // Switch operator: the PIN pad takes Sam's PIN typed on its keys, and home shows again for him.
        shown(activity, MenuListFragment.class, 5).requireView().findViewById(R.id.fl_change_operator).performClick();
        shown(activity, QuitDialog.class, 5).requireView().findViewById(R.id.btn_quit).performClick();
        ZBSNewAccountLoginPinCodeFragment pad = shown(activity, ZBSNewAccountLoginPinCodeFragment.class, 10);
        for (int i = 0; i < 4; i++) pad.requireView().findViewById(R.id.btn_cpnp_2).performClick();
        shown(activity, NewMainFragment.class, 20);
        assertEquals("Sam Server", CacheModel.getAccountInfo().username);

        // Sam taps the free table T1, picks two guests and opens it with an order: the order screen for T1.
        TableFragment home = shown(activity, TableFragment.class, 10);
        waitFor("T1 shows", activity, 20, () -> table(home, "T1") != null);
        TableShapeShowView shapes = home.requireView().findViewById(R.id.table_shape_show_view);
        TableBean t1 = table(home, "T1");
        shapes.getShapeClickListener().invoke(t1.dinnerTableEntity.tableId);
        shadowOf(Looper.getMainLooper()).idle();
        View guests = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView people = guests.findViewById(R.id.rv_table_people);
        people.measure(0, 0);
        people.layout(0, 0, 1000, 1000);
        people.getChildAt(1).performClick();
        guests.findViewById(R.id.tv_table_open_order).performClick();
        shown(activity, TableOrderFragment.class, 20);
        assertNotNull("T1 holds the new order", t1.dinnerTableEntity.orderId);
        return activity;
    }

    /** The shop list's menu logs the owner out: the sign-in form shows again. */
    @Test
    public void logOutFromTheShopList() throws Exception {
        MainActivity activity = launch();
        signInToTheShopList(activity).requireView().findViewById(R.id.setting_dian).performClick();
        popupView(activity, R.id.logout_text_view).performClick();
        waitFor("the shop list gives way to the sign-in form", activity, 10,
                () -> CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), ZBSSelectShopFragment.class) == null
                        && CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), ZBSAccountLoginUserPwdFragment.class) != null);
    }

    /**
     * The shop's host is another device that can't be reached; "can't connect?" and "serve
     * locally" start the engine on this device, which connects to it on 127.0.0.1 and goes home.
     */
    @Test
    public void unreachableHostIsServedLocally() throws Exception {
        MainActivity activity = launch();
        otherTillUnreachable(activity, R.id.tv_free_host);
        homeOverThisTillsEngine(activity);
        assertEquals("127.0.0.1", com.evrivex.clientlib.NetClient.getInstance().mServerIp);
    }

    /**
     * The same till applies to be the host instead: the QR code it shows, opened on the
     * owner's phone, makes it the host in the cloud; Retry then hosts the shop here and goes home.
     */
    @Test
    public void aTillAppliesToBeTheHost() throws Exception {
        MainActivity activity = launch();
        ZBSConnectFragment connect = otherTillUnreachable(activity, R.id.tv_set_host);
        String page = CloudTestHost.qrCode((android.widget.ImageView) popupView(activity, R.id.iv_code));
        assertTrue(page, page.startsWith(ApiConstants.H5_APPLY_HOST + "?merchantId=1001&"));
        assertEquals(200, CloudTestHost.cloudCall("GET", page.substring(ApiConstants.SERVER_ADDRESS.length()), null).get("code").getAsInt());
        popupView(activity, R.id.iv_close).performClick();

        connect.requireView().findViewById(R.id.btn).performClick();
        homeOverThisTillsEngine(activity);
        assertEquals(DeviceUtils.getSN(), RequestModel.getInstance().getHostDevice("1001").blockingFirst().data.getDeviceSn());
    }

    /**
     * Another till (at an address no one answers on) is the demo shop's host; this one signs in,
     * picks the shop, fails to reach it and taps the option of "can't connect?".
     */
    private static ZBSConnectFragment otherTillUnreachable(MainActivity activity, int option) throws Exception {
        CloudTestHost.cloudCall("POST", "merchant/pos/device",
                "{\"merchantId\":\"1001\",\"deviceIp\":\"192.0.2.1\",\"deviceSn\":\"other-till\"}");
        tap(signInToTheShopList(activity).requireView(), "Demo Bistro");
        ZBSConnectFragment connect = shown(activity, ZBSConnectFragment.class, 20);
        waitFor("connecting to the other till fails", activity, 30,
                () -> activity.getString(R.string.host_retry).contentEquals(((android.widget.TextView) connect.requireView().findViewById(R.id.btn)).getText()));
        connect.requireView().findViewById(R.id.tv_no_connect).performClick();
        popupView(activity, option).performClick();
        return connect;
    }

    /** This till's engine starts (its services created once asked for) and home shows over it. */
    private void homeOverThisTillsEngine(MainActivity activity) throws InterruptedException {
        waitFor("the engine's services are asked for", activity, 20, this::startEngine);
        shown(activity, NewMainFragment.class, 60);
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The owner signs in on the login form; the shop list, once it shows the demo shop. */
    private static ZBSSelectShopFragment signInToTheShopList(MainActivity activity) throws InterruptedException {
        ZBSAccountLoginUserPwdFragment login = shown(activity, ZBSAccountLoginUserPwdFragment.class, 5);
        ((EditText) login.requireView().findViewById(R.id.phone_mail_edit)).setText("5550100");
        ((EditText) login.requireView().findViewById(R.id.pwd_edit)).setText("demo1234");
        login.requireView().findViewById(R.id.login_btn).performClick();
        ZBSSelectShopFragment shops = shown(activity, ZBSSelectShopFragment.class, 20);
        waitFor("the shop list shows the demo shop", activity, 20, () -> withText(shops.requireView(), "Demo Bistro") != null);
        return shops;
    }

    /** A view of the popup that shows (in its own window or over the screen). */
    private static View popupView(MainActivity activity, int id) throws InterruptedException {
        View[] found = new View[1];
        waitFor("the popup shows", activity, 5, () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            found[0] = d != null && d.isShowing() ? d.findViewById(id) : null;
            if (found[0] == null) found[0] = activity.findViewById(id);
            return found[0] != null && found[0].isShown();
        });
        return found[0];
    }

    /** Creates and starts the engine's services once the app has asked for them. */
    private boolean startEngine() {
        asked.addAll(EngineHost.startedServices());
        if (asked.stream().noneMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(SyncServer.class.getName()))) return false;
        engine.add(Robolectric.buildService(GoodsServer.class, EngineHost.startedService(asked, GoodsServer.class)).create().startCommand(0, 1));
        engine.add(Robolectric.buildService(SyncServer.class, EngineHost.startedService(asked, SyncServer.class)).create().startCommand(0, 1));
        return true;
    }

    /** The floor plan's table of that name (its shapes are drawn, not text views). */
    private static TableBean table(TableFragment plan, String name) {
        for (TypeItem<TableBean> item : ((TableShapeShowView) plan.requireView().findViewById(R.id.table_shape_show_view)).getTableBeanMap().values()) {
            if (name.equals(item.data.dinnerTableEntity.name)) return item.data;
        }
        return null;
    }
}
