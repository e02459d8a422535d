/*
 * Drives order-screen work through OrderPresenterImpl and OrderManagerPresentImpl against the
 * loopback engine, then reads each order back to check what was stored. setUp opens the engine for
 * the shop, sets the device id, saves a cashier account and adds one goods item, which every
 * EngineHost.createOrder call here then uses. Presenter answers arrive through callbacks into a
 * Waiter, whose get pumps the main looper until set or fail runs or 20 seconds pass. The
 * attribute-count test makes no engine call: it puts a stub line source on the presenter and sets
 * it back to null afterwards.
 */
package com.evrivex.order.order.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.evrivex.enginelib.EngineHost;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.enginelib.business.model.refactor.DishType;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderListTotalBean;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderChannelFilter;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.mvp.model.CacheModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The order screen's jobs through the app's presenters and SendToContentServer, against the
 * engine served on loopback (EngineHost) and logged in as a cashier of its shop.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String SHOP = "2001";
    /**
     * The presenter comes from getInstance, so a field set on it, such as shopMangerInterface, may
     * carry into later tests unless it is reset.
     */
    private final OrderPresenterImpl presenter = OrderPresenterImpl.getInstance();

    @Before
    public void setUp() throws Exception {
        EngineHost.open(SHOP, "Demo");
        // Under Robolectric, later reads of ANDROID_ID return EngineHost.MSN.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, EngineHost.MSN);
        AccountInfo account = new AccountInfo();
        account.shopId = SHOP;
        account.token = EngineHost.TOKEN;
        account.userId = "u1";
        account.username = "Ann";
        // tearDown clears this account, so each test starts from its own login.
        CacheModel.saveAccountInfo(account);
        EngineHost.addGoods(SHOP, "g1", "s1", "Soup", "5.00");
    }

    @After
    public void tearDown() {
        CacheModel.clearAccountInfo();
    }

    /** A 20 % item discount on a sent dish is saved with order/modify/single. */
    @Test
    public void sentDishIsDiscounted() throws Exception {
        OrderBean order = read(EngineHost.createOrder(SHOP, "g1", "s1", "Soup", "5.00", 0, 0).orderId);
        OrderListBean line = presenter.getOrderListBean(order.getOrderInfoBean()).get(0);
        // 20 percent of the 5.00 soup is 1.00, which is the foodDiscountPrice of "1" asserted
        // below.
        line.setFoodDiscountPercent("20", "regular", "1");

        Waiter<Object> answer = new Waiter<>();
        // A non-null error goes to fail, so answer.get throws instead of returning.
        presenter.modifyPrice(order, line, (o, e, code) -> {
            if (e != null) answer.fail(e); else answer.set(o);
        });
        answer.get();

        // The order is read again from the server, so the assertions check what was saved, not the
        // local objects.
        OrderInfoBean.OrderGoodsBean saved = read(order.getOrderInfoBean().orderId).getOrderInfoBean().list.get(0);
        assertEquals("20", saved.foodDiscountPercent);
        assertEquals("regular", saved.foodDiscountReason);
        // compareTo ignores scale, so a stored "1.00" equals "1"; BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("1").compareTo(new BigDecimal(saved.foodDiscountPrice)));
    }

    /** The order list filtered to open orders of today holds a new order. */
    @Test
    public void openOrdersListHoldsTheNewOrder() throws Exception {
        com.evrivex.enginelib.business.bean.OrderInfoBean created = EngineHost.createOrder(SHOP, "g1", "s1", "Soup", "5.00", 0, 0);
        long now = System.currentTimeMillis();

        Waiter<List<OrderBean>> answer = new Waiter<>();
        // The window runs from one hour (3,600,000 ms) before now to one hour after, with the WAIT
        // status filter.
        OrderManagerPresentImpl.Companion.getInstance().queryOrderByTime(now - 3600_000L, now + 3600_000L, 0, 0,
                OrderChannelFilter.All, OrderStatusFilter.WAIT, "", "", "", "", true, "", new ListCallBack(answer));

        boolean found = false;
        for (OrderBean bean : answer.get()) {
            // The result may also hold orders from earlier tests, so the test only checks that the
            // new id appears somewhere in it.
            found |= created.orderId.equals(bean.getOrderInfoBean().orderId);
        }
        assertTrue(found);
    }

    /** Search: searching the list by an order's number lists that order, not an earlier one. */
    @Test
    public void searchByOrderNumber() throws Exception {
        com.evrivex.enginelib.business.bean.OrderInfoBean earlier = EngineHost.createOrder(SHOP, "g1", "s1", "Soup", "5.00", 0, 0);
        com.evrivex.enginelib.business.bean.OrderInfoBean wanted = EngineHost.createOrder(SHOP, "g1", "s1", "Soup", "5.00", 0, 0);
        long now = System.currentTimeMillis();

        Waiter<List<OrderBean>> answer = new Waiter<>();
        // With ALL statuses, only the order number narrows the list; earlier falls in the same
        // window, so its absence shows that the number filter was applied.
        OrderManagerPresentImpl.Companion.getInstance().queryOrderByTime(now - 3600_000L, now + 3600_000L, 0, 0,
                OrderChannelFilter.All, OrderStatusFilter.ALL, "", wanted.orderNo, "", "", true, "", new ListCallBack(answer));

        List<String> listed = new ArrayList<>();
        for (OrderBean bean : answer.get()) {
            listed.add(bean.getOrderInfoBean().orderId);
        }
        assertTrue(listed.contains(wanted.orderId));
        assertFalse(listed.contains(earlier.orderId));
    }

    /** The order's server is changed from the order detail (modifyCustomer, order/modify/single). */
    @Test
    public void serverIsChanged() throws Exception {
        String orderId = EngineHost.createOrder(SHOP, "g1", "s1", "Soup", "5.00", 0, 0).orderId;

        Waiter<Object> answer = new Waiter<>();
        // After the call, "u9" and "Bob" must come back as the order's userId and username.
        presenter.modifyCustomer(orderId, null, "u9", "Bob", (o, e, code) -> {
            if (e != null) answer.fail(e); else answer.set(o);
        });
        answer.get();

        OrderInfoBean saved = read(orderId).getOrderInfoBean();
        assertEquals("u9", saved.userId);
        assertEquals("Bob", saved.username);
    }

    /** The cart's count of one attribute takes only that attribute's lines, refunded lines aside. */
    @Test
    public void cartCountsOneAttribute() {
        // Of the three lines, the sugar line has a different attribute and the second ice line is
        // refunded, so only the first line's num of 2 should count.
        presenter.shopMangerInterface = () -> List.of(line("a-ice", 2, 0), line("a-sugar", 3, 0), line("a-ice", 4, DishType.REFUND.ordinal()));
        AttrEntity ice = new AttrEntity("t1", "Ice");
        ice.attrId = "a-ice";
        // finally clears the stub even when the assertion fails.
        try {
            assertEquals(2, presenter.calHasOrderNumber(ice));
        } finally {
            presenter.shopMangerInterface = null;
        }
    }

    /** An unsent cart line carrying num of the attribute. */
    private static OrderListBean line(String attrId, int num, int dishType) {
        // The attribute's name is set to its id, and dishType carries a DishType ordinal, as in
        // the refunded line above.
        OrderListBean line = new OrderListBean();
        AttrEntity attr = new AttrEntity("t1", attrId);
        attr.attrId = attrId;
        attr.num = num;
        line.getOrderGoodsBean().attrEntityList = List.of(attr);
        line.getOrderGoodsBean().dishType = dishType;
        return line;
    }

    /** The order as the app reads it back (order/query/id). */
    private static OrderBean read(String orderId) throws Exception {
        return com.evrivex.order.http.CloudTestHost.readOrder(orderId);
    }

    /**
     * Only onLoadDateSuccess and onError end the wait; onUpdateSuccess leaves it open.
     */
    private static class ListCallBack implements OrderManagerPresentImpl.CallBack {
        private final Waiter<List<OrderBean>> answer;

        ListCallBack(Waiter<List<OrderBean>> answer) { this.answer = answer; }

        public void onUpdateSuccess(OrderBean orderBean) { }

        public void onLoadDateSuccess(boolean isRefresh, List<? extends OrderBean> list, OrderListTotalBean stats) {
            // The list is copied because the callback hands over a List<? extends OrderBean>,
            // while the Waiter holds a List<OrderBean>.
            answer.set(new ArrayList<>(list));
        }

        public void onError(boolean isRefresh, String msg) { answer.fail(new AssertionError(msg)); }
    }

    /** An answer handed to the main thread: the main looper is idled while it is waited for. */
    private static class Waiter<T> {
        /**
         * These fields are volatile, so writes made on another thread become visible to the loop
         * in get.
         */
        private volatile boolean done;
        private volatile T value;
        private volatile Throwable error;

        /**
         * value is written before done, so once get sees done it also sees the value.
         */
        void set(T data) { value = data; done = true; }

        void fail(Throwable e) { error = e; done = true; }

        T get() throws InterruptedException {
            long end = System.currentTimeMillis() + 20_000L;
            while (!done && System.currentTimeMillis() < end) {
                // Callbacks posted to the main looper run only when the looper is idled; without
                // this step get would only time out.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // When 20 seconds pass with no answer, this fails with the message "answered".
            assertTrue("answered", done);
            // A failed request is rethrown with the original error as its cause.
            if (error != null) throw new AssertionError("request failed", error);
            return value;
        }
    }
}
