package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeExtUtils
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

// Builds the order information and customer information blocks of a print ticket.
class PrintDataMapperManger {

    /**
     * Maps an order plus the ticket config onto the order-info block. The language ids in the
     * first printing scheme decide which languages are printed and in what order.
     */
    fun fillOrderInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): OrderTicketPrintModel.OrderInfo {
        // Every section except orderLocator must be present in ticketConfigJson, because the
        // results are dereferenced below without null checks.
        val orderJson = ticketConfigJson.getJSONObject("order")
        val orderSortJson = ticketConfigJson.getJSONObject("orderSort")
        val ticketNumJson = ticketConfigJson.getJSONObject("ticketNum")
        val orderTypeJson = ticketConfigJson.getJSONObject("orderType")
        val channelJson = ticketConfigJson.getJSONObject("channel")
        val createTimeJson = ticketConfigJson.getJSONObject("createTime")
        val serverJson = ticketConfigJson.getJSONObject("server")
        val tableInfoJson = ticketConfigJson.getJSONObject("tableInfo")
        val orderInfo1 = OrderTicketPrintModel.OrderInfo()
        // 语言明细
        val languageIdListString = firstPrintingScheme.languageIds
        // The order of ids in languageIds is the order in which per-language text is concatenated.
        val languages = JSONArray.parseArray(languageIdListString, Int::class.java)
        orderInfo1.posPay = true
        orderInfo1.orderType = OrderBeanExt.orderPrintType(orderInfoVO)

        // 渠道
        orderInfo1.orderChannel = 55
        orderInfo1.payType = OrderBeanExt.orderPayType(orderInfoVO)?:0

        // 订单号码
        orderInfo1.orderNumber = Content().also { content ->
            content.content = arrayListOf<String>().also {
                val orderNo = OrderBeanExt.orderNo(orderInfoVO)
                // The order number is printed with a leading "#".
                it.add("#${orderNo}")
            }
            content.fontSize = wrapFontSize(orderSortJson.getInteger("size_2_0"))
            content.bold = 700
            content.lineSpace = getLineSpace(orderSortJson)
        }

        // 类型
        var typeString = ""
        val orderTypeSet = HashSet<String>()
        val langMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        val orderTypeLocalInfo = GlobalDataManger.getShopInfoManger()
        var tableMarkStr = ""
        var dineInStr = ""
        languages.forEach { languageId ->
            val code = langMap.get(languageId)
            val channelTypeEnum = OrderBeanExt.orderChannelTypeEnum2(orderInfoVO)
            val resId = ChannelMethod.parseResId2(OrderBeanExt.orderChannelTypeEnum2(orderInfoVO).type)
            var orderTypeFormat: String
            // Only the code "zh-hans" takes the Chinese branch. Every other code, including a
            // language id missing from langMap, falls through to English.
            var orderTypeStr = if (!code.equals("en") && code.equals("zh-hans")) {
                // 中文
                orderTypeFormat = orderTypeLocalInfo.getOrderTypeStrForPrint(
                    channelTypeEnum,
                    languageId.toString(),
                    Locale.CHINESE
                )
                if (TextUtils.isEmpty(orderTypeFormat)) {
                    orderTypeFormat = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                }
                formatContentWithFontSize2(languageId, orderTypeJson, orderTypeFormat).also {
                    // The table and guests labels are taken from the first language in the list
                    // only; later languages never overwrite them.
                    if (TextUtils.isEmpty(tableMarkStr)) {
                        tableMarkStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_table_mark,
                            Locale.CHINESE
                        )
                    }
                    if (TextUtils.isEmpty(dineInStr)) {
                        dineInStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_guests_mark,
                            Locale.CHINESE
                        )
                    }
                }
            } else {
                // 英文
                orderTypeFormat = orderTypeLocalInfo.getOrderTypeStrForPrint(
                    channelTypeEnum,
                    languageId.toString(),
                    Locale.ENGLISH
                )
                if (TextUtils.isEmpty(orderTypeFormat)) {
                    orderTypeFormat = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                }
                formatContentWithFontSize2(languageId, orderTypeJson, orderTypeFormat).also {
                    if (TextUtils.isEmpty(tableMarkStr)) {
                        tableMarkStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_table_mark,
                            Locale.ENGLISH
                        )
                    }
                    if (TextUtils.isEmpty(dineInStr)) {
                        dineInStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_guests_mark,
                            Locale.ENGLISH
                        )
                    }
                }
            }
            // 选择英文显示英文，反之亦然

            if (TextUtils.isEmpty(orderTypeStr)) {
                // Falls back to the channel name when the formatted order type comes out empty.
                orderTypeStr = OrderBeanExt.orderChannelName(orderInfoVO) ?: ""
            }
            // Duplicates are detected on the raw order-type text, not on the formatted string. If
            // two configured languages both resolve to the same text, that text is printed once,
            // for the first language.
            if (!orderTypeSet.contains(orderTypeFormat)) {
                typeString += orderTypeStr
                orderTypeSet.add(orderTypeFormat)
            }
        }

        var thirdChannelString = ""
        if (orderInfoVO.channelType == 1) {
            //第三方订单
            val thirdOriginNameSet = HashSet<String>()
            languages.forEach { languageId ->
                val thirdChannelStr = OrderBeanExt.orderChannelThirdName(orderInfoVO) ?: ""
                val channelThirdName =
                    formatContentWithFontSize1(languageId, channelJson, thirdChannelStr)
                // The third-party name does not depend on languageId, so it is appended at most
                // once, formatted for the first language.
                if (!thirdOriginNameSet.contains(thirdChannelStr)) {
                    thirdChannelString += channelThirdName
                    thirdOriginNameSet.add(thirdChannelStr)
                }
            }
        }

        orderInfo1.orderingChannel = Content().also { content ->
            content.content = arrayListOf<String>().also {
                it.add(thirdChannelString)
            }
            content.fontSize = wrapFontSize(orderTypeJson.getInteger("size_2_0"))
            content.bold = 700
            content.lineSpace = getLineSpace(orderTypeJson)
        }

        orderInfo1.diningOption = Content().also { content ->
            content.content = arrayListOf<String>().also {
                it.add(typeString)
            }
            content.fontSize = wrapFontSize(channelJson.getInteger("size_2_0"))
            content.lineSpace = getLineSpace(channelJson)
            content.bold = 700
        }

        // 确认号码
        orderInfo1.confirmationNumber = Content().also { content ->
            content.content = arrayListOf<String>().also {
                it.add(OrderBeanExt.orderConfirmationNo(orderInfoVO) ?: "")
            }
            content.fontSize = wrapFontSize(ticketNumJson.getInteger("size_2_0"))
            content.bold = 700
            content.lineSpace = getLineSpace(ticketNumJson)
        }

        // 餐抬号 托盘号

        val orderType = OrderBeanExt.orderType(orderInfoVO)
        // Table and plate are mutually exclusive. Order type 2 shows the table name under table,
        // and every other type shows it under plate.
        orderInfo1.table = if (orderType == 2) {
            Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add(OrderBeanExt.orderTableName(orderInfoVO) ?: "")
                }
                content.fontSize = wrapFontSize(tableInfoJson.getInteger("size_2_0"))
                content.bold = 700
                content.lineSpace = getLineSpace(tableInfoJson)
            }
        } else {
            null
        }
        orderInfo1.plate = if (orderType == 2) {
            null
        } else {
            // The plate is still created when the table name is empty, just with an empty content
            // list.
            Content().also { content ->
                content.content = arrayListOf<String>().also {
                    val tableName = OrderBeanExt.orderTableName(orderInfoVO) ?: ""
                    if (!tableName.isNullOrEmpty()) {
                        it.add(tableName)
                    }
                }
                content.fontSize = wrapFontSize(ticketNumJson.getInteger("size_2_0"))
                content.bold = 700
                content.lineSpace = getLineSpace(ticketNumJson)
            }
        }

        // 就餐人数  tableCount
        orderInfo1.guests = if (orderType == 2 || orderType == OrderTypeEnum.DINE_IN_NOTABLE.type) {
            val tableCount:String = OrderBeanExt.orderTableGuestNum(orderInfoVO) ?: ""
            if (tableCount.isNullOrEmpty() || "0" == tableCount) {
                null
            } else {
                Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(dineInStr+tableCount)
                    }
                    content.fontSize = wrapFontSize(tableInfoJson.getInteger("size_2_0"))
                    content.lineSpace = getLineSpace(tableInfoJson)
                    content.bold = 700
                }
            }
        } else {
            null
        }

        // 下单时间
           val timeStr = OrderBeanExt.orderCreateTime(orderInfoVO) ?: ""
            orderInfo1.orderTime = Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add(timeStr)
                }
                content.fontSize = wrapFontSize(createTimeJson.getInteger("size_1_0"))
                content.lineSpace = getLineSpace(createTimeJson)
            }

            // 服务员
            orderInfo1.server = Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add(OrderBeanExt.orderServerName(orderInfoVO) ?: "")
                }
                content.fontSize = wrapFontSize(serverJson.getInteger("size_1_0"))
                content.lineSpace = getLineSpace(serverJson)

            }


        // A positive readyTime marks a future order. The banner text, size 28 and line space 3 are
        // fixed and ignore the ticket config.
        if(orderInfoVO.extInfo.readyTime >0){
            orderInfo1.futureOrder= Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add("!!!!!!!! FUTURE ORDER !!!!!!!!")
                }
                content.fontSize = wrapFontSize(28)
                content.bold = 700
                content.lineSpace =3
            }
        }

        //餐牌号显示
        val orderLocator = ticketConfigJson.getJSONObject("orderLocator")
        // This runs after plate was built and overrides it. A missing orderLocator hides the
        // plate, but a missing showPart key yields null rather than false, so the plate is kept.
        if (orderLocator == null || orderLocator.getBoolean("showPart") == false) {
            //不打印餐牌号
            orderInfo1.plate=null
        }

        // 内容模块间距
        orderInfo1.block = Block(getLineSpace(orderJson))
        return orderInfo1
    }

    /**
     * Builds the customer block from the "user" config section. It returns null when no enabled
     * field has a value.
     */
    fun fillCustomerInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        val userJson = ticketConfigJson.getJSONObject("user")
        val commonInfo = CommonInfo().also {
            it.block = Block(getLineSpace(userJson))
            val contentList = ArrayList<Content>()
            var showPart = false
            // readyTime，未配置时默认显示
            userJson.put("readyTime", userJson.getBoolean("readyTime") ?: true)
            if (userJson.getBoolean("readyTime") == true &&
                0 < orderInfoVO.extInfo.readyTime
            ) {
                // The label is always English, whatever languages the scheme lists.
                val readyTimeString = com.evrivex.order.utils.ResourcesUtils.getStringWithLocal(
                    R.string.order_ready_time,
                    Locale.ENGLISH
                )
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(readyTimeString)
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        // hh is a 12-hour clock, and the AM/PM marker comes from the a pattern
                        // letter.
                        it.add(
                            TimeExtUtils.formatTime(
                                orderInfoVO.extInfo.readyTime,
                                "MM/dd/yyyy hh:mm a"
                            )
                        )
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })

                showPart = true
            }
            // Unlike readyTime, these flags default to hidden: a missing key gives null, which
            // fails the == true check.
            if (userJson.getBoolean("userName") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerName(
                        orderInfoVO
                    )
                )
            ) {
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(OrderBeanExt.orderCustomerName(orderInfoVO) ?: "")
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            // 手机号
            if (userJson.getBoolean("mobile") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerMobile(
                        orderInfoVO
                    )
                )
            ) {
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(
                            com.evrivex.order.utils.CommonUtil.formatPhoneNum(
                                OrderBeanExt.orderCustomerMobile(
                                    orderInfoVO
                                ) ?: ""
                            )
                        )
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            // 地址
            if (userJson.getBoolean("address") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerAddress(
                        orderInfoVO
                    )
                )
            ) {
                // 解析地址中的()内容
                var addressTag: String? = null
                val addressStr: String
                // The non-greedy pattern captures only the first parenthesised part. For example,
                // "abc (Office)" gives the tag "Office" and the address "abc".
                val p: Pattern = Pattern.compile("\\((.*?)\\)")
                val m: Matcher = p.matcher(OrderBeanExt.orderCustomerAddress(orderInfoVO))
                if (m.find()) {
                    // 地址标签
                    addressTag = m.group(1).trim { ch -> ch <= ' ' }
                    // 去掉()内容后的地址
                    addressStr = (OrderBeanExt.orderCustomerAddress(orderInfoVO) ?: "")
                        .replaceFirst(Regex("\\(.*?\\)"), "").trim()
                } else {
                    addressStr = OrderBeanExt.orderCustomerAddress(orderInfoVO) ?: ""
                }
                val addressTagFinal = addressTag
                val addressStrFinal = addressStr
                // 地址标签
                if (!TextUtils.isEmpty(addressTagFinal)) {
                    contentList.add(Content().also { content ->
                        content.content = arrayListOf<String>().also {
                            it.add(addressTagFinal!!)
                        }
                        content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                    })
                }
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(addressStrFinal)
                    }
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            // 配送距离
            if (userJson.getBoolean("deliveryDistance") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerDeliveryDistance(
                        orderInfoVO
                    )
                )
                && "0" != OrderBeanExt.orderCustomerDeliveryDistance(
                    orderInfoVO
                )
            ) {
                contentList.add(Content().also { content ->
                    content.content = listOf("[ ${orderInfoVO.orderInfoBean.deliveryRange}mlie ]")
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            it.contentList = contentList
            // This return is non-local because also is inline: fillCustomerInfo returns null and
            // the whole customer block is dropped when no line was added.
            if (!showPart) {
                return null
            }
        }
        return commonInfo
    }

}
