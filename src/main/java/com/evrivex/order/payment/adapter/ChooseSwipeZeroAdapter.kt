/*
 * Lists swipe-zero options for one amount. Each row shows the option name and a checked or
 * unchecked dot. Id 0 shows only the amount, formatted to two decimals. Other types show it
 * together with the matching PriceUtils result. convert reads realMoney on every bind, so rows
 * bound before setRealMoney keep showing the old amount until they bind again.
 */
package com.evrivex.order.payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.SwipeZeroType
import com.evrivex.order.bean.SwipeZeroTypeBean
import com.evrivex.order.utils.PriceUtils
import java.text.DecimalFormat

class ChooseSwipeZeroAdapter(layoutResId: Int = R.layout.item_choose_swipe_zero) :
    BaseQuickAdapter<SwipeZeroTypeBean, BaseViewHolder>(layoutResId) {
    private val priceFormat = DecimalFormat("0.00")
    internal var realMoney = 0f
    /**
     * Layout position of the last checked row that was bound; unchecked rows never reset it, and
     * rows not yet bound are not counted.
     */
    var checkPos = 0

    fun setRealMoney(realMoney: Float) {
        this.realMoney = realMoney
    }

    override fun convert(helper: BaseViewHolder, item: SwipeZeroTypeBean) {
        helper.setText(R.id.tv_type, item.type.getName())
        // Formatted once per bind with the pattern 0.00, so 12.5f becomes "12.50"; this string,
        // not the float, goes to PriceUtils.
        val realResult = priceFormat.format(realMoney)
        val swipeResult = when (item.type) {
            SwipeZeroType.SWIPEFEN -> PriceUtils.getSwipeFenResult(realResult)
            SwipeZeroType.SWIPEJIAO -> PriceUtils.getSwipeJiaoResult(realResult)
            SwipeZeroType.SWIPEYUAN -> PriceUtils.getSwipeYuanResult(realResult)
            SwipeZeroType.SWIPESHIYUAN -> PriceUtils.getSwipeShiYuanResult(realResult)
            else -> realResult
        }
        var realText = mContext.getString(R.string.money_unit) + realResult
        val swipeText = mContext.getString(R.string.money_unit) + swipeResult
        // Type id 0 keeps the plain amount; any other id fills the two-slot format with the
        // original text first and the result second.
        if (item.type.id != 0) {
            realText = String.format(mContext.getString(R.string.swipe_zero_result_format), realText, swipeText)
        }
        helper.setText(R.id.tv_result, realText)
        helper.setImageResource(
            R.id.iv_check,
            if (item.isChecked) R.drawable.icon_dot_selected else R.drawable.icon_circle_unselect
        )
        if (item.isChecked) {
            checkPos = helper.layoutPosition
        }
    }
}
