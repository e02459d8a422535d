package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class PrintDataMapperManger {

    /**
     * 设置 订单总和 的数据金额信息
     *
     * @param cardFeePriceRef         刷卡费
     * @param totalCashPriceRef       订单总现金金额
     * @param totalCardPriceRef       订单总刷卡金额
     * @param remainingCashPriceRef   订单剩余现金金额
     * @param remainingCardPriceRef   订单剩余刷卡金额
     */
    private fun setOrderAmountPrices(
        cardFeePriceRef: AtomicReference<String?>, totalCashPriceRef: AtomicReference<String?>,
        totalCardPriceRef: AtomicReference<String?>, remainingCashPriceRef: AtomicReference<String?>,
        remainingCardPriceRef: AtomicReference<String?>,
        cardFeePrice: String, totalCashPrice: String, totalCardPrice: String,
        remainingCashPrice: String, remainingCardPrice: String,
    ) {
        // The five references act as out-parameters. The caller reads the amounts from them after
        // this call.
        cardFeePriceRef.set(cardFeePrice)
        totalCashPriceRef.set(totalCashPrice)
        totalCardPriceRef.set(totalCardPrice)
        remainingCashPriceRef.set(remainingCashPrice)
        remainingCardPriceRef.set(remainingCardPrice)
    }

    private fun addContentVOIfNeeded(
        contentVOList: MutableList<Content>,
        expenseConfigJson: JSONObject,
        key: String,
        defaultLabel: String,
        chineseLabel: String,
        value: String?,
        languageIds: List<Int>,
        langIdCodeMap: Map<Int, String>,
    ) {
        // This is the common case: the amount is shown as positive and has no description.
        addContentVOIfNeeded(
            contentVOList, expenseConfigJson, key, defaultLabel, chineseLabel, value,
            languageIds, langIdCodeMap, false
        )
    }

    /**
     * 将 Content 添加到 contentVOList 中，如果需要的话
     */
    private fun addContentVOIfNeeded(
        contentVOList: MutableList<Content>,
        expenseConfigJson: JSONObject,
        key: String,
        defaultLabel: String,
        chineseLabel: String,
        value: String?,
        languageIds: List<Int>,
        langIdCodeMap: Map<Int, String>,
        isNegative: Boolean,
        des: String? = null
    ) {
        // A missing flag reads as null and hides the row, as does a null or empty value. The row
        // holds the label in every configured language, then the amount.
        if (true == expenseConfigJson.getBoolean(key) && value != null && !TextUtils.isEmpty(value)) {
            val contentVO = Content()
            val contents: MutableList<String> = ArrayList()
            val contentString = StringBuilder()
            // fontSize tracks the size of the last label span written. It stays at the 14 default
            // only when no span was appended, for example when languageIds is empty.
            var fontSize = wrapFontSize(14)
            for (languageId in languageIds) {
                val code = langIdCodeMap[languageId]
                // The size for each language comes from "size_1_<languageId>". When that key is
                // absent it falls back to the general "size_1_0".
                var size = expenseConfigJson.getInteger("size_1_$languageId")
                if (size == null) {
                    size = wrapFontSize(expenseConfigJson.getInteger("size_1_0"))
                }
                // Under "en" and every other code, defaultLabel is printed once only, because the
                // contains check stops it repeating for a second non-Chinese language. Under
                // "zh-hans", chineseLabel is appended without that check.
                when (code) {
                    "en" -> if (!contentString.toString()
                            .contains(defaultLabel)
                    ) {
                        fontSize = wrapFontSize(size)
                        contentString.append("<span style=\"font-size:${wrapFontSize(size)}px\">")
                            .append(defaultLabel).append("</span>")
                    }

                    "zh-hans" -> {
                        fontSize = wrapFontSize(size)
                        contentString.append("<span style=\"font-size:${wrapFontSize(size)}px\">")
                            .append(chineseLabel).append("</span>")
                    }

                    else -> if (!contentString.toString()
                            .contains(defaultLabel)
                    ) {
                        fontSize = wrapFontSize(size)
                        contentString.append("<span style=\"font-size:${wrapFontSize(size)}px\">")
                            .append(defaultLabel).append("</span>")
                    }
                }
            }
            val valueString =
                ResourcesUtils.getPrintString(R.string.money_unit) + PriceStringFormat.formatWithScale2(value)
            // The description follows the labels in the same cell and uses the last label's size,
            // so it matches the text just before it.
            if (!TextUtils.isEmpty(des)) {
                contentString.append("<span style=\"font-size:${fontSize}px\">")
                    .append(des).append("</span>")
            }
            contents.add(contentString.toString())
            // The minus sign goes before the currency unit. With value "5", the cell reads "-" +
            // unit + "5.00".
            contents.add(if (isNegative) "-$valueString" else valueString)

            contentVO.content = contents
            // The amount cell always uses the general "size_1_0", whatever the per-language sizes
            // are.
            contentVO.fontSize = wrapFontSize(expenseConfigJson.getInteger("size_1_0"))
            contentVOList.add(contentVO)
        }
    }

    /**
     * 填充Order Note 信息
     *
     * @param orderInfoVo          订单对象
     * @param ticketConfigJson     小票配置
     */
    fun fillOrderNoteInfo(
        orderInfoVo: OrderBean, ticketConfigJson: JSONObject
    ): CommonInfo? {
        val noteConfig = ticketConfigJson.getJSONObject("note")

        // A missing or false "orderNote" flag gives null, so the caller leaves out the note
        // section.
        if (noteConfig.getBoolean("orderNote") != true) {
            return null
        }

        // An order with no note also gives null rather than an empty block.
        if (TextUtils.isEmpty(with(OrderBeanExt) { orderInfoVo.orderNote() })) {
            return null
        }

        val commonInfo = CommonInfo()
        val contentVoList: MutableList<Content> = ArrayList()

        val content: MutableList<String> = ArrayList()
        // The "Note：" prefix is not localised. It uses a full-width colon.
        content.add("Note：" + with(OrderBeanExt) { orderInfoVo.orderNote() })
        val orderNoteContentVo = Content()
        orderNoteContentVo.content = content
        orderNoteContentVo.fontSize = wrapFontSize(noteConfig.getInteger("size_1_0"))
        contentVoList.add(orderNoteContentVo)

        commonInfo.block = Block(getLineSpace(noteConfig))
        commonInfo.contentList = contentVoList

        return commonInfo
    }

    fun fillVoidOrderInfo(
        firstPrintingScheme: PrintSchemeEntity,
        ticketConfigJson: JSONObject, printBusinessDataExt: PrintBusinessDataExt
    ): CommonInfo {
        val commonInfo = CommonInfo()
        val contentVO = Content()
        var content: MutableList<String> = ArrayList()
        val languageIds = JSONArray.parseArray(firstPrintingScheme.getLanguageIds(), Int::class.java)
        val languageIdCodeMap: Map<Int, String> = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val fSize: Int
        val resId: Int
        // A voided item is printed at 50, larger than the 30 used for a voided order, and with a
        // different title.
        if (printBusinessDataExt.isVoidItem) {
            fSize = 50
            resId = R.string.ticket_dish_back
        } else {
            fSize = 30
            resId = R.string.ticket_void_order_title
        }
        val contentStr: MutableList<String> = ArrayList()
        // Each configured language adds its title once. "zh-hans" gives the Chinese string, and
        // any other code, including an id missing from the map, gives the English one. Equal
        // strings are skipped, so several non-Chinese languages still print one English title.
        for (languageId in languageIds) {
            val code = languageIdCodeMap[languageId]
            when (code) {
                "zh-hans" -> {
                    val contentChinese = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                    if (contentStr.contains(contentChinese)) continue
                    contentStr.add(contentChinese)
                }

                else -> {
                    val contentEnglish = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                    if (contentStr.contains(contentEnglish)) continue
                    contentStr.add(contentEnglish)
                }
            }
        }
        // The titles share one line in configured order, joined by a space. With no languages the
        // line is an empty string.
        content.add(contentStr.joinToString(" "))
        contentVO.content = content
        contentVO.bold = 700
        contentVO.fontSize = fSize

        // The spacing is fixed at 3 and does not come from the ticket config.
        val block = Block(3)
        commonInfo.contentList = mutableListOf(contentVO)
        commonInfo.block = block
        return commonInfo
    }

    fun fillRefundedOrderInfo(
        firstPrintingScheme: PrintSchemeEntity,
        ticketConfigJson: JSONObject, printBusinessDataExt: PrintBusinessDataExt
    ): CommonInfo {
        val commonInfo = CommonInfo()
        val contentVO = Content()
        var content: MutableList<String> = ArrayList()
        val languageIds = JSONArray.parseArray(firstPrintingScheme.getLanguageIds(), Int::class.java)
        val languageIdCodeMap: Map<Int, String> = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val resId: Int = R.string.ticket_refund_order_title
        val contentStr: MutableList<String> = ArrayList()
        for (languageId in languageIds) {
            val code = languageIdCodeMap[languageId]
            when (code) {
                "zh-hans" -> {
                    val contentChinese = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                    if (contentStr.contains(contentChinese)) continue
                    contentStr.add(contentChinese)
                }

                else -> {
                    val contentEnglish = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                    if (contentStr.contains(contentEnglish)) continue
                    contentStr.add(contentEnglish)
                }
            }
        }
        content.add(contentStr.joinToString(" "))
        contentVO.content = content
        contentVO.bold = 700
        // The refund title always uses the fixed size 30 and the spacing 3, like the voided order
        // title.
        contentVO.fontSize = 30

        val block = Block(3)
        commonInfo.contentList = mutableListOf(contentVO)
        commonInfo.block = block
        return commonInfo
    }

    fun fillDeviceNameInfo(
        ticketConfigJson: JSONObject,
        orderBean: OrderBean,
    ): CommonInfo {
        val deviceNameConfig = ticketConfigJson.getJSONObject("deviceName")
        val commonInfo = CommonInfo()
        // With no "deviceName" config, or with showPart off, this returns a CommonInfo with no
        // content list and no block.
        if (deviceNameConfig != null) {
            val showPart: Boolean = deviceNameConfig.getBoolean("showPart")
            if (showPart) {
                val contentVO = Content()
                val content: MutableList<String> = ArrayList()
                content.add(orderBean.orderInfoBean.orderSourceName)
                contentVO.content = content
                contentVO.bold = 700
                contentVO.fontSize = wrapFontSize(deviceNameConfig.getInteger("size_1_0"))
                commonInfo.contentList = mutableListOf(contentVO)
                commonInfo.block = Block(3)
            }
        }
        return commonInfo
    }

    /**
     * 填充kiosk 票号
     */
    fun fillKioskNumberInfo(
        printingScheme: PrintSchemeEntity,
        ticketConfigJson: JSONObject,
        orderBean: OrderBean,
    ): CommonInfo {
        val kioskOrderLocatorConfig = ticketConfigJson.getJSONObject("orderLocator")

        val languageIds =
            JSONArray.parseArray(printingScheme.getLanguageIds(), Int::class.java)
        val languageIdCodeMap: Map<Int, String> = PrintMutiLanguageManger.getLangIdCodeMap(printingScheme)

        val commonInfo = CommonInfo()
        // The list starts empty so the caller gets an empty list, not null, when the locator is
        // hidden or the card number is empty.
        commonInfo.contentList = ArrayList()

        if (kioskOrderLocatorConfig != null) {
            val showPartKiosk: Boolean = kioskOrderLocatorConfig.getBoolean("showPart")
            if (showPartKiosk && !TextUtils.isEmpty(orderBean.orderInfoBean.cardNum)) {
                // the locator label follows the first configured language only
                val languageIterator = languageIds.iterator()
                if (languageIterator.hasNext()) {
                    // Only "zh-hans" gives a Chinese label. "en" and every other code give the
                    // English one.
                    when (languageIdCodeMap[languageIterator.next()]) {
                        "en" -> {
                            val contentVOEnglish = Content()
                            contentVOEnglish.content = mutableListOf(
                                ResourcesUtils.getStringWithLocal(
                                    R.string.kiosk_order_locator,
                                    Locale.ENGLISH
                                )
                            )
                            contentVOEnglish.fontSize =
                                wrapFontSize(kioskOrderLocatorConfig.getInteger("size_1_0"))
                            commonInfo.contentList?.add(contentVOEnglish)
                        }

                        "zh-hans" -> {
                            val contentVOChinese = Content()
                            contentVOChinese.content = mutableListOf(
                                ResourcesUtils.getStringWithLocal(
                                    R.string.kiosk_order_locator,
                                    Locale.CHINESE
                                )
                            )
                            contentVOChinese.fontSize =
                                wrapFontSize(kioskOrderLocatorConfig.getInteger("size_1_0"))
                            commonInfo.contentList?.add(contentVOChinese)
                        }

                        else -> {
                            val contentVOOther = Content()
                            contentVOOther.content = mutableListOf(
                                ResourcesUtils.getStringWithLocal(
                                    R.string.kiosk_order_locator,
                                    Locale.ENGLISH
                                )
                            )
                            contentVOOther.fontSize =
                                wrapFontSize(kioskOrderLocatorConfig.getInteger("size_1_0"))
                            commonInfo.contentList?.add(contentVOOther)
                        }
                    }
                }
                // The card number always follows the label, in bold and at "size_2_0". The label
                // uses "size_1_0".
                val kioskNumberVo = Content()
                kioskNumberVo.content = mutableListOf(orderBean.orderInfoBean.cardNum)
                kioskNumberVo.bold = 700
                kioskNumberVo.fontSize =
                    wrapFontSize(kioskOrderLocatorConfig.getInteger("size_2_0"))
                commonInfo.contentList?.add(kioskNumberVo)
                commonInfo.block = Block(getLineSpace(kioskOrderLocatorConfig))
            }
        }
        return commonInfo
    }

    /**
     * 填充店铺信息
     */
    fun fillMerchantInfo(ticketConfigJson: JSONObject): OrderTicketPrintModel.MerchantInfo {
        val merchantConfig = ticketConfigJson.getJSONObject("merchant")
        val merchantInfo = OrderTicketPrintModel.MerchantInfo()
        val contentVOList: MutableList<Content> = ArrayList()
        // A missing flag counts as false, so the merchant name is left out.
        if (true == merchantConfig.getBoolean("name")) {
            val nameContentVO = Content()
            val content: MutableList<String> = ArrayList()
            content.add(GlobalDataManger.merchantName)
            nameContentVO.content = content
            nameContentVO.bold = 700
            nameContentVO.fontSize = wrapFontSize(merchantConfig.getInteger("size_2_0"))
            contentVOList.add(nameContentVO)
        }
        if (true == merchantConfig.getBoolean("address")) {
            val addressContentVO = Content()
            val content: MutableList<String> = ArrayList()
            val address: String = GlobalDataManger.merchantAddress
            // long addresses are broken onto a new line at the first comma
            content.add(
                if (!TextUtils.isEmpty(address)
                    && address.length > 40 && address.contains(",")
                ) {
                    // The first comma becomes a line break. An address of 41 or more characters
                    // such as "12 Long Street, ..." prints over two lines, and one of 40 or fewer
                    // stays on one line.
                    address.replaceFirst(",".toRegex(), "<br>")
                } else address
            )
            addressContentVO.content = content
            addressContentVO.fontSize = wrapFontSize(merchantConfig.getInteger("size_1_0"))
            contentVOList.add(addressContentVO)
        }
        if (true == merchantConfig.getBoolean("mobile")) {
            val mobileContentVO = Content()
            val content: MutableList<String> = ArrayList()
            content.add(formatMobileNumber(GlobalDataManger.merchantPhone))
            mobileContentVO.content = content
            // The phone number is weight 600, lighter than the 700 used for the merchant name.
            mobileContentVO.bold = 600
            mobileContentVO.fontSize = wrapFontSize(merchantConfig.getInteger("size_1_0"))
            contentVOList.add(mobileContentVO)
        }
        // The spacing and logo are set even when every row is switched off, so the list can be
        // empty while the logo still prints.
        merchantInfo.block = Block(getLineSpace(merchantConfig))
        merchantInfo.logo = GlobalDataManger.merchantLogo
        merchantInfo.contentList = contentVOList

        return merchantInfo
    }
}
