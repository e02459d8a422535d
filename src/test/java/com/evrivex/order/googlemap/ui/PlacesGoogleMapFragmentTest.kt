package com.evrivex.order.googlemap.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.order.dialog.OrderExpressDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Picking an address on the map screen (PlacesGoogleMapFragment) from a screen that opens it: the
 * typed text is completed and the tapped suggestion resolved through the cloud's maps proxy (the map
 * itself is not drawn here: no Google Play services).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PlacesGoogleMapFragmentTest {

    @get:Rule
    val signedIn = CloudTestHost.SignedIn()
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
    }

    /** An order's address field (OrderExpressDialog) takes the place picked and confirmed on the map. */
    @Test
    fun placePickedOnTheMapBecomesTheOrdersAddress() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        val form = OrderExpressDialog.FormInfo(orderId = "o-55")
        OrderExpressDialog(form, isAddress = true).show(activity.supportFragmentManager, "express")
        val express = CloudTestHost.shown(activity, OrderExpressDialog::class.java, 10).requireView()
        express.findViewById<View>(R.id.tv_addr1).performClick()
        val map = CloudTestHost.shown(activity, PlacesGoogleMapFragment::class.java, 10).requireView()

        map.findViewById<EditText>(R.id.search_edit_text).setText("455 oak")
        val rows = map.findViewById<RecyclerView>(R.id.address_recycle_view)
        CloudTestHost.waitFor("the typed text is completed", activity, 10) { rows.adapter?.itemCount == 1 }
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val confirm = map.findViewById<View>(R.id.search_button)
        CloudTestHost.waitFor("the place is resolved", activity, 10) { confirm.visibility == View.VISIBLE && confirm.isEnabled }
        confirm.performClick()

        assertEquals("455 Oak Ave", form.clientAddress)
        assertEquals("455 Oak Ave", express.findViewById<TextView>(R.id.tv_addr1).text.toString())
    }
}
