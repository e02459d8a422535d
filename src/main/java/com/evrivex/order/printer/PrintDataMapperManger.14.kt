package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.entity.PrintSchemeEntity

class PrintDataMapperManger {

    /**
     * 拼接内容字符串, 中文语言使用中文内容, 其他语言使用默认内容, 同一内容只拼接一次
     *
     * @param strLists               最终转换后的文本列表
     * @param content1               文本内容1  内容本身
     * @param cnContent1             文本内容1  中文内容
     * @param languageList           当前语言列表
     * @param languageNames          当前语言名称缩写
     * @param printerInfoBean        小票配置
     * @param number                 末尾追加的文本 (为null则不追加), 字号取最后拼接内容的字号
     */
    private fun addContentString(
        strLists: MutableList<String>,
        content1: String,
        cnContent1: String,
        languageList: List<Int>,
        languageNames: Map<Int, String>,
        printerInfoBean: JSONObject,
        number: String?
    ) {
        // Tracks texts already written, so a text shared by several languages, or repeated zh-hans
        // ids, is emitted only once; spans keep the order of languageList.
        val nameForward = LinkedHashSet<String>()
        var retStr = ""
        // Size for the trailing number; it stays the wrapped "size_1_0" value when no span is
        // appended, e.g. for an empty languageList.
        var printerInfoFontSize: Int = wrapFontSize(printerInfoBean.getInteger("size_1_0"))
        for (currentLanguageId in languageList) {
            val currentLanguageCode = languageNames[currentLanguageId]
            // A missing per-language key falls back to the id 0 entry "size_1_0".
            val langFontSize: Int = printerInfoBean.getInteger("size_1_$currentLanguageId")
                ?: wrapFontSize(printerInfoBean.getInteger("size_1_0"))
            // 当前语言为中文时
            if ("zh-hans" == currentLanguageCode) {
                if (!nameForward.contains(cnContent1)) {
                    nameForward.add(cnContent1)
                    retStr += "<span style=\"font-size:" + wrapFontSize(langFontSize) + "px\">" + cnContent1 + "</span>"
                    // The trailing number takes the size of the last appended span, so it matches
                    // the text just before it.
                    printerInfoFontSize = langFontSize
                }
                continue
            }
            if (!nameForward.contains(content1)) {
                nameForward.add(content1)
                retStr += "<span style=\"font-size:" + wrapFontSize(langFontSize) + "px\">" + content1 + "</span>"
                printerInfoFontSize = langFontSize
            }
        }
        // A null number adds no trailing span; strLists still gets exactly one entry per call, ""
        // when nothing was appended.
        if (number != null) strLists.add(
            retStr + "<span style=\"font-size:" +
                    wrapFontSize(printerInfoFontSize) + "px\">$number</span>"
        )
        else strLists.add(retStr)
    }

    private fun addContentString2(
        strLists: MutableList<String>,
        content1: String,
        cnContent1: String,
        languageList: List<Int>,
        languageNames: Map<Int, String>,
        printerInfoBean: JSONObject
    ) {
        val nameForward = LinkedHashSet<String>()

        var retStr = ""
        for (currentLanguageId in languageList) {
            val currentLanguageCode = languageNames[currentLanguageId]
            val printerInfoFontSize: Int = printerInfoBean.getInteger("size_2_$currentLanguageId")
                ?: wrapFontSize(printerInfoBean.getInteger("size_2_0"))
            // 当前语言为中文时
            if ("zh-hans" == currentLanguageCode) {
                if (!nameForward.contains(cnContent1)) {
                    nameForward.add(cnContent1)
                    retStr += "<span style=\"font-size:" + wrapFontSize(printerInfoFontSize) + "px\">" + cnContent1 + "</span>"
                }
                continue
            }

            if (!nameForward.contains(content1)) {
                nameForward.add(content1)
                // Also skips content1 when it already occurs anywhere in the built string, e.g.
                // inside cnContent1 or the span markup.
                if (!retStr.contains(content1)) {
                    retStr += "<span style=\"font-size:" + wrapFontSize(printerInfoFontSize) + "px\">" + content1 + "</span>"
                }
            }
        }
        strLists.add(retStr)
    }

    /**
     *  1级字号 font-size
     *
     * @param languageId      当前选中语言id
     * @param configJson      小票配置
     * @param content         文本内容
     * @return                返回 格式化后的文本内容 source: <span style="font-size:22px">content</span>
     */
    fun formatContentWithFontSize1(languageId: Int, configJson: JSONObject?, content: String?): String {
        // Null or empty content yields "" with no span at all.
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        val key = "size_1_$languageId"
        var printInfoFontSize: Int? = configJson?.getInteger(key)
        printInfoFontSize = printInfoFontSize ?: (wrapFontSize(configJson?.getInteger("size_1_0")))
        return "<span style=\"font-size:" + wrapFontSize(printInfoFontSize) + "px\">" + content + "</span>"
    }

    /**
     * 格式化 字号 2
     *
     * @param languageId Int
     * @param configJson JSONObject
     * @param content String
     * @return String  格式化后的文本内容
     */
    fun formatContentWithFontSize2(languageId: Int, configJson: JSONObject?, content: String): String {
        val key = "size_2_$languageId"
        var printInfoFontSize: Int? = configJson?.getInteger(key)
        // Falls back to the level-1 key "size_1_0", unlike addContentString2, which falls back to
        // "size_2_0".
        printInfoFontSize = printInfoFontSize ?: (wrapFontSize(configJson?.getInteger("size_1_0")))
        return "<span style=\"font-size:" + wrapFontSize(printInfoFontSize) + "px\">" + content + "</span>"
    }

    /** 获取1级字号  */
    fun formatContentWithFontSize1(configJson: JSONObject?): Int {
        return wrapFontSize(configJson?.getInteger("size_1_0"))
    }

    /**
     * Overwrites the printer fields on the given model and returns that same instance.
     */
    fun setCommonPrinterCommand(
        printerCommandModel: PrinterCommandModel,
        printSchemeEntity: PrintSchemeEntity
    ): PrinterCommandModel {
        printerCommandModel.ipAddress = printSchemeEntity.printerIp
        printerCommandModel.schemeId = printSchemeEntity.id
        printerCommandModel.type = printSchemeEntity.type
        printerCommandModel.name = printSchemeEntity.name
        printerCommandModel.printScheme = printSchemeEntity
        printerCommandModel.printerId = printSchemeEntity.printerId
        return printerCommandModel
    }
}
