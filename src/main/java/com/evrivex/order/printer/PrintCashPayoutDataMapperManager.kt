/*
 * Builds the printer command for one cash payout receipt from a print scheme.
 * convertBatchDataToPrintData first applies printer settings (common command, speed, cue tone,
 * copy count) and then fills four sections in order: merchant header, payout detail rows, a
 * signature line and a footer. Labels in the payout and signature sections are localized by
 * turning the scheme's languageIds into codes and passing them to the shop info manager. Merchant
 * name, address and phone come from GlobalDataManger, and the result always holds exactly one
 * CashPayoutPrintModel.
 */
package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.entity.CashPayoutRecordEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollarString
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.TimeUtils

object PrintCashPayoutDataMapperManager {

    /**
     * Printer settings are applied before any section is built, so the copy count and speed are
     * already on the model that the sections are attached to.
     */
    fun convertBatchDataToPrintData(cashPayoutRecordEntity: CashPayoutRecordEntity, printBusinessDataExt: PrintBusinessDataExt, printSchemeEntity: PrintSchemeEntity): PrinterCommandModel {
        val printerCommandModel = PrinterCommandModel()
        setPrintScheme(printerCommandModel, printSchemeEntity, printBusinessDataExt)
        // The parsed scheme JSON is kept on the print model alongside the filled sections.
        val ticketConfigJson = JSON.parseObject(printSchemeEntity.ticketConfig)
        val extendJsonObject = JSON.parseObject(printSchemeEntity.extendJson)

        val cashPayoutPrintModel = CashPayoutPrintModel()
        cashPayoutPrintModel.ticketConfig = ticketConfigJson
        cashPayoutPrintModel.extendJson = extendJsonObject
        cashPayoutPrintModel.merchantInfo = fillMerchantInfo(ticketConfigJson = ticketConfigJson)//填充门店信息
        cashPayoutPrintModel.cashPayoutInfo = fillPayoutInfo(ticketConfigJson = ticketConfigJson, payoutRecordEntity = cashPayoutRecordEntity, printSchemeEntity = printSchemeEntity)//填充现金记录信息
        cashPayoutPrintModel.signatureInfo = fillSignatureInfo(ticketConfigJson = ticketConfigJson, printSchemeEntity = printSchemeEntity)//填充签名信息
        cashPayoutPrintModel.printerNameInfo = fillFooterInfo(ticketConfigJson = ticketConfigJson, firstPrintingScheme = printSchemeEntity)//填充页脚信息
        printerCommandModel.printPayoutData = listOf(cashPayoutPrintModel)
        return printerCommandModel
    }

    private fun setPrintScheme(printerCommandModel: PrinterCommandModel, printSchemeEntity: PrintSchemeEntity, printBusinessDataExt: PrintBusinessDataExt) {
        PrintDataMapperManger.setCommonPrinterCommand(printerCommandModel, printSchemeEntity)
        val ticketConfigJson = JSON.parseObject(printSchemeEntity.ticketConfig)
        val extendJsonObject = JSON.parseObject(printSchemeEntity.extendJson)
        printerCommandModel.printSpeed = extendJsonObject.getString("printSpeed")
        //蜂鸣提示音
        printerCommandModel.cueTone = extendJsonObject.getJSONObject("cueTone").getInteger("value")
        //确定打印份数
        val currCopies: Int = if (printBusinessDataExt.isManualPrint) {
            1
        } else {
            //打印份数优先使用 extendJson#copies 的设置份数
            //旧数据没有 extendJson#copies 时，使用 extendJson#printSetting 的设置份数，出错时默认 1 份
            try {
                val copies = extendJsonObject.getJSONObject("copies")
                // When a copies object exists its value wins, and printSetting is not looked at at
                // all.
                if (copies != null) {
                    copies.getInteger("value")
                } else {
                    // Stays 1 if no printSetting entry has orderChannel 2; if several do, the last
                    // one in the array wins, e.g. copies 3 then copies 5 gives 5.
                    var currCopies = 1
                    // A missing printSetting array makes the loop below throw, which the catch
                    // turns into a single copy.
                    val printSetting = extendJsonObject.getJSONArray("printSetting")
                    // Only an orderChannel 2 entry sets the count, so [{orderChannel:2, copies:3},
                    // {orderChannel:1}] gives 3 in either order.
                    for (innerJsonObject in printSetting) {
                        //取 orderChannel 为 2 的一项的份数
                        val orderChannel = (innerJsonObject as JSONObject).getInteger("orderChannel")
                        if (null != orderChannel && 2 == orderChannel) {
                            currCopies = innerJsonObject.getInteger("copies")
                        }
                    }
                    currCopies
                }
            } catch (e: Exception) {
                // Any failure while reading copies or printSetting, such as an entry that is not
                // an object, falls back to one copy.
                1
            }
        }
        printerCommandModel.copies = currCopies
    }

    fun fillMerchantInfo(ticketConfigJson: JSONObject): OrderTicketPrintModel.MerchantInfo {
        val merchantInfo = OrderTicketPrintModel.MerchantInfo()
        merchantInfo.block = Block(3)
        // The header is built with no logo, only text lines.
        merchantInfo.logo = null
        var merchantName = GlobalDataManger.getMerchantName()
        var merchantAddress = GlobalDataManger.getMerchantAddress()
        // Only addresses longer than 40 characters that contain a comma are changed, and only the
        // first comma becomes the break marker; a 45-character address with two commas keeps its
        // second comma.
        if (!TextUtils.isEmpty(merchantAddress) && merchantAddress.length > 40 && merchantAddress.contains(",")) {
            merchantAddress = merchantAddress.replaceFirst(",", "<br>")
        }
        var phoneNumber = GlobalDataManger.getMerchantPhone()
        phoneNumber = PrintDataMapperManger.formatMobileNumber(phoneNumber)
        // Merchant name is printed at size 32, address and phone at size 18, each as its own line.
        merchantInfo.contentList = mutableListOf(
            Content().apply {
                this.fontSize = PrintDataMapperManger.wrapFontSize(32)
                this.content = listOf(merchantName)
            },
            Content().apply {
                this.fontSize = PrintDataMapperManger.wrapFontSize(18)
                this.content = listOf(merchantAddress)
            },
            Content().apply {
                this.fontSize = PrintDataMapperManger.wrapFontSize(18)
                this.content = listOf(phoneNumber)
            }
        )
        return merchantInfo
    }

    fun fillPayoutInfo(ticketConfigJson: JSONObject, payoutRecordEntity: CashPayoutRecordEntity, printSchemeEntity: PrintSchemeEntity): CommonInfo {
        // Language is resolved the same way in fillSignatureInfo, so both sections use matching
        // labels for the same scheme.
        val languageCodes = getMultiLanguageCodes(printSchemeEntity)
        val languageType = GlobalDataManger.getShopInfoManger().getFixedLanguageType(languageCodes)
        val basicInfo = CommonInfo()
        basicInfo.block = Block(3)
        basicInfo.contentList = ArrayList()
        val contentList = basicInfo.contentList
        // To
        contentList?.add(Content().apply {
            fontSize = PrintDataMapperManger.wrapFontSize(20)
            val toString = PrintLanguageUtil.getStringType(R.string.cash_payout_to, languageType)
            val purpose = payoutRecordEntity.purpose
            content = listOf(toString, purpose)
        })

        // Amount
        contentList?.add(Content().apply {
            fontSize = PrintDataMapperManger.wrapFontSize(20)
            val amountString = PrintLanguageUtil.getStringType(R.string.cash_payout_amount, languageType)
            val outAmount = payoutRecordEntity.outAmount
            // outAmount holds cents; cents2dollarString turns it into dollar text and a dollar
            // sign is put in front.
            val outAmountText = "$" + outAmount.cents2dollarString()
            content = listOf(amountString, outAmountText)
        })

        // Approved
        contentList?.add(Content().apply {
            fontSize = PrintDataMapperManger.wrapFontSize(20)
            val approvedString = PrintLanguageUtil.getStringType(R.string.cash_payout_approved, languageType)
            val serverName = payoutRecordEntity.serverName
            content = listOf(approvedString, serverName)
        })
        //Description
        contentList?.add(Content().apply {
            fontSize = PrintDataMapperManger.wrapFontSize(20)
            val descriptionString = PrintLanguageUtil.getStringType(R.string.cash_payout_description, languageType)
            val note = payoutRecordEntity.note
            content = listOf(descriptionString, note)
        })

        return basicInfo
    }

    fun fillSignatureInfo(ticketConfigJson: JSONObject, printSchemeEntity: PrintSchemeEntity): CommonInfo {
        val languageCodes = getMultiLanguageCodes(printSchemeEntity)
        val languageType = GlobalDataManger.getShopInfoManger().getFixedLanguageType(languageCodes)
        val customerInfo = CommonInfo()
        customerInfo.block = Block(3)
        // The signature section is a single localized label with no value after it.
        val customizedContent = Content().apply {
            fontSize = PrintDataMapperManger.wrapFontSize(20)
            content = listOf(PrintLanguageUtil.getStringType(R.string.cash_payout_signature, languageType))
        }
        customerInfo.contentList = mutableListOf(
            customizedContent
        )
        return customerInfo
    }

    fun fillFooterInfo(ticketConfigJson: JSONObject, firstPrintingScheme: PrintSchemeEntity): CommonInfo {
        // The footer text is not localized; it uses the scheme's name and a timestamp only.
        val languageCodes = firstPrintingScheme.languageIds
        val languageTypeIds = try {
            JSONArray.parseArray(languageCodes, Int::class.java)
        } catch (_: Throwable) {
            // Unparseable languageIds fall back to a list holding just 1, the same default
            // getMultiLanguageCodes uses.
            listOf(1)
        }
        val printerNameContent = CommonInfo()
        val footer: MutableList<Content> = ArrayList()
        val footerType = firstPrintingScheme.type
        val contentList: MutableList<String> = ArrayList()
        // The timestamp is taken when the footer is built, so each reprint shows its own print
        // time next to the scheme name.
        contentList.add("PRINTED " + TimeUtils.getUSTime(System.currentTimeMillis()) + " " + firstPrintingScheme.name)
        val cashInContent = Content()
        cashInContent.content = contentList
        // The footer is printed at size 14, smaller than the size 20 detail rows.
        cashInContent.fontSize = PrintDataMapperManger.wrapFontSize(14)
        footer.add(cashInContent)
        printerNameContent.block = Block(3)
        printerNameContent.contentList = footer
        return printerNameContent
    }

    /**
     * 获取多语言
     */
    private fun getMultiLanguageCodes(printSchemeEntity: PrintSchemeEntity): List<String> {
        // languageIds is stored as JSON array text of integers, e.g. "[2,1]".
        val languageIds = printSchemeEntity.languageIds
        val languageIdsInt = try {
            JSONArray.parseArray(languageIds, Int::class.java)
        } catch (_: Throwable) {
            // Malformed text gives the default id 1, which maps to "en" below.
            listOf(1)
        }
        return languageIdsInt.map {
            // Id 2 becomes "zh-hans" and every other id becomes "en", so "[2,1]" yields
            // ["zh-hans", "en"] in the same order.
            if (it == 2) "zh-hans" else "en"
        }
    }
}
