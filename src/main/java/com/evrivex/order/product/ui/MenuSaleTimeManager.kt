/*
 * Keeps, per top-level menu, the weekly times when it can be sold, with nested entries for its
 * categories and their products, and answers whether an item is on sale right now. The save
 * methods use getSaleTimeData to turn each weekly rule list into a sorted list of sale-start and
 * sale-end points. Each point is measured in milliseconds from Monday 00:00 in the shop's time
 * zone, and the lists are stored in a tree of MenuSaleData nodes. getMenuSaleStatus picks the most
 * specific node for a menu, category or product, finds where the current shop-local time falls
 * among its points, and writes the answer into a reusable MenuSaleStatus. Menus must be saved
 * before their categories, because category data is only stored under an existing menu entry.
 */
package com.evrivex.order.product.ui

import android.util.Log
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.enginelib.entity.WeekDayTimeLimitBean
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.golobal.GlobalDataManger
import com.google.gson.reflect.TypeToken
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 菜单销售时间范围管理器
 */
object MenuSaleTimeManager {

    private const val TAG = "MenuSaleTimeManager"

    /**
     * Maps a top-level menu id to its node. The save methods and the lookups in getMenuSaleStatus
     * synchronize on this map, because the nested child maps and id lists are plain mutable
     * collections.
     */
    private val menuSaleTimeMap: MutableMap<String, MenuSaleData> = ConcurrentHashMap()

    /**
     * Formats a week offset as weekday plus 12-hour time, such as "Mon 09:00 AM". The English
     * locale keeps the day and AM/PM text independent of the device language.
     */
    private val WEEK_TIME_FORMATTER = DateTimeFormatter.ofPattern("EEE hh:mm a", Locale.ENGLISH)

    /**
     * Same pattern without the weekday. TimePoint and MenuSaleStatus use it in their log strings,
     * and displayCurrentRange uses it by default.
     */
    private val TIME_FORMATTER_NO_WEEK by lazy {
        DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
    }

    /**
     * 默认时区ID
     */
    private const val DEFAULT_TIME_ZONE = "America/New_York"

    /**
     * 1天的毫秒数
     */
    private const val MILLIS_OF_DAY = 24 * 60 * 60 * 1000L

    /**
     * 1周的毫秒数
     */
    private const val MILLIS_OF_WEEK = 7 * MILLIS_OF_DAY

    /**
     * 销售时间设置类型：按周设置
     */
    private const val SET_BY_WEEK = 2

    /**
     * 保存一级菜单销售时间范围数据
     */
    fun saveMenuSaleTimeData(menus: List<TopMenuEntity>?) = synchronized(menuSaleTimeMap) {
        Log.i("lnn", "saveMenuSaleTimeData:${menus?.size}")
        // A null list changes nothing, and menus absent from the list keep their earlier entries.
        menus?.forEach {
            val newMenuSaleData = getSaleTimeData(
                it.categoryId,
                it.limitType,
                it.weekAvailableTimeVO,
                it.allowPosOrderOffSaleTime == 1,
                it.availableType
            )
            // An existing node is updated in place rather than replaced, so the category and
            // product children attached by saveCategorySaleTimeData survive a menu refresh.
            menuSaleTimeMap[it.categoryId] = menuSaleTimeMap[it.categoryId]?.apply {
                update(newMenuSaleData)
            } ?: newMenuSaleData
        }
    }

    /**
     * 保存一级菜单下二级菜单销售时间范围数据
     */
    fun saveCategorySaleTimeData(menuId: String, categories: List<CategoryBean>?) {
        synchronized(menuSaleTimeMap) {
            Log.i("lnn", "saveCategorySaleTimeData:${categories?.size}")
            // Nothing is stored when the menu id has no entry yet. The old children are copied
            // first so each category in the new list can reuse its old node, while categories
            // missing from the list are dropped.
            menuSaleTimeMap[menuId]?.apply {
                val oldChild = child.toMap()
                child.clear()
                childIds.clear()
                categories?.forEach {
                    childIds.add(it.categoryEntity.categoryId)
                    // A category whose salesTimeExtendType is nonzero gets a placeholder with
                    // ignore set, so lookups skip it and fall back to the menu's own times.
                    val newCategorySaleData = if(it.categoryEntity.salesTimeExtendType != 0){
                        MenuSaleData(it.categoryEntity.categoryId, emptyList(), false, false, true)
                    }else{
                        getSaleTimeData(
                            menuId = it.categoryEntity.categoryId,
                            limitType = it.categoryEntity.limitType,
                            saleTimes = it.categoryEntity.weekAvailableTimeVO?.let { times ->
                                // 转换为引擎层的时间段实体
                                val json = DeepCloneUtils.gson.toJson(times)
                                // Serializing with Gson and parsing the result back turns the
                                // category's time entries into the engine's WeekDayTimeLimitBean
                                // list that getSaleTimeData takes.
                                DeepCloneUtils.gson.fromJson<List<WeekDayTimeLimitBean>>(
                                    json,
                                    object : TypeToken<List<WeekDayTimeLimitBean>>() {}.type
                                )
                            } ?: emptyList(),
                            isCanSaleWhenOutOfRange = it.categoryEntity.allowPosOrderOffSaleTime == 1,
                            availableType = it.categoryEntity.availableType
                        )
                    }
                    // Reusing the old node keeps the same category object in the tree; its product
                    // children are rebuilt just below regardless.
                    child[it.categoryEntity.categoryId] = oldChild[it.categoryEntity.categoryId]?.apply {
                        update(newCategorySaleData)
                    } ?: newCategorySaleData
                    // Products are rebuilt the same way inside the category node: snapshot, clear,
                    // then refill from goodsList, so products no longer listed disappear.
                    child[it.categoryEntity.categoryId]!!.apply {
                        val oldChild2 = child.toMap()
                        child.clear()
                        childIds.clear()
                        it.goodsList?.forEach { product->
                            val productBean = (product as? ProductBean)?.productBean ?: return@forEach
                            // Entries that are not ProductBean, or that have a null or empty
                            // goodsId, are skipped and appear in neither childIds nor child.
                            productBean.goodsId?.takeIf { id->id.isNotEmpty() }?.let { id ->
                                childIds.add(id)
                                // A product whose salesTimeExtendType is nonzero gets no node of
                                // its own, but its id is still in childIds. A lookup for it
                                // therefore finds the category and uses the category's times, or
                                // the menu's when the category is ignored.
                                val newProductSaleTimeData = if(productBean.salesTimeExtendType != 0){
                                   null
                                }else{
                                    getSaleTimeData(
                                        menuId = menuId,
                                        limitType = productBean.limitType,
                                        saleTimes = productBean.weekAvailableTimeVO?.let { times ->
                                            // 转换为引擎层的时间段实体
                                            val json = DeepCloneUtils.gson.toJson(times)
                                            DeepCloneUtils.gson.fromJson<List<WeekDayTimeLimitBean>>(
                                                json,
                                                object : TypeToken<List<WeekDayTimeLimitBean>>() {}.type
                                            )
                                        } ?: emptyList(),
                                        isCanSaleWhenOutOfRange = productBean.allowPosOrderOffSaleTime == 1,
                                        availableType = productBean.availableType
                                    )
                                }
                                if(newProductSaleTimeData == null){
                                    child.remove(productBean.goodsId)
                                }else{
                                    child[productBean.goodsId] = oldChild2[productBean.goodsId]?.apply {
                                        update(newProductSaleTimeData)
                                    } ?: newProductSaleTimeData
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * limitType 1 yields an all-day node with no points. Otherwise the rules are spread over days,
     * each becomes one or two week-offset ranges, and the ranges are sorted and merged. Each
     * merged range then contributes a start point (isSale true) and an end point (isSale false).
     */
    private fun getSaleTimeData(
        menuId: String,
        limitType: Int,
        saleTimes: List<WeekDayTimeLimitBean>,
        isCanSaleWhenOutOfRange: Boolean,
        availableType: Int
    ): MenuSaleData {
        val sourceTimeZone = getShopTimeZoneId()
        LogUtil.d(TAG, "sourceTimeZone: ${sourceTimeZone}")
        val defaultSaleTimes = mutableListOf<WeekDayTimeLimitBean>()
        if (limitType != 1) {
            // 按周设置时直接使用saleTimes；否则将saleTimes复制到一周中的每一天
            if (availableType == SET_BY_WEEK) {
                defaultSaleTimes.addAll(saleTimes)
            } else {
                // Without the per-week setting, each time slot is copied to days 1 through 7 and
                // marked enabled, so two slots become fourteen entries.
                for (i in 1 until 8) {
                    for(weekDayTimeLimitBean in saleTimes){
                        defaultSaleTimes.add(
                            weekDayTimeLimitBean.copy(dayNum = i, status = 1)
                        )
                    }

                }
            }
            // Only enabled entries that have a day and both times are kept, so the non-null
            // assertions below cannot fail.
            defaultSaleTimes.removeAll { it.status != 1  || it.dayNum == null || it.startTime == null || it.endTime == null }

            val rangeList = defaultSaleTimes.flatMap {
                // Only the time of day of each stored epoch value counts, read in the shop's zone;
                // the date part is dropped.
                val startZonedDateTime = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(it.startTime!!), sourceTimeZone
                )
                val endZonedDateTime = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(it.endTime!!), sourceTimeZone
                )
                val startLocalTime = startZonedDateTime.toLocalTime()
                val endLocalTime = endZonedDateTime.toLocalTime()

                val dayNum = it.dayNum!!
                val startDateMillis = getMillisOfDay(startLocalTime)
                val endDateMillis = getMillisOfDay(endLocalTime)

                // dayNum 1 is placed at the week start, matching DayOfWeek.value of Monday used in
                // getMenuSaleStatus, so day n begins (n - 1) days into the week.
                val dayOffset = (dayNum - 1) * MILLIS_OF_DAY
                val startWeekMillis = dayOffset + startDateMillis

                // An end at or before the start means the slot runs past midnight, and equal times
                // give a full 24 hours. Example: day 1, 22:00 to 02:00 gives start 79,200,000 and
                // end 7,200,000 + 86,400,000 = 93,600,000.
                val isNextDay = if (endDateMillis > startDateMillis) 0L else MILLIS_OF_DAY
                val endWeekMillis = dayOffset + endDateMillis + isNextDay

                // 跨周的时间段，拆分
                val retTimeRange = if (endWeekMillis > MILLIS_OF_WEEK) {
                    listOf(
                        startWeekMillis to MILLIS_OF_WEEK,
                        0L to (endWeekMillis - MILLIS_OF_WEEK)
                    )
                } else {
                    listOf(startWeekMillis to endWeekMillis)
                }
                retTimeRange
            }.sortedBy { it.first }

            // 合并相邻的范围
            val mergedRangeList = mutableListOf<Pair<Long, Long>>()
            for (currentRange in rangeList) {
                if (mergedRangeList.isEmpty()) {
                    mergedRangeList.add(currentRange)
                } else {
                    val lastRange = mergedRangeList.last()
                    // Ranges that overlap or just touch merge into one. For example, 9:00–12:00
                    // and 12:00–15:00 on the same day yield a single 9:00–15:00 range with no
                    // extra points.
                    if (lastRange.second >= currentRange.first) {
                        // 合并范围
                        val mergedStart = lastRange.first
                        val mergedEnd = maxOf(lastRange.second, currentRange.second)
                        mergedRangeList[mergedRangeList.size - 1] = mergedStart to mergedEnd
                    } else {
                        mergedRangeList.add(currentRange)
                    }
                }
            }

            // Points come in start/end pairs in ascending order, so their isSale values alternate
            // between true and false.
            val timePoints = mergedRangeList.flatMap {
                listOf(
                    TimePoint(it.first, true),
                    TimePoint(it.second, false)
                )
            }.toMutableList()

            // 首尾时间段在周首尾相接时，去掉周首和周尾的时间点
            if(timePoints.size >= 2){
                val first = timePoints.first()
                val last = timePoints.last()
                // When sales run across the Sunday-to-Monday boundary, the start at 0 and the end
                // at week length are dropped, so the wrapped range reads as one continuous range.
                // The list then begins with an end point and ends with a start point. If the
                // single range is the whole week, only its end is removed, leaving one point that
                // getMenuSaleStatus reads as always on sale.
                if(first.isSale && first.timeMillis == 0L && last.timeMillis == MILLIS_OF_WEEK && !last.isSale){
                    timePoints.removeAt(timePoints.lastIndex)
                    if(timePoints.size > 1){
                        timePoints.removeAt(0)
                    }
                }
            }

            val menuSaleData = MenuSaleData(
                menuId = menuId,
                timePoints = timePoints,
                isCanSaleWhenOutOfRange = isCanSaleWhenOutOfRange,
                isSaleAllDay = false
            )
            LogUtil.d(TAG, menuSaleData.toString())
            return menuSaleData
        } else {
            val menuSaleData = MenuSaleData(
                menuId = menuId,
                timePoints = emptyList(),
                isCanSaleWhenOutOfRange = isCanSaleWhenOutOfRange,
                isSaleAllDay = true
            )
            LogUtil.d(TAG, menuSaleData.toString())
            return menuSaleData
        }
    }

    /**
     * Returns the sale state for a menu, optionally narrowed by category or product id, reusing
     * the given status object when one is passed. The node used is the product's own, else the
     * category's unless it is ignored, else the menu's. With no menu entry, the item counts as
     * always on sale.
     */
    @JvmStatic
    @JvmOverloads
    fun getMenuSaleStatus(
        menuId: String,
        categoryId: String = "",
        goodsId: String = "",
        reuse: MenuSaleStatus? = null
    ): MenuSaleStatus {
        val reuseStatus = reuse ?: MenuSaleStatus()
        val menuSaleTime = synchronized(menuSaleTimeMap) {
             menuSaleTimeMap[menuId]
        }
        menuSaleTime?.let {
            val goodsSaleTime = synchronized(menuSaleTimeMap) {
            // With only a goods id, the category is found by scanning each category's childIds. If
            // no category holds the id, or the goods id is empty, the search ends at the category
            // or the menu itself.
            val cateSaleTime =  if(categoryId.isEmpty() && goodsId.isNotEmpty()){
                val cateId = it.child.entries.find { en-> goodsId in en.value.childIds }?.key
                cateId?.let { key -> it.child[key] }
            } else {
                it.child[categoryId]
            }
            cateSaleTime?.let { cate ->
                cate.child[goodsId] ?: cate.takeUnless { m->m.ignore }
            } ?: it
            }

             // The all-day and empty-list cases report the whole week [0, 604,800,000] as the
             // range and -1 as the next change, meaning no change is scheduled.
             return if (goodsSaleTime.isSaleAllDay) {
                reuseStatus.update(menuId, true, -1, goodsSaleTime.isCanSaleWhenOutOfRange, 0, MILLIS_OF_WEEK).apply {
                    LogUtil.d(TAG, "$menuId -> $categoryId -> $goodsId all day can sale : $this")
                }
            } else {
                val sortedTimePoints = goodsSaleTime.timePoints
                // A limited node with no valid slots is never on sale by its own times;
                // isCanSaleWhenOutOfRange is still passed on.
                if (sortedTimePoints.isEmpty()) {
                    reuseStatus.update(menuId, false, -1, goodsSaleTime.isCanSaleWhenOutOfRange , 0, MILLIS_OF_WEEK).apply {
                        LogUtil.d(TAG, "$menuId -> $categoryId -> $goodsId no time can sale : $this")
                    }
                } else if(sortedTimePoints.size == 1){
                    // Only the whole-week case leaves a single point, so the item is always on
                    // sale and the range start equals the range end.
                    reuseStatus.update(menuId, true, -1, goodsSaleTime.isCanSaleWhenOutOfRange, sortedTimePoints[0].timeMillis , sortedTimePoints[0].timeMillis ).apply {
                        LogUtil.d(TAG, "$menuId -> $categoryId -> $goodsId 24 hour can sale : $this")
                    }
                }else{
                    val nowDateTime = LocalDateTime.now(getShopTimeZoneId())
                    val dayOfWeekValue = nowDateTime.dayOfWeek.value
                    val localTime = nowDateTime.toLocalTime()
                    // This is the current position in the week, in milliseconds from Monday 00:00
                    // shop time; for example, Monday 12:00 gives 43,200,000.
                    val currentWeekMillis = getMillisOfDay(localTime) + (dayOfWeekValue - 1) * MILLIS_OF_DAY

                    // 寻找下一个时间点
                    val nextChangeTimePointIndex =
                        sortedTimePoints.indexOfFirst { tp -> tp.timeMillis > currentWeekMillis }

                    var isSale: Boolean
                    var nextChangeTimeMillis: Long
                    var rangeStartTime: Long
                    var rangeEndTime: Long
                    // Example with points Monday 9:00 (true, 32,400,000) and 17:00 (false,
                    // 61,200,000): at Monday 12:00 the index is 1, so the state comes from the
                    // 9:00 point and the next change is 18,000,000 later. At Sunday 20:00
                    // (590,400,000) no point is later, so the last point's false state holds. The
                    // next change is then 604,800,000 - 590,400,000 + 32,400,000 = 46,800,000.
                    if (nextChangeTimePointIndex == -1) {
                        // 获取最后一个
                        isSale = sortedTimePoints.last().isSale
                        rangeStartTime = sortedTimePoints.last().timeMillis
                        rangeEndTime = sortedTimePoints.first().timeMillis
                        nextChangeTimeMillis = MILLIS_OF_WEEK - currentWeekMillis + sortedTimePoints.first().timeMillis
                    } else {
                        // Before the first point, the state still comes from the week's last
                        // point, because that range wraps round from the previous week;
                        // rangeStartTime then exceeds rangeEndTime.
                        if (nextChangeTimePointIndex == 0) {
                            // 获取最后一个
                            isSale = sortedTimePoints.last().isSale
                            rangeStartTime = sortedTimePoints.last().timeMillis
                            rangeEndTime = sortedTimePoints.first().timeMillis
                            nextChangeTimeMillis = sortedTimePoints.first().timeMillis - currentWeekMillis
                        } else {
                            val first = sortedTimePoints[nextChangeTimePointIndex - 1]
                            isSale = first.isSale
                            rangeStartTime = sortedTimePoints[nextChangeTimePointIndex - 1].timeMillis
                            rangeEndTime = sortedTimePoints[nextChangeTimePointIndex].timeMillis
                            nextChangeTimeMillis =
                                sortedTimePoints[nextChangeTimePointIndex].timeMillis - currentWeekMillis
                        }
                    }
                    reuseStatus.update(menuId, isSale, nextChangeTimeMillis, goodsSaleTime.isCanSaleWhenOutOfRange, rangeStartTime,rangeEndTime ).apply {
                        LogUtil.d(TAG, "$menuId -> $categoryId -> $goodsId : $this")
                    }
                }
            }
        }

        // 没有销售时间范围数据，默认全天可销售：isSale = true, nextChange = -1, canSale = true
        return reuseStatus.update(menuId, true, -1, true, 0, MILLIS_OF_WEEK).apply {
            LogUtil.d(TAG, "$menuId -> $categoryId -> $goodsId has no data : $this")
        }
    }

    /**
     * 获得店铺时区
     */
    private fun getShopTimeZoneId() = GlobalDataManger.shopInfoManger.shopInfo?.timeZoneName.run {
        // A null zone name falls back to the default zone, and ZoneId.of throws for a name that is
        // not a valid zone id.
        ZoneId.of(this ?: DEFAULT_TIME_ZONE)
    }

    // 将一周内的偏移时间转成星期+时间
    fun formatWeekTime(offsetMillis: Long, showWeek: Boolean = true): String {
        // The offset is added to the epoch millis of this week's Monday midnight in the shop zone,
        // and the resulting instant is formatted in that zone. For example, 61,200,000 prints as
        // "Mon 05:00 PM", and 604,800,000 as the next Monday's 12:00 AM.
        val shopLocalTimeZone = getShopTimeZoneId()
        val firstDayOfWeek =
            LocalDate.now(shopLocalTimeZone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(shopLocalTimeZone)
                .toInstant().toEpochMilli()
        val instant = Instant.ofEpochMilli(firstDayOfWeek + offsetMillis)
        return (if(showWeek) WEEK_TIME_FORMATTER else TIME_FORMATTER_NO_WEEK).format(instant.atZone(shopLocalTimeZone))
    }

    /**
     * Gives milliseconds since midnight, from 0 up to 86,399,999.
     */
    private fun getMillisOfDay(time: LocalTime) = time.toNanoOfDay() / 1_000_000

    /**
     * Marks a point in the week where selling starts (isSale true) or stops (false), in
     * milliseconds from Monday 00:00 shop time.
     */
    private data class TimePoint(
        val timeMillis: Long,
        val isSale: Boolean
    ) {
        override fun toString(): String {
            return "TimePoint(${formatWeekTime(timeMillis, false)}, $isSale)"
        }
    }

    /**
     * A tree node for a menu, category or product with its sale points; ignore marks a category
     * placeholder that lookups skip. childIds lists the ids under this node, including products
     * without their own node, so a product's category can be found from its id.
     */
    private class MenuSaleData(
        var menuId: String,
        var timePoints: List<TimePoint>,
        var isCanSaleWhenOutOfRange: Boolean ,
        var isSaleAllDay:Boolean,
        var ignore: Boolean = false
    ){
        val childIds = mutableListOf<String>()
        val child = mutableMapOf<String, MenuSaleData>()
        /**
         * Copies only the scalar fields and keeps child and childIds, so saved children outlive an
         * update of their parent.
         */
        fun update(origin: MenuSaleData){
            menuId = origin.menuId
            timePoints = origin.timePoints
            isCanSaleWhenOutOfRange = origin.isCanSaleWhenOutOfRange
            isSaleAllDay = origin.isSaleAllDay
            ignore = origin.ignore
        }
    }

    /**
     * nextChangeTimeMillis is the delay until the state flips, or -1 when none is due.
     * rangeStartTime and rangeEndTime are week offsets of the current range and can wrap, with
     * start after end.
     */
    data class MenuSaleStatus (
        var menuId: String = "",
        var isSale: Boolean = true,
        var nextChangeTimeMillis: Long = -1,
        var isCanSaleWhenOutOfRange: Boolean = true,
        var rangeStartTime: Long =  0,
        var rangeEndTime: Long = 0,
    ) {
        /**
         * Overwrites every field and returns this instance, so one object can be reused across
         * many lookups.
         */
        fun update(
            menuId: String,
            isSale: Boolean,
            nextChangeTimeMillis: Long,
            isCanSaleWhenOutOfRange: Boolean,
            rangeStartTime: Long,
            rangeEndTime: Long
        ) = apply {
            this.menuId = menuId
            this.isSale = isSale
            this.nextChangeTimeMillis = nextChangeTimeMillis
            this.isCanSaleWhenOutOfRange = isCanSaleWhenOutOfRange
            this.rangeStartTime = rangeStartTime
            this.rangeEndTime = rangeEndTime
        }

        /**
         * Formats the current range in the shop zone as "start-end", without weekdays unless
         * showWeek is true.
         */
        fun displayCurrentRange(showWeek: Boolean = false): String {
            return "${formatWeekTime(rangeStartTime, showWeek)}-${formatWeekTime(rangeEndTime, showWeek)}"
        }

        override fun toString(): String {
            return "MenuSaleStatus(isSale=$isSale, nextChange=$nextChangeTimeMillis, canSale=$isCanSaleWhenOutOfRange, " +
                    " in range: [${formatWeekTime(rangeStartTime, false)}, ${formatWeekTime(rangeEndTime, false)}])"
        }
    }
}
