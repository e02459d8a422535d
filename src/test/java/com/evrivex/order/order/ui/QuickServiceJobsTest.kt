package com.evrivex.order.order.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.EngineHost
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
 * Order screens started as home starts them, with a cashier signed in by PIN on the shop's engine
 * (loopback): the quick-service screen (OrderFragment: the menu beside OrderMenuFragment's cart),
 * which home's DefaultFragment loads for a shop whose orderingSceneType is 2, and the order list.
 */
@RunWith(RobolectricTestRunner::class)
class QuickServiceJobsTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        CloudTestHost.openEngine(SHOP, "Demo", "owner")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        CloudTestHost.signInStaff(activity, SHOP, "1111", "LOGIN", "VIEW_ALL_POS_ORDERS", "CHECK_ORDER")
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
        activity.start(BaseFragment.newInstance(OrderFragment::class.java), 1)
        CloudTestHost.shown(activity, OrderMenuFragment::class.java, 20).requireView().findViewById<View>(R.id.offline_mode).performClick()
        CloudTestHost.shown(activity, OfflineModeDialog::class.java, 10)
    }

    /** Job 40: in the order list, a tap on an open order opens its detail (OrderStatusWaitFragment) in the drawer. */
    @Test
    fun orderDetail() {
        val order = EngineHost.createOrder(SHOP, "q1", "q1-s", "Soup", "5.00", 0, 0)
        activity.start(BaseFragment.newInstance(NewOrderManagerFragment::class.java), 1)
        val list = CloudTestHost.shown(activity, NewOrderManagerFragment::class.java, 20).requireView()
            .findViewById<RecyclerView>(R.id.recycler_list)
        CloudTestHost.waitFor("the order is listed", activity, 20) {
            list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 3000, 3000)
            CloudTestHost.withText(list, "#" + order.orderNo) != null
        }
        CloudTestHost.tapInList(list, "#" + order.orderNo)
        CloudTestHost.shown(activity, com.evrivex.order.order.drawer.OrderStatusWaitFragment::class.java, 20)
    }

    companion object {
        private const val SHOP = "2601"
    }
}
