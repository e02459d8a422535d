/*
 * Shows a centered popup that summarizes an order before payment: the table label, the total price
 * formatted to two decimals with a "$" prefix, a dish count and a goods list. onCreate fills the
 * binding views and sets the adapter's split mode before giving it the order's goodsList. The dish
 * count does not come from that list; calculateDishesCount picks its own source list, so the count
 * and the shown rows can come from different lists.
 */
package com.evrivex.order.payment.ui

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.PopInfoOrderPayBinding
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.adapter.PayOrderInfoAdapter
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.MaxLinearLayoutManager
import com.evrivex.common.utils.PriceStringFormat

class PayOrderInfoPop(
    context: Context,
    val orderBean: OrderBean,
    private val weight: String? = ""
) :
    BaseCenterPopupView<PopInfoOrderPayBinding>(context) {

    private val goodsAdapter: PayOrderInfoAdapter by lazy {
        PayOrderInfoAdapter()
    }

    override fun onCreate() {
        super.onCreate()
        val goodsList = orderBean.goodsList
        binding.tvTable.text = String.format(context.getString(R.string.table_id_more), orderBean.tableName)
        binding.tvAmount.text = "$" + PriceStringFormat.formatWithScale2(orderBean.totalPriceStr)
        binding.tvDishesAverage.setVisible(false)
        binding.tvStrDishesAverage.setVisible(false)
        binding.tvDishes.text = calculateDishesCount(orderBean).toString()
        // The weight is passed to the adapter only when the customer's split type is 2; otherwise
        // the adapter's weight is left untouched here.
        if (orderBean.customerEntity?.splitType?.toInt() == 2) {
            goodsAdapter.weight = weight ?: ""
        }
        // A missing customerEntity or splitType gives the adapter split type 0.
        goodsAdapter.splitType = orderBean.customerEntity?.splitType?.toInt() ?: 0

        val maxHeight = resources.getDimensionPixelSize(R.dimen.front_500px)
        binding.rvGoods.layoutManager = MaxLinearLayoutManager(context, maxHeight)
        binding.rvGoods.adapter = goodsAdapter
        goodsAdapter.setNewData(goodsList)

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun calculateDishesCount(orderBean: OrderBean): Int {
        var totalCount = 0
        // This compares the order's own splitType with OrderSplitType.GOODS, while onCreate reads
        // customerEntity's splitType instead.
        val isWeightSplit = orderBean.splitType == OrderSplitType.GOODS.ordinal && orderBean.customerEntity != null
        val goodsList = if (isWeightSplit) {
            orderBean.customerEntity.goodsList
        } else {
            orderBean.orderInfoBean.list
        }
        // A null list leaves the total at 0, and refunded goods add nothing.
        goodsList?.forEach { goods ->
            if (!goods.isRefund()) {
                val count = if (isWeightSplit) {
                    // A null fractionNum counts as 0.
                    goods.fractionNum?.ceilIntValue ?: 0
                } else {
                    // Converting to Int cuts off the fraction, so a quantity of 2.5 counts as 2.
                    goods.quantity.toDouble().toInt()
                }
                totalCount += count
            }
        }
        return totalCount
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_info_order_pay
    }

}
