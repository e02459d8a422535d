package com.evrivex.order.table.ui;

import static com.evrivex.order.http.CloudTestHost.shown;
import static com.evrivex.order.http.CloudTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.EngineHost;
import com.evrivex.enginelib.business.model.DinnerModel;
import com.evrivex.enginelib.entity.DinnerAreaEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.DinnerAreaEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.login.model.ZBSShopModel;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.online.control.model.OnlineWsModel;
import com.evrivex.order.order.ui.FragmentOrderShoppingCart;
import com.evrivex.order.order.ui.NewOrderManagerFragment;
import com.evrivex.order.order.viewmodel.OrderControlModel;
import com.evrivex.order.payment.ui.PaxSale;
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel;
import com.evrivex.order.table.TableConstant;
import com.evrivex.order.table.adapter.TableOrdersSelectAdapter;
import com.evrivex.order.table.adapter.TypeItem;
import com.evrivex.order.table.bean.OrderInfoCompact;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.dialog.MergeContinueTablePop;
import com.evrivex.order.table.dialog.OpenTablePop;
import com.evrivex.order.table.view.TableChannelView;
import com.evrivex.order.tablemanager.dialog.CopyShapeEditExistTableDialog;
import com.evrivex.order.tablemanager.ui.TableManagerFragment;
import com.evrivex.order.ui.fragment.base.NewMainFragment;
import com.evrivex.order.ui.pop.OptionsPop;
import com.evrivex.order.ui.view.tableshapeview2.DragTableShapeView;
import com.evrivex.order.ui.view.tableshapeview2.bean.TableShapeBean;
import com.evrivex.order.ui.view.tableshapeview2.childview.TableShapeView;
import com.evrivex.order.ui.view.tableshapeview2.configs.TableShapeStyleConfig;
import com.evrivex.order.ui.view.tableshapeview2.enums.TableShapeTypeEnum;
import com.evrivex.stubs.cloud.CloudServer;
import com.evrivex.stubs.cloud.Store;
import com.google.gson.Gson;
import com.sunmi.widget.button.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The floor plan's jobs through its screen, TableFragment, against the
 * shop's engine: a manager signed in by PIN works on the tables T1-T4 of one area, and the engine
 * holds the result of each job.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorPlanJobsTest {

    private static final String SHOP = "7110";
    private static final String RULES = "[" + rule("LOGIN") + "," + rule("MERGE_ORDERS") + "," + rule("TRANSFER_ORDERS") + ","
            + rule("CHANGE_EMPLOYEE") + "," + rule("ORDER_TYPE_SETTING") + "," + rule("CHECK_ORDER") + "]";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TableFragment plan;
    private CloudServer cloud;
    private final List<OrderTypeEntity> keptOrderTypes = new ArrayList<>();

    private static String rule(String value) {
        return "{\"label\":\"" + value + "\",\"value\":\"" + value + "\",\"show\":true}";
    }

    @Before
    public void setUp() throws Exception {
        // The engine keeps one floor plan for 10 minutes whatever the shop: another class's shop may stand in it.
        DinnerModel.resetDinnerResponseProtocol(true);
        controller = CloudTestHost.mainOverEngine(SHOP, "Floor Shop");
        activity = controller.get();
        DaoSession db = EngineHelper.getInstance().getDaoSession();
        DinnerAreaEntity area = new DinnerAreaEntity();
        area.areaId = "fp-a1";
        area.shopId = SHOP;
        area.name = "Hall";
        area.isDefault = 1;
        db.getDinnerAreaEntityDao().insertOrReplace(area);
        for (int i = 1; i <= 4; i++) {
            DinnerTableEntity table = new DinnerTableEntity();
            table.tableId = "fp-t" + i;
            table.shopId = SHOP;
            table.areaId = "fp-a1";
            table.name = "T" + i;
            table.status = 1;
            table.peopleNumber = 4;
            table.sequence = i;
            table.tableType = "RECTANGLE";
            // Far apart: a tap's reach passes a shape's right edge.
            table.left = String.valueOf(400 * i - 360);
            table.right = String.valueOf(400 * i - 240);
            table.top = "40";
            table.bottom = "160";
            db.getDinnerTableEntityDao().insertOrReplace(table);
        }
        CloudTestHost.staff(SHOP, "fp-ann", "Ann", "616161", "fp-manager", RULES);
        CloudTestHost.staff(SHOP, "fp-bo", "Bo", "626262", "fp-server", RULES);
        assertEquals(1, CloudTestHost.pinSignIn(activity, "616161"));
        GlobalDataManger.getShopInfoManger().setShopOrderTypeList(null);
    }

    @After
    public void tearDown() {
        try {
            controller.pause().stop().destroy();
        } finally {
            if (cloud != null) cloud.stop();
            EngineHelper.getInstance().getDaoSession().getOrderTypeEntityDao().insertOrReplaceInTx(keptOrderTypes);
            TableShapeStyleConfig.INSTANCE.getShapeCheckedList().clear();
            GlobalDataManger.getShopInfoManger().setShopOrderTypeList(null);
            GlobalDataManger.mainPageOrderManger.onUpdateChannelSateList(ChannelMethod.Pickup.getType(), 1);
            GlobalDataManger.getUserManger().setUserEntity(null);
            GlobalDataManger.getShopInfoManger().setShopSettingEntity(null);
            CacheModel.clearAccountInfo();
        }
    }

    /** The floor plan shows each table's state, and the Open Orders board the open pickup order. */
    @Test
    public void floorPlanShowsTableStatesAndOpenOrders() throws Exception {
        EngineHost.createTableOrder(SHOP, "fp-t2", "Soup", "5.00");
        String pickup = EngineHost.createOrder(SHOP, "g-tea", "s-tea", "Tea", "3.00", 0, 0).orderId;
        showFloorPlan("T2");

        assertEquals("T1 is free", 1, state("T1"));
        waitFor("the Open Orders board lists the pickup order", activity, 20, () -> board(ChannelMethod.Pickup).contains(pickup));
    }

    /** A shop whose tables have no shapes: the floor plan lists them in the table grid. */
    @Test
    public void tablesWithoutShapesShowInTheGrid() throws Exception {
        for (int i = 1; i <= 4; i++) {
            DinnerTableEntity table = engineTable("fp-t" + i);
            table.tableType = null;
            EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().insertOrReplace(table);
        }
        DinnerModel.resetDinnerResponseProtocol(true);
        activity.start(new TableFragment());
        plan = shown(activity, TableFragment.class, 10);
        RecyclerView grid = plan.requireView().findViewById(R.id.rv_pager_table);
        waitFor("the table grid shows T1-T4", activity, 20, () -> grid.isShown() && grid.getAdapter().getItemCount() > 4);
    }

    /** The board's pickup column starts an order with the customer's name and phone; the order screen opens it. */
    @Test
    public void pickupColumnStartsAnOrderWithCustomerDetails() throws Exception {
        showFloorPlan();
        TableChannelView pickup = column(ChannelMethod.Pickup);
        pickup.findViewById(R.id.bt_table_fast_head_add).performClick();
        waitFor("the order details form shows", activity, 10, () -> latestDialog(R.id.et_customer_name) != null);
        Dialog form = latestDialog(R.id.et_customer_name);
        ((EditText) form.findViewById(R.id.et_customer_name)).setText("Lee");
        ((EditText) form.findViewById(R.id.et_phone)).setText("5551234567");
        form.findViewById(R.id.bt_confirm).performClick();

        shown(activity, TableOrderFragment.class, 20);
        // The form's look-up of the phone's past orders runs while signed in: its debounce is a real-time Timer
        // (400 ms after it is typed), which a fast test would outlive into the next one's setUp (no account).
        waitFor("the phone's look-up is sent", activity, 10, () -> com.evrivex.order.utils.FunctionUtil.INSTANCE.getTimer() == null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        OrderBean order = new ViewModelProvider(activity).get(OrderControlModel.class).getOrderBeanData().getValue().getOrderBean();
        assertEquals("Lee", order.getOrderInfoBean().clientName);
        assertEquals("5551234567", order.getOrderInfoBean().clientPhoneNum);
        assertEquals(ChannelMethod.Pickup.getType(), order.getOrderInfoBean().type);
    }

    /** A table with two orders offers both; picking the waiting one opens it on the order screen. */
    @Test
    public void tableWithSeveralOrdersOffersThem() throws Exception {
        String first = EngineHost.createTableOrder(SHOP, "fp-t2", "Soup", "5.00").orderId;
        String second = EngineHost.createTableOrder(SHOP, "fp-t2", "Tea", "3.00").orderId;
        assertEquals("T2 holds the first order", first, engineTable("fp-t2").orderId);
        showFloorPlan("T2");

        tapShape("T2");
        waitFor("the table's orders show", activity, 20, () -> latestDialog(R.id.rv_table_orders) != null
                && ((RecyclerView) latestDialog(R.id.rv_table_orders).findViewById(R.id.rv_table_orders)).getAdapter().getItemCount() == 3);
        RecyclerView orders = latestDialog(R.id.rv_table_orders).findViewById(R.id.rv_table_orders);
        List<TableOrdersSelectAdapter.OrderItem> items = ((TableOrdersSelectAdapter) orders.getAdapter()).getData();
        int row = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getOrder() != null && second.equals(items.get(i).getOrder().orderId)) row = i;
        }
        tapRow(orders, row);

        shown(activity, TableOrderFragment.class, 20);
        assertEquals(second, new ViewModelProvider(activity).get(OrderControlModel.class).getOrderBeanData().getValue()
                .getOrderBean().getOrderInfoBean().orderId);
    }

    /** Merging T3's order into T2's: the engine moves T3's dish onto T2's order and frees T3. */
    @Test
    public void mergeTableOrders() throws Exception {
        String target = EngineHost.createTableOrder(SHOP, "fp-t2", "Soup", "5.00").orderId;
        EngineHost.createTableOrder(SHOP, "fp-t3", "Tea", "3.00");
        showFloorPlan("T2", "T3");

        menu(R.id.ll_merge_orders, R.id.ll_merge_order_select_table);
        tapShape("T3");
        menu(R.id.btn_merge_into_now, R.id.iv_merge_arrow);
        tapShape("T2");
        menu(R.id.btn_merge_into_now, 0);
        shown(activity, MergeContinueTablePop.class, 10).requireView().findViewById(R.id.btnConfirm).performClick();

        waitFor("T3 is freed", activity, 20, () -> engineTable("fp-t3").status == 1);
        List<String> dishes = new ArrayList<>();
        for (OrderItemEntity item : EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.OrderId.eq(target)).list()) {
            dishes.add(item.goodsName);
        }
        assertTrue("T2's order holds both dishes: " + dishes, dishes.contains("Soup") && dishes.contains("Tea"));
    }

    /**
     * With the Open Orders board: the pickup order, picked on the board, merges into T2's
     * order. The bottom menu's "merge into" and "merge now" each take a finger once they have
     * what they need.
     */
    @Test
    public void mergeABoardOrderIntoATable() throws Exception {
        String pickup = EngineHost.createOrder(SHOP, "g-tea", "s-tea", "Tea", "3.00", 0, 0).orderId;
        // Made last: EngineHost then lets go of the order this till holds (the pickup order is not open here).
        String target = EngineHost.createTableOrder(SHOP, "fp-t2", "Soup", "5.00").orderId;
        showFloorPlan("T2");
        waitFor("the board lists the pickup order", activity, 20, () -> board(ChannelMethod.Pickup).contains(pickup));

        menu(R.id.ll_merge_orders, R.id.ll_merge_order_select_table);
        tapRow(column(ChannelMethod.Pickup).findViewById(R.id.rv_list), board(ChannelMethod.Pickup).indexOf(pickup));
        RecyclerView merging = plan.tableShapeShowView.findViewById(R.id.rv_merge_list);
        waitFor("the merge list shows the pickup order", activity, 10, () -> merging.isShown() && merging.getAdapter().getItemCount() == 1);
        CloudTestHost.fingerTap(plan.tableShapeShowView.findViewById(R.id.btn_merge_into_now));
        tapShape("T2");
        CloudTestHost.fingerTap(plan.tableShapeShowView.findViewById(R.id.btn_merge_into_now));
        shown(activity, MergeContinueTablePop.class, 10).requireView().findViewById(R.id.btnConfirm).performClick();

        waitFor("T2's order holds the tea", activity, 20, () -> EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                .where(OrderItemEntityDao.Properties.OrderId.eq(target), OrderItemEntityDao.Properties.GoodsName.eq("Tea")).count() == 1);
    }

    /** Moving T2's order to the free T1: T1 holds it and T2 is free. */
    @Test
    public void moveOrderToAnotherTable() throws Exception {
        String order = seatedT2();

        menu(R.id.ll_transfer_order, R.id.ll_transfer_order_select_table);
        tapShape("T2");
        menu(R.id.btn_transfer_order_into_now, R.id.iv_transfer_order_arrow);
        tapShape("T1");
        menu(R.id.btn_transfer_order_into_now, 0);

        waitFor("T1 holds the order", activity, 20, () -> order.equals(engineTable("fp-t1").orderId));
        assertEquals("T2 is free", 1, engineTable("fp-t2").status);
    }

    /** T2's order passes from its server to Bo. */
    @Test
    public void reassignTableServer() throws Exception {
        String order = seatedT2();

        menu(R.id.ll_change_employee, R.id.ll_change_employee_select_table);
        tapShape("T2");
        RecyclerView staff = plan.tableShapeShowView.findViewById(R.id.rv_employee_list);
        waitFor("the staff show", activity, 20, () -> staff.getAdapter() != null && staff.getAdapter().getItemCount() >= 2);
        List<?> members = ((BaseQuickAdapter<?, ?>) staff.getAdapter()).getData();
        int bo = -1;
        for (int i = 0; i < members.size(); i++) {
            if ("fp-bo".equals(((com.evrivex.clientlib.entity.ShopUserEntity) members.get(i)).accountId)) bo = i;
        }
        tapRow(staff, bo);
        menu(R.id.btn_change_employee_now, 0);

        waitFor("Bo serves T2's order", activity, 20, () -> "fp-bo".equals(
                EngineHelper.getInstance().getDaoSession().getOrderEntityDao().load(order).userId));
    }

    /** A paid table shows its summary; closing it frees the table. */
    @Test
    public void closePaidTable() throws Exception {
        EngineHost.createTableOrder(SHOP, "fp-t4", "Soup", "5.00");
        // Paid: the engine's checkout state, kept until someone clears the table (no auto-clear).
        DinnerTableEntity paid = engineTable("fp-t4");
        paid.status = 4;
        EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().update(paid);
        showFloorPlan();
        waitFor("T4 shows as paid", activity, 20, () -> state("T4") == 4);

        tapShape("T4");
        waitFor("the table's summary shows", activity, 20, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_table_close) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_table_close).performClick();

        waitFor("T4 is free", activity, 20, () -> engineTable("fp-t4").status == 1);
        waitFor("the floor plan shows T4 free", activity, 20, () -> state("T4") == 1);
    }

    /**
     * The order-type settings from the floor plan, with no order types cached yet, load and
     * list the shop's channels; they turn the pickup channel off (cloud, then engine).
     */
    @Test
    public void orderTypeSettingsTurnAChannelOff() throws Exception {
        cloud = CloudTestHost.start();
        // The shop's channels, under the ids the cloud knows them by (the demo shop's, kept aside till the end).
        String[][] channels = {{"9001", "Dine In", "2"}, {"9002", "To Go", "11"}, {"9003", "Pickup", "10"}, {"9004", "Delivery", "12"}};
        for (int i = 0; i < channels.length; i++) {
            OrderTypeEntity type = new OrderTypeEntity();
            type.id = channels[i][0];
            type.name = channels[i][1];
            type.orderType = Integer.parseInt(channels[i][2]);
            type.isEnable = 1;
            type.type = 1;
            type.sort = i + 1;
            type.merchantId = SHOP;
            OrderTypeEntity demo = EngineHelper.getInstance().getDaoSession().getOrderTypeEntityDao().load(type.id);
            if (demo != null) keptOrderTypes.add(demo);
            EngineHelper.getInstance().getDaoSession().getOrderTypeEntityDao().insertOrReplace(type);
        }
        showFloorPlan();
        plan.requireView().findViewById(R.id.iv_order_type_state_setting).performClick();
        waitFor("the order types show", activity, 20, () -> latestDialog(R.id.rv_edit_list) != null
                && ((RecyclerView) latestDialog(R.id.rv_edit_list).findViewById(R.id.rv_edit_list)).getAdapter().getItemCount() > 0);
        RecyclerView types = latestDialog(R.id.rv_edit_list).findViewById(R.id.rv_edit_list);
        List<?> rows = ((BaseQuickAdapter<?, ?>) types.getAdapter()).getData();
        List<String> listed = new ArrayList<>();
        for (Object row : rows) listed.add(((OrderTypeEntity) row).id);
        assertTrue("the pop lists the shop's channels: " + listed, listed.containsAll(List.of("9002", "9003", "9004")));
        int pickup = listed.indexOf("9003");
        tapRow(types, pickup);
        waitFor("the pickup details show", activity, 10, () -> latestDialog(R.id.fl_sbtn) != null);
        latestDialog(R.id.fl_sbtn).findViewById(R.id.fl_sbtn).performClick();

        // The engine takes the change only after the cloud has switched the channel off.
        waitFor("the engine has pickup off", activity, 20, () -> EngineHelper.getInstance().getDaoSession().getOrderTypeEntityDao().load("9003").isEnable == 0);
    }

    /** The floor plan's add cell opens the floor-plan editor; an area added there is in the engine. */
    @Test
    public void floorPlanEditorAddsAnArea() throws Exception {
        showFloorPlan();
        plan.requireView().findViewById(R.id.tb_scene).performClick();
        RecyclerView grid = plan.requireView().findViewById(R.id.rv_pager_table);
        waitFor("the table grid shows", activity, 10, () -> grid.isShown() && grid.getAdapter().getItemCount() > 4);
        tapRow(grid, grid.getAdapter().getItemCount() - 1);

        TableManagerFragment editor = shown(activity, TableManagerFragment.class, 10);
        editor.requireView().findViewById(R.id.addArea).performClick();
        waitFor("the area form shows", activity, 10, () -> popup(R.id.areaNode) != null);
        ((EditText) popup(R.id.areaNode)).setText("Terrace");
        ((ViewGroup) popup(R.id.areaNode).getRootView()).findViewById(R.id.btnConfirm).performClick();

        waitFor("the engine has the area", activity, 20, () -> EngineHelper.getInstance().getDaoSession().getDinnerAreaEntityDao().queryBuilder()
                .where(DinnerAreaEntityDao.Properties.ShopId.eq(SHOP), DinnerAreaEntityDao.Properties.Name.eq("Terrace")).count() == 1);
    }

    /** A shape copied onto a table in the editor's dialog leaves the table as it was when the dialog is closed unconfirmed. */
    @Test
    public void copiedShapeClosedUnconfirmedLeavesTheTable() throws Exception {
        com.evrivex.clientlib.entity.DinnerTableEntity table = new com.evrivex.clientlib.entity.DinnerTableEntity("T1", 4, "");
        table.tableId = "fp-t1";
        table.tableType = "RECTANGLE";
        table.left = "40";
        table.right = "160";
        table.top = "40";
        table.bottom = "160";
        TableShapeBean copied = new TableShapeBean();
        copied.setTableShapeType(TableShapeTypeEnum.OVAL);
        copied.setRight(300f);
        copied.setBottom(300f);
        CopyShapeEditExistTableDialog dialog = new CopyShapeEditExistTableDialog(java.util.Collections.singletonList(table));
        dialog.setCopyTableShapeBean(copied);
        dialog.show(activity.getSupportFragmentManager(), "CopyShapeEditExistTableDialog");
        shadowOf(Looper.getMainLooper()).idle();

        tapRow(dialog.requireView().findViewById(R.id.rv_table_list), 0);
        dialog.requireView().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RECTANGLE 40 160 40 160", table.tableType + " " + table.left + " " + table.right + " " + table.top + " " + table.bottom);
    }

    /** The floor plan's auto-clear switch shows the shop's setting; its row turns auto-clear off, and the cloud keeps it. */
    @Test
    public void autoClearSwitchShowsAndChangesTheSetting() throws Exception {
        shopSettingsInTheCloud();
        try {
            showFloorPlan();
            SwitchButton auto = plan.requireView().findViewById(R.id.switch_auto_close);
            waitFor("the switch shows auto-clear on", activity, 10, auto::isOpen);

            plan.requireView().findViewById(R.id.ll_table_clear_auto).performClick();
            waitFor("auto-clear is off", activity, 10, () -> !auto.isOpen() && engineAutoClear() == 0 && !TableConstant.getAutoCloseTable());
        } finally {
            EngineHelper.getInstance().getDaoSession().getMerchantSettingEntityDao().deleteByKey(SHOP);
        }
    }

    /** The cloud holds this shop (the demo shop's data under its id); the engine and the app each hold its settings, auto-clear on. */
    private void shopSettingsInTheCloud() throws Exception {
        cloud = CloudTestHost.start(Store.load(new StringReader(new String(CloudServer.class
                .getResourceAsStream("/cloud-seed.json").readAllBytes(), StandardCharsets.UTF_8).replace("\"1001\"", "\"" + SHOP + "\""))));
        MerchantSettingEntity settings = new MerchantSettingEntity();
        settings.merchantId = SHOP;
        EngineHelper.getInstance().getDaoSession().getMerchantSettingEntityDao().insertOrReplace(settings);
        GlobalDataManger.getShopInfoManger().setShopSettingEntity(new Gson().fromJson(new Gson().toJson(settings), MerchantSettingEntity.class));
    }

    /**
     * Auto-clear, turned off on the floor plan, is the shop's setting in the cloud and in
     * the engine: T2, paid in full in cash from its cart, waits to be cleared; turned on again, the
     * engine's setting is on again.
     */
    @Test
    public void autoClearTurnedOffKeepsThePaidTable() throws Exception {
        shopSettingsInTheCloud();
        CloudTestHost.signInStaff(activity, SHOP, "656565", "LOGIN", "CASH_PAY"); // a cashier who takes cash
        try {
            seatedT2();
            plan.requireView().findViewById(R.id.ll_table_clear_auto).performClick();
            waitFor("the engine has auto-clear off", activity, 20, () -> engineAutoClear() == 0);

            tapShape("T2");
            View actions = shown(activity, FragmentOrderShoppingCart.class, 20).requireView().findViewById(R.id.widget_bottom_actions);
            waitFor("the cart offers pay", activity, 20, () -> actions.findViewWithTag(2) != null);
            actions.findViewWithTag(2).performClick();
            PaxSale.INSTANCE.tapTender(PaxSale.INSTANCE.payScreen(activity), PaymentSubjectModel::isCashPayment);
            waitFor("paid T2 waits to be cleared", activity, 20, () -> engineTable("fp-t2").status == 4);

            plan.requireView().findViewById(R.id.ll_table_clear_auto).performClick();
            waitFor("the engine has auto-clear on", activity, 20, () -> engineAutoClear() == 1);
        } finally {
            EngineHelper.getInstance().getDaoSession().getMerchantSettingEntityDao().deleteByKey(SHOP);
        }
    }

    private static int engineAutoClear() {
        return EngineHelper.getInstance().getDaoSession().getMerchantSettingEntityDao().load(SHOP).isAutoClearTable;
    }

    /** A long press on T2 offers "check order": home's Orders tab opens, searching T2's orders. */
    @Test
    public void longPressChecksTheTablesOrders() throws Exception {
        EngineHost.createTableOrder(SHOP, "fp-t2", "Soup", "5.00");
        GlobalDataManger.getShopInfoManger().setShopInfo(new Gson().fromJson("{\"id\":\"" + SHOP + "\",\"merchantId\":\"" + SHOP + "\",\"orderingSceneType\":0}", ZBSShopModel.class));
        try {
            activity.start(BaseFragment.newInstance(NewMainFragment.class), 1);
            plan = shown(activity, TableFragment.class, 20);
            waitFor("T2 shows as ordered", activity, 20, () -> shapes() != null && state("T2") == 3);
            settle();
            TableShapeBean t2 = shape("T2");
            long now = SystemClock.uptimeMillis();
            shapes().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (t2.getLeft() + t2.getRight()) / 2, (t2.getTop() + t2.getBottom()) / 2, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
            ViewGroup actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_container);
            actions.getChildAt(0).performClick();

            NewOrderManagerFragment orders = shown(activity, NewOrderManagerFragment.class, 20);
            EditText search = orders.requireView().findViewById(R.id.et_search_input);
            waitFor("the orders are searched by T2", activity, 20, () -> "T2".equals(search.getText().toString()));
        } finally {
            OnlineWsModel.stopWebSocket();
            GlobalDataManger.getShopInfoManger().setShopInfo(null);
        }
    }

    /** A press on T2 that a swipe of the floor plan takes over (the press is cancelled) offers no long-press menu. */
    @Test
    public void cancelledPressOnATableOffersNoLongPressMenu() throws Exception {
        EngineHost.createTableOrder(SHOP, "fp-t2", "Soup", "5.00");
        GlobalDataManger.getShopInfoManger().setShopInfo(new Gson().fromJson("{\"id\":\"" + SHOP + "\",\"merchantId\":\"" + SHOP + "\",\"orderingSceneType\":0}", ZBSShopModel.class));
        try {
            activity.start(BaseFragment.newInstance(NewMainFragment.class), 1);
            plan = shown(activity, TableFragment.class, 20);
            waitFor("T2 shows as ordered", activity, 20, () -> shapes() != null && state("T2") == 3);
            TableShapeBean t2 = shape("T2");
            float x = (t2.getLeft() + t2.getRight()) / 2;
            float y = (t2.getTop() + t2.getBottom()) / 2;
            PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            long now = SystemClock.uptimeMillis();
            shapes().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            shapes().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));

            assertSame("no long-press menu", before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        } finally {
            OnlineWsModel.stopWebSocket();
            GlobalDataManger.getShopInfoManger().setShopInfo(null);
        }
    }

    /** T1 opened for two and left by the order screen's back with no dishes is free again. */
    @Test
    public void leavingAnEmptyOrderFreesTheTable() throws Exception {
        View guests = guestsForTwoAtT1();
        guests.findViewById(R.id.tv_table_open_order).performClick();
        View cart = shown(activity, FragmentOrderShoppingCart.class, 20).requireView();
        // The engine, not the hidden floor plan: a refresh sent before the open may land after it, and the plan,
        // hidden behind the order screen, takes no later one until it shows again.
        waitFor("T1 is taken", activity, 20, () -> engineTable("fp-t1").status == 2);
        Thread.sleep(600); // past AntiShake's 500 ms (on the real clock) since an earlier back tap
        cart.findViewById(R.id.rl_back).performClick();

        waitFor("T1 shows as free", activity, 20, () -> state("T1") == 1);
        assertEquals(1, engineTable("fp-t1").status);
        assertEquals("", engineTable("fp-t1").orderId);
    }

    /** T1, taken meanwhile by another till, is refused when opened for two here: the plan does not hold T1 as opened by this till. */
    @Test
    public void refusedOpenLeavesTheTableAsItWas() throws Exception {
        View guests = guestsForTwoAtT1();
        DinnerTableEntity taken = engineTable("fp-t1");
        taken.status = 2;
        taken.orderId = "fp-other-order";
        EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().update(taken);
        guests.findViewById(R.id.tv_table_open_order).performClick();

        waitFor("the refusal shows", activity, 20, () -> latestDialog(R.id.tv_content) != null && activity.getString(R.string.open_table_form_table_updated)
                .equals(((TextView) latestDialog(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString()));
        assertEquals("T1 as it was", 1, state("T1"));
    }

    /** The order screen's table switch to T3, taken meanwhile by another till, is refused and the pop stays; T4 then takes the order. */
    @Test
    public void headerTableSwitchRefusesATakenTable() throws Exception {
        String order = seatedT2();
        tapShape("T2");
        shown(activity, FragmentOrderShoppingCart.class, 20).requireView().findViewById(R.id.ll_header_table).performClick();
        waitFor("the table pop shows", activity, 10, () -> latestDialog(R.id.bt_confirm) instanceof OpenTablePop);
        Dialog pop = latestDialog(R.id.bt_confirm);
        pop.findViewById(R.id.bt_customer_add).performClick(); // a party of one: the engine's order has no guest count

        pickTable(pop, "T3");
        DinnerTableEntity taken = engineTable("fp-t3"); // meanwhile another till opens T3 for its order
        taken.status = 2;
        taken.orderId = "fp-other-order";
        EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().update(taken);
        confirm(pop);
        waitFor("T3 is refused", activity, 10, () -> activity.getString(R.string.order_related_exist_table_opened).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the pop stays", pop.isShowing());

        pickTable(pop, "T4");
        confirm(pop);
        waitFor("T4 holds the order", activity, 20, () -> order.equals(engineTable("fp-t4").orderId));
    }

    /** The guests pop of the free T1, tapped on the floor plan shown, with two guests picked. */
    private View guestsForTwoAtT1() throws InterruptedException {
        showFloorPlan();
        tapShape("T1");
        View guests = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(guests.findViewById(R.id.rv_table_people), 1);
        return guests;
    }

    /** Opens the pop's table drop-down, once it lists the table, and taps the table's row. */
    private void pickTable(Dialog pop, String name) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the drop-down lists " + name, activity, 10, () -> {
            pop.findViewById(R.id.ll_table).performClick();
            list[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_view);
            return row(list[0], name) >= 0;
        });
        tapRow(list[0], row(list[0], name));
    }

    private static int row(RecyclerView list, String label) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (label.equals(((OptionsPop.Option) rows.get(i)).label)) return i;
        }
        return -1;
    }

    /** Taps the pop's confirm as a cashier would, not within AntiShake's 500 ms (on the real clock) of an earlier tap. */
    private static void confirm(Dialog pop) throws InterruptedException {
        Thread.sleep(600);
        pop.findViewById(R.id.bt_confirm).performClick();
    }

    /** T2's order of soup, on the floor plan shown; its id. */
    private String seatedT2() throws Exception {
        String order = EngineHost.createTableOrder(SHOP, "fp-t2", "Soup", "5.00").orderId;
        showFloorPlan("T2");
        return order;
    }

    /** The floor plan, once it shows T1-T4 and the named tables as ordered. */
    private void showFloorPlan(String... ordered) throws InterruptedException {
        activity.start(new TableFragment());
        plan = shown(activity, TableFragment.class, 10);
        waitFor("the floor plan shows T1-T4", activity, 20, () -> state("T4") > 0 && shapes() != null);
        for (String table : ordered) waitFor(table + " shows as ordered", activity, 20, () -> state(table) == 3);
        settle();
    }

    /**
     * Lets the floor plan's other refresh land: the screen sends one as it starts and one as it shows, and the
     * first shows the plan; the later one, read before a step, would undo the step on the plan.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The floor plan's state of the table of that name (0 while it isn't shown). */
    private int state(String name) {
        for (TypeItem<TableBean> item : plan.tableShapeShowView.getTableBeanMap().values()) {
            if (name.equals(item.data.dinnerTableEntity.name)) return item.data.getState();
        }
        return 0;
    }

    private static DinnerTableEntity engineTable(String id) {
        return EngineHelper.getInstance().getDaoSession().getDinnerTableEntityDao().load(id);
    }

    /** The first area's page of shapes (null while the plan has no pages yet). */
    private DragTableShapeView shapes() {
        List<View> pages = plan.tableShapeShowView.getViewList();
        return pages.isEmpty() ? null : pages.get(0).findViewById(R.id.drag_table_shape_view);
    }

    /** A finger's tap on the table's shape. */
    private void tapShape(String name) {
        TableShapeBean bean = shape(name);
        float x = (bean.getLeft() + bean.getRight()) / 2;
        float y = (bean.getTop() + bean.getBottom()) / 2;
        long now = SystemClock.uptimeMillis();
        shapes().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shapes().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shape of the table of that name on the first area's page. */
    private TableShapeBean shape(String name) {
        for (TableShapeView shape : shapes().getAdapter().getTableShapeViewList()) {
            if (("fp-t" + name.substring(1)).equals(shape.getTableShapeBean().getTableId())) return shape.getTableShapeBean();
        }
        throw new AssertionError(name + " has no shape");
    }

    /** Taps a control of the floor plan's bottom menu and waits for the part it shows (if any). */
    private void menu(int id, int shows) throws InterruptedException {
        assertTrue(plan.tableShapeShowView.findViewById(id).performClick());
        if (shows != 0) waitFor("the menu step shows", activity, 20, () -> plan.tableShapeShowView.findViewById(shows).getVisibility() == View.VISIBLE);
    }

    private static void tapRow(RecyclerView list, int position) {
        assertTrue("row " + position, position >= 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2400);
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog if it holds the view. */
    private static Dialog latestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** A popup's view, in the latest dialog or over the activity's content. */
    private View popup(int id) {
        Dialog dialog = latestDialog(id);
        return dialog != null ? dialog.findViewById(id) : activity.findViewById(id);
    }

    private TableChannelView column(ChannelMethod method) {
        ViewGroup channels = (ViewGroup) plan.tableShapeShowView.getViewList().get(plan.tableShapeShowView.getViewList().size() - 1);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (channels.getChildAt(i) instanceof TableChannelView && ((TableChannelView) channels.getChildAt(i)).getChannel().method == method) {
                return (TableChannelView) channels.getChildAt(i);
            }
        }
        return null;
    }

    /** The order ids the board's column of that channel lists. */
    private List<String> board(ChannelMethod method) {
        List<String> ids = new ArrayList<>();
        TableChannelView column = column(method);
        if (column == null) return ids;
        for (Object order : ((BaseQuickAdapter<?, ?>) ((RecyclerView) column.findViewById(R.id.rv_list)).getAdapter()).getData()) {
            ids.add(((OrderInfoCompact) order).getOrderId());
        }
        return ids;
    }
}
