/*
 * Binds each ordered dish on the payment screen to a row of item_info_order_pay. convert fills in
 * the name, the attribute summary, the price before the food discount and a count chosen by
 * splitType. It then hands the weigh-number tag to setNumberPlateTag and the discount strip to
 * createDiscountView. Rows are recycled, so every branch sets a view both visible and hidden.
 */
package com.evrivex.order.payment.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.utils.BusinessEnumGetStringManger
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils

import java.math.BigDecimal

class PayOrderInfoAdapter() : BaseQuickAdapter<OrderInfoBean.OrderGoodsBean, BaseViewHolder>(R.layout.item_info_order_pay) {
    /**
     * Read on every bind, so a change only shows on rows bound after it; when true, every row
     * shows the refund line.
     */
    var isBack = false
    //分单方式 0：不分单；1：按份
    var splitType = 0
    var weight : String =""

    override fun convert(helper: BaseViewHolder, item: OrderInfoBean.OrderGoodsBean?) {
        if (item == null) {
            return
        }
        //牌号
        setNumberPlateTag(helper, item)
        //退款订单显示该线
        if (isBack || item.dishType == 1) {
            // Shown for refund lists or for dishes whose dishType is 1; otherwise setGone with
            // false hides it, which a recycled row needs.
            helper.setVisible(R.id.refund_line_view, true)
        } else {
            helper.setGone(R.id.refund_line_view, false)
        }

        // With a per-unit food discount, quantity × foodDiscountPrice is added back to sumPrice,
        // e.g. sumPrice 9.00, quantity 2, discount 0.50 gives $10.00; createDiscountView shows
        // that discount as a separate negative amount. Re-parsing goodsSumPrice requires
        // formatWithScale2 to return a plain number.
        var goodsSumPrice = PriceStringFormat.formatWithScale2(item.sumPrice)
        if (!TextUtils.isEmpty(item.foodDiscountPrice)) {
            val foodDiscountPrice = BigDecimal(item.quantity.toString()).multiply(BigDecimal(CommonUtil.checkNull(item.foodDiscountPrice, "0"))).toString()
            goodsSumPrice = PriceStringFormat.formatWithScale2(BigDecimal(goodsSumPrice).add(BigDecimal(foodDiscountPrice)).toString())
        }

        helper.setText(R.id.tv_dishes_name, "" + item.name)
                .setText(R.id.tv_attr_name, getAttrString(item))
                .setText(R.id.tv_dishes_price,"\$${goodsSumPrice}")
                .setText(R.id.tv_num,
                        when (splitType) {
                            // Weighed dishes show goodsWeight plus its unit instead of quantity;
                            // splitType 1 shows fractionNum, and any other value leaves the count
                            // blank.
                            0 -> { if (item.isWeight()) item.goodsWeight +  StringUtils.getWeightUnit(item.weightUnit) else item.quantity.toString()//无分单
                            }
                            1 -> { item.fractionNum.toString()//按份分单
                                }
                            else -> { "" //按人分单不显示数量
                                }
                        }
                )

        // The strip appears only when the discount percent is above zero.
        if (BigDecimal(CommonUtil.checkNull(item.foodDiscountPercent, "0")).compareTo(BigDecimal.ZERO) > 0) {
            helper.getView<LinearLayout>(R.id.food_discount_container).visibility = View.VISIBLE
            createDiscountView(item,helper.getView(R.id.food_discount_container))
        } else {
            helper.getView<LinearLayout>(R.id.food_discount_container).visibility = View.GONE
        }
    }

    /**
     * Fills the strip in place and returns the same container, which convert ignores. The text
     * reads "<percent>% off ", with "/ " added when a reason exists. The print icon is hidden when
     * foodDiscountPrintReason is "1" and shown otherwise; with no reason, the icon and the reason
     * text are cleared for recycled rows.
     */
    private fun createDiscountView(goodsBean: OrderInfoBean.OrderGoodsBean, rootView: View): View {
        val discountTextView = rootView.findViewById<TextView>(R.id.discount_text_view)
        val discountPrintView = rootView.findViewById<ImageView>(R.id.discount_reason_print_image_view)
        var discountPercentStr = goodsBean.foodDiscountPercent + "% off "
        if (!TextUtils.isEmpty(goodsBean.foodDiscountReason)) {
            discountPercentStr += "/ "
            if (TextUtils.equals(goodsBean.foodDiscountPrintReason,"1")) {
                discountPrintView.visibility = View.GONE
            }else{
                discountPrintView.visibility = View.VISIBLE
            }
            val discountReasonTextView : TextView = rootView.findViewById<TextView>(R.id.discount_reason_text_view)
            discountReasonTextView.text = goodsBean.foodDiscountReason

        } else {
            discountPrintView.visibility = View.GONE
            rootView.findViewById<TextView>(R.id.discount_reason_text_view).text = ""
        }
        discountTextView.text = discountPercentStr
        val discountPriceTextView = rootView.findViewById<TextView>(R.id.discount_price_text_view)
        if (!TextUtils.isEmpty(goodsBean.foodDiscountPrice)) {
            // Same product as in convert: quantity 2 at 1.25 off each shows "-", then the
            // money_unit string, then 2.50.
            val discountPrice = BigDecimal(goodsBean.quantity.toString()).multiply(BigDecimal(CommonUtil.checkNull(goodsBean.foodDiscountPrice, "0"))).toString()
            discountPriceTextView.text = "-" + ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(discountPrice)
        } else {
            discountPriceTextView.text = ""
        }
        return rootView
    }

    /**
     * Builds e.g. "Large/Rice×2(1×Egg/1×Soy)". The SKU name comes first. Each attribute gets its
     * special action name plus a space when one exists, and "×num" only when num exceeds 1.
     * Sub-attributes go in parentheses, count first, and always show their count.
     */
    private fun getAttrString(goods: OrderInfoBean.OrderGoodsBean): String {
        val stringBuilder = StringBuilder()
        if (!goods.skuName.isNullOrEmpty()) {
            stringBuilder.append(goods.skuName).append("/")
        }
        val attrEntityList = goods.attrEntityList
        if (attrEntityList != null) {
            for (attrEntity in attrEntityList) {
                var specialRiceActionName = BusinessEnumGetStringManger.getSpecialActionName(attrEntity)
                specialRiceActionName = if (TextUtils.isEmpty(specialRiceActionName)) specialRiceActionName else "$specialRiceActionName "
                val value = specialRiceActionName + attrEntity.name
                if (attrEntity.num > 1) {
                    stringBuilder.append(value).append("×").append(attrEntity.num)
                } else {
                    stringBuilder.append(value)
                }
                if (attrEntity.attrEntityList != null && attrEntity.attrEntityList.isNotEmpty()) {
                    stringBuilder.append("(")
                    run {
                        var i = 0
                        for (subAttrEntity in attrEntity.attrEntityList) {
                            if (i != 0) {
                                stringBuilder.append("/")
                            }
                            var subActionName = BusinessEnumGetStringManger.getSpecialActionName(subAttrEntity)
                            subActionName = if (TextUtils.isEmpty(subActionName)) subActionName else "$subActionName "
                            val subValueName = subActionName + subAttrEntity.name
                            stringBuilder.append(subAttrEntity.num).append("×").append(subValueName)
                            i++
                        }
                    }
                    stringBuilder.append(")")
                }
                stringBuilder.append("/")
            }
        }
        // Every segment ends with "/", so a non-empty result always has exactly one trailing slash
        // to drop; with no SKU and no attributes it stays empty.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndex)
        }
        return stringBuilder.toString()
    }

    /**
     * The "#weightNo" tag shows only for weight-enabled items whose extInfo JSON parses to a
     * non-empty weightNo; the early return skips the fall-through hide used in every other case.
     */
    private fun setNumberPlateTag(holder: BaseViewHolder, item: OrderInfoBean.OrderGoodsBean) {
        if (item.weightEnable == 1 && !item.extInfo.isNullOrEmpty()) {
            val info = GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(item.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            if (info != null && info.weightNo.isNotEmpty()) {
                holder.getView<View>(R.id.tv_numberplate_tag).visibility = View.VISIBLE
                holder.setText(R.id.tv_numberplate_tag, "#" + info.weightNo)
                return
            }
        }
        holder.getView<View>(R.id.tv_numberplate_tag).visibility = View.GONE
    }
}
