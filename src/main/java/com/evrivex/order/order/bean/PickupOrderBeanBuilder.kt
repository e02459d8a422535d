/*
 * Builds pickup list rows from orders and answers the list's selection and status questions.
 * onBuilder reads the order's first pickup time and pickup status, computes wait text and an
 * overtime flag only while the order waits for pickup, and formats the call count.
 * getNewItemByAlerted reruns the same wait calculation on an existing row so the elapsed time
 * stays current. isSelectEnable decides which rows count, and isAllChecked uses it to ignore rows
 * that cannot be selected.
 */
package com.evrivex.order.order.bean

import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.order.viewmodel.function.impl.getExtInfoObj
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils

import kotlin.jvm.JvmStatic

object PickupOrderBeanBuilder {

    /**
     * isCheck defaults to false, and the call count is taken from the order's extension info.
     */
    @JvmStatic
    fun onBuilder(isCheck: Boolean = false, orderBean: OrderBean): PickupOrderBean {
        // Used as a millisecond timestamp, since it is later subtracted from
        // System.currentTimeMillis(); zero or below means no wait time is shown.
        val pickupFirstTime = orderBean.extInfo.pickupFirstTime.toLong()
        val isCalculateShowWaitTime = isCalculateShowWaitTime(
            pickupFirstTime,
            orderBean.extInfo.pickupStatus
        )
        val getWaitTimeFormat =
            getWaitTimeFormat(pickupFirstTime, isCalculateShowWaitTime)
        val waitTime: String = getWaitTimeFormat.first
        val isOverTime: Boolean = getWaitTimeFormat.second
        return PickupOrderBean(
            isCheck,
            orderBean,
            getPickupCallCountFormat(orderBean.extInfo.pickupCallCount),
            waitTime,
            isOverTime
        )
    }

    /**
     * 订单是否不可用
     */
    fun isOrderUnable(orderBean: OrderBean): Boolean {
        // A nonzero splitType is treated as a split order, which is unusable if ooOrderStatus is
        // "1" or if every customer has status 1 with payment status 4, or status 10. A null or
        // empty customer list leaves isParse true, so the order counts as unusable.
        return if (orderBean.splitType != 0) {
            //  订单拆分了，判断所有拆分客户入住状态
            var isParse = true
            orderBean.orderInfoBean?.customerList?.forEach { item ->
                if (!(item.status.toInt() == 1 && item.paymentStatus == 4) && item.status.toInt() != 10)
                    isParse = false
            }
            orderBean.orderInfoBean.getExtInfoObj().ooOrderStatus == "1" || isParse
        } else {
            // For an unsplit order, ooOrderStatus "1" returns early; otherwise the order is
            // unusable only when its status filter is DISCHARGE or CANCEL.
            if (orderBean.orderInfoBean.getExtInfoObj().ooOrderStatus == "1") {
                return true
            }
            orderBean.orderInfoStatus == OrderStatusFilter.DISCHARGE ||
                    orderBean.orderInfoStatus == OrderStatusFilter.CANCEL
        }

    }

    /**
     * 是否需要计算等待时长
     */
    private fun isCalculateShowWaitTime(pickupFirstTime: Long, pickupStatus: String): Boolean {
        // Both checks must hold: a pickup status such as TAKEN hides the wait time even when a
        // timestamp exists.
        return pickupFirstTime > 0 && OrderExtPickupStatus.with(pickupStatus) == OrderExtPickupStatus.WAIT_PICKUP
    }

    /**
     * 是否可选中
     */
    fun isSelectEnable(pickupOrderBean: PickupOrderBean?): Boolean {
        if (pickupOrderBean == null) return false
        // A row is selectable only when it is fully paid and its pickup status is not TAKEN.
        return pickupOrderBean.orderBean.orderInfoBean?.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status && !isTakenGoods(
            pickupOrderBean.orderBean.extInfo.pickupStatus
        )
    }


    /**
     * 是否全选
     */
    fun isAllChecked(dataList: List<PickupOrderBean>?): Boolean {
        // Returns false for a null or empty list. Otherwise only selectable rows are examined, so
        // a list with no selectable rows also returns false.
        if (dataList.isNullOrEmpty().not()) {
            val newList = dataList!!.filter {
                isSelectEnable(it)
            }
            if (newList.isEmpty()) {
                return false
            }
            newList.forEach {
                if (!it.isCheck) {
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * 待取货
     */
    fun isWaitPickupGoods(pickupStatus: String?): Boolean {
        return OrderExtPickupStatus.with(pickupStatus) == OrderExtPickupStatus.WAIT_PICKUP
    }

    /**
     * 已取货
     */
    fun isTakenGoods(pickupStatus: String?): Boolean {
        return OrderExtPickupStatus.with(pickupStatus) == OrderExtPickupStatus.TAKEN
    }


    @JvmStatic
    fun getPickupCallCountFormat(pickupCallCount: Int): String {
        // Counts below 1 give an empty string. For example, 5 gives "x5", and 99 or more is capped
        // at "x99".
        if (pickupCallCount < 1) return ""
        return if (pickupCallCount < 99) {
            "x$pickupCallCount"
        } else {
            "x99"//x99（99+）
        }

    }

    @JvmStatic
    fun getWaitTimeFormat(waitTime: Long, isCalculateShowWaitTime: Boolean): Pair<String, Boolean> {
        var isOverTime = false
        var waitTimeFormat = ResourcesUtils.getString(R.string.no_data_placeholder)
        // If either check fails, the placeholder string is returned with overtime set to false.
        if (isCalculateShowWaitTime && waitTime > 0) {
            val currentWaitTime = (System.currentTimeMillis() - waitTime)
            // Integer division truncates, so overtime starts at exactly 20 whole units. For
            // example, 19 minutes 59 seconds is not yet overtime.
            isOverTime = ((currentWaitTime / DateUtil.MIN) >= 20)
            waitTimeFormat = formatTime(currentWaitTime)
        }
        return Pair(waitTimeFormat, isOverTime)
    }

    @JvmStatic
    fun formatTime(waitTime: Long): String {
        // < 1min     <1 分钟、<1 min
        // 1min ~ 59min   xx 分钟、xx min（向下取整）
        // 整小时   xx 小时、 xx h
        // 其余   xx小时xx分钟、 xxh xxmin
        return if (waitTime < DateUtil.MIN) {
            if (LanguageUtil.getInstance().isChines()) "<1 分钟" else "<1 min"
        } else if (waitTime < DateUtil.HOUR) {
            // Minutes are rounded down, so 59 minutes 59 seconds shows as 59.
            if (LanguageUtil.getInstance().isChines()) "${waitTime / DateUtil.MIN} 分钟" else "${waitTime / DateUtil.MIN} min"
        } else {
            // A remainder under one minute counts as a whole hour. For example, 2 h 0 min 30 s
            // gives "2 h", while 2 h 5 min gives "2h 5min" or "2小时5分钟".
            if (waitTime % DateUtil.HOUR < DateUtil.MIN) {
                if (LanguageUtil.getInstance().isChines()) "${waitTime / DateUtil.HOUR} 小时" else "${waitTime / DateUtil.HOUR} h"
            } else {
                if (LanguageUtil.getInstance().isChines()) "${waitTime / DateUtil.HOUR}小时${(waitTime % DateUtil.HOUR) / DateUtil.MIN}分钟" else "${waitTime / DateUtil.HOUR}h ${(waitTime % DateUtil.HOUR) / DateUtil.MIN}min"
            }
        }
    }


    fun getNewItemByAlerted(oldItem: PickupOrderBean): PickupOrderBean {
        // Rows not waiting for pickup come back as the same instance. Waiting rows are copied with
        // fresh wait text and overtime, keeping isCheck and pickupCount.
        return if (isCalculateShowWaitTime(
                oldItem.orderBean.extInfo.pickupFirstTime.toLong(),
                oldItem.orderBean.extInfo.pickupStatus
            )
        ) {
            val getWaitTimeFormat =
                getWaitTimeFormat(oldItem.orderBean.extInfo.pickupFirstTime?.toLong() ?: 0L, true)
            oldItem.copy(waitTime = getWaitTimeFormat.first, isOverTime = getWaitTimeFormat.second)
        } else {
            oldItem
        }
    }
}
