/*
 * Binds one reprint row per OrderListBeanReprint, showing the good's name and spec, optional extra
 * info, unit price, ordered count and the count to print. The caller sets selectedPosition. Only
 * that row shows the increase and reduce buttons, and only when it is selected, whole-numbered and
 * its maximum is above one. The buttons change countPrinted on the item itself, so the chosen
 * count lives in the data and survives rebinding.
 */
package com.evrivex.order.table.adapter

import android.view.View
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemReprintGoodBinding
import com.evrivex.order.order.dialog.OrderGoodReprintPrintDialog.OrderListBeanReprint
import com.evrivex.order.payment.adapter.getDisplayExtInfo
import com.evrivex.order.payment.adapter.getDisplayName
import com.evrivex.order.payment.adapter.getSpecDisplayName
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class ReprintGoodAdapter : BaseBindingAdapter<OrderListBeanReprint, ItemReprintGoodBinding>() {

    /**
     * -1 means no row is active; bindItemView compares it with position, so rows must be rebound
     * after it changes.
     */
    var selectedPosition = -1

    override fun bindItemView(
        binding: ItemReprintGoodBinding,
        item: OrderListBeanReprint,
        position: Int
    ) {
        binding.root.isSelected = item.isSelected
        // The spec is added in brackets only when it is non-null and non-empty, e.g. "Tea" with
        // spec "Large" gives "Tea(Large)", and with an empty spec just "Tea".
        binding.tvFoodName.text =
            "${item.orderListBean.orderGoodsBean.getDisplayName()}${item.orderListBean.orderGoodsBean.getSpecDisplayName()?.takeIf { it.isNotEmpty() }?.let { "($it)" }.orEmpty()}"
        //商品扩展信息
        val strExtInfo = item.orderListBean.orderGoodsBean.getDisplayExtInfo(false)
        LogUtils.log("strExtInfo=${strExtInfo.length}")
        if (strExtInfo.isEmpty()) {
            binding.tvFoodExtInfo.visibility = View.GONE
        } else {
            binding.tvFoodExtInfo.visibility = View.VISIBLE
            binding.tvFoodExtInfo.text = strExtInfo
        }

        // A price string that does not parse falls back to 0.00 instead of failing the bind.
        val price = item.orderListBean.oneOrderListBeanPrice.toBigDecimalOrNull() ?: BigDecimal("0.00")
        binding.tvFoodPrice.text = ResourcesUtils.getString(R.string.money_unit)+PriceStringFormat.formatWithScale2(
            price.toString()
        )

        // A missing fraction number counts as whole, so goods counted by plain quantity can use
        // the stepper.
        var isInteger=item.orderListBean.orderGoodsBean.fractionNum==null || item.orderListBean.orderGoodsBean.fractionNum.isInteger()
        LogUtils.log("quantity=${item.orderListBean.orderGoodsBean.quantity}, =${item.orderListBean.orderGoodsBean.fractionNum}")
        var maxCount=0L
        // With a fraction number, the stepper ceiling is num when the fraction is whole and 0
        // otherwise; without one, the ceiling is quantity.
        if (item.orderListBean.orderGoodsBean.fractionNum!=null){
            maxCount=if (item.orderListBean.orderGoodsBean.fractionNum.isInteger())item.orderListBean.num.toLong() else 0L
            binding.tvCount.text = item.orderListBean.orderGoodsBean.fractionNum.toString()
        }else{
            maxCount=item.orderListBean.orderGoodsBean.quantity
            binding.tvCount.text = item.orderListBean.orderGoodsBean.quantity.toString()
        }

        // A countPrinted of 0 means nothing has been chosen yet, so the row shows the full ordered
        // count.
        binding.tvCountPrint.text = if (item.countPrinted > 0)item.countPrinted.toString() else binding.tvCount.text
        LogUtils.log("selectedPosition=$selectedPosition, quantity=$maxCount")
        // maxCount must exceed 1 because a single unit has no range to step through.
        if (isInteger && maxCount>1 && selectedPosition!=-1&&selectedPosition == position && item.isSelected) {
            // The first bind of the active row starts the print count at the maximum, e.g. a
            // quantity of 3 gives 3.
            if (item.countPrinted==0L)
            {
                item.countPrinted=maxCount
            }
            binding.tvCountPrint.text = item.countPrinted.toString()
            binding.ivIncrease.visibility =  View.VISIBLE
            binding.ivReduce.visibility =  View.VISIBLE
        } else {
            binding.ivIncrease.visibility =  View.INVISIBLE
            binding.ivReduce.visibility =  View.INVISIBLE
        }

        // Listeners are reset on each bind, so they capture this item and its maxCount; the count
        // stays between 1 and maxCount, e.g. at 3 of 3, increase leaves 3.
        binding.ivIncrease.setOnClickListener {
         if (item.countPrinted < maxCount){
             item.countPrinted = (item.countPrinted + 1)
         }
            binding.tvCountPrint.text = item.countPrinted.toString()
        }
        binding.ivReduce.setOnClickListener {
            if (item.countPrinted >1){
                item.countPrinted = (item.countPrinted - 1)
            }
            binding.tvCountPrint.text = item.countPrinted.toString()
        }
    }
}
