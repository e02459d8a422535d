/*
 * Pops up a list of card payment records attached to a view, and tapping a row hands that record
 * to callBack and closes the popup. The adapter is filled once from the constructor list in
 * onCreate. setRecyclerViewHeightBasedOnItems sizes a RecyclerView to fit its rows, up to a cap.
 */
package com.evrivex.order.online.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.databinding.PopCardTipListBinding
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.ui.adapter.TipOfCardPaymentAdapter
import com.evrivex.order.ui.pop.BaseAttachPopView

class DialogCardPaymentList(context: Context,val list:List<OrderPaymentRecord>):BaseAttachPopView<PopCardTipListBinding>(context) {

    /**
     * Set by the caller before a tap happens; if it is left null, a tap only closes the popup.
     */
    var callBack:((OrderPaymentRecord)->Unit)?=null
    private var paymentAdapter=TipOfCardPaymentAdapter()

    override fun getImplLayoutId(): Int  = R.layout.pop_card_tip_list

    override fun onCreate() {
        super.onCreate()
        binding.recycleView.layoutManager=LinearLayoutManager(context)
        binding.recycleView.adapter=paymentAdapter
        paymentAdapter.setNewData(list)
        paymentAdapter.setOnItemClickListener{ _, _, position ->
            if (position>=0 && position<list.size){
                callBack?.invoke(list[position])
                dismiss()
            }
        }
    }

    /**
     * Creates a throwaway view holder per item, measures it with unspecified specs (0, 0), sums
     * the heights and clamps the total; e.g. five 80px rows with maxHeight 300 give 300, two rows
     * give 160.
     */
    private fun setRecyclerViewHeightBasedOnItems(recyclerView: RecyclerView,maxHeight:Int) {

        val adapter: RecyclerView.Adapter<*> = recyclerView.adapter ?: return
        val count = adapter.itemCount
        var totalHeight = 0
        for (i in 0 until count) {
            val replyView: View =
                adapter.createViewHolder(recyclerView, adapter.getItemViewType(i)).itemView
            replyView.measure(0, 0)
            totalHeight += replyView.measuredHeight
        }
        val recyclerViewParams: ViewGroup.LayoutParams = recyclerView.layoutParams
        if (totalHeight > maxHeight) {
            recyclerViewParams.height = maxHeight
        } else {
            recyclerViewParams.height = totalHeight
        }
        recyclerView.layoutParams = recyclerViewParams
        recyclerView.requestLayout()
    }
}
