package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.adapter.OrderServiceFeeUtil
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.prints.bean.PrintLeftRightBean
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

/**
 * 打印数据组装类
 */
object PrintDataMapperManger {

    fun fillTipInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {
        val langType = LanguageTypeEnum.ENGLISH
        val commonInfoVO = CommonInfo()
        val contentVOList: MutableList<Content> = ArrayList()
        val tipJson = ticketConfigJson.getJSONObject("tipSuggestions")
        // 是否展示小费模块
        val isTipVisitable = tipJson.getBoolean("showPart")
        if (true == isTipVisitable) {
            val tipContentVO = Content()
            val tipContentVOChild: MutableList<String> = arrayListOf("Tip Suggestions")
            tipContentVO.content = tipContentVOChild
            tipContentVO.fontSize = wrapFontSize(tipJson.getInteger("size_2_0"))
            contentVOList.add(tipContentVO)

            val paymentSettingsBean = CacheModel.getPaymentSettingsBean()
            var tipProcessFormulaList: List<TipItem>? = null
            if (paymentSettingsBean != null) {
                val isTipBeforePreferential = paymentSettingsBean.tipVO?.calculateType?.let {
                    paymentSettingsBean.tipVO != null && (paymentSettingsBean.tipVO!!.calculateType == 1)
                } ?: false
                val priceStr =
                    if (OrderBeanExt.orderIsPreCheck(orderInfoVO)) {
                        val cardFeePrice = AtomicReference("")
                        val totalCashPrice = AtomicReference("")
                        val totalCardPrice = AtomicReference("")
                        val remainingCashPrice = AtomicReference("")
                        val remainingCardPrice = AtomicReference("")
                        orderInfoVO.updateRemainingAmount(orderInfoVO.customerEntity) { cardFeePrice1, totalCashPrice1, totalCardPrice1, remainingCashPrice1, remainingCardPrice1 ->
                            cardFeePrice.set(cardFeePrice1)
                            totalCashPrice.set(totalCashPrice1)
                            totalCardPrice.set(totalCardPrice1)
                            remainingCashPrice.set(remainingCashPrice1)
                            remainingCardPrice.set(remainingCardPrice1)
                        }
                        val cashDiscountEnable = CashDiscountCalculator.isCashDiscountEnable(
                            orderInfoVO.cashDiscountType,
                            orderInfoVO.serviceFeeList
                        )
                        // 无卡手续费且未开启现金折扣时使用现金总价
                        val isShowCashPriceDisplayed = BigDecimal(cardFeePrice.get()).compareTo(
                            BigDecimal.ZERO
                        ) == 0 && !cashDiscountEnable
                        val showTradingPrice = if (isShowCashPriceDisplayed) {
                            // 现金总价
                            totalCashPrice.get()
                        } else {
                            totalCardPrice.get()
                        }
                        PriceStringFormat.formatWithScale2(showTradingPrice)
                    } else {
                        PriceStringFormat.formatWithScale2(
                            BigDecimal(orderInfoVO.payableOrPaidPrice).toString()
                        )
                    }
                // 用于计算小费的订单价格
                val tippingPrice: BigDecimal = BigDecimal(
                    if (isTipBeforePreferential) orderInfoVO.totalPriceStr else priceStr
                )
                tipProcessFormulaList = paymentSettingsBean.tipVO?.getRealTipList(orderInfoVO.orderInfoBean.type)?.filter {
                    !it.isNoTip && !it.isCustom && it.isEnable && it.name.isNotEmpty()
                }?.map {
                    val tipPrice = if (it.tipType == 2) {
                        BigDecimal(it.tipPrice)
                    } else {
                        // 数字百分比小费
                        MathUtils.div(tippingPrice.multiply(BigDecimal(it.name)), BigDecimal("100"))
                    }
                    val tipPriceStr = PriceStringFormat.formatWithScale2(tipPrice.toString())
                    val totalTipPrice = BigDecimal(priceStr).add(tipPrice)
                    val tipTotal = PriceStringFormat.formatWithScale2(totalTipPrice.toString())
                    TipItem(tipPrice, it, tipPriceStr, tipTotal)
                }
            }
            // 固定金额小费
            tipProcessFormulaList
                ?.filter { it.tipType == 2 }
                ?.sortedBy { it.price }
                ?.forEach {
                    val tipContentSubVO = Content()
                    val subContentVOList = java.util.ArrayList<String>()
                    val tip1 = "Tip: ${it.tipAlias}"
                    subContentVOList.add(tip1)
                    val total2 = "Total: $${it.totalPrice}"
                    subContentVOList.add(total2)
                    tipContentSubVO.content = subContentVOList
                    tipContentSubVO.fontSize = wrapFontSize(tipJson.getInteger("size_1_0"))
                    contentVOList.add(tipContentSubVO)
                }
            // 百分比小费
            tipProcessFormulaList
                ?.filter { it.tipType == 1 }
                ?.sortedBy { it.price }
                ?.forEach {
                    val tipContentSubVO = Content()
                    val subContentVOList = java.util.ArrayList<String>()
                    val tip1 = "${it.name}% Tip:$${it.tipPrice}"
                    subContentVOList.add(tip1)
                    val total2 = "Total: $${it.totalPrice}"
                    subContentVOList.add(total2)
                    tipContentSubVO.content = subContentVOList
                    tipContentSubVO.fontSize = wrapFontSize(tipJson.getInteger("size_1_0"))
                    contentVOList.add(tipContentSubVO)
                }
        }
        commonInfoVO.block = Block(getLineSpace(tipJson))
        commonInfoVO.contentList = contentVOList
        return commonInfoVO
    }

    fun fillTradeInfo(
        orderInfoVo: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {
        val langType = LanguageTypeEnum.ENGLISH
        val commonInfoVO = CommonInfo()
        val contentVOList: MutableList<Content> = ArrayList()
        val tradingJson = ticketConfigJson.getJSONObject("trading")
        // 支付信息
        val realPayList = OrderBeanExt.orderPayList(orderInfoVo)
        if (realPayList.isNullOrEmpty()) {
            val payMethodName = OrderBeanExt.orderPayMethodName(orderInfoVo)
            //支付方式
            if (!TextUtils.isEmpty(payMethodName)) {
                val paymentContentVO = Content()
                val paymentContentVOChild: MutableList<String> = arrayListOf(
                    PrintLanguageUtil.getStringType(R.string.pay_mode, langType)  ,
                    payMethodName!!
                )
                paymentContentVO.content = paymentContentVOChild
                paymentContentVO.fontSize = wrapFontSize(tradingJson.getInteger("size_1_0"))
                contentVOList.add(paymentContentVO)
            }
        } else {
            val curPayList: MutableList<PrintLeftRightBean> = java.util.ArrayList()
            val lastPositionIndex = realPayList.size - 1
            realPayList.forEachIndexed { index, paymentRecordEntity ->
                val isCardOrder =
                    PayMethodEnum.CARD.type == paymentRecordEntity.payMethod
                val isGiftCardOrder =
                    PayMethodEnum.GIFT_CARD.type == paymentRecordEntity.payMethod
                val isFactor4GiftCardOrder =
                    PayMethodEnum.GIFT_CARD_FACTOR4.type == paymentRecordEntity.payMethod
                val methodTitle = when {
                    isCardOrder -> {
                        when {
                            !TextUtils.isEmpty(paymentRecordEntity.cardLastNum) -> {
                                String.format(
                                    PrintLanguageUtil.getStringType(R.string.card_num,  langType),
                                    "****${paymentRecordEntity.cardLastNum}"
                                )
                            }
                            !TextUtils.isEmpty(paymentRecordEntity.cardFirstNum) -> {
                                String.format(
                                    PrintLanguageUtil.getStringType(R.string.card_num,  langType),
                                    "${paymentRecordEntity.cardFirstNum}**"
                                )
                            }
                            else -> {
                                PrintLanguageUtil.getStringType(R.string.bank_card,  langType)
                            }
                        }
                    }
                    isFactor4GiftCardOrder -> {
                        if (!TextUtils.isEmpty(paymentRecordEntity.cardLastNum)) {
                            "${PrintLanguageUtil.getStringType(R.string.factor4_card,  langType)} (${paymentRecordEntity.cardLastNum})"
                        } else {
                            PrintLanguageUtil.getStringType(R.string.factor4_card,  langType)
                        }
                    }
                    isGiftCardOrder -> {
                        if (!TextUtils.isEmpty(paymentRecordEntity.cardLastNum)) {
                            val cardNumber = paymentRecordEntity.cardLastNum?.takeLast(4)
                            "${PrintLanguageUtil.getStringType(R.string.gift_card,  langType)}(****${cardNumber})"
                        } else {
                            PrintLanguageUtil.getStringType(R.string.gift_card,  langType)
                        }
                    }
                    else -> {
                        PayMethodTitleUtils.getCustomMethodTitle(
                            paymentRecordEntity.payMethodTitle,
                            langType == LanguageTypeEnum.CHINESE
                        )
                    }
                }
                val price = StringBuilder("")
                if (paymentRecordEntity.type != PaymentRecordTypeEnum.PAYMENT.type) {
                    price.append("-")
                }
                if (index == lastPositionIndex && paymentRecordEntity.payMethod == PayMethodEnum.CASH.type
                    && paymentRecordEntity.type == PaymentRecordTypeEnum.PAYMENT.type
                ) {
                    val giveChange = CommonUtil.checkNull(paymentRecordEntity.giveChange, "0")
                    if (BigDecimal(giveChange).compareTo(BigDecimal.ZERO) > 0) {
                        val totalCashPrice =
                            BigDecimal(paymentRecordEntity.cashPrice).add(BigDecimal(paymentRecordEntity.giveChange))
                                .add(BigDecimal(CommonUtil.checkNull(paymentRecordEntity.tipPrice, "0")))

                        price.append(PriceStringFormat.formatWithScale2(totalCashPrice.toString()))
                        // 现金支付项
                        val curPayRecord =
                            PrintLeftRightBean(methodTitle, price.toString())
                        curPayList.add(curPayRecord)
                        // 找零项
                        val curPayChangeRecord = PrintLeftRightBean(
                            PrintLanguageUtil.getStringType(R.string.pay_change,  langType),
                            "-" + PriceStringFormat.formatWithScale2(paymentRecordEntity.giveChange)
                        )
                        curPayList.add(curPayChangeRecord)
                        return@forEachIndexed
                    }
                }
                // 请注意，只有现金有找零
                val price1 = if (isCardOrder) {
                    paymentRecordEntity.cardPrice
                } else {
                    paymentRecordEntity.cashPrice
                }
                val totalTipPrice = PriceStringFormat.formatWithScale2(
                    BigDecimal(price1).add(BigDecimal(CommonUtil.checkNull(paymentRecordEntity.tipPrice, "0")))
                        .toString()
                )
                price.append(totalTipPrice)
                // 支付记录项
                val curPayRecord =
                    PrintLeftRightBean(methodTitle, price.toString())
                curPayList.add(curPayRecord)
            }
            curPayList.forEach { nextTrading ->
                val nextTradingContentVO = Content()
                val subContentVOList: MutableList<String> = java.util.ArrayList()
                subContentVOList.add(nextTrading.leftContent)
                subContentVOList.add(ResourcesUtils.getString(R.string.money_unit) + nextTrading.rightContent)
                nextTradingContentVO.content = subContentVOList
                nextTradingContentVO.fontSize = wrapFontSize(tradingJson.getInteger("size_1_0"))
                contentVOList.add(nextTradingContentVO)
            }
        }
        commonInfoVO.block = Block(getLineSpace(tradingJson))
        commonInfoVO.contentList = contentVOList
        return commonInfoVO
    }

    /**
     * 服务费
     */
    private fun buildServiceFeeContent(
        orderInfoVO: OrderBean,
        expenseConfigJson: JSONObject,
        contentVOList: MutableList<Content>,
        level3: Boolean
    ) {
        val serviceFeeText: String? =
            if (null == orderInfoVO.customerEntity) {
                orderInfoVO.orderInfoBean.serviceFeeList
            } else { // 分客的服务费
                when {
                    null != orderInfoVO.customerEntity && orderInfoVO.customerEntity.splitType == OrderSplitType.GOODS.ordinal.toShort() -> {
                        orderInfoVO.customerEntity.serviceFeeList
                    }
                    else -> null
                }
            }
        val itemList = OrderServiceFeeUtil.toServiceFeeItemListTax(
            serviceFeeText,
            level3,
            orderInfoVO.cashDiscount
        )
        itemList.forEach { item ->
            val itemOne = Content()
            itemOne.content = arrayListOf(
                item.serviceFeeName
                    .orEmpty() +
                    if (item.isDiscount()) {
                        "(${OrderServiceFeeUtil.rateForDisplay(item)}%)"
                    } else {
                        ""
                    }
                ,
                (if (item.isDiscount()) {
                    "-"
                } else {
                    ""
                }) +
                    ResourcesUtils.getString(R.string.money_unit) +
                    OrderServiceFeeUtil.amountForDisplay(item)
            )
            itemOne.fontSize = wrapFontSize(expenseConfigJson.getInteger("size_1_0"))
            contentVOList.add(itemOne)
        }
    }

    /**
     * 小费打印项
     */
    private class TipItem(
        val price: BigDecimal,
        bean: TipSettingsBean,
        val tipPrice: String,
        val totalPrice: String
    ) {
        val tipType = bean.tipType
        val name: String = bean.name
        val tipAlias = "$$tipPrice"
    }

}
