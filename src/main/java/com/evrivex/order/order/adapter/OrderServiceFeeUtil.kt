/*
 * Turns stored service fee data into lists and strings ready for display. A JSON string or an
 * existing list becomes ServiceFeeItem entries. A cash or member discount entry is added when the
 * discount amount is positive, and the result is then filtered to tax or non-tax items, and to
 * non-zero ones unless keepZero is set. The extension helpers scale cent amounts and render rates,
 * and OrderServiceFeeAdapter calls them through with. Discount settings are read from
 * CacheModel.paymentSettingsBean.
 */
package com.evrivex.order.order.adapter

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.R
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

/**
 * 交易费相关的公共处理
 */
object OrderServiceFeeUtil {
    /**
     * 当前费用是不是根据费率计算的
     */
    fun ServiceFeeItem.isChargeByRate(): Boolean {
        // Only feeType 1 counts as rate-based; null or any other value means a fixed amount.
        return this.feeType != null && this.feeType == 1
    }

    /**
     * 费率数字展现的形式
     */
    fun ServiceFeeItem.rateForDisplay() = run {
        // For example, feeRatio 11000 shows as 11 and 3500 as 3.5, while a null ratio shows as 0.
        MathUtils
                .div(BigDecimal(this.feeRatio ?: 0), BigDecimal("1000"))
                .stripTrailingZeros()
                .toPlainString()
    }

    fun ServiceFeeItem.isZero(): Boolean {
        // An empty or null price counts as zero; a non-numeric price makes the BigDecimal
        // constructor throw.
        return BigDecimal(this.amountForDisplay()).compareTo(BigDecimal.ZERO) == 0
    }

    /**
     * 金额为空时按 0 展示
     */
    fun ServiceFeeItem.amountForDisplay(): String {
        return this.serviceFeePrice?.takeIf {
            it.isNotEmpty()
        } ?: "0"
    }

    /**
     * 费用数字展现的形式
     * type 为 1 时直接使用 其他类型除以 100
     */
    fun ServiceFeeItem.amountForOlineDisplay(type: Int): String {
        return this.amountForDisplay().let {
            // For example, "250" becomes 2.5 in value when type is not 1.
            if (type == 1) {
                it
            } else {
                MathUtils.div(
                    BigDecimal(it),
                    BigDecimal("100")
                ).toPlainString()
            }
        }
    }

    private fun toServiceFeeItemList(
        str: String?
    ): MutableList<ServiceFeeItem> {
        // Blank or null input and any parse exception all give an empty mutable list, so callers
        // can still add items to it.
        return (str?.takeIf { it.isNotBlank() })?.let {
            try {
                GsonUtil.fromJsonList<ServiceFeeItem>(it, ServiceFeeItem::class.java)
            } catch (e: Exception) {
                mutableListOf()
            }
        } ?: mutableListOf()
    }


    /**
     * 将交易费用字符串 按照参数 转换成合适税率类型的交易费数组
     * @param isTax true  是税 false 是正常交易费
     * @param cashDiscount 折扣金额 大于 0 时加入折扣项
     */
    fun toServiceFeeItemListTax(
        serviceFeeListStr: String?,
        isTax: Boolean,
        cashDiscount: String,
        keepZero: Boolean = false,
    ): List<ServiceFeeItem> {
        return toServiceFeeItemListTax(
            toServiceFeeItemList(serviceFeeListStr),
            isTax,
            cashDiscount,
            keepZero
        )
    }

    /**
     * 将交易费用列表 按照参数 转换成合适税率类型的交易费数组
     * @param isTax true  是税 false 是正常交易费
     * @param cashDiscount 折扣金额 大于 0 时加入折扣项
     */
    fun toServiceFeeItemListTax(
        serviceFeeList: List<ServiceFeeItem>?,
        isTax: Boolean,
        cashDiscount: String,
        keepZero: Boolean = false,
    ): List<ServiceFeeItem> {
        // The given list itself is changed, because the discount item is inserted into it before
        // filtering.
        val list = serviceFeeList as MutableList<ServiceFeeItem>
        // 折扣大于 0 时需要显示折扣项
        if (BigDecimal(cashDiscount).compareTo(BigDecimal.ZERO) > 0) {
            // 查找与 waiveServiceChargeId 相同的交易费 找不到就虚拟一个
            var service = list.find { item ->
                item.serviceFeeId == CacheModel.paymentSettingsBean?.posTransactionFeeVO?.waiveServiceChargeId
            }
            var currentService: ServiceFeeItem? = null
            // Position of the matched fee, used only when one was found, so that its copy lands
            // right after the original.
            val find = list.indexOf(service)
            if (service != null && CacheModel.paymentSettingsBean?.posTransactionFeeVO?.transactionFeeMode == 1) {
                service = service.copy()
                list.add(find + 1, service)
                // 拷贝一份 不修改原有的项
                currentService = service
                // This branch's value becomes the ratio set below, so the matched fee keeps its
                // own ratio, or 0 when it has none.
                service.feeRatio ?: 0
            } else {
                // 没有匹配项时 拷贝最后一项 或新建一个
                if (list.isNotEmpty()) {
                    currentService = list[list.size - 1].copy()
                } else {
                    currentService = ServiceFeeItem()
                }
                // The made-up discount is marked as a tax item, so it appears only in the result
                // for isTax = true.
                currentService.isTax = 1
                //我们自己造一个数据 加在最上面
                list.add(0, currentService)
                (CacheModel.paymentSettingsBean?.posTransactionFeeVO?.cashDiscountPercent
                    ?: BigDecimal.ZERO).multiply(BigDecimal(1000)).toInt()
            }.run {
                currentService.isDiscount = true
                // 费率保存为百分比乘以 1000
                currentService.feeType = 1
                // The ratio is the value from the branch above; for example, a cashDiscountPercent
                // of 3.5 gives 3500, shown as 3.5.
                currentService.feeRatio = this
                currentService.serviceFeeName =
                    if (CacheModel.paymentSettingsBean?.posTransactionFeeVO?.transactionFeeMode == 1)
                        ResourcesUtils.getString(R.string.vip_discount) else ResourcesUtils.getString(
                        R.string.cash_discount
                    )
                currentService.serviceFeePrice =
                    PriceStringFormat.formatWithScale2(cashDiscount)
            }
        }
        // Keeps items whose isTax is 1 when tax items are requested, and otherwise items whose
        // isTax is null or anything other than 1; zero amounts are dropped unless keepZero is set.
        return list.filter {
            (if (isTax) {
                it.isTax != null && it.isTax == 1
            } else {
                // isTax 为 null 时视为普通交易费
                it.isTax == null || it.isTax != 1
            }) && (keepZero || !it.isZero())
        }
    }
}
