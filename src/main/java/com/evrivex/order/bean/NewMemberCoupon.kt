/*
 * Holds a coupon record whose fields are all nullable, plus a static filter that keeps coupons
 * with status 2 whose validity window contains the current instant. The window is worked out in
 * the shop's time zone, read from the global shop info, with a fixed zone used when none is set.
 * The start is moved to 00:00:00 and the end to 23:59:59, so a coupon counts for its whole first
 * and last days.
 */
package com.evrivex.order.bean

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.TimeUtils
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.jvm.JvmStatic

data class NewMemberCoupon(
    val availableType: Long? = null,
    val code: String? = null,
    val couponId: Long? = null,
    val createTime: String? = null,
    val discountAmount: Long? = null,
    val discountPercent: Double? = null,
    val discountType: Long? = null,
    val endTime: String? = null,
    val isForever: Long? = null,
    val minAmount: Long? = null,
    val pointsShareEnable: Long? = null,
    val purchaseType: Long? = null,
    val repertoryNum: Long? = null,
    val spentStock: Long? = null,
    val startTime: String? = null,
    val status: Long? = null,
    val userLimitNum: Long? = null,
    val userType: Long? = null,
) {
    companion object {
        /**
         * 获取当前店铺下的可使用优惠券
         * @param coupons 优惠券列表
         * @return 可使用的优惠券信息，如果为空则返回空列表
         */
        @JvmStatic
        fun availableCoupons(
            coupons: List<NewMemberCoupon>?
        ): List<NewMemberCoupon> {
            // 空安全检查
            if (coupons.isNullOrEmpty()) {
                return emptyList()
            }
            // 获取当前店铺时区
            val currentShopInfo =
                GlobalDataManger.getShopInfoManger().shopInfo;
            // 确保时区偏移包含在日期计算中
            val zoneName = currentShopInfo?.timeZoneName ?: "America/New_York"
            val zoneId = ZoneId.of(zoneName)
            // This is the offset in effect at the present instant, and it is applied to every
            // coupon's start and end.
            val zoneOffset = zoneId.getRules().getOffset(Instant.now())
            // 获取当前实时时间以及精确到日月年
            val now = ZonedDateTime.now(zoneId)
            val currentYear = now.getYear()
            val currentMonthValue = now.monthValue
            val currentDayOfWeek = now.dayOfWeek.value
            val currentDayOfMonth = now.dayOfMonth

            // 获取当前 UTC 时间的毫秒数
            val currentUtcMillis = Instant.now().toEpochMilli()

            // 筛选状态为2且在有效期内的优惠券
            val result = mutableListOf<NewMemberCoupon>()
            for (coupon in coupons) {
                // 检查状态是否为2
                if (coupon.status != 2L) {
                    continue
                }
                // 检查时间是否在有效期内
                // 将日期转为当地店铺的时区获取UTC的毫秒，如果status=2则将活动的开始时间与结束时间变更为店铺时区
                val startLocalTime = coupon.startTime?.toLongOrNull()?.let {
                    TimeUtils.getOffsetDateTime(it, zoneOffset).withHour(0).withMinute(0).withSecond(0)
                }
                val endLocalTime =
                    if (startLocalTime != null && coupon.endTime != null && coupon.isForever != 1L) {
                        coupon.endTime.toLongOrNull()?.let {
                            TimeUtils.getOffsetDateTime(it, zoneOffset).withHour(23).withMinute(59).withSecond(59)
                        }
                    } else {
                        null
                    }

                // A missing or non-numeric startTime leaves startLocalTime null, so isValid is
                // false and the coupon is dropped.
                val isValid = startLocalTime?.let { start ->
                    val startUtcMillis = start.toInstant().toEpochMilli()
                    val endUtcMillis = endLocalTime?.toInstant()?.toEpochMilli()
                    // Both bounds are inclusive. For example, a coupon running from one day to the
                    // next stays valid until 23:59:59 on its last day.
                    currentUtcMillis >= startUtcMillis && (endUtcMillis == null || currentUtcMillis <= endUtcMillis)
                } == true

                if (isValid) {
                    result.add(coupon)
                }
            }
            // Matching coupons keep their input order, and the list is empty when none match.
            return result
        }
    }
}
