/*
 * Combines four wheel pickers (day offset, hour, minute and AM/PM) from one layout into a single
 * time chooser. It reports a millisecond timestamp held between a minimum lead time from now and
 * an optional latest time. A running count of hours since today's midnight, nowHour, is the shared
 * state: hour-wheel scrolls move it and then push the AM/PM and day wheels to match, while day and
 * AM/PM choices rewrite it. Every user change ends in onTimeSelected, which rebuilds a Calendar
 * from the wheel positions, pulls it into range and notifies the listener. Moves made in code go
 * through setTime, which raises one-shot flags so the pickers' callbacks return early instead of
 * feeding back into nowHour.
 */
package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.utils.ToastUtil
import java.util.Calendar

/**
 * Description: 可预约的时间选时器
 *
 */
class ReadyTimePicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MDYPicker.OnSelectedListener, HourOfDayPicker.OnHourSelectedListener, MinutePicker.OnMinuteSelectedListener, AMPMPicker.OnAMPMSelectedListener {
    /**
     * Assigned in initChild; the styling setters below dereference these with !!, so they work
     * only once init has found all four pickers.
     */
    private var hourPicker: HourOfDayPicker? = null
    private var minutePicker: MinutePicker? = null
    private var apPicker: AMPMPicker? = null
    private var mdyPicker: MDYPicker? = null
    //当前距离今天零时多少个小时
    private var nowHour: Int = 0
    /**
     * While one of these flags is true, the matching listener method clears it and returns without
     * touching nowHour or notifying; setTime raises all four around its own wheel moves and lowers
     * them again in finally.
     */
    var isSetAP: Boolean = false
    var isSetDay: Boolean = false
    var isSetHour: Boolean = false
    var isSetMinute: Boolean = false

    //最晚时间
    var maxTime: Long = 0

    //距离当前最少时间
    var minTimeFromNow: Long = 0L
        set(value) {
            // Only a positive lead time moves the wheels, to now plus value; e.g. 30 minutes at
            // 23:50 gives 00:20 tomorrow, so day 1, hour 0, minute 20, AM. Zero or less is stored
            // as is, and onTimeSelected then applies no lower limit.
            if (value > 0) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = cal.timeInMillis + value
                // Calendar.HOUR is the 12-hour field (0 to 11), matching the hour wheel's
                // positions, with AM/PM passed separately as 0 or 1.
                setTime(daysFromToday(cal), cal.get(Calendar.HOUR), cal.get(Calendar.MINUTE), if (cal.get(Calendar.AM_PM) == Calendar.AM) 0 else 1)
            }
            field = value
        }

    /**
     * The argument is used as a day offset (it is multiplied by 24), not as an AM/PM value.
     */
    override fun onTomorrowSelected(ap: Int) {
        if (isSetDay) {
            isSetDay = false
            return
        }
        // dayProtect is true only while changeDayByAP moves the day wheel from nowHour, so a day
        // change made by this class is not folded back into nowHour.
        if (!dayProtect) {
            // A day picked by hand moves nowHour to that day, so a later hour scroll keeps it.
            nowHour = ap * 24 + getAmpm() * 12 + getHour()
            onTimeSelected()
        }
    }

    /**
     * Mark the moments when this class itself moves the day or AM/PM wheel from nowHour; the
     * matching callbacks skip their nowHour update while these are set.
     */
    private var dayProtect: Boolean = false
    private var apProtect: Boolean = false
    /**
     * nowHour accumulates the picker's delta instead of being rebuilt from wheel positions, so a
     * run of hour scrolls can carry it across 12- and 24-hour boundaries; changeAPByHour48 then
     * realigns the other wheels.
     */
    override fun onHourSelected(hour: Int, endPosition: Int, delta: Int) {
        if (isSetHour) {
            isSetHour = false
            return
        }
        nowHour -= delta
        changeAPByHour48()
        onTimeSelected()
    }

    /**
     * Derives AM/PM and day from nowHour: e.g. 37 gives 37 % 24 = 13, 13 / 12 = 1 (PM) and day 37
     * / 24 = 1. AM/PM is set before the day, each under its own protect flag.
     */
    private fun changeAPByHour48() {
        apProtect = true
        apPicker?.setAMPM(nowHour % 24 / 12)
        apProtect = false
        changeDayByAP()
    }

    /**
     * Minutes are not part of nowHour, so a minute change only recomputes and reports the time.
     */
    override fun onMinuteSelected(hour: Int) {
        if (isSetMinute) {
            isSetMinute = false
            return
        }
        onTimeSelected()
    }

    /**
     * Switching to AM subtracts 12 and to PM adds 12; e.g. nowHour 39 (day 1, PM, 3) becomes 27 on
     * AM. The day wheel is not moved here, and nothing changes while apProtect is set.
     */
    override fun onAMPMSelected(ap: Int) {
        if (isSetAP) {
            isSetAP = false
            return
        }
        if (!apProtect) {
            nowHour += if (ap == 0) -12 else 12
            onTimeSelected()
        }

    }

    private fun changeDayByAP() {
        dayProtect = true
        mdyPicker?.setDay(nowHour / 24)
        dayProtect = false
    }

    private var mOnTimeSelectedListener: OnTimeSelectedListener? = null

    /**
     * Inflation and initChild must come before initAttrs, because the setters initAttrs calls
     * dereference the picker fields with !!.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ready_time_picker, this)
        initChild()
        initAttrs(context, attrs)
    }


    /**
     * With no XML attributes the pickers keep their own defaults; otherwise each value falls back
     * to the defaults below (black text, gradual and cyclic on, two half-visible items, white
     * curtain with border) and is applied to all four pickers.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExactTimePicker)
        val defaultTextSize = resources.getDimensionPixelSize(R.dimen.front_14px)
        val textSize = ta.getDimensionPixelSize(R.styleable.ExactTimePicker_wheelItemTextSize, defaultTextSize)
        val textColor = ta.getColor(R.styleable.ExactTimePicker_wheelItemTextColor, Color.BLACK)
        val textGradual = ta.getBoolean(R.styleable.ExactTimePicker_textGradual, true)
        val cyclic = ta.getBoolean(R.styleable.ExactTimePicker_wheelCyclic, true)
        val halfVisibleItemCount = ta.getInteger(R.styleable.ExactTimePicker_halfVisibleItemCount, 2)


        val defaultSelectedItemTextColor = resources.getColor(R.color.com_ycuwq_datepicker_selectedTextColor)
        val selectedItemTextColor = ta.getColor(R.styleable.ExactTimePicker_selectedTextColor, defaultSelectedItemTextColor)
        val selectedItemTextSize = ta.getDimensionPixelSize(R.styleable.ExactTimePicker_selectedTextSize, resources.getDimensionPixelSize(R.dimen.front_20px))

        val defaultItemWidthSpace = resources.getDimensionPixelOffset(R.dimen.front_32px)
        val itemWidthSpace = ta.getDimensionPixelSize(R.styleable.ExactTimePicker_itemWidthSpace, defaultItemWidthSpace)

        val defaultItemHeightSpace = resources.getDimensionPixelOffset(R.dimen.front_16px)
        val itemHeightSpace = ta.getDimensionPixelSize(R.styleable.ExactTimePicker_itemHeightSpace, defaultItemHeightSpace)

        val zoomInSelectedItem = ta.getBoolean(R.styleable.ExactTimePicker_zoomInSelectedItem, true)

        val showCurtain = ta.getBoolean(R.styleable.ExactTimePicker_wheelCurtain, true)
        val curtainColor = ta.getColor(R.styleable.ExactTimePicker_wheelCurtainColor, Color.WHITE)

        val showCurtainBorder = ta.getBoolean(R.styleable.ExactTimePicker_wheelCurtainBorder, true)
        val curtainBorderColor = ta.getColor(R.styleable.ExactTimePicker_wheelCurtainBorderColor, resources.getColor(R.color.com_ycuwq_datepicker_divider))

        // Recycled once every value has been copied into locals; the setters that follow use only
        // those locals.
        ta.recycle()

        setTextSize(textSize)
        setTextColor(textColor)
        setTextGradual(textGradual)
        setCyclic(cyclic)
        setHalfVisibleItemCount(halfVisibleItemCount)
        setSelectedItemTextColor(selectedItemTextColor)
        setSelectedItemTextSize(selectedItemTextSize)
        setItemWidthSpace(itemWidthSpace)
        setItemHeightSpace(itemHeightSpace)
        setZoomInSelectedItem(zoomInSelectedItem)
        setShowCurtain(showCurtain)
        setCurtainColor(curtainColor)
        setShowCurtainBorder(showCurtainBorder)
        setCurtainBorderColor(curtainBorderColor)
    }

    private fun initChild() {
        hourPicker = findViewById<HourOfDayPicker>(R.id.hourPicker_layout_time)
        hourPicker?.setOnHourSelectedListener(this)
        minutePicker = findViewById<MinutePicker>(R.id.minutePicker_layout_time)
        minutePicker?.setOnMinuteSelectedListener(this)
        apPicker = findViewById<AMPMPicker>(R.id.apPicker_layout_time)
        apPicker?.setOnAMPMSelectedListener(this)
        mdyPicker = findViewById<MDYPicker>(R.id.mdyPicker_layout_time)
        mdyPicker?.setOnSelectedListener(this)
    }

    /**
     * Does nothing when no listener is set. The Calendar starts at the current instant, so its
     * milliseconds come from now while seconds are fixed at 5.
     */
    private fun onTimeSelected() {
        mOnTimeSelectedListener?.let {
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_MONTH, getDay())
            cal.set(Calendar.HOUR, getHour())
            cal.set(Calendar.MINUTE, getMinute())
            cal.set(Calendar.SECOND, 5)
            cal.set(Calendar.AM_PM, getAmpm())
            // Lower bound: a time earlier than now plus minTimeFromNow is raised to exactly that
            // instant. It runs before the maxTime check, so if both limits apply the upper one
            // wins; either check is skipped when its limit is 0 or less.
            if (minTimeFromNow > 0 && cal.timeInMillis < minTimeFromNow + System.currentTimeMillis()) {
                setLimitTime(cal, minTimeFromNow + System.currentTimeMillis(), 0)
            }
            if (maxTime > 0 && cal.timeInMillis > maxTime) {
                setLimitTime(cal, maxTime, 1)
            }
            // Sent after any clamping, so after a limit is hit the listener receives the limit
            // instant itself.
            it.onTimeSelected(cal.timeInMillis)
        }
    }

    fun setOnTimeSelectedListener(onTimeSelectedListener: OnTimeSelectedListener?) {
        mOnTimeSelectedListener = onTimeSelectedListener
    }

    /**
     * type 0 is the lower limit and 1 the upper. The calendar is overwritten with the limit, the
     * wheels move there with callbacks muted, and the R.string.delay_oversize toast is shown.
     */
    private fun setLimitTime(cal: Calendar, limitTime: Long, type: Int) {
        cal.timeInMillis = limitTime
        setTime(
            //如果是最大的限制，则保持当前选中的日期
            if (type == 1) getDay() else daysFromToday(cal),
            cal.get(Calendar.HOUR),
            cal.get(Calendar.MINUTE), if (cal.get(Calendar.AM_PM) == Calendar.AM) 0 else 1
        )

        ToastUtil.showToast(R.string.delay_oversize)
    }

    //cal所在日期距离今天的天数（可跨月、跨年）
    private fun daysFromToday(cal: Calendar): Int {
        // Subtracts day-of-year and, when the target is in a later year, adds the current year's
        // length once; e.g. today Dec 31 of a 365-day year, target Jan 1: 1 - 365 + 365 = 1.
        // Earlier dates give negative values.
        val currentCal = Calendar.getInstance()
        var days = cal.get(Calendar.DAY_OF_YEAR) - currentCal.get(Calendar.DAY_OF_YEAR)
        if (cal.get(Calendar.YEAR) > currentCal.get(Calendar.YEAR)) {
            days += currentCal.getActualMaximum(Calendar.DAY_OF_YEAR)
        }
        return days
    }

    /**
     * Moves every wheel with smooth scrolling while callbacks are muted, then sets nowHour from
     * the given values rather than from the wheels.
     */
    private fun setTime(day: Int, hour: Int, minute: Int, ampm: Int) {
        LogUtil.d("延迟时间", "setTime1")
        try {
            //代码设置选择器时屏蔽各选择器的回调
            this.isSetHour = true
            this.isSetAP = true
            this.isSetDay = true
            this.isSetMinute = true
            setTime(day, hour, minute, ampm, true)
            // E.g. day 0, PM, hour 11 gives 0 + 12 + 11 = 23.
            nowHour = day * 24 + ampm * 12 + hour
        } finally {
            //结束后恢复状态
            this.isSetHour = false
            this.isSetAP = false
            this.isSetDay = false
            this.isSetMinute = false
        }
        LogUtil.d("延迟时间", "setTime2")
    }

    /**
     * Moves the wheels in order: day, hour, minute, AM/PM. Throws if any picker field is still
     * null.
     */
    private fun setTime(day: Int, hour: Int, minute: Int, ampm: Int, smoothScroll: Boolean) {
        mdyPicker!!.setSelectedDay(day, smoothScroll)
        hourPicker!!.setSelectedHour(hour, smoothScroll)
        minutePicker!!.setSelectedMinute(minute, smoothScroll)
        apPicker!!.setSelectedAMPM(ampm, smoothScroll)
    }

    /**
     * Wheel positions are used directly as values: hour 0 to 11 for Calendar.HOUR, minute, AM (0)
     * or PM (1), and day offset from today.
     */
    fun getHour(): Int {
        return hourPicker!!.currentPosition
    }

    fun getMinute(): Int {
        return minutePicker!!.currentPosition
    }

    private fun getAmpm(): Int {
        return apPicker!!.currentPosition
    }

    fun getDay(): Int {
        return mdyPicker!!.currentPosition
    }

    /**
     * These overrides use ?. because the View constructor can apply an XML background before
     * initChild has assigned the pickers; the background goes to this layout and to each child.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        hourPicker?.setBackgroundColor(color)
        minutePicker?.setBackgroundColor(color)
        apPicker?.setBackgroundColor(color)
        mdyPicker?.setBackgroundColor(color)
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        hourPicker?.setBackgroundResource(resid)
        minutePicker?.setBackgroundResource(resid)
        apPicker?.setBackgroundResource(resid)
        mdyPicker?.setBackgroundResource(resid)
    }

    override fun setBackgroundDrawable(background: Drawable) {
        super.setBackgroundDrawable(background)
        hourPicker?.setBackgroundDrawable(background)
        minutePicker?.setBackgroundDrawable(background)
        apPicker?.setBackgroundDrawable(background)
        mdyPicker?.setBackgroundDrawable(background)
    }

    fun setTextColor(@ColorInt textColor: Int) {
        hourPicker!!.setTextColor(textColor)
        minutePicker!!.setTextColor(textColor)
        apPicker!!.setTextColor(textColor)
        mdyPicker!!.setTextColor(textColor)
    }

    fun setTextSize(textSize: Int) {
        hourPicker!!.setTextSize(textSize)
        minutePicker!!.setTextSize(textSize)
        apPicker!!.setTextSize(textSize)
        mdyPicker!!.setTextSize(textSize)
    }

    fun setTextGradual(textGradual: Boolean) {
        hourPicker!!.setTextGradual(textGradual)
        minutePicker!!.setTextGradual(textGradual)
        apPicker!!.setTextGradual(textGradual)
        mdyPicker!!.setTextGradual(textGradual)
    }

    fun setSelectedItemTextColor(@ColorInt textColor: Int) {
        hourPicker!!.setSelectedItemTextColor(textColor)
        minutePicker!!.setSelectedItemTextColor(textColor)
        apPicker!!.setSelectedItemTextColor(textColor)
        mdyPicker!!.setSelectedItemTextColor(textColor)
    }

    fun setSelectedItemTextSize(textSize: Int) {
        hourPicker!!.selectedItemTextSize = textSize
        minutePicker!!.selectedItemTextSize = textSize
        apPicker!!.selectedItemTextSize = textSize
        mdyPicker!!.selectedItemTextSize = textSize
    }

    /**
     * Only hour and minute follow the argument; the AM/PM and day wheels are always made
     * non-cyclic.
     */
    fun setCyclic(cyclic: Boolean) {
        hourPicker!!.setCyclic(cyclic)
        minutePicker!!.setCyclic(cyclic)
        apPicker!!.setCyclic(false)
        mdyPicker!!.setCyclic(false)
    }

    fun setHalfVisibleItemCount(halfVisibleItemCount: Int) {
        hourPicker!!.setHalfVisibleItemCount(halfVisibleItemCount)
        minutePicker!!.setHalfVisibleItemCount(halfVisibleItemCount)
        apPicker!!.setHalfVisibleItemCount(halfVisibleItemCount)
        mdyPicker!!.setHalfVisibleItemCount(halfVisibleItemCount)
    }

    fun setItemWidthSpace(itemWidthSpace: Int) {
        hourPicker!!.itemWidthSpace = itemWidthSpace
        minutePicker!!.itemWidthSpace = itemWidthSpace
        apPicker!!.itemWidthSpace = itemWidthSpace
        mdyPicker!!.itemWidthSpace = itemWidthSpace
    }

    fun setItemHeightSpace(itemHeightSpace: Int) {
        hourPicker!!.itemHeightSpace = itemHeightSpace
        minutePicker!!.itemHeightSpace = itemHeightSpace
        apPicker!!.itemHeightSpace = itemHeightSpace
        mdyPicker!!.itemHeightSpace = itemHeightSpace
    }

    fun setZoomInSelectedItem(zoomInSelectedItem: Boolean) {
        hourPicker!!.isZoomInSelectedItem = zoomInSelectedItem
        minutePicker!!.isZoomInSelectedItem = zoomInSelectedItem
        apPicker!!.isZoomInSelectedItem = zoomInSelectedItem
        mdyPicker!!.isZoomInSelectedItem = zoomInSelectedItem
    }

    fun setShowCurtain(showCurtain: Boolean) {
        hourPicker!!.setShowCurtain(showCurtain)
        minutePicker!!.setShowCurtain(showCurtain)
        apPicker!!.setShowCurtain(showCurtain)
        mdyPicker!!.setShowCurtain(showCurtain)
    }

    fun setCurtainColor(@ColorInt curtainColor: Int) {
        hourPicker!!.setCurtainColor(curtainColor)
        minutePicker!!.setCurtainColor(curtainColor)
        apPicker!!.setCurtainColor(curtainColor)
        mdyPicker!!.setCurtainColor(curtainColor)
    }

    fun setShowCurtainBorder(showCurtainBorder: Boolean) {
        hourPicker!!.setShowCurtainBorder(showCurtainBorder)
        minutePicker!!.setShowCurtainBorder(showCurtainBorder)
        apPicker!!.setShowCurtainBorder(showCurtainBorder)
        mdyPicker!!.setShowCurtainBorder(showCurtainBorder)
    }

    fun setCurtainBorderColor(@ColorInt curtainBorderColor: Int) {
        hourPicker!!.setCurtainBorderColor(curtainBorderColor)
        minutePicker!!.setCurtainBorderColor(curtainBorderColor)
        apPicker!!.setCurtainBorderColor(curtainBorderColor)
        mdyPicker!!.setCurtainBorderColor(curtainBorderColor)
    }

    /**
     * The hour wheel gets hourText, while the minute, AM/PM and day wheels all receive minuteText.
     */
    fun setIndicatorText(hourText: String, minuteText: String) {
        hourPicker!!.setIndicatorText(hourText)
        minutePicker!!.setIndicatorText(minuteText)
        apPicker!!.setIndicatorText(minuteText)
        mdyPicker!!.setIndicatorText(minuteText)
    }

    fun setIndicatorTextColor(@ColorInt textColor: Int) {
        hourPicker!!.setIndicatorTextColor(textColor)
        minutePicker!!.setIndicatorTextColor(textColor)
        apPicker!!.setIndicatorTextColor(textColor)
        mdyPicker!!.setIndicatorTextColor(textColor)
    }

    fun setIndicatorTextSize(textSize: Int) {
        hourPicker!!.setIndicatorTextSize(textSize)
        minutePicker!!.setIndicatorTextSize(textSize)
        apPicker!!.setIndicatorTextSize(textSize)
        mdyPicker!!.setIndicatorTextSize(textSize)
    }

    /**
     * Receives the chosen time as epoch milliseconds, already held within minTimeFromNow and
     * maxTime.
     */
    interface OnTimeSelectedListener {
        fun onTimeSelected(time: Long)
    }

}
