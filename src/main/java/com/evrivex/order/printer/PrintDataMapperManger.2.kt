package com.evrivex.order.printer

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.order.utils.QRCodeUtil
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.stream.Collectors
import java.util.stream.IntStream

object PrintDataMapperManger {
    /**
     * 标签二维码
     */
    private fun fillLabelQrcode(
        goodsInfo: OrderInfoBean.OrderGoodsBean,
        ticketConfigJson: JSONObject,
        languageIdsArray: String,
        languageDetailVO: LanguageDetailVO?,
        printTaskDataExt: PrintTaskDataExt,
        qrDelimiter: String
    ): String? {
        val qrCodeJson =
            ticketConfigJson!!.getJSONObject("qrCode")
        if (qrCodeJson == null) {
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: ticketConfigJson 读取 qrCode信息为空")
            return null
        }
        // Returning null leaves the QR section off the label. Once the section is enabled, data
        // problems below return the error hint text instead, so the label visibly shows that the
        // configuration is wrong.
        val hasQrCode = qrCodeJson.getBoolean("showPart")
        if (!hasQrCode) {
            return null
        }
        if (languageDetailVO == null) {
            Log.e("标签二维码打印", "languageDetailVO 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: languageDetailVO 为空")
            return null
        }
        if (languageDetailVO!!.milkTeaSkuMap.isEmpty()) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空1")
            return null
        }
        val sampleId = languageDetailVO!!.milkTeaSkuMap.get(goodsInfo.skuId)
        // A sample id of 0 counts the same as a missing mapping.
        if (sampleId == null || sampleId!! == 0) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空2")
            return null
        }

        // The ice and sugar maps are needed to classify the attributes. If either is empty, no QR
        // can be built, so the hint is shown.
        if (languageDetailVO!!.milkTeaAttrIceLevelMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        if (languageDetailVO!!.milkTeaAttrSugarLevelMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }


        val iceIds = ArrayList<Int>()
        val sugarIds = ArrayList<Int>()
        for (goodsInfoAttr in goodsInfo.attrEntityList ?: emptyList()) {
            val iceId = languageDetailVO!!.milkTeaAttrIceLevelMap[goodsInfoAttr.attrId] ?: 0
            if (iceId > 0) {
                // A level ordered more than once cannot be expressed in the code, which holds
                // exactly one id per level, so the hint is returned.
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(
                        languageIdsArray!!
                    )
                }
                iceIds.add(iceId)
            }
            val sugarId = languageDetailVO!!.milkTeaAttrSugarLevelMap[goodsInfoAttr.attrId] ?: 0
            if (sugarId > 0) {
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(
                        languageIdsArray!!
                    )
                }
                sugarIds.add(sugarId)
            }
        }
        // The item needs exactly one ice level and exactly one sugar level. None, or two different
        // ones, gives the hint.
        if (iceIds.size != 1 || sugarIds.size != 1) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        // For example, sample id 12, ice 3, sugar 5 and delimiter "|" give "12|3|5".
        val qrContent = sampleId.toString() + qrDelimiter + iceIds.get(0) + qrDelimiter + sugarIds.get(0)
        val qrBitmap = QRCodeUtil.createQRCodeBitmap(qrContent, 200, 200)
        if (qrBitmap == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        val qrCodeImg = BitmapUtils.bitmapToBase64(qrBitmap)
        if (qrCodeImg == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        return "data:image/jpeg;base64,$qrCodeImg"
    }

    /**
     * 标签二维码中文配置
     */
    private fun fillLabelQrcodeZW(
        goodsInfo: OrderInfoBean.OrderGoodsBean,
        ticketConfigJson: JSONObject,
        languageIdsArray: String,
        languageDetailVO: LanguageDetailVO?,
        printTaskDataExt: PrintTaskDataExt,
        qrDelimiter: String = "|"
    ): String? {
        val qrCodeJson = ticketConfigJson!!.getJSONObject("qrCode")
        if (qrCodeJson == null) {
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: ticketConfigJson 读取 qrCode信息为空")
            return null
        }
        val hasQrCode = qrCodeJson.getBoolean("showPart")
        if (!hasQrCode) {
            return null
        }
        if (languageDetailVO == null) {
            Log.e("标签二维码打印", "languageDetailVO 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: languageDetailVO 为空")
            return null
        }
        if (languageDetailVO!!.milkTeaSkuZWMap.isEmpty()) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空1")
            return null
        }
        val sampleId = languageDetailVO!!.milkTeaSkuZWMap.get(goodsInfo.skuId)
        if (sampleId == null) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空2")
            return null
        }
        // The entry exists but one half is blank. This is a configuration error, so the hint is
        // returned rather than null.
        if (sampleId.first.isEmpty() || sampleId.second.isEmpty()) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空2")
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }

        if (languageDetailVO!!.milkTeaAttrIceLevelZWMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        if (languageDetailVO!!.milkTeaAttrSugarLevelZWMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }

        val iceIds = ArrayList<String>() //冻度
        val sugarIds = ArrayList<String>() //甜度
        val condimentIds = ArrayList<String>() //加料

        for (goodsInfoAttr in goodsInfo.attrEntityList ?: emptyList()) {
            // An empty string means the attribute is not an ice level. The sugar and condiment
            // lookups below use the same rule.
            val iceId = languageDetailVO!!.milkTeaAttrIceLevelZWMap[goodsInfoAttr.attrId] ?: ""
            if (!TextUtils.isEmpty(iceId)) {
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(languageIdsArray!!)
                }
                iceIds.add(iceId)
            }
            val sugarId = languageDetailVO!!.milkTeaAttrSugarLevelZWMap[goodsInfoAttr.attrId] ?: ""
            if (!TextUtils.isEmpty(sugarId)) {
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(languageIdsArray!!)
                }
                sugarIds.add(sugarId)
            }
            val condimentId = languageDetailVO!!.milkTeaAttrCondimentLevelZWMap[goodsInfoAttr.attrId] ?: ""
            // Unlike ice and sugar, condiments may repeat. A quantity above 1 is written as
            // "id*num", so condiment "C" with num 2 becomes "C*2".
            if (!TextUtils.isEmpty(condimentId)) {
                if (goodsInfoAttr.num > 1) {
                    condimentIds.add("$condimentId*${goodsInfoAttr.num}")
                } else {
                    condimentIds.add(condimentId)
                }
            }
        }
        if (iceIds.size != 1 || sugarIds.size != 1) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        // The order is fixed: both halves of the sample pair, then ice, sugar and any condiments.
        // For example "A|B|I|S|C*2".
        val qrContentLists = mutableListOf(sampleId.first, sampleId.second, iceIds[0], sugarIds[0])
        if (condimentIds.isNotEmpty()) {
            qrContentLists.addAll(condimentIds.filter { !TextUtils.isEmpty(it) })
        }
        val qrContent = qrContentLists.joinToString(separator = qrDelimiter)
        LogUtil.d("标签二维码打印", qrContent)
        val qrBitmap = QRCodeUtil.createQRCodeBitmap(qrContent, 200, 200)
        if (qrBitmap == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        val qrCodeImg = BitmapUtils.bitmapToBase64(qrBitmap)
        if (qrCodeImg == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        return "data:image/jpeg;base64,$qrCodeImg"
    }


    /**
     * languageIdsArray is a JSON array of integer ids. Only the first id picks the hint language:
     * Chinese text for zh-hans, "Error" for everything else, including empty or unparsable lists.
     */
    private fun getLabelQrcodeErrorHint(languageIdsArray: String): String {
        if (TextUtils.isEmpty(languageIdsArray)) {
            return "Error"
        }
        val languageIds = JSONArray.parseArray(languageIdsArray, Int::class.java)
        if (languageIds.size <= 0) {
            return "Error"
        }
        val defaultLangId = languageIds[0]
        val defaultLangCode = PrintMutiLanguageManger.getLangCodeOfId(defaultLangId.toString() + "")

        if ("zh-hans" == defaultLangCode) {
            return "配置错误"
        }
        return "Error"
    }


    /**
     * 打印 修饰符信息(多语言)
     * @param firstPrintingScheme 第一语言的配置信息
     */
    private fun fillModifierInfo(
        goodsInfo: OrderInfoBean.OrderGoodsBean,
        ticketConfigJson: JSONObject,
        languageDetailVO: LanguageDetailVO,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {

        // 修饰符：显示哪些语言
        val modifierJson = ticketConfigJson.getJSONObject("modifier")
        val languageIdsArray = modifierJson!!.getJSONArray("languageIds")
        // Each entry of "languageIds" is an object, and only its "id" field is used.
        val languageIds = IntStream.range(0, languageIdsArray.size).mapToObj { index ->
            val langBean = languageIdsArray.getJSONObject(index)
            langBean.getInteger("id")
        }.collect(Collectors.toList())
        val isLineShow = modifierJson!!.getBoolean("isLineShow")

        val modifierInfo = CommonInfo()
        val modifierContentList = ArrayList<Content>()
        // A missing "showPart" counts as false. The block below is still set, with an empty
        // content list.
        if (modifierJson!!.getBoolean("showPart") == true) {
            val modifierNameContent = Content()
            val specialList = goodsInfo.attrEntityList ?: ArrayList()
            var modifierNameContentText = ""
            val modifierNameContentArrayList = ArrayList<String>()
            var isFirst = true
            for (goodsAttr in specialList) {
                // Names that are identical across languages are printed once. Because this is a
                // HashSet, the joined order is its iteration order, not the order of languageIds.
                val foodLabelMul = HashSet<String>()
                val foodLabelSpecialAttrMul = HashSet<String>()
                val foodLabel = StringBuffer()
                for (langId in languageIds) {
                    // The lookup tries the attribute key first, then the special key. The last
                    // fallback is the attribute's own name.
                    var foodLabelMulItem = getNameOfKey(languageDetailVO, PrintMutiLanguageManger.getFoodAttrKey(langId.toString() + "", goodsAttr.attrId), "")
                    if (TextUtils.isEmpty(foodLabelMulItem)) {
                        foodLabelMulItem = getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodSpecialKey(
                                langId.toString() + "",
                                goodsAttr.attrId
                            ),
                            goodsAttr.name
                        )
                    }
                    if (foodLabelMul.contains(foodLabelMulItem)) {
                        continue
                    }
                    foodLabelMul.add(foodLabelMulItem)

                    val langCode = PrintMutiLanguageManger.getLangCodeOfId(langId.toString() + "")
                    var sepcialActionPrefix: String


                    // Only zh-hans gets the Chinese action name. Every other language uses
                    // English.
                    if ("en" == langCode) {
                        sepcialActionPrefix = OrderBeanExt.getSpecialActionName(goodsAttr, Locale.ENGLISH)
                    } else if ("zh-hans" == langCode) {
                        sepcialActionPrefix = OrderBeanExt.getSpecialActionName(goodsAttr, Locale.CHINESE)
                    } else {
                        sepcialActionPrefix = OrderBeanExt.getSpecialActionName(goodsAttr, Locale.ENGLISH)
                    }
                    if (!TextUtils.isEmpty(sepcialActionPrefix)) {
                        // The trailing space separates the action prefix from the name. No space
                        // is added when there is no prefix.
                        sepcialActionPrefix = "$sepcialActionPrefix "
                    }


                    foodLabelSpecialAttrMul.add("${sepcialActionPrefix}${foodLabelMulItem}")
                }
                // 拼接"加辣*mul/座台"
                if (goodsAttr.num > 1) {
                    // The quantity comes first, for example num 3 gives "3*Extra spicy".
                    foodLabel.append(goodsAttr.num).append("*")
                }
                foodLabel.append(foodLabelSpecialAttrMul.joinToString(separator = ","))

                // Nested attributes follow after "/", for example "Spicy/Seat". The slash is added
                // only when they are non-empty.
                val specialAttrStr = getFoodLabelAttrSpecialAttr(languageIds, goodsAttr.attrEntityList, languageDetailVO, firstPrintingScheme)
                if (!TextUtils.isEmpty(specialAttrStr)) {
                    foodLabel.append("/")
                }
                foodLabel.append(specialAttrStr)
                // " 单点;加辣/座台"
                if (!isFirst) {
                    // In single-block mode, modifiers are joined with ";" and have no trailing
                    // ";", for example "Spicy;2*Ice".
                    modifierNameContentText += ";"
                }
                modifierNameContentText += foodLabel
                isFirst = false
                modifierNameContentArrayList.add(foodLabel.toString())

            }
            val fontSize = modifierJson!!.getInteger("size_1_0")
            // When isLineShow is false, all modifiers go into one div. When it is true, each
            // modifier gets its own Content, and each ends with ";".
            if (!isLineShow) {
                modifierNameContentText = "<div style=\"font-size:" + wrapFontSize(fontSize) + "px\">" + modifierNameContentText + "</div>"
                val modifierNameContentTextList = ArrayList<String>()
                modifierNameContentTextList.add(modifierNameContentText)
                modifierNameContent.content = modifierNameContentTextList
                modifierNameContent.bold = modifierJson!!.getInteger("bold")
                modifierNameContent.fontSize = wrapFontSize(modifierJson!!.getInteger("size_1_0"))
                modifierContentList.add(modifierNameContent)
            } else {
                for (modifierNameContentText in modifierNameContentArrayList) {
                    var modifierNameContentText = "<div style=\"font-size:" + wrapFontSize(fontSize) + "px\">" + modifierNameContentText + ";</div>"
                    val modifierNameContentTextList = ArrayList<String>()
                    modifierNameContentTextList.add(modifierNameContentText)
                    val modifierNameContent = Content()
                    modifierNameContent.content = modifierNameContentTextList
                    modifierNameContent.bold = modifierJson!!.getInteger("bold")
                    modifierNameContent.fontSize = wrapFontSize(modifierJson!!.getInteger("size_1_0"))
                    modifierContentList.add(modifierNameContent)
                }
            }
        }
        modifierInfo.block = Block(getLineSpace(modifierJson!!))
        modifierInfo.contentList = modifierContentList
        return modifierInfo
    }
}
