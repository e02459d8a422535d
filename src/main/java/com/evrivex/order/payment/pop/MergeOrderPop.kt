/*
 * Lets the user pick at least two orders from a five-column grid and hands the picked ones to
 * mergeCallBlock. Every model's isSelect flag is cleared on open and then toggled by taps, so the
 * list's models themselves hold the selection state. refreshBtn re-derives the confirm button's
 * enabled state and the note text from those flags after each change.
 */
package com.evrivex.order.payment.pop

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evrivex.order.R
import com.evrivex.order.databinding.PopMergeOrderBinding
import com.evrivex.order.payment.adapter.MergeOrderAdapter
import com.evrivex.order.payment.viewmodel.ZBSSplitCustomerModel
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake

class MergeOrderPop(
    context: Context, private val list: MutableList<ZBSSplitCustomerModel>
) : BaseCenterPopupView<PopMergeOrderBinding>(context) {

    var mergeCallBlock: ((list: List<ZBSSplitCustomerModel>) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        binding.rvOrders.layoutManager = GridLayoutManager(context, 5)
        binding.rvOrders.addItemDecoration(
            GridSpaceItemDecoration(
                ResourcesUtils.getDimen(com.evrivex.order.R.dimen.front_20px),
                5
            )
        )
        val adapter = MergeOrderAdapter()
        binding.rvOrders.adapter = adapter
        // Clears selections left on the shared models from an earlier use, so the popup always
        // opens with nothing picked.
        list.forEach { it.isSelect = false }
        adapter.setNewData(list)
        // With nothing selected, this disables confirm and hides the note before any tap.
        refreshBtn()
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (!list[i].hasPaymentList()) {
                list[i].isSelect = !list[i].isSelect
                adapter.notifyDataSetChanged()
                refreshBtn()
            }
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // AntiShake.check on the key "tvConfirm" makes this return early when it reports a
            // repeated tap.
            if (AntiShake.check("tvConfirm")) return@setOnClickListener
            // filter keeps list order, so the callback receives the picked orders in grid order,
            // not in tap order.
            val listNew = list.filter { it.isSelect }

            mergeCallBlock?.invoke(listNew)
            dismiss()
        }
    }

    private fun refreshBtn(){
        val listNew = list.filter { it.isSelect }

        binding.tvConfirm.isEnabled = listNew.size >= 2

        if (listNew.size >= 2) {
            binding.noteTextView.visibility = View.VISIBLE
            // The note names the first selected order in grid order; picking items at positions 3
            // and 1 shows position 1's orderNO.
            binding.noteTextView.text = String.format(
                ResourcesUtils.getString(R.string.merge_order_result_tip_mark),
                listNew[0].orderNO
            )
        }else{
            binding.noteTextView.visibility = View.GONE
        }

    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_merge_order
    }
}
