/*
 * Binds order goods into the front print layout: quantity, name, price, modifier lines and an
 * optional discount row per item. Callers set splitType, weight and languageType before binding,
 * as convert reads them for every row. convert fills ll_modify through createTextView and passes
 * the discount container to createDiscountView when the discount percent is positive.
 */
package com.evrivex.order.prints.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.mvp.presenter.PrintPresenter
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils

import java.math.BigDecimal

class PrintFrontGoodsAdapter : BaseQuickAdapter<OrderInfoBean.OrderGoodsBean, BaseViewHolder>(R.layout.view_print_order_goods_front) {

    private val printPresenter by lazy {
        PrintPresenter.getInstance()
    }

    /**
     * 0 prints quantity and sumPrice, 1 prints fractionNum and price, 2 prints weight as a
     * percentage with no price; other values leave both empty.
     */
    var splitType: Int = 0

    /**
     * Read only in mode 2; unparseable or non-positive values leave the quantity empty.
     */
    var weight: String = "0"

    /**
     * CHINESE shows enName with skuCnName when enName is present and is passed to attribute name
     * lookups.
     */
    var languageType = LanguageTypeEnum.ENGLISH

    override fun convert(helper: BaseViewHolder, item: OrderInfoBean.OrderGoodsBean?) {
        if (item == null) {
            return
        }
        var num = ""
        var price = ""
        when (splitType) {
            0 -> {
                num = item.quantity.toString()
                price = PriceStringFormat.formatWithScale2(item.sumPrice)
                // Adds quantity × foodDiscountPrice onto sumPrice: quantity 2, sumPrice 18.00,
                // discount 1.50 gives 18.00 + 3.00 = 21.00, while the discount row shows the 3.00
                // as a deduction.
                if (!TextUtils.isEmpty(item.foodDiscountPrice)) {
                    val discountAmount = BigDecimal(num).multiply(BigDecimal(CommonUtil.checkNull(item.foodDiscountPrice, "0")))
                    price = PriceStringFormat.formatWithScale2(BigDecimal(price).add(discountAmount).toString())
                }
            }
            1 -> {
                num = item.fractionNum.toString()
                price = PriceStringFormat.formatWithScale2(item.price)
            }
            2 -> {
                // Elvis binds before the comparison, so non-numeric weight counts as zero, and
                // passing guarantees BigDecimal(weight) below cannot throw.
                if (weight.toBigDecimalOrNull() ?: BigDecimal.ZERO > BigDecimal.ZERO) {
                    // Multiplies by 100 and drops any fraction, so "0.5" prints 50%.
                    num = "${MathUtils.mul(BigDecimal(weight), BigDecimal("100")).toInt()}%"
                }
            }
        }

        val spec = StringBuilder()

        spec.append(item.name)

        // Appends the sku as "Rice(Large)" unless empty or exactly "Portion".
        if (!TextUtils.isEmpty(item.skuName) && "Portion" != item.skuName) {
            spec.append("(${item.skuName})")
        }

        val enSpec = StringBuilder()

        if (!TextUtils.isEmpty(item.enName)) {
            enSpec.append(item.enName)
            if (!TextUtils.isEmpty(item.skuCnName)) {
                enSpec.append("(${item.skuCnName})")
            }
        }

        //是否展示中文
        val isChinese = languageType == LanguageTypeEnum.CHINESE

        // Without an enName, CHINESE still falls back to the name/skuName text.
        val nameSpec = if (isChinese && enSpec.isNotEmpty()) enSpec else spec

        helper.setText(R.id.tv_num, num)
                .setText(R.id.tv_name, nameSpec)
                .setText(R.id.tv_amount, price)
                .setGone(R.id.tv_amount, price.isNotEmpty())

        val llModify = helper.getView<LinearLayout>(R.id.ll_modify)

        // Holders are recycled, so old modifier lines must go or they pile up.
        llModify.removeAllViews()

        if (item.isWeight) {
            val weightUnit = StringUtils.getWeightUnit(item.weightUnit)
            llModify.addView(createTextView("* ${item.goodsWeight} $weightUnit  $${item.realUnitPrice}/$weightUnit"))
        }

        // One line per attribute: "+num×", optional action name, name, then nested attributes as
        // "/num×name", e.g. "+1×Sauce/2×Chili".
        item.attrEntityList?.forEach {

            val content = StringBuilder()
            content.append("+${it.num}×")
            val actionName = printPresenter.getSpecialActionName(it, isChinese)
            if (actionName.isNotEmpty()) {
                content.append(actionName).append(" ")
            }
            content.append(it.getNameInChinese(isChinese))

            it?.attrEntityList?.forEach { sub ->
                content.append("/${sub.num}×")
                val subActionName = printPresenter.getSpecialActionName(sub, isChinese)
                if (subActionName.isNotEmpty()) {
                    content.append(subActionName).append(" ")
                }
                content.append(sub.getNameInChinese(isChinese))
            }
            val istr = content.toString()
            llModify.addView(createTextView(istr))
        }

        val foodDiscountPercentBD = BigDecimal(CommonUtil.checkNull(item.foodDiscountPercent, "0"))

        if (foodDiscountPercentBD > BigDecimal.ZERO) {
            helper.getView<LinearLayout>(R.id.food_discount_container).visibility = View.VISIBLE
            createDiscountView(item, helper.getView(R.id.food_discount_container))
        } else {
            // Explicit GONE stops a recycled row showing a previous item's discount.
            helper.getView<LinearLayout>(R.id.food_discount_container).visibility = View.GONE
        }
    }

    /**
     * 创建菜品打折视图
     */
    private fun createDiscountView(goodsBean: OrderInfoBean.OrderGoodsBean, view: View): View {
        // Fills views already in the container; convert ignores the returned view.
        val discountTextView: TextView = view.findViewById(R.id.discount_text_view)
        var discountTxt = "${goodsBean.foodDiscountPercent}% off "
        // With a non-empty reason flagged "1", text becomes "10% off / " and the reason goes in
        // its own view.
        if (!TextUtils.isEmpty(goodsBean.foodDiscountReason) && goodsBean.foodDiscountPrintReason == "1") {
            discountTxt = "$discountTxt/ "
            //reason
            val reasonTextView: TextView = view.findViewById(R.id.discount_reason_text_view)
            reasonTextView.text = goodsBean.foodDiscountReason
        } else {
            // Cleared so recycled rows drop an earlier reason.
            view.findViewById<TextView>(R.id.discount_reason_text_view).text = ""
        }
        discountTextView.text = discountTxt

        val discountImageView: ImageView = view.findViewById(R.id.discount_reason_print_image_view)
        discountImageView.visibility = View.GONE

        val discountPriceTextView: TextView = view.findViewById(R.id.discount_price_text_view)
        if (!TextUtils.isEmpty(goodsBean.foodDiscountPrice)) {
            val cartQuantity = "${goodsBean.quantity}"
            // Uses quantity whatever the splitType: 2 × 1.50 prints the deduction 3.00.
            val discountAmount = BigDecimal(cartQuantity).multiply(BigDecimal(CommonUtil.checkNull(goodsBean.foodDiscountPrice, "0")))
            val value = "-${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(discountAmount.toString())}"
            discountPriceTextView.text = value
        } else {
            discountPriceTextView.text = ""
        }
        return view
    }

    private fun createTextView(str: String): View {
        val tv = TextView(mContext)
        // COMPLEX_UNIT_PX means 30 raw pixels, not scaled by screen density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30F)
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainTextColor))
        tv.text = str
        return tv
    }

}
