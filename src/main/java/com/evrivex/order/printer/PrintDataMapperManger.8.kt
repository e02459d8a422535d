package com.evrivex.order.printer

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.entity.GoodsTaxEntity
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.utils.GoodsTaxUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Maps an order and the ticket's "expense" config into the printable amount section of a receipt.
 * Each row is a Content whose list holds label text followed by a money string.
 */
class PrintDataMapperManger {
    /**
     * 构建订单金额信息
     */

    fun fillOrderAmountInfo(  orderInfoVO: OrderBean,ticketConfigJson: JSONObject,firstPrintingScheme:PrintSchemeEntity ):CommonInfo?{


        // Returns null when the expense part is switched off; otherwise returns a CommonInfo whose
        // rows follow the fixed order below: subtotal, deductions, service fee, tax, service fee,
        // tips, box and delivery and convenience fees, then the total block. Reordering the
        // if-blocks changes the printed layout.
        val languageIds = firstPrintingScheme.languageIds
        val languageIdList = JSONArray.parseArray(languageIds, Int::class.java)

        val langIdCodeMap= PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        val expenseConfigJson1 = ticketConfigJson.getJSONObject("expense")

        val expenseCommoninfo= CommonInfo()
        val contentList=ArrayList<Content>()

        // Only an explicit false hides the section. A missing "showPart" key yields null and the
        // section is built.
        if( false == expenseConfigJson1.getBoolean("showPart") ){
            return null
        }

        // 小计
        if (expenseConfigJson1.getBoolean("smallTotal") == true) {

            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.print_total_money, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_total_money, Locale.CHINESE)
            // When formatting the total price yields null, "0" is printed instead of skipping the
            // row.
            addContentVOIfNeeded(
                contentList, expenseConfigJson1,
                "smallTotal", strEN, strCN,
                PriceStringFormat.formatWithScale2(orderInfoVO.totalPriceStr)?:"0",
                languageIdList, langIdCodeMap
            )
        }

        // 积分抵扣
        if (expenseConfigJson1.getBoolean("discountAmount") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderPointsDeductPrice(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            // Deduction rows print only when the amount is above zero. A null amount becomes "0"
            // and is skipped, so a zero deduction never prints a blank line.
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.points_deduction, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.points_deduction, Locale.CHINESE)
            // 显示优惠积分价格
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "discountAmount",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderPointsDeductPrice(orderInfoVO),"0"),
                languageIdList, langIdCodeMap, true
            )
        }
        //优惠券抵扣
        if (expenseConfigJson1.getBoolean("couponDiscountPrice") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderCouponDeductPrice(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.print_coupon_code, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_coupon_code, Locale.CHINESE)
            //显示优惠券抵扣价格
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "couponDiscountPrice",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderCouponDeductPrice(orderInfoVO),"0"),
                languageIdList, langIdCodeMap, true
            )
        }
        //总单折扣
        if (expenseConfigJson1.getBoolean("overallDiscount") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderDiscount(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            // Empty by default so addContentVOIfNeeded can always receive a suffix.
            var titleExtra = ""
            //拼接折扣百分比
            if (2 == orderInfoVO.orderInfoBean.discountMethod) {
                titleExtra =
                    "(" + orderInfoVO.orderInfoBean.discountPercentage + "%)"
            }
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.print_discount_money, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_discount_money, Locale.CHINESE)
            //显示折扣价格
            // 名称 添加 折扣率
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "overallDiscount",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderDiscount(orderInfoVO),"0"),
                languageIdList, langIdCodeMap, true, titleExtra
            )
        }

        // Service fees are emitted in two passes around the tax rows. This call, with true, places
        // its rows before tax, and the call with false places its rows after. Merging the calls
        // would move rows across the tax line.
        if ( true == expenseConfigJson1.getBoolean("serviceFee") ) {
            buildServiceFeeContent(orderInfoVO, expenseConfigJson1, contentList, true)
        }
        //显示税费
        if (expenseConfigJson1.getBoolean("tax") == true) {
            // With per-goods tax entries, one row is printed per entry and the order-level tax is
            // not printed. Only an empty list falls back to a single aggregated tax row.
            if (!orderInfoVO.getGoodsTaxList().isEmpty()) {
                //商品税费不为空，按订单类型取税率
                for (goodsTaxEntity in orderInfoVO.getGoodsTaxList()) {
                    val contentVO = Content()
                    val list: MutableList<String> = java.util.ArrayList()
                    // The real tax is a fraction, scaled to a percentage before formatting.
                    // Example: 0.08 × 100 gives "8.00", which formatWithPrice3 then formats.
                    val realTax = PriceStringFormat.formatWithPrice3(
                        goodsTaxEntity.getRealTax(
                            orderInfoVO.getOrderTypeEnum().type
                        ).multiply(BigDecimal("100")).toString()
                    )
                    var rate: String = ""
                    // Read on every loop pass, but the value is the same for each tax entry.
                    val taxRate = expenseConfigJson1.getInteger("taxRate")
                    // The percentage suffix is hidden only when "taxRate" is exactly 0. A missing
                    // key (null) or any other value shows it, e.g. " (8%)".
                    if (taxRate == null || 0 != taxRate) {
                        rate += " ($realTax%)"
                    }
                    val enTaxName: String =
                        GoodsTaxUtils.getTaxShowName(goodsTaxEntity as GoodsTaxEntity, Locale.ENGLISH)
                    val chTaxName: String =
                        GoodsTaxUtils.getTaxShowName(goodsTaxEntity as GoodsTaxEntity, Locale.CHINESE)
                    addContentString(
                        list,
                        enTaxName,
                        chTaxName,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1,
                        rate
                    )
                    //金额
                    list.add(ResourcesUtils.getString(R.string.money_unit) + CommonUtil.checkNull(goodsTaxEntity.taxPrice,"0"))
                    contentVO.content = list
                    contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    contentList.add(contentVO)
                }
            } else {
                val contentVO = Content()
                val list: MutableList<String> = java.util.ArrayList()
                //名称
                val strEN: String =
                    ResourcesUtils.getStringWithLocal(R.string.print_tax_amount, Locale.ENGLISH)
                val strCN: String =
                    ResourcesUtils.getStringWithLocal(R.string.print_tax_amount, Locale.CHINESE)
                addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
                //金额
                list.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                        CommonUtil.checkNull(
                            OrderBeanExt.orderTax(orderInfoVO),
                            "0"
                        )
                    )
                )
                contentVO.content = list
                contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                contentList.add(contentVO)
            }
        }

        // Second service-fee pass, placed after the tax rows; see the first call.
        if ( true == expenseConfigJson1.getBoolean("serviceFee") ) {
            buildServiceFeeContent(orderInfoVO, expenseConfigJson1, contentList, false)
        }

        //显示Gtip
        if (expenseConfigJson1.getBoolean("tip") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderGTip(orderInfoVO), "0")).compareTo(BigDecimal.ZERO)) > 0) {
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            //名称
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.g_tip, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.g_tip, Locale.CHINESE)
            addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            //金额
            list.add(ResourcesUtils.getString(R.string.money_unit) + CommonUtil.checkNull(OrderBeanExt.orderGTip(orderInfoVO),"0"))
            contentVO.content = list
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
            contentList.add(contentVO)
        }

        //显示tip
        if (expenseConfigJson1.getBoolean("tip") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderTip(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            //名称
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.print_tip_amount, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_tip_amount, Locale.CHINESE)
            addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            //金额
            list.add(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(CommonUtil.checkNull(OrderBeanExt.orderTip(orderInfoVO),"0")))
            contentVO.content = list
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
            contentList.add(contentVO)
        }

        //包装费
        if (expenseConfigJson1.getBoolean("boxFee") == true && (BigDecimal(
                CommonUtil.checkNull(
                    OrderBeanExt.orderPickFee(orderInfoVO),
                    "0"
                )
            )
                .compareTo(BigDecimal.ZERO)) > 0
        ) {
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            //名称
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.open_table_form_package_fee2, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(
                R.string.open_table_form_package_fee2,
                Locale.CHINESE
            )
            addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            //金额
            list.add(ResourcesUtils.getString(R.string.money_unit) + CommonUtil.checkNull(OrderBeanExt.orderPickFee(orderInfoVO) ,"0"))
            contentVO.content = list
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
            contentList.add(contentVO)
        }
        //配送费
        if (expenseConfigJson1.getBoolean("deliveryFee") == true && (BigDecimal(
                CommonUtil.checkNull(
                    OrderBeanExt.orderDeliveryFee(orderInfoVO),
                    "0"
                )
            ).compareTo(
                BigDecimal.ZERO
            )) > 0
        ) {
            //显示配送费 金额
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.open_table_form_delivery_fee2, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(
                R.string.open_table_form_delivery_fee2,
                Locale.CHINESE
            )
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "deliveryFee",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderDeliveryFee(orderInfoVO), "0"),
                languageIdList, langIdCodeMap
            )
        }

        //便利费
        if (expenseConfigJson1.getBoolean("convFee") == true && (BigDecimal(
                CommonUtil.checkNull(
                    OrderBeanExt.orderConvFee(orderInfoVO),
                    "0"
                )
            ).compareTo(
                BigDecimal.ZERO
            )) > 0
        ) {
            //显示便利费 金额
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.convenience_fee, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.convenience_fee, Locale.CHINESE)
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "convFee",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderConvFee(orderInfoVO), "0"),
                languageIdList, langIdCodeMap
            )
        }

        // getBoolean returns null for an absent key, and `?:` only replaces null. An explicit
        // "cardPrice": false therefore wins over "cardCashPrice": true. The shared key is
        // consulted only when "cardPrice" itself is missing, and both missing gives false.
        var showCardPrice =
            expenseConfigJson1.getBoolean("cardPrice") ?: expenseConfigJson1.getBoolean("cardCashPrice")
            ?: false

        // Same fallback as showCardPrice, with "cashPrice" taking priority over "cardCashPrice".
        var showCashPrice =
            expenseConfigJson1.getBoolean("cashPrice") ?: expenseConfigJson1.getBoolean("cardCashPrice")
            ?: false

        // Pre-check orders get their totals from the updateRemainingAmount callback. Other orders
        // read the card fee and payable-or-paid price straight from the order.
        if(OrderBeanExt.orderIsPreCheck(orderInfoVO)){
            // 由回调填充各项金额
            val cardFee = AtomicReference("")
            val totalCashPrice = AtomicReference("")
            val totalCardPrice = AtomicReference("")
            val remainingCashPrice = AtomicReference("")
            val remainingCardPrice = AtomicReference("")
            // The lambda's parameters come in a different order from the holders above (remaining
            // card first, remaining cash last). Keep the mapping by name when editing.
            orderInfoVO.updateRemainingAmount(orderInfoVO.customerEntity) { newRemainingCardPrice, newCardFee,newTotalCashPrice,newTotalCardPrice,newRemainingCashPrice ->
                cardFee.set(newCardFee)
                totalCashPrice.set(newTotalCashPrice)
                totalCardPrice.set(newTotalCardPrice)
                remainingCashPrice.set(newRemainingCashPrice)
                remainingCardPrice.set(newRemainingCardPrice)
            }

            // A zero card fee selects the layout with no transaction-fee row. Any non-zero fee,
            // including a negative one, takes the else branch.
            if(BigDecimal(cardFee.get()).compareTo(BigDecimal.ZERO)==0){
                val totalCashPriceStr = PriceStringFormat.formatWithScale2(totalCashPrice.get())
                val totalCardPriceStr = PriceStringFormat.formatWithScale2(totalCardPrice.get())

                //总计
                val contentVORemainingTotal = Content()
                val remainingTotalList: MutableList<String> = java.util.ArrayList()
                val strRemainingTotalEN: String = ResourcesUtils.getStringWithLocal(
                    R.string.total, Locale.ENGLISH
                )
                val strRemainingTotalCN: String =
                    ResourcesUtils.getStringWithLocal(
                        R.string.total,
                        Locale.CHINESE
                    )
                addContentString2(
                    remainingTotalList,
                    strRemainingTotalEN, strRemainingTotalCN,
                    languageIdList, langIdCodeMap, expenseConfigJson1
                )
                // totalCardPriceStr is already formatted to two places and is formatted again
                // here. The card total is what prints as the total in this layout.
                remainingTotalList.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(totalCardPriceStr)
                )

                contentVORemainingTotal.content = remainingTotalList
                // Total rows use bold 700 and the "size_2_0" font size. All other rows use
                // "size_1_0".
                contentVORemainingTotal.bold=700
                contentVORemainingTotal.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_2_0"))
                // The grand-total row is always built but added only when "subTotal" is explicitly
                // true. This key differs from "smallTotal", which controls the subtotal row at the
                // top.
                if ( true == expenseConfigJson1.getBoolean("subTotal") ) {
                    contentList.add(contentVORemainingTotal)
                }

                val remainingCashPriceStr =  PriceStringFormat.formatWithScale2(remainingCashPrice.get())
                // A remaining cash amount below the total cash amount means part of the order has
                // already been paid, so the remaining rows are printed. Both sides are parsed back
                // from formatWithScale2 output, which must therefore stay a plain numeric string
                // that BigDecimal accepts. Example: total "25.00" and remaining "10.00" prints the
                // remaining rows; equal values skip to the cash-discount branch.
                if(BigDecimal(totalCashPriceStr).compareTo(BigDecimal(remainingCashPriceStr)) > 0){

                    val contentVORemainingCashPrice = Content()
                    val remainingCashPriceList: MutableList<String> = java.util.ArrayList()
                    val remainingCashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.ENGLISH)
                    val remainingCashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        remainingCashPriceList,
                        remainingCashPriceEN,
                        remainingCashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    remainingCashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            remainingCashPriceStr
                        )
                    )
                    contentVORemainingCashPrice.content = remainingCashPriceList
                    contentVORemainingCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    contentList.add(contentVORemainingCashPrice)

                    // The remaining card row is added only when cash discount is enabled and card
                    // price is shown. Without a cash discount the card and cash figures are not
                    // shown apart.
                    if(CashDiscountCalculator.isCashDiscountEnable(orderInfoVO.cashDiscountType, orderInfoVO.serviceFeeList)){
                        //如果存在现金打折费
                        val contentVORemainingCardPrice = Content()
                        val remainingCardPriceList: MutableList<String> = java.util.ArrayList()
                        val remainingCardPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.ENGLISH)
                        val remainingCardPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.CHINESE)
                        addContentString(
                            remainingCardPriceList,
                            remainingCardPriceEN,
                            remainingCardPriceCN,
                            languageIdList,
                            langIdCodeMap,
                            expenseConfigJson1
                        )
                        remainingCardPriceList.add(
                            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                                remainingCardPrice.get()
                            )
                        )
                        contentVORemainingCardPrice.content = remainingCardPriceList
                        contentVORemainingCardPrice.fontSize =
                            wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                        if(showCardPrice) contentList.add(contentVORemainingCardPrice)
                    }

                } else if(CashDiscountCalculator.isCashDiscountEnable(orderInfoVO.cashDiscountType, orderInfoVO.serviceFeeList)){

                    val contentCashPrice = Content()
                    val cashPriceList: MutableList<String> = java.util.ArrayList()
                    val cashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.ENGLISH)
                    val cashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        cashPriceList,
                        cashPriceEN,
                        cashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    cashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            orderInfoVO.cashDicountOrderTotal
                        )
                    )
                    contentCashPrice.content = cashPriceList
                    contentCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCashPrice) contentList.add(contentCashPrice)

                }

            } else {
                // A card fee exists. Rows print in this order: transaction fee, total (card
                // total), card price, cash price, and then the remaining rows only after a partial
                // payment.
                val totalCardPriceStr = PriceStringFormat.formatWithScale2(totalCardPrice.get())

                //闪付费
                val contentVOFlushCardFee = Content()
                val flushCardFeeList: MutableList<String> = java.util.ArrayList()
                val flushCardFeeEN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.ENGLISH)
                val flushCardFeeCN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.CHINESE)
                addContentString(
                    flushCardFeeList,
                    flushCardFeeEN,
                    flushCardFeeCN,
                    languageIdList,
                    langIdCodeMap,
                    expenseConfigJson1
                )
                flushCardFeeList.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardFee.get())
                )
                contentVOFlushCardFee.content = flushCardFeeList
                contentVOFlushCardFee.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                // The transaction-fee row is built whenever a card fee exists but added only when
                // "transactionFee" is explicitly true. The total below still includes the fee.
                if ( true == expenseConfigJson1.getBoolean("transactionFee") ) {
                    contentList.add(contentVOFlushCardFee)
                }

                //总计
                val contentVOTotal = Content()
                val totalList: MutableList<String> = java.util.ArrayList()
                val strEN: String = ResourcesUtils.getStringWithLocal(
                    R.string.total, Locale.ENGLISH
                )
                val strCN: String =
                    ResourcesUtils.getStringWithLocal(
                        R.string.total,
                        Locale.CHINESE
                    )
                addContentString2(
                    totalList,
                    strEN, strCN,
                    languageIdList, langIdCodeMap, expenseConfigJson1
                )
                totalList.add(
                    ResourcesUtils.getString(R.string.money_unit) + totalCardPriceStr
                )
                contentVOTotal.content = totalList
                contentVOTotal.bold=700
                contentVOTotal.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_2_0"))
                if ( true == expenseConfigJson1.getBoolean("subTotal") ) {
                    contentList.add(contentVOTotal)
                }

                // 卡付款
                if( showCardPrice ){
                    val contentVOCardPrice = Content()
                    val cardPriceList: MutableList<String> = java.util.ArrayList()
                    val cardPriceEN: String = ResourcesUtils.getStringWithLocal(
                        R.string.card_price_total_mark, Locale.ENGLISH
                    )
                    val cardPriceCN: String =
                        ResourcesUtils.getStringWithLocal(
                            R.string.card_price_total_mark,
                            Locale.CHINESE
                        )
                    addContentString(
                        cardPriceList,
                        cardPriceEN,
                        cardPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    cardPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            totalCardPrice.get()
                        )
                    )
                    contentVOCardPrice.content = cardPriceList
                    contentVOCardPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCardPrice) contentList.add(contentVOCardPrice)
                }

                // 现金
                if( showCashPrice ){

                    val contentVOCashPrice = Content()
                    val cashPriceList: MutableList<String> = java.util.ArrayList()
                    val cashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.ENGLISH)
                    val cashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        cashPriceList,
                        cashPriceEN,
                        cashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    cashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(totalCashPrice.get())
                    )
                    contentVOCashPrice.content = cashPriceList
                    contentVOCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if( showCashPrice ) contentList.add(contentVOCashPrice)

                }
                // totalCardPriceStr is formatted but remainingCardPrice.get() is passed to
                // BigDecimal as the callback gave it. That raw value must also parse, and an empty
                // string throws here.
                if(BigDecimal(totalCardPriceStr).compareTo(BigDecimal(remainingCardPrice.get())) > 0){

                    //剩余卡金额
                    val contentVORemainingCardPrice = Content()
                    val remainingCardPriceList: MutableList<String> = java.util.ArrayList()
                    val remainingCardPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.ENGLISH)
                    val remainingCardPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.CHINESE)
                    addContentString(
                        remainingCardPriceList,
                        remainingCardPriceEN,
                        remainingCardPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    remainingCardPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            remainingCardPrice.get()
                        )
                    )
                    contentVORemainingCardPrice.content = remainingCardPriceList
                    contentVORemainingCardPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCardPrice) contentList.add(contentVORemainingCardPrice)

                    //剩余现金金额
                    val contentVORemainingCashPrice = Content()
                    val remainingCashPriceList: MutableList<String> = java.util.ArrayList()
                    val remainingCashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.ENGLISH)
                    val remainingCashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        remainingCashPriceList,
                        remainingCashPriceEN,
                        remainingCashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    remainingCashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            remainingCashPrice.get()
                        )
                    )
                    contentVORemainingCashPrice.content = remainingCashPriceList
                    contentVORemainingCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCashPrice) contentList.add(contentVORemainingCashPrice)

                }

            }

        }else {

            //闪付费
            val cardFee = OrderBeanExt.orderCardFee(orderInfoVO)
            // Outside pre-check, the transaction-fee row requires a fee above zero as well as the
            // "transactionFee" switch. A null fee is treated as "0" and skipped.
            if ( (BigDecimal(CommonUtil.checkNull(cardFee, "0")).compareTo(BigDecimal.ZERO)) > 0) {
                val contentVOFlushCardFee = Content()
                val flushCardFeeList: MutableList<String> = java.util.ArrayList()
                val flushCardFeeEN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.ENGLISH)
                val flushCardFeeCN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.CHINESE)
                addContentString(
                    flushCardFeeList,
                    flushCardFeeEN,
                    flushCardFeeCN,
                    languageIdList,
                    langIdCodeMap,
                    expenseConfigJson1
                )
                flushCardFeeList.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardFee)
                )
                contentVOFlushCardFee.content = flushCardFeeList
                contentVOFlushCardFee.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                if ( true == expenseConfigJson1.getBoolean("transactionFee") ) {
                    contentList.add(contentVOFlushCardFee)
                }
            }

            // Non-pre-check totals come from the payable-or-paid price. No card, cash or remaining
            // rows are printed in this branch.
            val finalPriceStr = PriceStringFormat.formatWithScale2(OrderBeanExt.orderPayableOrPaidPrice(orderInfoVO))
            //金额
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            val strEN: String = ResourcesUtils.getStringWithLocal( R.string.total, Locale.ENGLISH )
            val strCN: String = ResourcesUtils.getStringWithLocal( R.string.total, Locale.CHINESE )
            addContentString2(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            list.add(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(finalPriceStr))
            contentVO.content = list
            contentVO.bold=700
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_2_0"))
            if ( true == expenseConfigJson1.getBoolean("subTotal") ) {
                contentList.add(contentVO)
            }
        }

        // Line spacing for the whole block comes from the expense config. It applies even when
        // contentList is empty, which returns a CommonInfo with no rows rather than null.
        expenseCommoninfo.block= Block(getLineSpace(expenseConfigJson1))
        expenseCommoninfo.contentList=contentList

        return expenseCommoninfo;

    }
}
