/*
 * Seeds two active staff rows in one shop's engine and opens SelectDeliveryDialog over a bare
 * activity. It then taps Eli's row, confirms, and checks that callbackConfirm received that
 * member's id and name. setUp must run before the dialog is built, so that the engine and the
 * cached account exist.
 */
package com.evrivex.order.googlemap.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.enginelib.EngineHelper
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.evrivex.enginelib.entity.ShopUserEntity as StaffRow

/**
 * Assigning a delivery driver (SelectDeliveryDialog): the dialog lists the shop's staff from its
 * engine (UserManager.queryAllUser), and the one tapped is handed over on Confirm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SelectDeliveryDialogTest {

    /**
     * Used as the engine's shop id and as each staff row's merchantId.
     */
    private val shop = "7301"

    @Before
    fun setUp() {
        CloudTestHost.openEngine(shop, "Delivery Shop", "owner")
        for ((id, name) in listOf("dr-1" to "Dana", "dr-2" to "Eli")) {
            EngineHelper.getInstance().daoSession.shopUserEntityDao.insertOrReplace(StaffRow().apply {
                accountId = id; merchantId = shop; userName = name; status = 1
            })
        }
    }

    @After
    fun tearDown() {
        // openEngine cached an owner account; clearing it keeps that account out of later tests.
        CacheModel.clearAccountInfo()
    }

    @Test
    fun tappedStaffMemberIsAssigned() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        var driver: ShopUserEntity? = null
        val dialog = SelectDeliveryDialog(screen).apply { callbackConfirm = { driver = it } }
        dialog.show()
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_persons)
        // await idles the main looper for up to 10 s, and the count must reach exactly 2, the two
        // seeded rows.
        assertTrue(CloudTestHost.await { rows.adapter?.itemCount == 2 })
        // An exact 1000 × 1000 layout makes the list bind both rows; without it,
        // findViewHolderForAdapterPosition would give null.
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)

        // Row order is not assumed: the row is picked by its avatar text "E", and single fails if
        // no row or both rows match.
        val eli = (0 until 2).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.tv_avatar_name).text.toString() == "E" }
        eli.performClick()
        dialog.findViewById<View>(R.id.bt_confirm).performClick()

        assertEquals("dr-2", driver?.accountId)
        assertEquals("Eli", driver?.userName)
    }
}
