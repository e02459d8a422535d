package com.evrivex.order.order.ui;

import static com.evrivex.order.http.CloudTestHost.shown;
import static com.evrivex.order.http.CloudTestHost.waitFor;
import static com.evrivex.order.http.CloudTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.order.common.ui.dialog.CustomProgressDialog;
import com.evrivex.order.payment.ui.OptimizedPayFragment;
import com.evrivex.order.payment.ui.PaxSale;
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment;
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel;
import org.robolectric.shadows.ShadowDialog;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.printer.LoopbackPrinter;
import com.evrivex.order.printer.PrintSchemeTypeEnum;
import com.evrivex.order.product.ui.FoodModifySpecialRequirementFragment;
import com.evrivex.order.product.ui.FoodModifySpecialRequirementOrderFragment;
import com.evrivex.order.product.ui.SelectSpecialAttrFragment;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.table.adapter.TableOrderAdapter;
import com.evrivex.order.product.ui.TagAttrSelectFragment;
import com.evrivex.order.ui.fragment.main.MenuListFragment;
import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.kernel.bean.enumtype.GoodsOrderFrom;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.StartTest;
import com.evrivex.order.dbp.DBClientUtils;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.order.viewmodel.OrderControlModel;
import com.evrivex.order.product.ui.GoodsPagerFragment;
import com.evrivex.order.table.ui.TableOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Taking an order on the order screen of table T1, reached from the start as StartTest reaches it,
 * on the screen's own views. A tall window lays the menu's and the cart's views out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp")
public class TakeAnOrderTest {

    private final StartTest start = new StartTest();
    private long began;
    private LoopbackPrinter kitchen;

    @Before
    public void setUp() throws Exception {
        began = System.currentTimeMillis();
        // The cart's bottom taps pass AntiShake's keys, stamped on Robolectric's clock, which restarts with
        // each test: an earlier test's later stamp would drop them, so they are stamped anew (as in CartJobsTest).
        List.of("ORDER", "FragmentOrderShoppingCart_doOrderAction").forEach(key -> AntiShake.check(key, Long.MIN_VALUE));
        start.setUp();
    }

    @After
    public void tearDown() throws Exception {
        try {
            start.tearDown();
        } finally {
            if (kitchen != null) {
                // The shop's printer goes once its print queue has ended (see OrderTicketPrintTest).
                CloudTestHost.await(() -> LoopbackPrinter.Companion.queueDone());
                GlobalDataManger.getShopInfoManger().setPrinterList(new ArrayList<>());
                kitchen.close();
            }
            // The orders this test took leave the engine (the pickup screen's order list reads every order of the last 12 h).
            EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                    .where(OrderEntityDao.Properties.TerminalCreatedAt.ge(began)).buildDelete().executeDeleteWithoutDetachingEntities();
            DBClientUtils.INSTANCE.closeDb();
        }
    }

    /** The Caesar Salad comes in two sizes; the size pop's "Full" puts the full one in the cart. */
    @Test
    public void chooseASize() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        View menu = menu(activity);
        touch(menu, "Caesar Salad");
        CloudTestHost.tapInList(CloudTestHost.dialogWith(activity, R.id.rv_sku_recycle_view).findViewById(R.id.rv_sku_recycle_view), "Full");

        waitFor("the full salad is in the cart", activity, 10, () -> lines(activity).equals(List.of("Caesar Salad Full x1")));
    }

    /** The sidebar's CLEAR, confirmed, takes the unsent dish out of the order. */
    @Test
    public void clearUnsentItems() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        touch(menu(activity), "Garlic Bread");
        waitFor("the bread is in the cart", activity, 10, () -> lines(activity).equals(List.of("Garlic Bread x1")));
        side(shown(activity, FragmentOrderShoppingCart.class, 10).requireView(), "25");
        CloudTestHost.dialogWith(activity, R.id.confirm_button).findViewById(R.id.confirm_button).performClick();
        waitFor("the order holds no dish", activity, 10, () -> lines(activity).isEmpty());
    }

    /** The picked line, marked to go on the sidebar, is to go. */
    @Test
    public void markALineToGo() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        touch(menu(activity), "Garlic Bread");
        View cart = shown(activity, FragmentOrderShoppingCart.class, 10).requireView();
        waitFor("the bread is in the cart", activity, 10, () -> cart.findViewById(R.id.food_info_container) != null);
        cart.findViewById(R.id.food_info_container).performClick();
        side(cart, "11");
        waitFor("the bread is to go", activity, 10, () -> model(activity).getOrderBeanData().getValue().getOrderBean().orderListBeanList.get(0).isTogo() == 1);
    }

    /** Leaving the cart with an unsent dish, the prompt's confirm sends the order and the order screen closes. */
    @Test
    public void leavingTheCartSavesTheOrder() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        String orderId = leaveWithAnUnsentBread(activity, R.id.confirm_button);
        assertEquals(List.of("Garlic Bread x1"), lines(CloudTestHost.readOrder(orderId).getGoodsList()));
    }

    /** Leaving the cart with an unsent dish, the prompt's "give up" closes the order screen without sending it. */
    @Test
    public void leavingTheCartGivesUpTheUnsentDish() throws Exception {
        leaveWithAnUnsentBread(start.openTheOrderScreenOfT1(), R.id.cancel_btn);
    }

    /** The bread goes in, the cart's back asks what to do with it and the prompt's button answers; the order screen closes. The order's id. */
    private static String leaveWithAnUnsentBread(MainActivity activity, int answer) throws InterruptedException {
        touch(menu(activity), "Garlic Bread");
        waitFor("the bread is in the cart", activity, 10, () -> lines(activity).equals(List.of("Garlic Bread x1")));
        String orderId = model(activity).getOrderBeanData().getValue().getOrderBean().getOrderId();
        shown(activity, FragmentOrderShoppingCart.class, 10).requireView().findViewById(R.id.rl_back).performClick();
        CloudTestHost.dialogWith(activity, answer).findViewById(answer).performClick();
        waitFor("the order screen closes", activity, 20, () -> CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), TableOrderFragment.class) == null);
        return orderId;
    }

    /**
     * Two dishes (the burger with its doneness) go in, the bread's quantity goes up to 2,
     * the order is 10% off (the owner approves), the send prints the kitchen ticket and the Orders
     * tab lists the order.
     */
    @Test
    public void addModifyDiscountSendAndFindTheOrder() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        kitchen = LoopbackPrinter.ofTheShop("1001", PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN);
        View menu = menu(activity);
        touch(menu, "Garlic Bread");
        CloudTestHost.tapInList(menu.findViewById(R.id.rv_categories), "Mains");
        waitFor("the mains show", activity, 10, () -> withText(menu, "Cheeseburger") != null);
        touch(menu, "Cheeseburger");
        View doneness = shown(activity, TagAttrSelectFragment.class, 10).requireView();
        CloudTestHost.tapInList(doneness.findViewById(R.id.tag_attr_recycle_view), "Medium Rare");
        shown(activity, FoodModifySpecialRequirementOrderFragment.class, 10).requireView().findViewById(R.id.btn_confirm).performClick();
        waitFor("both dishes are in the cart", activity, 10, () -> lines(activity).equals(List.of("Garlic Bread x1", "Cheeseburger, Medium Rare x1")));

        View cart = shown(activity, FragmentOrderShoppingCart.class, 10).requireView();
        View line = cart.findViewById(R.id.food_info_container);
        while (!(line.getParent() instanceof RecyclerView)) line = (View) line.getParent();
        RecyclerView rows = (RecyclerView) line.getParent();
        rows.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 3000, 3000); // all lines stand
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.food_info_container).performClick(); // the bread's line
        side(cart, "12");
        waitFor("two breads", activity, 10, () -> lines(activity).equals(List.of("Garlic Bread x2", "Cheeseburger, Medium Rare x1")));
        side(cart, "27");
        CloudTestHost.tapInList(CloudTestHost.dialogWith(activity, R.id.more_action_recycle_view).findViewById(R.id.more_action_recycle_view),
                activity.getString(R.string.pay_discount_by_off));
        CloudTestHost.approve(activity, "1111");
        CloudTestHost.tapInList(CloudTestHost.dialogWith(activity, R.id.rv_quick_actions).findViewById(R.id.rv_quick_actions), "10% off");
        String orderId = model(activity).getOrderBeanData().getValue().getOrderBean().getOrderId();
        waitFor("the order is 10% off", activity, 10, () -> "10".equals(model(activity).getOrderBeanData().getValue().getOrderBean().getOrderInfoBean().discountPercentage));

        assertTrue(cart.findViewById(R.id.widget_bottom_actions).findViewWithTag(3).performClick());
        waitFor("the kitchen ticket prints", activity, 30, () -> kitchen.rasterWhole(0));
        kitchen.assertTicketHolds("2 GARLIC BRD(Regular) $11.00", "1 BURGER(Regular) $14.00", "MEDIUM RARE", "Sales Tax (8.875%) $2.22", "Total $24.72");
        OrderBean sent = CloudTestHost.readOrder(orderId);
        assertEquals(List.of("Garlic Bread x2", "Cheeseburger, Medium Rare x1"), lines(sent.getGoodsList()));
        for (OrderInfoBean.OrderGoodsBean dish : sent.getGoodsList()) { // each taken on this station
            assertEquals(String.valueOf(GoodsOrderFrom.STATION.ordinal()), GsonUtil.fromJson(dish.extInfo, OrderItemEntity.ItemExtInfo.class).orderFrom);
        }
        assertEquals(2, sent.getOrderInfoBean().discountMethod);
        assertEquals(0, BigDecimal.TEN.compareTo(new BigDecimal(sent.getOrderInfoBean().discountPercentage)));

        cart.findViewById(R.id.rl_back).performClick();
        waitFor("the order screen closes", activity, 20, () -> CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), TableOrderFragment.class) == null);
        RecyclerView tabs = shown(activity, MenuListFragment.class, 10).requireView().findViewById(R.id.rv_list);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 200, 2000);
        assertTrue(tabs.getChildAt(1).performClick());
        RecyclerView orders = shown(activity, NewOrderManagerFragment.class, 20).requireView().findViewById(R.id.recycler_list);
        waitFor("the Orders tab lists the order", activity, 20, () -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().stream()
                .anyMatch(o -> o instanceof OrderBean && orderId.equals(((OrderBean) o).getOrderId())));
    }

    /**
     * The bread and two lemonades go in and the cart's "Order and check" sends them: the
     * pay screen opens on the dishes' $12.50 with the shop's Sales Tax (8.875%); $20 in cash pays
     * the order and the change shows.
     */
    @Test
    public void sendAndPayOpensThePayScreenWhereCashPaysTheOrder() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        View menu = menu(activity);
        touch(menu, "Garlic Bread");
        waitFor("the bread is in the cart", activity, 10, () -> lines(activity).equals(List.of("Garlic Bread x1")));
        CloudTestHost.tapInList(menu.findViewById(R.id.rv_categories), "Drinks");
        waitFor("the drinks show", activity, 10, () -> withText(menu, "Lemonade") != null);
        touch(menu, "Lemonade");
        waitFor("a lemonade is in the cart", activity, 10, () -> lines(activity).size() == 2);
        touch(menu, "Lemonade");
        List<String> dishes = List.of("Garlic Bread x1", "Lemonade x1", "Lemonade x1");
        waitFor("the dishes are in the cart", activity, 10, () -> lines(activity).equals(dishes));
        String orderId = model(activity).getOrderBeanData().getValue().getOrderBean().getOrderId();

        bottom(activity, 5);
        OptimizedPayFragment pay = payScreen(activity);
        assertEquals(dishes, lines(CloudTestHost.readOrder(orderId).getGoodsList()));
        assertEquals(0, new BigDecimal("13.61").compareTo(new BigDecimal(pay.getAmountData().getSingleRemainingAmount())));
        // Sam may not key an amount: the owner's PIN approves it.
        pay.requireView().findViewById(R.id.btn_cpnp_20_price).performClick();
        CloudTestHost.approve(activity, "1111");
        pay.requireView().findViewById(R.id.btn_cpnp_20_price).performClick();
        PaxSale.INSTANCE.tapTender(pay, PaymentSubjectModel::isCashPayment);
        waitFor("the order is paid in the engine", activity, 20, () -> PaxSale.INSTANCE.read(activity, orderId).getOrderPaymentStatus() == OrderPaymentStatusEnum.FULL_PAID);
        assertTrue(withText(CloudTestHost.dialogWith(activity, R.id.si_give_change).findViewById(R.id.si_give_change), "$6.39") != null);
    }

    /** The cart's "Order" sends the bread and its progress dialog closes; the cart's Pay then opens the pay screen. */
    @Test
    public void payAfterTheSendOpensThePayScreen() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        touch(menu(activity), "Garlic Bread");
        waitFor("the bread is in the cart", activity, 10, () -> lines(activity).equals(List.of("Garlic Bread x1")));
        String orderId = model(activity).getOrderBeanData().getValue().getOrderBean().getOrderId();
        send(activity, orderId);
        bottom(activity, 2);
        assertEquals(orderId, payScreen(activity).getOrderBean().getOrderId());
    }

    /**
     * A modifier's price: the burger's doneness, picked on its cart line, is made $1.00
     * dearer with the modifier drawer's "+1.00", approved by the owner.
     */
    @Test
    public void raiseAModifiersPrice() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        addAMediumRareBurger(activity);
        OrderListBean burger = model(activity).getOrderBeanData().getValue().getOrderBean().orderListBeanList.get(0);
        View cart = shown(activity, FragmentOrderShoppingCart.class, 10).requireView();
        View line = cart.findViewById(R.id.food_info_container);
        while (!(line.getParent() instanceof RecyclerView)) line = (View) line.getParent();
        ((TableOrderAdapter) ((RecyclerView) line.getParent()).getAdapter()).itemClickListener
                .onSpecialViewClick(0, burger, burger.getTypeList().get(0), null);
        side(cart, "19");
        shown(activity, SelectSpecialAttrFragment.class, 10).requireView().findViewById(R.id.special_requirement_text_view_100).performClick();
        CloudTestHost.approve(activity, "1111"); // the owner approves Sam's price change
        waitFor("the doneness costs $1.00", activity, 10, () -> BigDecimal.ONE.compareTo(new BigDecimal(burger.getTypeList().get(0).price)) == 0);
    }

    /**
     * A sent dish's modifier: the burger, sent Medium Rare, gets Bacon on its modifier
     * page (its line tapped twice, Bacon, confirm) and is sent again: the engine holds the voided
     * Medium Rare burger and, once, the Medium Rare burger with Bacon.
     */
    @Test
    public void addAModifierToASentDish() throws Exception {
        MainActivity activity = start.openTheOrderScreenOfT1();
        addAMediumRareBurger(activity);
        String orderId = model(activity).getOrderBeanData().getValue().getOrderBean().getOrderId();
        send(activity, orderId);
        View line = shown(activity, FragmentOrderShoppingCart.class, 10).requireView().findViewById(R.id.food_info_container);
        line.performClick(); // picks the line
        line.performClick(); // opens its modifier page
        View page = shown(activity, FoodModifySpecialRequirementFragment.class, 10).requireView();
        CloudTestHost.tapInList(page.findViewById(R.id.tag_attr_recycle_view), "Bacon");
        page.findViewById(R.id.btn_confirm).performClick();
        waitFor("the burger with Bacon is in the cart", activity, 10, () -> lines(activity).size() == 2);
        bottom(activity, 3);
        waitFor("the change is sent", activity, 20, () -> PaxSale.INSTANCE.read(activity, orderId).getGoodsList().size() == 2);
        assertEquals(List.of("Cheeseburger, Medium Rare x1", "Cheeseburger, Bacon, Medium Rare x1"), lines(PaxSale.INSTANCE.read(activity, orderId).getGoodsList()));
    }

    /** The menu's Cheeseburger, Medium Rare on its doneness page, confirmed: the burger is the cart's line. */
    private static void addAMediumRareBurger(MainActivity activity) throws InterruptedException {
        View menu = menu(activity);
        CloudTestHost.tapInList(menu.findViewById(R.id.rv_categories), "Mains");
        waitFor("the mains show", activity, 10, () -> withText(menu, "Cheeseburger") != null);
        touch(menu, "Cheeseburger");
        CloudTestHost.tapInList(shown(activity, TagAttrSelectFragment.class, 10).requireView().findViewById(R.id.tag_attr_recycle_view), "Medium Rare");
        shown(activity, FoodModifySpecialRequirementOrderFragment.class, 10).requireView().findViewById(R.id.btn_confirm).performClick();
        waitFor("the burger is in the cart", activity, 10, () -> lines(activity).equals(List.of("Cheeseburger, Medium Rare x1")));
    }

    /** Taps the cart's bottom action (WidgetOrderBottomActions' action code). */
    private static void bottom(MainActivity activity, int action) throws InterruptedException {
        View cart = shown(activity, FragmentOrderShoppingCart.class, 10).requireView();
        assertTrue(cart.findViewById(R.id.widget_bottom_actions).findViewWithTag(action).performClick());
    }

    /** The cart's "Order": the dish is sent and the progress dialog closes; the next bottom tap counts half a second on (AntiShake). */
    private static void send(MainActivity activity, String orderId) throws InterruptedException {
        bottom(activity, 3);
        long sent = System.currentTimeMillis();
        waitFor("the dish is sent and the progress dialog closes", activity, 20, () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof CustomProgressDialog && d.isShowing()) && PaxSale.INSTANCE.read(activity, orderId).getGoodsList().stream().anyMatch(line -> line.saveStatus == 0)
                && System.currentTimeMillis() - sent > 500);
    }

    /** The pay screen, once it shows its tenders. */
    private static OptimizedPayFragment payScreen(MainActivity activity) throws InterruptedException {
        waitFor("the pay screen opens", activity, 20, () -> {
            OptimizedPayFragment pay = CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), OptimizedPayFragment.class);
            return pay != null && CloudTestHost.find(pay.getChildFragmentManager().getFragments(), PaymentSubjectFragment.class) != null;
        });
        return CloudTestHost.find(activity.getSupportFragmentManager().getFragments(), OptimizedPayFragment.class);
    }

    /** Taps the cart sidebar's button of the action. */
    private static void side(View cart, String action) {
        assertTrue(cart.findViewById(R.id.widget_sidebar).findViewWithTag(action).performClick());
    }

    /** The order screen's menu, once it shows the demo shop's starters. */
    private static View menu(MainActivity activity) throws InterruptedException {
        View menu = shown(activity, GoodsPagerFragment.class, 10).requireView();
        waitFor("the menu shows", activity, 20, () -> withText(menu, "Garlic Bread") != null);
        return menu;
    }

    /** A finger's tap on the menu's dish: its tile takes touches, and the tap counts once no second tap follows. */
    private static void touch(View menu, String dish) {
        View tile = withText(menu, dish);
        assertTrue("\"" + dish + "\" shows", tile != null);
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        CloudTestHost.fingerTap(tile);
    }

    private static OrderControlModel model(MainActivity activity) {
        return new ViewModelProvider(activity).get(OrderControlModel.class);
    }

    /** The cart's lines: name, size where the dish has several, quantity. */
    private static List<String> lines(MainActivity activity) {
        return lines(model(activity).getOrderBeanData().getValue().getOrderBean().getGoodsList());
    }

    private static List<String> lines(List<OrderInfoBean.OrderGoodsBean> goods) {
        List<String> lines = new ArrayList<>();
        for (OrderInfoBean.OrderGoodsBean line : goods) {
            StringBuilder text = new StringBuilder(line.name);
            if ("Caesar Salad".equals(line.name)) text.append(' ').append(line.skuName);
            if (line.attrEntityList != null) for (AttrEntity attr : line.attrEntityList) text.append(", ").append(attr.name);
            lines.add(text.append(" x").append(line.quantity).toString());
        }
        return lines;
    }
}
