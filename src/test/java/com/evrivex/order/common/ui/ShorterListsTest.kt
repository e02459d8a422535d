/*
 * Robolectric tests that a RecyclerView first shown with three rows and then handed one row ends
 * up with a single child holding the new text. This is checked for a BaseRVAdapter subclass and
 * for SpinnerPop's list, and a further test checks the text size of the spinner's rows. Names
 * renders each string in a bare TextView, and layOut runs measure and layout by hand, because a
 * RecyclerView creates child views only during layout.
 */
package com.evrivex.order.common.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.BaseRVAdapter
import com.evrivex.order.common.ui.adapter.BaseRvHolder
import com.evrivex.order.common.ui.widget.OptionEntity
import com.evrivex.order.common.ui.widget.SpinnerPop
import com.evrivex.order.databinding.ItemOrderDishModifierBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Lists given new, shorter data after they were laid out show only the new rows. */
@RunWith(RobolectricTestRunner::class)
class ShorterListsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * getItemView hands back a plain TextView, which is why bindItemView may cast holder.itemView
     * to TextView.
     */
    private class Names : BaseRVAdapter<String, ItemOrderDishModifierBinding>() {
        override fun getItemView(parent: ViewGroup): View = TextView(parent.context)

        override fun bindItemView(holder: BaseRvHolder, item: String, position: Int) {
            (holder.itemView as TextView).text = item
        }
    }

    private fun layOut(list: RecyclerView) {
        // Width is exactly 400 px and height at most 2000 px; layout then uses whatever height the
        // measure produced.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, list.measuredHeight)
    }

    @Test
    fun adapterUpdatedWithFewerItemsShowsOnlyThem() {
        val names = Names()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = names
        }
        names.updateData(listOf("Ann", "Bo", "Cy"))
        layOut(list)
        // The data is replaced only after the first layout, so three row views already exist as
        // children when the shorter list arrives.
        names.updateData(listOf("Di"))
        layOut(list)

        // Any row left over from the first layout would push this count above one.
        assertEquals(1, list.childCount)
        assertEquals("Di", (list.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun spinnerGivenFewerOptionsShowsOnlyThem() {
        val pop = SpinnerPop(context)
        // The popup's content view is the RecyclerView itself.
        val list = pop.contentView as RecyclerView
        pop.setData(listOf(OptionEntity("1", "Dine in"), OptionEntity("2", "Take out"), OptionEntity("3", "Delivery")))
        layOut(list)
        pop.setData(listOf(OptionEntity("2", "Take out")))
        layOut(list)

        assertEquals(1, list.childCount)
        assertEquals("Take out", (list.getChildAt(0) as TextView).text.toString())
    }

    /** On a screen of density 2, the spinner's rows show its 20sp text at 40 pixels. */
    @Test
    @Config(qualifiers = "xhdpi")
    fun spinnerTextIsItsDimension() {
        val pop = SpinnerPop(context)
        val list = pop.contentView as RecyclerView
        pop.setData(listOf(OptionEntity("1", "Dine in")))
        layOut(list)

        // getDimension gives pixels, the same unit as TextView.textSize, so the two compare
        // directly within 0.01.
        assertEquals(context.resources.getDimension(R.dimen.front_20sp), (list.getChildAt(0) as TextView).textSize, 0.01f)
    }
}
