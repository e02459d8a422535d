package com.evrivex.order.printer

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.setting.bean.CashCountBean
import com.evrivex.order.setting.bean.CashCountBeanWrapper
import com.evrivex.order.utils.TimeUtils
import java.util.Locale

/**
 * 打印收银盘点单到打印参数的数据填充
 */
object PrintCashCountDataMapperManager {

    /**
     * 填充收银盘点打印数据
     */
    fun convertDataToPrintData(
        cashCount: CashCountBeanWrapper, printBusinessDataExt: PrintBusinessDataExt,
        printSchemeEntity: PrintSchemeEntity
    ): PrinterCommandModel {
        val mPrintBean = PrinterCommandModel()
        setPrintScheme(mPrintBean, printSchemeEntity, printBusinessDataExt)
        // 小票配置
        val ticketConfigJson = JSON.parseObject(printSchemeEntity.ticketConfig)
        // 拓展配置
        val extendJsonObject = JSON.parseObject(printSchemeEntity.extendJson)
        val mCashCountPringModel = CashCountPrintModel().apply {
            ticketConfig = ticketConfigJson
            extendJson = extendJsonObject
            // 标题 商家信息
            pageTitle = fillMerchantInfo(ticketConfigJson)
            // 日期、收银员
            timeInfo = fillTimeInfo(ticketConfigJson, cashCount, printSchemeEntity)
            // 数量、合计
            countInfo = fillCountInfo(ticketConfigJson, cashCount, printSchemeEntity)
            // 签名
            signatureInfo = fillSignatureInfo(ticketConfigJson, printSchemeEntity)
            // 打印时间、方案名称
            printedInfo = fillFooterInfo(ticketConfigJson, printSchemeEntity)
        }
        // A cash count ticket always carries exactly one model.
        mPrintBean.printCashCountData = listOf(mCashCountPringModel)
        return mPrintBean
    }

    /**
     * 设置基础的打印信息
     *
     * @param printerCommandModel 打印参数
     * @param printSchemeEntity 打印方案
     */
    private fun setPrintScheme(
        printerCommandModel: PrinterCommandModel,
        printSchemeEntity: PrintSchemeEntity,
        printBusinessDataExt: PrintBusinessDataExt
    ) {
        PrintDataMapperManger.setCommonPrinterCommand(printerCommandModel, printSchemeEntity)
        val ticketConfig = printSchemeEntity.ticketConfig
        val jsonObject = JSON.parseObject(ticketConfig)
        val extendJson = printSchemeEntity.extendJson
        val extendJsonObject = JSON.parseObject(extendJson)
        printerCommandModel.printSpeed = extendJsonObject.getString("printSpeed")
        printerCommandModel.cueTone = extendJsonObject.getJSONObject("cueTone").getInteger("value")
        //判断是不是补打
        val manualPrint = printBusinessDataExt.isManualPrint
        // A manual reprint always prints exactly one copy, whatever the scheme configures.
        val copies = if (manualPrint) {
            1
        } else {
            var res = 1
            // res is assigned only if the whole lookup succeeds. A missing printSetting array or a
            // null "copies" inside it throws, and res keeps its initial 1.
            try {
                val jsonObject = extendJsonObject.getJSONObject("copies")
                // A "copies" object, when present, takes precedence and printSetting is not
                // consulted; if it lacks "value", the failure is caught and the count stays at 1.
                res = if (jsonObject != null) jsonObject.getInteger("value") else run {
                    var res1 = 1
                    // Only a channel 2 entry sets res1, and entries for other channels are
                    // skipped. For example, [channel 2 with 3 copies, channel 1] gives 3 in
                    // either order.
                    extendJsonObject.getJSONArray("printSetting").iterator().forEach {
                        val orderChannel = (it as JSONObject).getInteger("orderChannel")
                        if (orderChannel != null && orderChannel == 2) {
                            res1 = it.getInteger("copies")
                        }
                    }
                    res1
                }
            } catch (e: Exception) {
                // malformed configuration falls back to a single copy
            }
            res
        }
        printerCommandModel.copies = copies
    }

    /**
     * 填充商家信息
     *
     * @param ticketConfigJson 票据配置
     * @return 填充后商家信息所需的内容
     */
    fun fillMerchantInfo(ticketConfigJson: JSONObject): CommonInfo {
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf(
                Content().apply {
                    fontSize = PrintDataMapperManger.wrapFontSize(30)
                    content = listOf(GlobalDataManger.getMerchantName())
                }
            )
        }
    }

    fun fillTimeInfo(ticketConfigJson: JSONObject, cashCount: CashCountBeanWrapper, printSchemeEntity: PrintSchemeEntity): CommonInfo {
        val languageType = GlobalDataManger.getShopInfoManger()
            .getFixedLanguageType(getMultiLanguageCodes(printSchemeEntity))
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf<Content>().apply {
                add(Content().apply {
                    fontSize = PrintDataMapperManger.wrapFontSize(16)
                    content = listOf(
                        "${PrintLanguageUtil.getStringType(R.string.date, languageType)}: ${TimeUtils.getUSTime(cashCount.createTime ?: 0L)}")
                })
                add(Content().apply {
                    fontSize = PrintDataMapperManger.wrapFontSize(16)
                    content = listOf(
                        "${PrintLanguageUtil.getStringType(R.string.employee, languageType)}: ${cashCount.operatorUsername}"
                    )
                })
            }
        }
    }

    fun fillCountInfo(
        ticketConfigJson: JSONObject,
        cashCountWrapper: CashCountBeanWrapper,
        printSchemeEntity: PrintSchemeEntity
    ): CommonInfo {
        val languageType = GlobalDataManger.getShopInfoManger()
            .getFixedLanguageType(getMultiLanguageCodes(printSchemeEntity))
        val cashCount: CashCountBean? = cashCountWrapper.getCashBean()
        return CommonInfo().apply {
            block = Block(3)
            contentList = mutableListOf<Content>().apply {
                add(Content().apply {
                    fontSize = PrintDataMapperManger.wrapFontSize(16)
                    // The three header columns line up with the face value, count and total of
                    // each denomination row below.
                    content = listOf(
                        PrintLanguageUtil.getStringType(R.string.cash, languageType).uppercase(Locale.ROOT),
                        PrintLanguageUtil.getStringType(R.string.qty, languageType).uppercase(Locale.ROOT),
                        PrintLanguageUtil.getStringType(R.string.total, languageType)
                            .uppercase(Locale.ROOT)
                    )
                    borderLine = mutableListOf("top", "bottom")
                })
            }
            // With a null cashBean or cashMap, the block holds only the header and the total row.
            cashCount?.cashMap?.let { map ->
                map.forEach { bean ->
                    contentList?.add(Content().apply {
                        fontSize = PrintDataMapperManger.wrapFontSize(16)
                        content = listOf(
                            "$${bean.cashFace}",
                            bean.cashCount.toString(),
                            if (bean.cashCount > 0) "$${bean.cashTotal}" else "$0.00"
                        )
                    })
                }
            }
            contentList?.add(Content().apply {
                fontSize = PrintDataMapperManger.wrapFontSize(20)
                content = listOf(
                    PrintLanguageUtil.getStringType(R.string.total, languageType),
                    "$${cashCount?.totalAmount ?: "0.00"}"
                )
                borderLine = mutableListOf("top")
            })
        }
    }

    fun fillSignatureInfo(ticketConfigJson: JSONObject, printSchemeEntity: PrintSchemeEntity): CommonInfo {
        val languageType = GlobalDataManger.getShopInfoManger()
            .getFixedLanguageType(getMultiLanguageCodes(printSchemeEntity))
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf(Content().apply {
                fontSize = PrintDataMapperManger.wrapFontSize(16)
                content = listOf(PrintLanguageUtil.getStringType(R.string.cash_payout_signature, languageType))
            })
        }
    }


    fun fillFooterInfo(
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {
        val localLanguageIds: List<Int> = runCatching {
            JSONArray.parseArray(
                firstPrintingScheme.languageIds,
                Int::class.java
            )
        }.getOrNull() ?: listOf(1)
        val commonInfo = CommonInfo()
        val footContentList = mutableListOf<Content>()
        val valueList =
            mutableListOf("PRINTED ${TimeUtils.getUSTime(System.currentTimeMillis())} ${firstPrintingScheme.name}")
        val contentFirst =
            Content().apply {
                content = valueList
                fontSize = PrintDataMapperManger.wrapFontSize(14)
            }
        footContentList.add(contentFirst)
        commonInfo.block = Block(4)
        commonInfo.contentList = footContentList
        return commonInfo
    }


    /**
     * 根据语言ids获取多语言标识符
     *
     * @param printSchemeEntity 打印模板
     */
    private fun getMultiLanguageCodes(printSchemeEntity: PrintSchemeEntity): List<String> {
        // Unparseable languageIds fall back to [1], which maps to "en".
        val languageIds: List<Int?> = runCatching {
            JSONArray.parseArray(printSchemeEntity.languageIds, Int::class.java)
        }.getOrDefault(listOf(1))
        return languageIds.map {
            when (it) {
                1 -> "en"
                2 -> "zh-hans"
                else -> "en"
            }
        }
    }


}
