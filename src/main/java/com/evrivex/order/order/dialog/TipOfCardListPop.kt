/*
 * Attached popup that lists payment records; tapping a row passes its record to callBack and
 * dismisses the popup. The adapter is filled from the constructor list, so click positions index
 * that same list.
 */
package com.evrivex.order.order.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.R
import com.evrivex.order.databinding.PopCardTipListBinding
import com.evrivex.order.order.adapter.TipOfCardListAdapter
import com.evrivex.order.ui.pop.BaseAttachPopView

class TipOfCardListPop(
    context: Context,
    val list: List<PaymentRecordEntity>,
) : BaseAttachPopView<PopCardTipListBinding>(context) {

    private var paymentAdapter = TipOfCardListAdapter()

    var callBack: ((PaymentRecordEntity) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        binding.recycleView.apply {
            layoutManager = LinearLayoutManager(this@TipOfCardListPop.context)
            adapter = paymentAdapter
        }
        paymentAdapter.setNewData(list)
        // Positions outside the list are ignored, so a click can never read past its end.
        paymentAdapter.setOnItemClickListener { adapter, view, position ->
            if (position in list.indices) {
                val paymentEntity = list[position]
                callBack?.invoke(paymentEntity)
                dismiss()
            }
        }
    }

    /**
     * Creates one unbound view holder per item, measures it with unspecified specs, sums the
     * heights and caps the total at maxHeight. For example, three 60px rows with maxHeight 150
     * give 150. If there is no adapter, nothing changes. Because the holders are never bound, the
     * heights come from the bare item layout.
     */
    private fun setRecyclerViewHeightBasedOnItems(recyclerView: RecyclerView, maxHeight: Int) {
        val adapter = recyclerView.adapter ?: return
        var totalHeight = 0
        val adapterItemCount = adapter.itemCount

        for (i in 0 until adapterItemCount) {
            val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i))
            val itemView = holder.itemView
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            totalHeight += itemView.measuredHeight
        }

        val layoutParams = recyclerView.layoutParams
        if (totalHeight > maxHeight) {
            layoutParams.height = maxHeight
        } else {
            layoutParams.height = totalHeight
        }
        recyclerView.layoutParams = layoutParams
        recyclerView.requestLayout()
    }

    override fun getImplLayoutId(): Int = R.layout.pop_card_tip_list
}
