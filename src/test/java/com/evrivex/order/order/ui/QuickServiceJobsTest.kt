package com.evrivex.order.order.ui

import android.view.View
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.dialog.OfflineModeDialog
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.product.mvp.ProductPresenterImpl
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The quick-service screen (OrderFragment: the menu beside OrderMenuFragment's cart), as home's
 * DefaultFragment loads it for a shop whose orderingSceneType is 2, with a cashier signed in by
 * PIN on the shop's engine (loopback).
 */
@RunWith(RobolectricTestRunner::class)
class QuickServiceJobsTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var cart: OrderMenuFragment

    @Before
    fun setUp() {
        CloudTestHost.openEngine(SHOP, "Demo", "owner")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        CloudTestHost.signInStaff(activity, SHOP, "1111", "LOGIN")
        activity.start(BaseFragment.newInstance(OrderFragment::class.java), 1)
        cart = CloudTestHost.shown(activity, OrderMenuFragment::class.java, 20)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // The presenters are one for the process: they hold the screen's views no longer.
        OrderPresenterImpl.getInstance().setmView(null)
        ProductPresenterImpl.getInstance().setmView(null)
        GlobalDataManger.getUserManger().userEntity = null
        CacheModel.clearAccountInfo()
    }

    /** Job 38: the offline badge opens the offline-mode notice. */
    @Test
    fun offlineNotice() {
        cart.requireView().findViewById<View>(R.id.offline_mode).performClick()
        CloudTestHost.shown(activity, OfflineModeDialog::class.java, 10)
    }

    companion object {
        private const val SHOP = "2601"
    }
}
