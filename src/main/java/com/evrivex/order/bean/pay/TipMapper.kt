/*
 * Converts tip options in both directions between the editable TipSettingsBean and the
 * PaymentTipBean.TipObj form. Boolean flags become "1"/"0" strings, the no-tip and custom flags
 * fold into one tipValue code, and fixed-amount prices are multiplied by 100 going to TipObj and
 * divided by 100 coming back.
 */
package com.evrivex.order.bean.pay

import com.evrivex.common.utils.MathUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.bean.TipSettingsBean
import java.math.BigDecimal

/**
 * 小费的映射转换类
 */
object TipMapper {

    private const val TYPE_PERCENT = 1  // 百分比类型
    private const val TYPE_FIXED = 2    // 固定值类型

    private const val OPEN_NO = "0"
    private const val OPEN_YES = "1"

    private const val DEFAULT_NO = "0"
    private const val DEFAULT_YES = "1"

    /**
     * Codes for TipObj.tipValue. toTipValue checks no-tip before custom, so a bean with both flags
     * set is sent as "2".
     */
    private const val TIP_VALUE_NORMAL = "1"
    private const val TIP_VALUE_NO = "2"
    private const val TIP_VALUE_CUSTOM = "3"

    fun TipSettingsBean.toTipObj(): PaymentTipBean.TipObj = PaymentTipBean.TipObj(
            value = toTipObjValue(),
            type = tipType.toString(),
            sort = sortBy.toString(),
            isOpen = if (isEnable) OPEN_YES else OPEN_NO,
            isDefault = if (isDefault) DEFAULT_YES else DEFAULT_NO,
            tipValue = toTipValue()
    )

    fun PaymentTipBean.TipObj.toTipSettingsBean(): TipSettingsBean = TipSettingsBean(
            isEnable = this.isOpen == OPEN_YES,
            isNoTip = this.tipValue == TIP_VALUE_NO,
            isCustom = this.tipValue == TIP_VALUE_CUSTOM,
            name = toTipSettingsName()
    ).apply {
        // sort and type are parsed with toInt, which throws NumberFormatException on non-numeric
        // text. tipType must be assigned before the tipPrice line reads it.
        sortBy = sort.toInt()
        tipType = type.toInt()
        // 固定值类型的值需要除以 100 转换
        tipPrice = if (tipType == TYPE_FIXED) MathUtils.div(StringUtils.toBD(value), BigDecimal("100")).toString() else value
        // Inside apply a bare isDefault would mean the new bean's own field, so the label reads
        // the TipObj flag instead.
        isDefault = this@toTipSettingsBean.isDefault == DEFAULT_YES
    }


    private fun TipSettingsBean.toTipValue(): String {
        return when {
            isNoTip -> TIP_VALUE_NO
            isCustom -> TIP_VALUE_CUSTOM
            else -> TIP_VALUE_NORMAL
        }
    }

    private fun TipSettingsBean.toTipObjValue(): String {
        return when {
            // No-tip and custom rows carry "0" as their value. A percent row sends its name as the
            // value. A fixed row sends tipPrice multiplied by 100 as plain, non-exponent text.
            this.isNoTip || this.isCustom -> "0"
            tipType == TYPE_PERCENT -> name
            tipType == TYPE_FIXED -> MathUtils.mul(StringUtils.toBD(tipPrice), BigDecimal("100")).toPlainString()
            else -> "0"
        }
    }


    /**
     * Special rows get the fixed names "noTip" and "diyTip". The literals "1" and "2" here match
     * TYPE_PERCENT and TYPE_FIXED: a percent value is kept as is, and a fixed value is divided by
     * 100.
     */
    private fun PaymentTipBean.TipObj.toTipSettingsName(): String {
        return when {
            tipValue == TIP_VALUE_NO -> "noTip"
            tipValue == TIP_VALUE_CUSTOM -> "diyTip"
            type == "1" -> value      // 比例
            type == "2" -> MathUtils.div(StringUtils.toBD(this.value), BigDecimal("100")).toString()       // 固定
            else -> "0"
        }
    }


}
