/*
 * Combines four wheel pickers into one view that reports a chosen moment as epoch milliseconds: a
 * day offset from today, a 12-hour hour, a minute and AM/PM. The constructor inflates and finds
 * the four children and styles them from XML attributes, and each child reports selections back
 * through its listener interface. A running hour count, nowHour, lets a scroll of the hour wheel
 * carry over into the AM/PM and day wheels. Each selection becomes a Calendar that is clamped to
 * an optional minimum offset from now and an optional absolute maximum, then sent to one
 * OnTimeSelectedListener. Flags mark wheel moves made by this view so their callbacks are not
 * counted as user input.
 */
package com.evrivex.order.thired.datepicker.time

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.utils.ToastUtil
import java.util.Calendar

/**
 * Listens to all four child wheels; each callback either swallows a selection this view caused or
 * updates nowHour and reports the time.
 */
class ExactTimePicker : LinearLayout, TodayTomorrowPicker.OnTomorrowSelectedListener,
    HourOfDayPicker.OnHourSelectedListener, MinutePicker.OnMinuteSelectedListener,
    AMPMPicker.OnAMPMSelectedListener {

    //四个子ViewPicker：天、时、分、上下午
    private var hourPicker: HourOfDayPicker? = null
    private var minutePicker: MinutePicker? = null
    private var apPicker: AMPMPicker? = null
    private var tomorrowPicker: TodayTomorrowPicker? = null

    /**
     * Hours counted on the wheels' own terms as day * 24 + ampm * 12 + hour, so tomorrow 3 PM is 1
     * * 24 + 1 * 12 + 3 = 39. setTime and the day callback rebuild it, and the hour and AM/PM
     * callbacks move it.
     */
    private var nowHour: Int = 0

    //记录自己改变导致的ViewPicker被选中，而不是手动拖动
    var isSetDay = false

    var isSetHour = false

    var isSetMinute = false

    var isSetAP = false

    private var mOnTimeSelectedListener: OnTimeSelectedListener? = null
    /**
     * Minimum distance from now, in milliseconds, that a reported time may have; 0 or less
     * disables the minimum. Setting a positive value also moves the wheels to now plus that value,
     * e.g. at 23:30 with one hour it selects day 1, hour 0, minute 30, AM.
     */
    var minTimeFromNow: Long = 0
        set(value) {
            if (value > 0) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = cal.timeInMillis + value
                // cal[Calendar.HOUR] is the 12-hour field (0 to 11), which is what the hour
                // wheel's positions are read as.
                setTime(
                    dayOffsetFromToday(cal),
                    cal[Calendar.HOUR], cal[Calendar.MINUTE], if (cal[Calendar.AM_PM] == 0) 0 else 1
                )
            }
            field = value
        }

    /**
     * Absolute upper bound in epoch milliseconds; 0 or less means no maximum.
     */
    var maxTime: Long = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The children must exist before initChild looks them up and before initAttrs styles them
        // through setters that use !!.
        LayoutInflater.from(context).inflate(R.layout.layout_exact_time_picker, this)
        initChild()
        initAttrs(context, attrs)
    }

    override fun onTomorrowSelected(tomorrow: Int) {
        if (isSetDay) {
            // 如果是进行 setTime 调用造成的选值，不触发监听
            isSetDay = false
            return
        }
        // dayProtect is true while changeDayByAP moves this wheel from nowHour, so that move is
        // neither rebuilt into nowHour nor reported here.
        if (!dayProtect) {
            // A day picked by hand moves nowHour to that day, so a later hour scroll keeps it.
            nowHour = tomorrow * 24 + ampm * 12 + hour
            onTimeSelected()
        }
    }

    override fun onHourSelected(hour: Int, endPosition: Int, delta: Int) {
        if (isSetHour) {
            // 如果是进行 setTime 调用造成的选值，不触发监听
            isSetHour = false
            return
        }
        // Subtracting the step count the hour wheel reports keeps nowHour running past the 12 and
        // 24 boundaries, e.g. nowHour 23 with delta -1 becomes 24.
        nowHour -= delta
        // AM/PM is set from nowHour % 24 / 12, then the day from nowHour / 24; with nowHour 24
        // that gives AM and day 1.
        changeAPByHour48()
        changeDayByAP()

        onTimeSelected()
    }

    override fun onMinuteSelected(minute: Int) {
        if (isSetMinute) {
            // 如果是进行 setTime 调用造成的选值，不触发监听
            isSetMinute = false
            return
        }
        // Minutes do not touch nowHour, which counts whole hours only.
        onTimeSelected()
    }

    override fun onAMPMSelected(integer: Int) {
        if (isSetAP) {
            // 如果是进行 setTime 调用造成的选值，不触发监听
            isSetAP = false
            return
        }
        // apProtect is true while changeAPByHour48 moves this wheel from nowHour, so that move is
        // not added to nowHour a second time.
        if (!apProtect) {
            // Choosing AM (0) takes 12 hours off nowHour and PM adds 12, e.g. 39 (tomorrow 3 PM)
            // switched to AM gives 27.
            nowHour += if (integer == 0) -12 else 12
            onTimeSelected()
        }
    }

    private var apProtect = false
    private var dayProtect = false

    /**
     * The protect flag is raised only around the child call, so it affects only a callback the
     * child fires synchronously inside setAMPM.
     */
    private fun changeAPByHour48() {
        apProtect = true
        apPicker?.setAMPM(nowHour % 24 / 12)
        apProtect = false
    }

    /**
     * As in changeAPByHour48, only a synchronous onTomorrowSelected from setDay sees dayProtect
     * set.
     */
    private fun changeDayByAP() {
        dayProtect = true
        tomorrowPicker?.setDay(nowHour / 24)
        dayProtect = false
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Without attributes, as with the one-argument constructor, the children keep their own
        // default styling.
        if (attrs == null) {
            return
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.ExactTimePicker)
        val textSize = array.getDimensionPixelSize(
            R.styleable.ExactTimePicker_wheelItemTextSize,
            resources.getDimensionPixelSize(R.dimen.front_14px)
        )
        val textColor =
            array.getColor(R.styleable.ExactTimePicker_wheelItemTextColor, Color.BLACK)
        val textGradual =
            array.getBoolean(R.styleable.ExactTimePicker_textGradual, true)
        val cyclic =
            array.getBoolean(R.styleable.ExactTimePicker_wheelCyclic, true)
        val halfVisibleItemCount =
            array.getInteger(R.styleable.ExactTimePicker_halfVisibleItemCount, 2)
        val selectedItemTextColor = array.getColor(
            R.styleable.ExactTimePicker_selectedTextColor,
            resources.getColor(
                R.color.com_ycuwq_datepicker_selectedTextColor
            )
        )
        val selectedItemTextSize = array.getDimensionPixelSize(
            R.styleable.ExactTimePicker_selectedTextSize,
            resources.getDimensionPixelSize(R.dimen.front_20px)
        )
        val itemWidthSpace = array.getDimensionPixelSize(
            R.styleable.ExactTimePicker_itemWidthSpace,
            resources.getDimensionPixelOffset(R.dimen.front_32px)
        )
        val itemHeightSpace = array.getDimensionPixelSize(
            R.styleable.ExactTimePicker_itemHeightSpace,
            resources.getDimensionPixelOffset(R.dimen.front_16px)
        )
        val zoomInSelectedItem =
            array.getBoolean(R.styleable.ExactTimePicker_zoomInSelectedItem, true)
        val showCurtain =
            array.getBoolean(R.styleable.ExactTimePicker_wheelCurtain, true)
        val curtainColor = array.getColor(R.styleable.ExactTimePicker_wheelCurtainColor, Color.WHITE)
        val showCurtainBorder =
            array.getBoolean(R.styleable.ExactTimePicker_wheelCurtainBorder, true)
        val curtainBorderColor = array.getColor(
            R.styleable.ExactTimePicker_wheelCurtainBorderColor,
            resources.getColor(R.color.com_ycuwq_datepicker_divider)
        )
        // The TypedArray is recycled once every value has been read into locals; the setters below
        // use only those locals.
        array.recycle()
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
        hourPicker = findViewById(R.id.hourPicker_layout_time)
        // Each child is registered only if found, but the style setters, setTime and the getters
        // use !!, so the layout must contain all four ids.
        if (hourPicker != null) {
            hourPicker!!.setOnHourSelectedListener(this)
        }
        minutePicker = findViewById(R.id.minutePicker_layout_time)
        if (minutePicker != null) {
            minutePicker!!.setOnMinuteSelectedListener(this)
        }
        apPicker = findViewById(R.id.apPicker_layout_time)
        if (apPicker != null) {
            apPicker!!.setOnAMPMSelectedListener(this)
        }
        tomorrowPicker = findViewById(R.id.ttPicker_layout_time)
        if (tomorrowPicker != null) {
            tomorrowPicker!!.setOnTomorrowSelectedListener(this)
        }
    }

    /**
     * 选中时间改变回调，得到的 day 相对当前位置比如当前时间是 2/8/12:00，选中时间为 2/9/12:00，得到的时间就是第二天
     */
    private fun onTimeSelected() {
        // Nothing is computed or clamped while no listener is set.
        if (mOnTimeSelectedListener != null) {
            val cal = Calendar.getInstance()
            // The day wheel's position is added as days to the current date, then the time-of-day
            // fields are overwritten, e.g. day 1, hour 3, minute 20, ampm 1 gives tomorrow
            // 15:20:05.
            cal.add(Calendar.DATE, day)
            cal[Calendar.HOUR] = hour
            cal[Calendar.MINUTE] = minute
            // Seconds are fixed at 5, while milliseconds keep the value of the current clock.
            cal[Calendar.SECOND] = 5
            cal[Calendar.AM_PM] = ampm
            // The minimum is checked before the maximum, and both clamps rewrite cal, so when both
            // apply the listener receives the maximum.
            if (minTimeFromNow > 0 && cal.timeInMillis < minTimeFromNow + System.currentTimeMillis()) {
                setLimitTime(cal, minTimeFromNow + System.currentTimeMillis(), 0)
            }
            if (maxTime > 0 && cal.timeInMillis > maxTime) {
                setLimitTime(cal, maxTime, 1)
            }
            mOnTimeSelectedListener!!.onTimeSelected(cal.timeInMillis)
        }
    }

    // type 0 是 min 1 是 max
    private fun setLimitTime(cal: Calendar, time: Long, type: Int) {
        // cal is overwritten with the limit itself, so the following maximum check and the
        // reported value both use the clamped time.
        cal.timeInMillis = time
        // For the max limit the current day picker value is kept. For the min limit the day is
        // recomputed as a day offset from today. A toast is shown on every clamp.
        setTime(
            if (type == 1) day else dayOffsetFromToday(cal),
            cal[Calendar.HOUR], cal[Calendar.MINUTE], if (cal[Calendar.AM_PM] == 0) 0 else 1
        )
        ToastUtil.showToast(R.string.delay_oversize)
    }

    /**
     * Counts calendar days between today and cal by moving both to local midnight; rounding the
     * difference keeps a 23- or 25-hour daylight-saving day at one. Example: cal tomorrow 00:30
     * gives 86400000 / 86400000.0 = 1.
     */
    private fun dayOffsetFromToday(cal: Calendar): Int {
        val today = Calendar.getInstance()
        // cal is cloned so the caller's Calendar keeps its time of day.
        val target = cal.clone() as Calendar
        for (c in arrayOf(today, target)) {
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
        }
        return Math.round((target.timeInMillis - today.timeInMillis) / 86400000.0).toInt()
    }

    /**
     * 设置一个时间，然后 day 相对当前时间，比如当前是 2/8/12:00，选中时间为 2/9/12:00，得到的时间就是 1
     *
     * @param day
     * @param hour
     * @param minute
     * @param ampm
     */
    private fun setTime(day: Int, hour: Int, minute: Int, ampm: Int) {
        LogUtil.d("延迟时间", "setTime1")

        // All four flags are raised so that each wheel's resulting callback is swallowed instead
        // of being treated as a scroll; the finally block lowers them even if a child call throws.
        try {
            // 应该全部关闭，不响应
            isSetDay = true
            isSetHour = true
            isSetMinute = true
            isSetAP = true
            setTime(day, hour, minute, ampm, true)
            // nowHour is rebuilt from the requested values rather than from the wheels, e.g. day
            // 1, ampm 1, hour 3 gives 39.
            nowHour = day * 24 + ampm * 12 + hour
        } finally {
            isSetDay = false
            isSetHour = false
            isSetMinute = false
            isSetAP = false
        }
        LogUtil.d("延迟时间", "setTime2")

    }

    private fun setTime(day: Int, hour: Int, minute: Int, ampm: Int, smoothScroll: Boolean) {
        // Each child is required here, and the wheels scroll smoothly only when smoothScroll is
        // true.
        tomorrowPicker!!.setSelectedDay(day, smoothScroll)
        hourPicker!!.setSelectedHour(hour, smoothScroll)
        minutePicker!!.setSelectedMinute(minute, smoothScroll)
        apPicker!!.setSelectedAMPM(ampm, smoothScroll)
    }

    /**
     * 获得选中的小时
     *
     * @return
     */
    val hour: Int
        get() = hourPicker!!.currentPosition

    /**
     * 获得选中的分钟
     *
     * @return
     */
    val minute: Int
        get() = minutePicker!!.currentPosition

    /**
     * get上午还是下午
     *
     * @return
     */
    private val ampm: Int
        get() = apPicker!!.currentPosition

    /**
     * 获得选中的天，相对当天的偏移
     *
     * @return
     */
    val day: Int
        get() = tomorrowPicker!!.currentPosition

    /**
     * 以下方法都是对四个子ViewPicker的方法的转发，并没有特殊实现
     */
    override fun setBackgroundColor(color: Int) {
        // The View constructor can apply an XML background before initChild runs, so each child is
        // null-checked before forwarding.
        super.setBackgroundColor(color)
        if (hourPicker != null) {
            hourPicker!!.setBackgroundColor(color)
        }
        if (minutePicker != null) {
            minutePicker!!.setBackgroundColor(color)
        }
        if (apPicker != null) {
            apPicker!!.setBackgroundColor(color)
        }
        if (tomorrowPicker != null) {
            tomorrowPicker!!.setBackgroundColor(color)
        }
    }

    override fun setBackgroundResource(resid: Int) {
        // Forwards like setBackgroundColor, with the same null checks for calls made before the
        // children are found.
        super.setBackgroundResource(resid)
        if (hourPicker != null) {
            hourPicker!!.setBackgroundResource(resid)
        }
        if (minutePicker != null) {
            minutePicker!!.setBackgroundResource(resid)
        }
        if (apPicker != null) {
            apPicker!!.setBackgroundResource(resid)
        }
        if (tomorrowPicker != null) {
            tomorrowPicker!!.setBackgroundResource(resid)
        }
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        // Forwards like setBackgroundColor, with the same null checks for calls made before the
        // children are found.
        super.setBackgroundDrawable(background)
        if (hourPicker != null) {
            hourPicker!!.setBackgroundDrawable(background)
        }
        if (minutePicker != null) {
            minutePicker!!.setBackgroundDrawable(background)
        }
        if (apPicker != null) {
            apPicker!!.setBackgroundDrawable(background)
        }
        if (tomorrowPicker != null) {
            tomorrowPicker!!.setBackgroundDrawable(background)
        }
    }

    /**
     * Like the other style setters below, this requires all four children and applies one value to
     * each.
     */
    fun setTextColor(textColor: Int) {
        hourPicker!!.textColor = textColor
        minutePicker!!.textColor = textColor
        apPicker!!.textColor = textColor
        tomorrowPicker!!.textColor = textColor
    }

    fun setTextSize(textSize: Int) {
        hourPicker!!.textSize = textSize
        minutePicker!!.textSize = textSize
        apPicker!!.textSize = textSize
        tomorrowPicker!!.textSize = textSize
    }

    fun setSelectedItemTextColor(selectedItemTextColor: Int) {
        hourPicker!!.selectedItemTextColor = selectedItemTextColor
        minutePicker!!.selectedItemTextColor = selectedItemTextColor
        apPicker!!.selectedItemTextColor = selectedItemTextColor
        tomorrowPicker!!.selectedItemTextColor = selectedItemTextColor
    }

    fun setSelectedItemTextSize(selectedItemTextSize: Int) {
        hourPicker!!.selectedItemTextSize = selectedItemTextSize
        minutePicker!!.selectedItemTextSize = selectedItemTextSize
        apPicker!!.selectedItemTextSize = selectedItemTextSize
        tomorrowPicker!!.selectedItemTextSize = selectedItemTextSize
    }

    fun setHalfVisibleItemCount(halfVisibleItemCount: Int) {
        hourPicker!!.halfVisibleItemCount = halfVisibleItemCount
        minutePicker!!.halfVisibleItemCount = halfVisibleItemCount
        apPicker!!.halfVisibleItemCount = halfVisibleItemCount
        tomorrowPicker!!.halfVisibleItemCount = halfVisibleItemCount
    }

    fun setItemWidthSpace(itemWidthSpace: Int) {
        hourPicker!!.itemWidthSpace = itemWidthSpace
        minutePicker!!.itemWidthSpace = itemWidthSpace
        apPicker!!.itemWidthSpace = itemWidthSpace
        tomorrowPicker!!.itemWidthSpace = itemWidthSpace
    }

    fun setItemHeightSpace(itemHeightSpace: Int) {
        hourPicker!!.itemHeightSpace = itemHeightSpace
        minutePicker!!.itemHeightSpace = itemHeightSpace
        apPicker!!.itemHeightSpace = itemHeightSpace
        tomorrowPicker!!.itemHeightSpace = itemHeightSpace
    }

    fun setZoomInSelectedItem(zoomInSelectedItem: Boolean) {
        hourPicker!!.isZoomInSelectedItem = zoomInSelectedItem
        minutePicker!!.isZoomInSelectedItem = zoomInSelectedItem
        apPicker!!.isZoomInSelectedItem = zoomInSelectedItem
        tomorrowPicker!!.isZoomInSelectedItem = zoomInSelectedItem
    }

    fun setCyclic(cyclic: Boolean) {
        // Only the hour and minute wheels follow the argument; the AM/PM and day wheels are always
        // set non-cyclic.
        hourPicker!!.isCyclic = cyclic
        minutePicker!!.isCyclic = cyclic
        apPicker!!.isCyclic = false
        tomorrowPicker!!.isCyclic = false
    }

    fun setTextGradual(textGradual: Boolean) {
        hourPicker!!.isTextGradual = textGradual
        minutePicker!!.isTextGradual = textGradual
        apPicker!!.isTextGradual = textGradual
        tomorrowPicker!!.isTextGradual = textGradual
    }

    fun setShowCurtain(showCurtain: Boolean) {
        hourPicker!!.isShowCurtain = showCurtain
        minutePicker!!.isShowCurtain = showCurtain
        apPicker!!.isShowCurtain = showCurtain
        tomorrowPicker!!.isShowCurtain = showCurtain
    }

    fun setCurtainColor(curtainColor: Int) {
        hourPicker!!.curtainColor = curtainColor
        minutePicker!!.curtainColor = curtainColor
        apPicker!!.curtainColor = curtainColor
        tomorrowPicker!!.curtainColor = curtainColor
    }

    fun setShowCurtainBorder(showCurtainBorder: Boolean) {
        hourPicker!!.isShowCurtainBorder = showCurtainBorder
        minutePicker!!.isShowCurtainBorder = showCurtainBorder
        apPicker!!.isShowCurtainBorder = showCurtainBorder
        tomorrowPicker!!.isShowCurtainBorder = showCurtainBorder
    }

    fun setCurtainBorderColor(curtainBorderColor: Int) {
        hourPicker!!.curtainBorderColor = curtainBorderColor
        minutePicker!!.curtainBorderColor = curtainBorderColor
        apPicker!!.curtainBorderColor = curtainBorderColor
        tomorrowPicker!!.curtainBorderColor = curtainBorderColor
    }

    fun setIndicatorText(hourText: String?, minuteText: String?) {
        // The hour wheel gets hourText, while the minute, AM/PM and day wheels all get minuteText.
        hourPicker!!.setIndicatorText(hourText)
        minutePicker!!.setIndicatorText(minuteText)
        apPicker!!.setIndicatorText(minuteText)
        tomorrowPicker!!.setIndicatorText(minuteText)
    }

    fun setIndicatorTextColor(textColor: Int) {
        hourPicker!!.setIndicatorTextColor(textColor)
        minutePicker!!.setIndicatorTextColor(textColor)
        apPicker!!.setIndicatorTextColor(textColor)
        tomorrowPicker!!.setIndicatorTextColor(textColor)
    }

    fun setIndicatorTextSize(textSize: Int) {
        hourPicker!!.setIndicatorTextSize(textSize)
        minutePicker!!.setIndicatorTextSize(textSize)
        apPicker!!.setIndicatorTextSize(textSize)
        tomorrowPicker!!.setIndicatorTextSize(textSize)
    }

    /**
     * 设置选中监听接口
     *
     * @param onTimeSelectedListener
     */
    fun setOnTimeSelectedListener(onTimeSelectedListener: OnTimeSelectedListener?) {
        // Passing null removes the listener, which also stops onTimeSelected from building or
        // clamping a time.
        mOnTimeSelectedListener = onTimeSelectedListener
    }

    /**
     * 时间选中回调，返回选中时间的毫秒值
     */
    interface OnTimeSelectedListener {
        /**
         * Receives the selected time, after any clamping, as epoch milliseconds.
         */
        fun onTimeSelected(time: Long)
    }
}
