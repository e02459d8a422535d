package com.evrivex.order.table.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.login.ui.ZBSAccountFragment;
import com.evrivex.order.manager.ui.PayNumCardPop;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.thired.datepicker.time.HourOfDayPicker;
import com.evrivex.order.utils.TimeExtUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The order screen's pops, opened as the order screens open
 * them: what the person types there is what the screen gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenPopsTest {

    private ActivityController<MainActivity> controller;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        GlobalDataManger.getShopInfoManger().setShopSettingEntity(null);
    }

    /** A 20.00 dish repriced to 15.00 on the keypad shows its 25 % cut; confirm hands 15.00 to the cart. */
    @Test
    public void repriceShowsTheCutAndHandsBackThePrice() {
        FoodAmountPop pop = new FoodAmountPop(controller.get(), "Soup", "20.00", "0");
        pop.setBackListener(price -> answers.add(price));
        XPopupExt.show(pop);
        shadowOf(Looper.getMainLooper()).idle();
        for (int key : new int[]{R.id.btn_cpnp_1, R.id.btn_cpnp_5, R.id.btn_cpnp_00}) {
            assertTrue(pop.findViewById(key).performClick());
        }
        String shown = ((TextView) pop.findViewById(R.id.tv_desc)).getText().toString();
        assertTrue(shown, shown.contains("15.00, -25"));
        pop.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of("15.00"), answers);
    }

    /** By scanner: the digits 1234 scanned as cents show 12.34; confirm hands 12.34 to the cart. */
    @Test
    public void scannedPriceIsHandedBackInDollars() {
        FoodAmountPop pop = new FoodAmountPop(controller.get(), "Soup", "20.00", "0");
        pop.setBackListener(price -> answers.add(price));
        XPopupExt.show(pop);
        shadowOf(Looper.getMainLooper()).idle();
        View scanner = pop.findViewById(R.id.sv_code);
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("$12.34", ((TextView) pop.findViewById(R.id.price_text_view)).getText().toString());
        pop.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of("12.34"), answers);
    }

    /**
     * Tax-exempt: where the shop asks for an exemption number, the pop takes none without
     * it; with one typed it hands the number to the cart.
     */
    @Test
    public void taxExemptionNeedsTheShopsExemptionNumber() {
        MerchantSettingEntity settings = new MerchantSettingEntity();
        settings.taxExemptNumberEnable = 1;
        GlobalDataManger.getShopInfoManger().setShopSettingEntity(settings);
        VoidTaxPop pop = new VoidTaxPop(controller.get(), false, null, "1.60", new HashMap<>());
        pop.setBackListener((exempt, number) -> answers.add(exempt + " " + number));
        XPopupExt.show(pop);
        shadowOf(Looper.getMainLooper()).idle();

        pop.findViewById(R.id.submit_bt).performClick();
        assertEquals(List.of(), answers);
        pop.findViewById(R.id.btn_cpnp_4).performClick();
        pop.findViewById(R.id.btn_cpnp_2).performClick();
        pop.findViewById(R.id.submit_bt).performClick();
        assertEquals(List.of("true 42"), answers);
    }

    /** A dish held 10 minutes on the delay pop: confirm marks it and hands the cart its fire time. */
    @Test
    public void aDishIsHeldTenMinutes() {
        OrderListBean soup = new OrderListBean();
        soup.getOrderGoodsBean().name = "Soup";
        OrderDelaySettingPop pop = new OrderDelaySettingPop(controller.get(), soup);
        List<Long> fireAt = new ArrayList<>();
        pop.setConfirmListener(time -> {
            fireAt.add(time);
            return kotlin.Unit.INSTANCE;
        });
        XPopupExt.show(pop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Soup", ((TextView) pop.findViewById(R.id.tv_order_name)).getText().toString());

        CloudTestHost.tapInList(pop.findViewById(R.id.rv_minutes), "10 " + controller.get().getString(R.string.minutes));
        long now = System.currentTimeMillis();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, fireAt.size());
        assertTrue("10 minutes on", Math.abs(fireAt.get(0) - (now + 605_000)) < 2_000);
        assertEquals((long) fireAt.get(0), soup.getOrderGoodsBean().delaySendTime);
    }

    /** At an exact time: the hour wheel turned a whole day on holds the dish until the same time tomorrow. */
    @Test
    public void aDishIsHeldUntilTheSameTimeTomorrow() {
        OrderListBean soup = new OrderListBean();
        soup.getOrderGoodsBean().name = "Soup";
        OrderDelaySettingPop pop = new OrderDelaySettingPop(controller.get(), soup);
        List<Long> fireAt = new ArrayList<>();
        pop.setConfirmListener(time -> {
            fireAt.add(time);
            return kotlin.Unit.INSTANCE;
        });
        XPopupExt.show(pop);
        shadowOf(Looper.getMainLooper()).idle();
        long now = System.currentTimeMillis();

        pop.findViewById(R.id.tv_exact_time).performClick();
        HourOfDayPicker hours = (HourOfDayPicker) pop.findViewById(R.id.hourPicker_layout_time);
        for (int hour = 0; hour < 24; hour++) {
            hours.setCurrentPosition((hours.getCurrentPosition() + 1) % 12, false);
        }
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, fireAt.size());
        long tomorrow = now + 300_000 + Duration.ofDays(1).toMillis();
        assertTrue("the same time tomorrow", Math.abs(fireAt.get(0) - tomorrow) < 120_000);
    }

    /** The label on the cart row: a dish held a day and an hour shows 1d 1h 0m, not 60 minutes. */
    @Test
    public void aDishHeldADayAndAnHourIsLabelledSo() {
        assertEquals("1d 1h 0m", TimeExtUtils.getFormatDHM(Duration.ofHours(25).toMillis(), true));
    }

    /** The table-tent pad keeps three digits of four typed; closing it hands the number to the order screen. */
    @Test
    public void tableTentNumberTakesThreeDigits() throws Exception {
        ZBSAccountFragment screen = CloudTestHost.shown(controller.get(), ZBSAccountFragment.class, 5);
        PayNumCardPop pop = new PayNumCardPop(screen);
        pop.setOnCompleteListener(new PayNumCardPop.OnCompleteListener() {
            public void onComplete(String number) { answers.add(number); }
            public void onAuto() { answers.add("auto"); }
        });
        pop.showPopupWindow(screen.requireView());
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4}) {
            assertTrue(pop.findViewById(key).performClick());
        }
        pop.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("123"), answers);
    }
}
