package com.evrivex.order.product.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.order.MainActivity;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.common.inject.PosOrderModule;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.CloudTestHost;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.product.mvp.ProductPresenterImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu page's search bar starts the product search for a result over the menu; its cancel
 * button pops it, and the result hands the product presenter back to the menu page. (In the app the
 * menu page sits in the order screen, TableOrderFragment; here it is started on the activity.)
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchStartTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        ProductPresenterImpl.getInstance().onDestroy();
        controller.pause().stop().destroy();
        CacheModel.clearAccountInfo();
    }

    @Test
    public void searchStartsOverTheMenuAndCancelReturnsToIt() throws Exception {
        // A signed-in staff member of a shop whose engine runs on this device.
        CloudTestHost.openEngine("7301", "Search Shop", "u1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The order's view model that AppRouter makes for the activity before the menu page opens.
        PosOrderModule.getOrCreateOrderControlModel(controller.get(), controller.get(), OrderPresenterImpl.getInstance().createOrder(null, null));
        GoodsPagerFragment goods = (GoodsPagerFragment) BaseFragment.newInstance(GoodsPagerFragment.class, new Bundle());
        controller.get().start(goods);
        shadowOf(Looper.getMainLooper()).idle();

        goods.requireView().findViewById(R.id.rlSearchBar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProductSearchFragment search = find(controller.get().getSupportFragmentManager().getFragments(), ProductSearchFragment.class);
        assertNotNull("the search page is started", search);
        assertTrue(search.isSupportVisible());
        assertTrue("the menu page is hidden under it", goods.isHidden());
        assertSame(search, ProductPresenterImpl.getInstance().mView);

        search.requireView().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the search page is popped", search.isAdded());
        assertTrue(goods.isSupportVisible());
        assertSame("the result gave the presenter back to the menu page", goods, ProductPresenterImpl.getInstance().mView);
    }

    /** The menu page says when its menu is out of its sale time (a menu sold by the hour, with no hours set). */
    @Test
    public void menuOutOfItsSaleTimeSaysSo() throws Exception {
        CloudTestHost.openEngine("7302", "Brunch Shop", "u1");
        TopMenuEntity menu = new TopMenuEntity();
        menu.categoryId = "brunch-7302";
        menu.name = "Brunch";
        menu.shopId = "7302";
        menu.limitType = 2;
        menu.availableType = 1;
        menu.weekAvailableTimeVO = new ArrayList<>();
        EngineHelper.getInstance().getDaoSession().getTopMenuEntityDao().insertOrReplace(menu);
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The menus kept in memory (FoodManger) may be another class's shop's.
            GlobalDataManger.INSTANCE.getFoodManger().clearAllLoadFlag();
            PosOrderModule.getOrCreateOrderControlModel(controller.get(), controller.get(), OrderPresenterImpl.getInstance().createOrder(null, null));
            GoodsPagerFragment goods = (GoodsPagerFragment) BaseFragment.newInstance(GoodsPagerFragment.class, new Bundle());
            controller.get().start(goods);
            shadowOf(Looper.getMainLooper()).idle();
            TextView saleTime = goods.requireView().findViewById(R.id.tv_launch_time);
            CloudTestHost.waitFor("the menu says it is not on sale now", controller.get(), 20, () -> saleTime.getVisibility() == View.VISIBLE
                    && goods.getString(R.string.not_at_sales_time).equals(saleTime.getText().toString()));
        } finally {
            EngineHelper.getInstance().getDaoSession().getTopMenuEntityDao().delete(menu);
            GlobalDataManger.INSTANCE.getFoodManger().clearAllLoadFlag();
        }
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
