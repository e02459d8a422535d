/*
 * Decides whether buffet rules apply to a dine-in order or table, and works out the remaining
 * dining time, the wait before the next send, and the per-send total and per-dish quantity limits.
 * isEnable or isTableEnable gates each computation. Both time overloads hand off to
 * calOrderFoodTimeRemain, which builds a TimeRemainInfo. checkDishesSendLimit groups goods lines
 * by goodsId into DishLimitCounts, checks the sums against the total-once limit and the per-dish
 * rules, and returns newline-joined warnings or null. Counts are rebuilt on each call, so no state
 * is kept between calls.
 */
package com.evrivex.order.bean.ext

import android.content.Context
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus
import com.evrivex.enginelib.entity.AyceCartLimitTierEntity
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.bean.enums.getLanguageType
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.adapter.goodsPrimaryId
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.utils.DeviceUtils
import kotlin.jvm.JvmStatic
import kotlin.math.ceil
import kotlin.math.roundToLong

/**
 * 功能说明：自助餐相关订单逻辑
 */
object ExtMerchantAyceConfig {



    /**
     * 自助餐相关的逻辑 命中必须是是自助餐模式，且堂食的订单类型
     */
    @JvmStatic
    fun isEnable(entity: MerchantAyceConfigEntity?, order: OrderInfoBean?): Boolean {
        // The result is true only when the config and order are present, the order is dine-in with
        // at least one table, splitType is 0, and enabled equals 1.
        if (entity == null) {
            return false
        }

        if (order == null) {
            return false
        }

        // Every order type other than dine-in falls through to false.
        if (order.type == OrderTypeEnum.DINE_IN.type) {
            if (order.tableEntityList.isNullOrEmpty()) {
                return false
            }

            //拆单后的订单不生效
            if (order.splitType.toInt() != 0) {
                return false
            }

            // Only the exact value 1 enables buffet rules; null or any other number disables them.
            return entity.enabled == 1
        }

        return false
    }



    /**
     * A table qualifies only when it carries a non-empty orderId and the config's enabled flag is
     * 1.
     */
    @JvmStatic
    fun isTableEnable(entity: MerchantAyceConfigEntity?, table: DinnerTableEntity?): Boolean {
        if (entity == null) {
            return false
        }

        if (table == null) {
            return false
        }

        if (table.orderId.isNullOrEmpty()) {
            return false
        }

        return entity.enabled == 1
    }

    /**
     * 是否需要菜单鉴权
     */
    @JvmStatic
    fun isMenuAuthEnable(entity: MerchantAyceConfigEntity?,order: OrderInfoBean?):Boolean {
        // This is true only when isEnable passes and menuAuthEnabled is exactly 1.
        return entity != null && isEnable(entity,order) && entity.menuAuthEnabled == 1
    }


    /**
     * 菜单需不需要鉴权
     */
    @JvmStatic
    fun isMenuNeedAuth(entity: MerchantAyceConfigEntity?,menuId: String?,order: OrderInfoBean?):Boolean {
        return false
    }



    /**
     * 用餐时间剩余信息
     *
     * @param remain    剩余时间（秒）
     * @param showRemain    展示的剩余时间
     * @param txtRemain 展示的剩余时间文本
     * @param warning   是否需要预警
     */
    data class TimeRemainInfo(
        val remain: Long,
        val showRemain: Long = remain,
        val txtRemain: String,
        val warning: Boolean = false
    )

    /**
     * Returns false when buffet rules are off or this device's SN is listed in
     * orderFoodTimeWarnDevices; a null ext or a null device list gives true.
     */
    @JvmStatic
    fun shouldWarnOrderFoodTimeRemain(entity: MerchantAyceConfigEntity?, order: OrderInfoBean):Boolean {
        if (entity == null) {
            return false
        }
        if (!isEnable(entity, order)) {
            return false
        }

        val device = order.ext?.orderFoodTimeWarnDevices
        if (device?.contains( DeviceUtils.getSN())==true){
            return  false
        }

        return  true
    }
    /**
     * 用餐时间剩余信息（用来展示给用户的）
     */
    @JvmStatic
    fun orderFoodTimeRemain(entity: MerchantAyceConfigEntity?, order: OrderInfoBean?): TimeRemainInfo? {
        if (entity == null) {
            return null
        }

        if (order == null) {
            return null
        }

        if (!isEnable(entity, order)) {
            return null
        }

        // A missing ext or orderFoodTime becomes 0, which calOrderFoodTimeRemain treats as not
        // started, so the full duration is reported.
        return calOrderFoodTimeRemain(entity, order.ext?.orderFoodTime ?: 0L)
    }


    /**
     * This table variant reads the start time from table.orderFoodTime instead of the order ext.
     */
    @JvmStatic
    fun orderFoodTimeRemain(entity: MerchantAyceConfigEntity?, table: DinnerTableEntity?): TimeRemainInfo? {
        if (entity == null) {
            return null
        }

        if (table == null) {
            return null
        }

        if (!isTableEnable(entity, table)) {
            return null
        }

        return calOrderFoodTimeRemain(entity, table.orderFoodTime)
    }


    /**
     * 根据下餐时间和用餐时长，计算剩余用餐时间
     *
     * @param orderFoodTime 下餐时间戳
     */
    private fun calOrderFoodTimeRemain(entity: MerchantAyceConfigEntity?, orderFoodTime: Long): TimeRemainInfo? {
        if (entity == null) {
            return null
        }
        // A timeLimitEnabled of null or 0 means there is no dining time limit, so no info is
        // produced.
        if (entity.timeLimitEnabled == null || entity.timeLimitEnabled == 0) {
            return null
        }

        // A missing duration also yields null; the minutes are turned into milliseconds.
        val durationMinutes = entity.timeDurationMinutes ?: return null
        val duration = durationMinutes * 60_000L

        var remain = duration
        // A start time below 1 leaves the full duration. Otherwise elapsed time is subtracted and
        // clamped to [0, duration], so an overrun shows 0 and a start time ahead of now cannot
        // exceed the duration.
        if (orderFoodTime >= 1) {
            remain -= ( CommonUtil.createTime() - orderFoodTime )
            remain = remain.coerceIn(0, duration)
        }
        // Milliseconds are rounded up to whole seconds, then truncated to minutes. For example, 90
        // minutes is 5,400,000 ms; after 1,000,500 ms elapsed, 4,399,500 ms remain, which is 4400
        // s, then 73 minutes, shown as "73".
        val showRemain = ceil(remain.toDouble() / 1000).roundToLong()
        val showMinutes = showRemain / 60
        val txtRemain = "%d".format(showMinutes)
        var warning = false
        // The warning is set when the shown minutes are at or below timeRemindMinutes; with a
        // reminder of 10, a value of 73 does not warn.
        val remindMinutes = entity.timeRemindMinutes
        if (remindMinutes != null) {
            warning = showMinutes <= remindMinutes
        }

        // Here remain holds seconds and showRemain holds whole minutes, not the default copy of
        // remain.
        return TimeRemainInfo(showRemain, showMinutes, txtRemain, warning)
    }


    /**
     * 发送（加购）时间间隔剩余时间
     */
    @JvmStatic
    fun orderSendIntervalRemain(entity: MerchantAyceConfigEntity?, order: OrderInfoBean?): TimeRemainInfo? {
        if (entity == null) {
            return null
        }

        if (order == null) {
            return null
        }

        if (!isEnable(entity, order)) {
            return null
        }

        // The send interval applies only when cart limits are enabled (not null or 0).
        if (entity.cartLimitEnabled == null || entity.cartLimitEnabled == 0) {
            return null
        }

        if (order.ext == null) {
            return null
        }


        // A last send time below 1 means nothing has been sent yet, so there is no countdown.
        val orderSendTime = order.ext!!.lastStationSendTime
        if (orderSendTime < 1) {
            return null
        }

        // Mode 3 picks a tier whose inclusive [minPeople, maxPeople] range holds customerNumber;
        // findLast lets the later tier win when ranges overlap. With no match, the last tier is
        // used; a null or empty tier list falls back to the entity values.
        val tier: AyceCartLimitTierEntity? = if (entity.cartLimitMode == 3) (
                entity.cartLimitTiers?.findLast {
                    order.customerNumber >= it.minPeople && order.customerNumber <= it.maxPeople
                }?: entity.cartLimitTiers?.lastOrNull()
                ) else null

        // When a tier is chosen, its null submitIntervalMinutes is not replaced by the entity
        // value; it leads to a null result.
        val durationMinutes = if (tier != null) tier.submitIntervalMinutes else entity.cartSubmitIntervalMinutes

        if (durationMinutes == null) {
            return null
        }

        // For example, a 5-minute interval (300,000 ms) with 120,400 ms elapsed leaves 179,600 ms.
        // Integer division gives 179 s, shown as "02:59".
        val _remain = durationMinutes * 60_000L - (CommonUtil.createTime() - orderSendTime)
        val remain = _remain.coerceAtLeast(0)  / 1000

        // Once the interval has passed, null is returned instead of a zero countdown.
        if (remain <= 0){
            return  null
        }

        val txtRemain = "%02d:%02d".format((remain / 60).toInt(), (remain % 60).toInt())

        return TimeRemainInfo(remain, txtRemain =  txtRemain)
    }


    /**
     * Holds the quantities for one goodsId; the display name comes from the first goods line that
     * created the entry.
     */
    private class DishLimitCounts(val dish: OrderInfoBean.OrderGoodsBean) {
        /**已下单数量*/
        var ordered = 0

        /**延迟下单数量*/
        var delayOrdered = 0

        /**未发送数量*/
        var send = 0

        /**延迟发送*/
        var delaySend = 0
        val name = getLimitWarnName(dish)
        /**
         * Edited quantity and delay time, when given, override the line's own values. Ordered
         * lines with a primary id go to ordered, or to delayOrdered while their delay time is
         * still in the future; refunded ordered lines are skipped. Modified lines that have an
         * origin id move their quantity from send to ordered; lines without an origin id are
         * ignored.
         */
        fun count(dish: OrderInfoBean.OrderGoodsBean, editQuality: Int? = null, editDelayTime: Long? = null) {
            val delaySendTime = editDelayTime ?: dish.delaySendTime
            val ext: OrderItemEntity.ItemExtInfo? = with(OrderGoodsBeanExt) { dish.ext() }
            val quality = editQuality ?: with(OrderGoodsBeanExt) { dish.numAfterModified(ext) }
            if (dish.saveStatus == GoodsSaveStatus.ORDERED.ordinal && !dish.goodsPrimaryId().isNullOrEmpty()) {
                if (ext?.modifiedDishType == 1) {
                    if (ext?.modifyOriginOrderedId.isNullOrEmpty()) {
                        return
                    }
                    ordered += quality
                    // send can drop below zero when such moved quantities outweigh the unsent
                    // ones.
                    send -= quality
                } else {
                    if (dish.isRefund()) {
                        return
                    }
                    if (delaySendTime >= System.currentTimeMillis()) {
                        delayOrdered += quality
                    } else {
                        ordered += quality
                    }
                }
            } else if (dish.isRefund() || ext?.modifiedDishType == 1) {
                if (ext?.modifyOriginOrderedId.isNullOrEmpty()) {
                    return
                }
                ordered += quality
                send -= quality
            } else {
                //未下单
                if (delaySendTime >= System.currentTimeMillis()) {   //延迟发送
                    // Unsent lines whose delay time is now or later count as delaySend; the rest
                    // count as send.
                    delaySend += quality
                } else {
                    send += quality
                }
            }
        }
    }


    private fun getLimitWarnName(goods: OrderInfoBean.OrderGoodsBean): String {
        return when (getLanguageType(CacheModel.getMenuLanguage())) {
            // Chinese and Chinese-English menu languages take enName when it is non-empty, falling
            // back to name; the English types take name. A null result becomes an empty string.
            LanguageTypeEnum.CHINESE, LanguageTypeEnum.CHINESE_ENGLISH -> {
                (goods.enName.ifEmpty { null } ?: goods.name) ?: ""
            }

            LanguageTypeEnum.ENGLISH, LanguageTypeEnum.ENGLISH_CHINESE -> {
                goods.name ?: ""
            }
        }
    }



    /**
     * 菜品限量检测
     *
     * @param order 订单对象
     * @param goodsIds 需要检测的菜品聚合ID
     * @param excludeUnsendNoDelay 指定菜品时，是否不计入非延迟的未发送菜品
     */
    @JvmStatic
    fun checkDishesSendLimit(
        entity: MerchantAyceConfigEntity?,
        context: Context,
        order: OrderBean,
        goodsIds: List<String>? = null,
        excludeUnsendNoDelay: Boolean = false,
        editQualities: Map<String, Int>? = null,
        editDelayTimes: Map<String, Long>? = null
    ): String? {
        if (entity == null) {
            return null
        }

        if (!isEnable(entity, order.orderInfoBean)) {
            return null
        }

        val customerNumber = order.orderInfoBean.customerNumber
        // A total-once limit exists only when cartLimitEnabled is 1 and the limit type is 1. The
        // tier is chosen as in orderSendIntervalRemain. Mode 2 scales the limit per person: a
        // value of 10 with 4 customers gives 40. A missing value becomes 0.
        val totalOnceLimit: Int? = if (entity.cartLimitEnabled != 1) null else {
            val tier: AyceCartLimitTierEntity? = if (entity.cartLimitMode == 3) (
                    entity.cartLimitTiers?.findLast {
                        customerNumber >= it.minPeople && customerNumber <= it.maxPeople
                    }
                        ?: entity.cartLimitTiers?.lastOrNull()
                    ) else null
            val limitType = if (tier != null) tier.totalOnceLimitType else entity.cartTotalOnceLimitType
            if (limitType == 1) {
                val limitValue = (if (tier != null) tier.totalOnceLimitValue?.toInt() else entity.cartTotalOnceLimitValue) ?: 0
                limitValue * (if (entity.cartLimitMode == 2) customerNumber else 1)
            } else null
        }

        // Per-dish limits need both flags set to 1 and at least one rule.
        val dishLimited = entity.orderLimitEnabled == 1 && entity.orderItemLimitEnabled == 1 && !entity.rules.isNullOrEmpty()

        // With neither limit active, nothing is counted or checked.
        if (totalOnceLimit == null && !dishLimited) {
            return null
        }

        val counts = mutableMapOf<String, DishLimitCounts>()
        // When goodsIds is given, only those dishes are counted. Edits are looked up by
        // goodsUniqueId, while grouping is by goodsId.
        order.orderListBeanList.forEach { goods ->
            if (!goodsIds.isNullOrEmpty() && !goodsIds.contains(goods.orderGoodsBean.goodsId)) {
                return@forEach
            }
            counts.getOrPut(goods.orderGoodsBean.goodsId) { DishLimitCounts(goods.orderGoodsBean) }.count(
                goods.orderGoodsBean,
                editQualities?.get(goods.orderGoodsBean.goodsUniqueId()),
                editDelayTimes?.get(goods.orderGoodsBean.goodsUniqueId())
            )
        }
        val warnMsgs = mutableListOf<String>()

        totalOnceLimit?.also {
            // Without goodsIds, only non-delayed unsent quantities count toward the total. With
            // goodsIds, delaySend counts, and send is added unless excludeUnsendNoDelay is set.
            val total = counts.values.sumOf {
                if (goodsIds.isNullOrEmpty()) {
                    it.send
                } else {
                   if (excludeUnsendNoDelay) it.delaySend else it.send + it.delaySend
                }
            }
            if (total > totalOnceLimit) {
                warnMsgs.add(context.getString(R.string.order_send_total_limit_once, totalOnceLimit.toString()))
            }
        }
        if (dishLimited) {
            counts.forEach { (goodsId, counts) ->
                var countsOrdered = counts.ordered
                // Without goodsIds, delayed quantities are treated as already ordered and only
                // send is new. With goodsIds, the delayed quantities, plus send unless excluded,
                // are treated as new.
                val countsSend = if (goodsIds.isNullOrEmpty()) {
                    //非修改菜品数量的情况下
                    countsOrdered += counts.delayOrdered + counts.delaySend
                    counts.send
                } else {
                    //只修改菜品数量的时候
                    counts.delaySend + counts.delayOrdered + (if (excludeUnsendNoDelay) 0 else counts.send)
                }
                // A dish with nothing new to send produces no message.
                if (countsSend < 1) {
                    return@forEach
                }
                // The tightest ruleType-1 rule for this dish applies, scaled by customerNumber in
                // mode 2; when no rule matches, the dish is skipped.
                val limit = entity.rules.minOfOrNull {
                    if (it.scopeId == goodsId && it.ruleType == 1) {
                        it.limitValue * (if (it.mode == 2) customerNumber else 1)
                    } else {
                        Long.MAX_VALUE
                    }
                } ?: Long.MAX_VALUE
                if (limit == Long.MAX_VALUE) {
                    return@forEach
                }
                // For example, with a limit of 6, 4 ordered and 3 new, the sum is 7, which exceeds
                // the limit. Since 4 is below 6, the message offers the remaining 2. If 6 were
                // already ordered, the limit-reached message would be added instead.
                if (countsSend + countsOrdered <= limit) {
                    return@forEach
                }
                if (countsOrdered >= limit) {
                    warnMsgs.add(context.getString(R.string.order_dish_limit_reached, counts.name))
                    return@forEach
                }
                warnMsgs.add(context.getString(R.string.order_dish_limit_send, counts.name, (limit - countsOrdered).toString()))
            }
        }

        // All messages are joined by newlines, and null is returned when there are none.
        return warnMsgs.joinToString("\n").ifEmpty { null }
    }

    /**
     * 检测活动点单时间间隔限制
     */
    @JvmStatic
    fun checkOrderSendInterval(entity: MerchantAyceConfigEntity?,order: OrderInfoBean?):Boolean {
        return true
    }
}
