/*
 * Runs an attendance screen that switches between a loading panel, a PIN keypad, a QR code and a
 * clock panel, as the presenter from initPresenter directs. Taps go to the presenter as push
 * calls, and results return through the AttendanceView callbacks. Those callbacks store clockBean,
 * clockSuccess and breakSuccess, then re-render. The derived clockState (0 to 5) picks what each
 * renderer draws, which timers run and what a tap does. Three Runnables on one main-thread Handler
 * refresh the panel, close break dialogs at break end and sign the user out. onUserExit cancels
 * them, clears all state and reloads, while logicLock and pinLock block a second request until the
 * first answers.
 */
package com.evrivex.order.attendance.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.attendance.AttendanceContract
import com.evrivex.order.attendance.bean.BreakInOutBean
import com.evrivex.order.attendance.bean.ClockInOutBean
import com.evrivex.order.attendance.bean.ClockTimeBean
import com.evrivex.order.attendance.bean.MerchantAccountBean
import com.evrivex.order.attendance.dialog.BreakEarlyDialog
import com.evrivex.order.attendance.dialog.BreakInDialog
import com.evrivex.order.attendance.dialog.DownloadFrontDialog
import com.evrivex.order.attendance.dialog.ReceivedTipDialog
import com.evrivex.order.attendance.mvp.AttendanceModelImpl
import com.evrivex.order.attendance.mvp.ClockPresentImpl
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.databinding.FragmentSmartClockInOutBinding
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.MessageConfirmDialog
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.QRCodeUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.ViewShakeAnimation

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Duration
import java.time.Instant
import java.util.regex.Pattern
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Implements AttendanceView, so the presenter's results arrive at the override callbacks below,
 * each of which returns early unless isVibrant holds.
 */
class SmartClockInOutFragment: BaseFragment(), AttendanceContract.AttendanceView {


    /**
     * Assigned in initBinding before any other lifecycle hook uses it; every renderer, timer and
     * callback reads views through it.
     */
    lateinit var binding: FragmentSmartClockInOutBinding
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread;
     * removeCallbacks on this same handler is how each stop method cancels a timer.
     */
    lateinit var handler: Handler
    /**
     * Holds the shared ClockPresentImpl.instance; initPresenter points its mView at this fragment
     * and onDestroyView calls its onDestroy.
     */
    lateinit var present: AttendanceContract.AttendancePresent<AttendanceModelImpl>

    override fun getLayoutResource(): Int {
        return R.layout.fragment_smart_clock_in_out
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentSmartClockInOutBinding.inflate(inflater)
        return binding.root
    }

    override fun initPresenter() {
        this.handler = Handler(Looper.getMainLooper())
        // The instance is shared, so mView must be set again each time this fragment builds its
        // presenter, or results would go to a previous view.
        this.present = ClockPresentImpl.instance
        this.present.mView = this
    }

    override fun initView() {
        // The first request is made here; the presenter's answer decides which page replaces the
        // loading panel.
        present.entryLoading()

        initLanguageData()
    }

    override fun initData() {}

    private fun initLanguageData() {
        binding.tvPinTitle.setText(R.string.clock_pin_input)
        binding.tvDownload.setText(R.string.please_download_frontmanager)
    }

    override fun initAction() {
        binding.btLoadingRefresh.setOnClickListener { present.entryLoading() }
        // The two forward buttons swap pages: the one on the PIN page asks for the QR page and the
        // one on the QR page asks for the PIN page.
        binding.flPinForward.setOnClickListener { present.entryQR() }
        binding.flQrForward.setOnClickListener { present.entryPin() }
        // Both the centre icon and the clock-out button go to onClock, which picks clock in, clock
        // out or break out from clockState.
        binding.ivClockCenterAction.setOnClickListener { onClock() }
        binding.ivClockClose.setOnClickListener { onUserExit() }
        binding.btClockBreakIn.setOnClickListener { onBreak() }
        binding.btClockOut.setOnClickListener { onClock() }
        // The keyboard reports either a typed character or a delete; onPinInput ignores input
        // while a sign-in is pending.
        binding.kvPinKeyboard.setListener{ char, delete -> onPinInput(char, delete) }
        binding.tvDownload.setOnClickListener { onQrDownload() }
    }

    override fun onDestroy() {
        // Timers are removed before super.onDestroy so no posted Runnable touches the binding
        // after the fragment is gone.
        stopClockTime()
        stopBreakTime()
        stopPinExprie()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Open dialogs are dismissed with the view, and the presenter is told the view is going
        // away.
        closeDialogs()
        present.onDestroy()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    //region 页面状态与渲染

    override fun showPageWithLoading(error: Error?) {
        // Hides the PIN, QR and clock panels, so the loading panel is the only one showing.
        binding.clLoading.visibility = View.VISIBLE
        binding.clPin.visibility = View.GONE
        binding.clQr.visibility = View.GONE
        binding.clClock.visibility = View.GONE
        binding.tvDownload.visibility = View.VISIBLE

        // With no error, the spinner and loading text show; with an error, the spinner is replaced
        // by the message (or the literal "Error") and a refresh button that reruns entryLoading.
        if (error == null) {
            binding.lvLoadingIcon.visibility = View.VISIBLE
            binding.tvLoadingText.visibility = View.VISIBLE
            binding.tvLoadingText.setText(R.string.clock_loading)
            binding.btLoadingRefresh.visibility = View.GONE
        } else {
            binding.lvLoadingIcon.visibility = View.GONE
            binding.tvLoadingText.visibility = View.VISIBLE
            binding.tvLoadingText.setText(error.message ?:  "Error")
            binding.btLoadingRefresh.visibility = View.VISIBLE
        }

        // Clears any countdown text written by startPinExprieForPerSecond, so an old countdown
        // does not show on the next page.
        binding.tvPlacehold.setText("")
    }

    private fun showPageWithOverlayLoading(isShow: Boolean){
        // Only toggles the loading panel and its spinner, hiding its text and refresh button, and
        // leaves the PIN, QR and clock panels untouched, so it can cover the current page during a
        // request and be removed without changing pages.
        binding.clLoading.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.lvLoadingIcon.visibility = if (!isShow) View.GONE else View.VISIBLE
        binding.tvLoadingText.visibility = View.GONE
        binding.btLoadingRefresh.visibility = View.GONE
    }

    override fun showPageWithPin() {
        binding.clLoading.visibility = View.GONE
        binding.clPin.visibility = View.VISIBLE
        binding.kvPinKeyboard.initScanView()
        binding.clQr.visibility = View.GONE
        binding.clClock.visibility = View.GONE
        binding.tvDownload.visibility = View.VISIBLE
    }

    override fun showPageWithQR() {
        binding.clLoading.visibility = View.GONE
        binding.clPin.visibility = View.GONE
        binding.clQr.visibility = View.VISIBLE
        binding.clClock.visibility = View.GONE
        binding.tvDownload.visibility = View.GONE
    }

    override fun showPageWithClock() {
        binding.clLoading.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the PIN panel's space in the layout while the clock
        // panel shows.
        binding.clPin.visibility = View.INVISIBLE
        binding.clQr.visibility = View.GONE
        binding.clClock.visibility = View.VISIBLE
        binding.tvDownload.visibility = View.GONE

        // Each renderer reads clockState itself, so all four agree on the state at this moment.
        rendererClockStatistics()
        rendererClockCenter()
        rendererClockTimeline()
        rendererClockButtons()

        // States 1 and 3 start the per-second refresh; state 5 also arms the break-end timer;
        // states 2 and 4 start no timer.
        when (clockState) {
            1, 3 -> startClockTime()
            5 -> {
                startClockTime()
                startBreakTime()
            }
        }
    }

    /**
     * Shows the statistics rows only in state 4; any other state hides both rows even when visible
     * is true.
     */
    private fun rendererClockStatistics(visible: Boolean = true){
        binding.llClockStatisticsWorks.visibility = if (visible) View.VISIBLE else View.GONE
        binding.llClockStatisticsBreak.visibility = if (visible) View.VISIBLE else View.GONE

        if (!visible){
            return
        }

        if (clockState != 4) {
            binding.llClockStatisticsWorks.visibility = View.GONE
            binding.llClockStatisticsBreak.visibility = View.GONE
            return
        }

        binding.llClockStatisticsWorks.visibility = View.VISIBLE
        binding.llClockStatisticsBreak.visibility = View.VISIBLE

        val cstwTitle1 = ResourcesUtils.getString(R.string.clock_statistics_works_this_hour)
        val cstwTitle2 = ResourcesUtils.getString(R.string.clock_statistics_works_today_hour)
        val cstbTitle1 = ResourcesUtils.getString(R.string.clock_statistics_break_this_hour)
        val cstbTitle2 = ResourcesUtils.getString(R.string.clock_statistics_break_today_hour)

        // Each value is in minutes and is divided by 60.0, so 90 becomes "1.5" before
        // PriceStringFormat formats it and "h" is appended; with no clockSuccess every value shows
        // "-".
        val cstwText1 = clockSuccess?.let { "${PriceStringFormat.formatWithPrice((it.thisTime / 60.0).toString())}h" } ?: "-"
        val cstwText2 = clockSuccess?.let { "${PriceStringFormat.formatWithPrice((it.todayTime / 60.0).toString())}h" } ?: "-"
        val cstbText1 = clockSuccess?.let { "${PriceStringFormat.formatWithPrice((it.breakTime / 60.0).toString())}h" } ?: "-"
        val cstbText2 = clockSuccess?.let { "${PriceStringFormat.formatWithPrice((it.workTime / 60.0).toString())}h" } ?: "-"

        binding.tvClockStatisticsWorksThis.setText(rendererMultiText(cstwTitle1, R.dimen.front_20sp, "#4A4A4A", false, text2 = cstwText1, text2SizeResId = R.dimen.front_20sp, text2Color = "#4A4A4A", text2Bold = true))
        binding.tvClockStatisticsWorksToday.setText(rendererMultiText(cstwTitle2, R.dimen.front_20sp, "#4A4A4A", false, text2 = cstwText2, text2SizeResId = R.dimen.front_20sp, text2Color = "#4A4A4A", text2Bold = true))
        binding.tvClockStatisticsBreakThis.setText(rendererMultiText(cstbTitle1, R.dimen.front_20sp, "#4A4A4A", false, text2 = cstbText1, text2SizeResId = R.dimen.front_20sp, text2Color = "#4A4A4A", text2Bold = true))
        binding.tvClockStatisticsBreakToday.setText(rendererMultiText(cstbTitle2, R.dimen.front_20sp, "#4A4A4A", false, text2 = cstbText2, text2SizeResId = R.dimen.front_20sp, text2Color = "#4A4A4A", text2Bold = true))
    }

    private fun rendererClockCenter(visible: Boolean = true){
        binding.flClockCenter.visibility = if (visible) View.VISIBLE else View.GONE

        if (!visible){
            return
        }

        // Uses the device clock rather than serverNow for the time shown under the action label.
        val nowFormat = TimeUtils.getTimeHMS(Instant.now().toEpochMilli())
        // States 2 and 4 show the clock_in_out_yes image; states 1, 3 and 5 show clock_in_out_bg;
        // any other state passes 0.
        var buttonIcon: Int = when(clockState){
            1 -> R.drawable.clock_in_out_bg
            2 -> R.drawable.clock_in_out_yes
            3 -> R.drawable.clock_in_out_bg
            4 -> R.drawable.clock_in_out_yes
            5 -> R.drawable.clock_in_out_bg
            else -> 0
        }

        Glide.with(this).asGif().load(buttonIcon).into(binding.ivClockCenterAction)

        (binding.flClockCenter.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0

        when(clockState){
            1 -> {
                (binding.flClockCenter.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = resources.getDimensionPixelSize(R.dimen.front_100px)
                binding.flClockCenter.visibility = View.VISIBLE
                // The clock-in label with the current time beneath it; clockRunnable re-renders
                // this every second so the time advances.
                binding.tvClockCenterText.setText(rendererMultiText(ResourcesUtils.getString(R.string.clock_clock_in), R.dimen.front_32sp, "#FFFFFF", true, nowFormat, R.dimen.front_24sp, "#FFFFFF"))
                binding.tvClockCenterResult.visibility = View.GONE
            }
            2 -> {
                binding.flClockCenter.visibility = View.VISIBLE
                binding.tvClockCenterText.setText("")
                // Shows the success title and the clockTime of clockSuccess, passing 0 when there
                // is none.
                binding.tvClockCenterResult.setText(rendererMultiText(ResourcesUtils.getString(R.string.clock_clock_in_successfully), R.dimen.front_28sp, "#4A4A4A", true, TimeUtils.getTime(clockSuccess?.clockTime ?: 0), R.dimen.front_24sp, "#4A4A4A"))
                binding.tvClockCenterResult.visibility = View.VISIBLE
            }
            3 -> {
                val clock = clockBean ?: return
                // When the break is open or in process, the centre action hides;
                // rendererClockButtons shows the bottom bar in exactly that case, so state 3 shows
                // one or the other.
                if (clock.isOpenBreak || clock.isBreakProcess) {
                    binding.flClockCenter.visibility = View.GONE
                    return
                }

                binding.flClockCenter.visibility = View.VISIBLE
                binding.tvClockCenterText.setText(rendererMultiText(ResourcesUtils.getString(R.string.clock_clock_out), R.dimen.front_32sp, "#FFFFFF", true, nowFormat, R.dimen.front_24sp, "#FFFFFF"))
                binding.tvClockCenterResult.visibility = View.GONE
            }
            4 -> {
                // Two lines when both clock-in and clock-out times are positive, one line when
                // only clock-in is, else an empty string, which rendererMultiText then leaves out.
                val result = clockSuccess?.let {
                    if (it.clockInTime > 0 && it.clockOutTime > 0) {
                        """
                            ${ResourcesUtils.getString(R.string.clock_clock_in)}: ${TimeUtils.getTimeMDHM(it.clockInTime)}
                            ${ResourcesUtils.getString(R.string.clock_clock_out)}: ${TimeUtils.getTimeMDHM(it.clockOutTime)}
                        """.trimIndent()
                    } else if (it.clockInTime > 0) {
                        "${ResourcesUtils.getString(R.string.clock_clock_in)}: ${TimeUtils.getTimeMDHM(it.clockInTime)}"
                    } else null
                } ?: ""
                binding.flClockCenter.visibility = View.VISIBLE
                binding.tvClockCenterText.setText("")
                binding.tvClockCenterResult.setText(rendererMultiText(ResourcesUtils.getString(R.string.clock_clock_out_successfully), R.dimen.front_28sp, "#4A4A4A", true, result, R.dimen.front_24sp, "#4A4A4A"))
                binding.tvClockCenterResult.visibility = View.VISIBLE
            }
            5 -> {
                binding.flClockCenter.visibility = View.VISIBLE
                // State 5 shows the break_out label over an in-progress line, with no time.
                binding.tvClockCenterText.setText(rendererMultiText(ResourcesUtils.getString(R.string.clock_break_out), R.dimen.front_32sp, "#FFFFFF", true))
                binding.tvClockCenterResult.setText(rendererMultiText(ResourcesUtils.getString(R.string.clock_break_in_progress), R.dimen.front_28sp, "#4A4A4A", true))
                binding.tvClockCenterResult.visibility = View.VISIBLE
            }
            else -> {
                binding.flClockCenter.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses the timeline rows from clockState; states other than 3 and 5 hide the timeline.
     */
    private fun rendererClockTimeline(visible: Boolean = true){
        binding.clClockTimeline.visibility = if (visible) View.VISIBLE else View.GONE

        if (!visible){
            return
        }

        when(clockState){
            3 -> {
                val clock = clockBean ?: return
                // Worked time runs from clock-in to serverNow, so the displayed hours follow the
                // server's clock, not the device's.
                val sourceDur = Duration.between(Instant.ofEpochMilli(clock.clockInTimestamp), Instant.ofEpochMilli(serverNow))

                if (!clock.isOpenBreak && !clock.isBreakProcess) {
                    // Splits whole minutes into hours and minutes: 135 minutes gives 2 and 15 for
                    // the format.
                    val timeFormat = String.format(ResourcesUtils.getString(R.string.clock_timeline_clock_end_pending_format), floor(sourceDur.toMinutes() / 60.0).toInt(), sourceDur.toMinutes() % 60)
                    rendererClockTimeline(ResourcesUtils.getString(R.string.clock_timeline_clock_start), TimeUtils.getTimeMDHM(clock.clockInTimestamp), timeFormat, null, null, null)
                } else {
                    val timeFormat = String.format(ResourcesUtils.getString(R.string.clock_timeline_hours_minutes_format), floor(sourceDur.toMinutes() / 60.0).toInt(), sourceDur.toMinutes() % 60)
                    // Appends decimal hours to the same duration: 135 minutes gives "2.25" before
                    // formatting, shown in brackets with "h".
                    val hoursFormat1 = timeFormat + "(${PriceStringFormat.formatWithPrice((sourceDur.toMinutes() / 60.0).toString())}h)"
                    // breakDuration is used as minutes: 30 gives "30 min(0.5h)", while 0 gives
                    // just "-".
                    val hoursFormat2 = if (clock.breakDuration > 0L) "(${PriceStringFormat.formatWithPrice((clock.breakDuration / 60.0).toString())}h)" else ""
                    val timeFormat2 = if (clock.breakDuration > 0L) "${clock.breakDuration} min" else "-"
                    rendererClockTimeline(ResourcesUtils.getString(R.string.clock_timeline_clock_start), TimeUtils.getTimeMDHM(clock.clockInTimestamp), ResourcesUtils.getString(R.string.clock_timeline_clock_length), hoursFormat1, ResourcesUtils.getString(R.string.clock_timeline_break_length), timeFormat2 + hoursFormat2)
                }
            }
            5 -> {
                val clock = clockBean ?: return
                // Break length is end minus start; for a 10:00 to 10:30 break this is 1800
                // seconds.
                val sourceDur = Duration.between(Instant.ofEpochMilli(clock.breakStartTime), Instant.ofEpochMilli(clock.breakEndTime))
                // Rounds up to whole minutes, so 1800 seconds gives 30 and 1801 seconds would give
                // 31.
                val minAllowed = BigDecimal(sourceDur.seconds).divide(BigDecimal(60), 0, RoundingMode.UP).toLong()
                // Capping the start at breakEndTime keeps the remaining time at zero once the
                // break has ended; at 10:12:20 it is 1060 seconds.
                val reMainDur = Duration.between(Instant.ofEpochMilli(min(serverNow, clock.breakEndTime)), Instant.ofEpochMilli(clock.breakEndTime))
                // Rounds up, so 1060 seconds shows as 18 min remaining.
                val reMainTo = max(BigDecimal(reMainDur.seconds).divide(BigDecimal(60), 0, RoundingMode.UP).toLong(), 0L)
                val elapsedDur = Duration.between(Instant.ofEpochMilli(clock.breakStartTime), Instant.ofEpochMilli(serverNow))
                // Elapsed time rounds down, so 740 seconds since 10:00 shows as 12 minutes.
                val elapsedTo = BigDecimal(elapsedDur.seconds).divide(BigDecimal(60), 0, RoundingMode.DOWN).toLong()
                // The elapsed text turns #FB5F58 once elapsed minutes reach the full break length,
                // e.g. at 30 of 30.
                val tx2Color = if (elapsedTo >= minAllowed) "#FB5F58" else "#4A4A4A"
                val st1Title = ResourcesUtils.getString(R.string.clock_timeline_break_start_time)
                val st1Text1 = TimeUtils.getTimeMDHM(clock.breakStartTime)
                val st2Title = ResourcesUtils.getString(R.string.clock_timeline_break_remaining_time)
                val st2Text1 = "${reMainTo} min "
                val st2Text2 = "(${ResourcesUtils.getString(R.string.clock_timeline_break_elapsed_time, elapsedTo)})"
                val st1String = rendererMultiText(st1Title, R.dimen.front_24sp, "#4A4A4A", false, text2 = st1Text1, text2SizeResId = R.dimen.front_28sp, text2Color = "#4A4A4A", text2Bold = true)
                // Built by hand because the second line has two parts with different colours,
                // which rendererMultiText cannot produce.
                val st2String = rendererMultiText(st2Title, R.dimen.front_24sp, "#4A4A4A", false).apply {
                    append('\n')

                    var st = length
                    append(st2Text1)
                    setSpan(ForegroundColorSpan(Color.parseColor("#4A4A4A")), st, st + st2Text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_28sp)), st, st + st2Text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), st, st + st2Text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    st = length
                    append(st2Text2)
                    setSpan(ForegroundColorSpan(Color.parseColor(tx2Color)), st, st + st2Text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_28sp)), st, st + st2Text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), st, st + st2Text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                rendererClockTimeline(st1String, st2String)
            }
            else -> {
                binding.clClockTimeline.visibility = View.GONE
                return
            }
        }
    }

    /**
     * Pairs each title with its subtext in the standard timeline style; a null title gives a null
     * builder, so that row is hidden.
     */
    private fun rendererClockTimeline(text1: String?, subText1: String?, text2: String?, subText2: String?, text3: String?, subText3: String?) {
        val p1Format = text1?.let { rendererMultiText(it, R.dimen.front_24sp, "#4A4A4A", false, text2 = subText1, text2SizeResId = R.dimen.front_28sp, text2Color = "#4A4A4A", text2Bold = true) }
        val p2Format = text2?.let { rendererMultiText(it, R.dimen.front_24sp, "#4A4A4A", false, text2 = subText2, text2SizeResId = R.dimen.front_28sp, text2Color = "#4A4A4A", text2Bold = true) }
        val p3Format = text3?.let { rendererMultiText(it, R.dimen.front_24sp, "#4A4A4A", false, text2 = subText3, text2SizeResId = R.dimen.front_28sp, text2Color = "#4A4A4A", text2Bold = true) }
        rendererClockTimeline(p1Format, p2Format, p3Format)
    }

    private fun rendererClockTimeline(text1: SpannableStringBuilder?, text2: SpannableStringBuilder?, text3: SpannableStringBuilder? = null) {
        // Each row and its dot show only when its text is non-empty.
        binding.tvClockTimelineP1.visibility = if (text1.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvClockTimelineP2.visibility = if (text2.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvClockTimelineP3.visibility = if (text3.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.vClockTimelineD1.visibility = if (text1.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vClockTimelineD2.visibility = if (text2.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vClockTimelineD3.visibility = if (text3.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The first connector needs rows 1 and 2, and the second needs all three rows, so no line
        // points at a hidden row.
        binding.vClockTimelineL1.visibility = if (text1.isNullOrEmpty() || text2.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vClockTimelineL2.visibility = if (text1.isNullOrEmpty() || text2.isNullOrEmpty() || text3.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Null text leaves the old text in place, but that row is already hidden above.
        if (text1 != null) {
            binding.tvClockTimelineP1.setText(text1)
        }
        if (text2 != null) {
            binding.tvClockTimelineP2.setText(text2)
        }
        if (text3 != null) {
            binding.tvClockTimelineP3.setText(text3)
        }
    }

    private fun rendererClockButtons(visible: Boolean = true){
        binding.llClockBottom.visibility = if (visible) View.VISIBLE else View.GONE

        if (!visible){
            return
        }

        // The bottom bar shows only in state 3, and then only while the break is open or in
        // process.
        if (clockState != 3) {
            binding.llClockBottom.visibility = View.GONE
            return
        }

        binding.llClockBottom.visibility = clockBean?.takeIf { it.isOpenBreak || it.isBreakProcess }?.let { View.VISIBLE } ?: View.GONE
    }

    //endregion 页面状态与渲染


    //region 页面延迟动作

    private val localTimePast: Long
        get() {
            // Zero until a clockBean has been set; clamped at zero if the device clock moves
            // backwards.
            if (localTimeBase <= 0L) return 0L
            return max(Instant.now().toEpochMilli() - localTimeBase, 0L)
        }

    /**
     * Setting a non-null bean records the local time 200 ms before now as the base for serverNow;
     * setting null leaves the base unchanged.
     */
    private var clockBean: ClockTimeBean? = null
        set(value) {
            if (value != null) {
                localTimeBase = Instant.now().toEpochMilli() - 200L
            }
            field = value
        }

    private val serverNow: Long
        get() {
            // Server time is the bean's nowTime plus local time elapsed since it arrived: nowTime
            // 1,000,000 read 3 s later gives 1,003,200, counting the 200 ms offset; without a bean
            // the device clock is used.
            return clockBean?.let { it.nowTime + localTimePast } ?: Instant.now().toEpochMilli()
        }

    private var localTimeBase: Long = 0L
    private var clockRunnable: Runnable? = null
    /**
     * Replaces any running refresh; the Runnable re-posts itself, so only stopClockTime or a state
     * outside 1, 3 and 5 ends the loop.
     */
    fun startClockTime() {
        stopClockTime()
        // 定义定时任务
        clockRunnable = Runnable {
            // clockState is read on each tick, so a state change alters the refresh rate or stops
            // the loop on the next tick.
            when (clockState) {
                1 -> {
                    // Passing the current visibility keeps a section hidden if the last full
                    // render hid it.
                    rendererClockCenter(binding.flClockCenter.visibility == View.VISIBLE)
                    clockRunnable?.let { handler.postDelayed(it, 1000L) }
                }
                3 -> {
                    rendererClockCenter(binding.flClockCenter.visibility == View.VISIBLE)
                    rendererClockTimeline(binding.clClockTimeline.visibility == View.VISIBLE)
                    clockRunnable?.let { handler.postDelayed(it, 1000L) }
                }
                5 -> {
                    rendererClockTimeline(binding.clClockTimeline.visibility == View.VISIBLE)
                    // While on break, only the timeline refreshes, every 30 seconds.
                    clockRunnable?.let { handler.postDelayed(it, 30_000L) }
                }
                else -> stopClockTime()
            }
        }

        // The first tick runs at once rather than after a delay.
        clockRunnable?.let { handler.post(it) }
    }

    fun stopClockTime() {
        clockRunnable?.let { handler.removeCallbacks(it) }
        clockRunnable = null
    }


    private var breakRunnable: Runnable? = null
    /**
     * Arms a single timer for the end of the current break, only in state 5.
     */
    fun startBreakTime() {
        if (clockState != 5){
            return
        }
        stopBreakTime()
        // 定义定时任务
        breakRunnable = Runnable {
            // Clearing breakSuccess removes any break result that had moved state 3 to 5, and the
            // break dialogs are closed; nothing is re-rendered here.
            breakSuccess = null
            popupBreakInDialog?.dismiss()
            popupBreakInDialog = null
            popupBreakEarlyDialog?.dismiss()
            popupBreakEarlyDialog = null
            popupBreakGrantDialog?.dismiss()
            popupBreakGrantDialog = null
        }

        // Fires at breakEndTime by server time, but never sooner than 1 s, so a break already over
        // fires after 1 s; with no clockBean nothing is scheduled.
        clockBean?.let { handler.postDelayed(breakRunnable!!, max(it.breakEndTime - serverNow, 1000L)) }
    }

    fun stopBreakTime() {
        breakRunnable?.let { handler.removeCallbacks(it) }
        breakRunnable = null
    }

    /**
     * Set in onPinInput when a full PIN is sent; startPinExprie measures its five-minute window
     * from here.
     */
    private var pinTimestamp: Long = 0L
    /**
     * Five minutes, 300,000 ms, the sign-in lifetime when no explicit seconds are given.
     */
    private val pinExpried: Long = 5 * 60 * 1000L
    /**
     * Shared by both pin timers, so starting either one or calling stopPinExprie cancels the
     * other.
     */
    private var pinRunnable: Runnable? = null
    /**
     * On expiry the user is signed out through onUserExit.
     */
    fun startPinExprie(exprieSeconds: Long = 0L) {
        stopPinExprie()

        pinRunnable = Runnable { onUserExit() }
        if (exprieSeconds == 0L){
            // Waits out the rest of the window: if sign-in returned 2 s after the PIN was sent,
            // the delay is 298,000 ms.
            handler.postDelayed(pinRunnable!!, pinExpried - (System.currentTimeMillis() - pinTimestamp))
        } else {
            handler.postDelayed(pinRunnable!!, exprieSeconds * 1000)
        }
    }

    fun startPinExprieForPerSecond(exprieSeconds: Long, template: String){
        // Returns without touching any running pin timer when the seconds or template are
        // unusable.
        if (exprieSeconds < 1L || template.isEmpty()){
            return
        }
        var max = exprieSeconds
        stopPinExprie()

        val regex = "%s"
        // 定义定时任务
        pinRunnable = Runnable {
            val stringBuilder = SpannableStringBuilder()
            // The lookbehind and lookahead split keep "%s" as its own piece: "Exit in %s s"
            // becomes "Exit in ", "%s" and " s".
            template.split(("(?<=${Pattern.quote(regex)})|(?=${Pattern.quote(regex)})").toRegex())
                .forEach { str ->
                    val placeholder = str == regex
                    val string = if (placeholder) max.toString() else str
                    // The number is drawn in #FB5F58 and the rest of the template in #8089AC.
                    val color = Color.parseColor(if (placeholder) "#FB5F58" else "#8089AC")

                    val st = stringBuilder.length
                    stringBuilder.append(string)
                    stringBuilder.setSpan(ForegroundColorSpan(color), st, st + string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            binding.tvPlacehold.setText(stringBuilder)

            // The count is rendered before it is checked. Starting from 3, the text shows 3, 2, 1
            // and 0, and onUserExit runs on the tick that shows 0, about exprieSeconds seconds
            // after the start.
            if (max <= 0L) {
                onUserExit()
            } else {
                max--
                pinRunnable?.let { handler.postDelayed(it, 1000L) }
            }
        }

        pinRunnable?.let { handler.post(it) }
    }

    fun stopPinExprie() {
        pinRunnable?.let { handler.removeCallbacks(it) }
        pinRunnable = null
    }


    //endregion 页面延迟动作

    //region 页面逻辑

    private var clockSuccess: ClockInOutBean? = null
    /**
     * Results of the last clock or break action; clockState combines them with clockBean, and
     * onUserExit clears them.
     */
    private var breakSuccess: BreakInOutBean? = null

    private val clockState: Int
        get(){
            // 0 with no bean; 1 when clockInId is not positive; 3 when it is positive; 5 when it
            // is positive and isBreakProcess is set.
            var state = 0
            if (clockBean != null) {
                state = if (clockBean!!.clockInId > 0L) {
                    if (clockBean!!.isBreakProcess) 5 else 3
                } else {
                    1
                }
            }

            // A clock result only moves state forward: inOrOut 1 turns 1 into 2, and inOrOut 2
            // turns 3 into 4.
            if (clockSuccess != null) {
                when(state){
                    1 -> if (clockSuccess!!.inOrOut == 1) state = 2
                    3 -> if (clockSuccess!!.inOrOut == 2) state = 4
                }
            }

            // A break result then flips the break state: inOrOut 4 turns 3 into 5, and inOrOut 5
            // turns 5 into 3; states 2 and 4 are not changed.
            if (breakSuccess != null) {
                when(state){
                    3 -> if (breakSuccess!!.inOrOut == 4) state = 5
                    5 -> if (breakSuccess!!.inOrOut == 5) state = 3
                }
            }

            return state
        }

    /**
     * Set before each clock or break request and cleared in every result and dialog callback, so
     * taps made while one request is pending are ignored.
     */
    private var logicLock: Boolean = false

    override fun onClockTime(error: Error?, clock: ClockTimeBean?) {
        if (!isVibrant){
            return
        }

        // The bean is replaced even when an error arrives, and on error the clock page is not
        // rendered.
        this.clockBean = clock
        this.showPageWithOverlayLoading(false)
        if (error != null){
            error.message?.let { ToastUtil.showToast(it) }
        } else {
            showPageWithClock()
        }
    }

    override fun onClockSuccess(error: Error?, clockVO: ClockInOutBean?, clock: ClockTimeBean?) {
        if (!isVibrant){
            return
        }

        // Releases the lock before re-rendering, so the next tap can start a new action.
        this.logicLock = false
        // Replaced even with null, which drops clockState back to what clockBean alone gives;
        // clockBean changes only when a new one arrives.
        this.clockSuccess = clockVO
        if (clock != null) {
            this.clockBean = clock
        }
        this.showPageWithOverlayLoading(false)
        // Renders before the error check, so the page reflects the stored state even when a toast
        // follows.
        this.showPageWithClock()

        if (error != null){
            error.message?.let { ToastUtil.showToast(it) }
            return
        }

        // After a successful clock-in the user is signed out in 3 s; after a clock-out, in 10 s,
        // with a visible countdown.
        when(clockState){
            2 -> startPinExprieForPerSecond(3L, ResourcesUtils.getString(R.string.clock_auto_exit_format))
            4 -> startPinExprieForPerSecond(10L, ResourcesUtils.getString(R.string.clock_auto_exit_format))
        }
    }

    override fun onClockOutConfirm(orderCount: Int, isIgnoreOrderCheck: Boolean?, rTip: Long) {
        if (!isVibrant){
            return
        }

        // An explicit flag from the presenter wins; otherwise the bean's isIgnoreOrderClock being
        // above 0 allows clocking out.
        val isOrderDone = isIgnoreOrderCheck ?: ((clockBean?.isIgnoreOrderClock ?: 0) > 0)

        context?.let {
            this.showPageWithOverlayLoading(false)
            var popup = MessageConfirmDialog(it)
            val str = SpannableStringBuilder(ResourcesUtils.getString(if (isOrderDone) R.string.clock_clockout_error_content_confirm else R.string.clock_clockout_error_content_unable))
            // Replaces the first "xx" with the order count and colours it: "xx orders" with 3
            // gives "3 orders", coloured over one character.
            str.indexOf("xx").takeIf { it >= 0 }?.let {
                str.replace(it, it + 2, orderCount.toString())
                str.setSpan(ForegroundColorSpan(Color.parseColor("#FF6000")), it, it + orderCount.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            with(popup){
                titleText = (ResourcesUtils.getString(if (isOrderDone) R.string.clock_clockout_error_title_confirm else R.string.clock_clockout_error_title_unable))
                messageText = str
                // When clocking out is not allowed, only the confirm button stays, and it just
                // closes the dialog.
                cancelHide = !isOrderDone
                confirmText = ResourcesUtils.getString(if (isOrderDone) R.string.clock_clockout_error_button_continue else R.string.clock_clockout_error_button_gotit)
                // The lock is released first so that onClock, called with force and the given tip,
                // can take it again and send the clock-out without the tip dialog.
                confirmCallback = {
                    logicLock = false
                    if (isOrderDone) {
                        onClock(true, rTip)
                    }
                }
                cancelCallback = { logicLock = false }
                dismissCallback = { logicLock = false }
                show()
            }
            // Stored so closeDialogs can dismiss it on exit or view destruction.
            popupMessageConfirmDialog = popup
        }
    }

    private var popupMessageConfirmDialog: MessageConfirmDialog? = null

    override fun onBreakInConfirm(accountId: Long, account: MerchantAccountBean?) {
        // The dialog callback releases the lock and hides the overlay; only a selection with a
        // non-zero clockInId sends the break-in with the chosen timestamp.
        account?.let { popupBreakIn(accountId, it) {
                isSelected, isClick, timestamp ->

            logicLock = false
            showPageWithOverlayLoading(false)
            if (isSelected){
                clockBean?.let {
                    if (it.clockInId != 0L) {
                        present.pushBreakIn(it.clockInId, timestamp)
                    }
                }
            }
        } }
    }

    override fun onBreakOutConfirm(accountId: Long, account: MerchantAccountBean?) {
        clockBean?.let { bean ->
            val reMainDur = Duration.between(Instant.ofEpochMilli(min(serverNow, bean.breakEndTime)), Instant.ofEpochMilli(bean.breakEndTime))
            // Remaining break minutes, rounded up, as in the state 5 timeline.
            val reMainTo = max(BigDecimal(reMainDur.seconds).divide(BigDecimal(60), 0, RoundingMode.UP).toLong(), 0L)
            // The commit shows the overlay and sends the break-out with a final argument of 1,
            // unlike the call in onBreak.
            val breakOutCommit = {
                showPageWithOverlayLoading(true)
                present.pushBreakOut(bean.clockInId, bean.breakId, bean.breakInId, 1)
            }

            // If isEndEarly is 0 and time remains, the early-end dialog must be passed first;
            // otherwise the break-out is sent at once.
            if (bean.isEndEarly == 0 && reMainTo > 0L) {
                popupBreakEarly(account){
                        isSelected, isClick ->

                    logicLock = false
                    showPageWithOverlayLoading(false)
                    if (isSelected) breakOutCommit()
                }
            } else {
                breakOutCommit()
            }
        }
    }

    override fun onBreakSuccess(error: Error?, breakVO: BreakInOutBean?, clock: ClockTimeBean?) {
        if (!isVibrant){
            return
        }

        logicLock = false
        // Replaced even with null, which removes any break override from clockState; clockBean
        // changes only when a new one arrives.
        this.breakSuccess = breakVO
        if (clock != null) {
            this.clockBean = clock
        }

        error?.let { it.message?.let { ToastUtil.showToast(it) }}
        showPageWithOverlayLoading(false)
        showPageWithClock()
    }

    override fun onUserSignin(error: Error?, account: MerchantAccountBean?) {
        if (!isVibrant){
            return
        }

        // Clears both locks so the keypad and actions respond again.
        pinLock = false
        logicLock = false
        showPageWithOverlayLoading(false)
        if(error != null){
            error.message?.let { ToastUtil.showToast(it) }
            // On error, the indicator shakes and the typed PIN is cleared for a retry.
            ViewShakeAnimation.shakeViewUpDown(binding.llPinIndictor)
            clearPin()
        }
        if (account != null){
            // A signed-in account starts the five-minute sign-out timer measured from
            // pinTimestamp.
            startPinExprie()
            with(binding){
                // Loads through the application context; an empty headImg falls back to the
                // default icon, cropped to a circle.
                Glide.with(AppManager.getApplication() as Context)
                    .load(if (account.headImg.isNullOrEmpty()) R.drawable.icon_account_default else account.headImg)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(ivClockAvatar)
                // Shows username, or mobile when the username is null or empty.
                tvClockNick.setText(if (account.username.isNullOrEmpty()) account.mobile else account.username)
            }
        }
    }

    override fun onUserExit() {
        if (!isVibrant){
            return
        }

        // Timers are cancelled first, so no tick renders or signs out while state is being
        // cleared.
        stopClockTime()
        stopBreakTime()
        stopPinExprie()
        clearPin()
        closeDialogs()

        pinLock = false
        logicLock = false
        clockBean = null
        clockSuccess =  null
        breakSuccess = null

        // Reloads from the loading page, which shows again until the presenter answers.
        present.entryLoading()
    }

    override fun onQrcodeToken(token: String) {
        if (!isVibrant){
            return
        }

        // An empty token leaves the previous QR image in place; a non-empty one is drawn at 300 by
        // 300.
        if (token.isNotEmpty()) {
            var bitmap: Bitmap = QRCodeUtil.createQRCodeBitmap(token, 300, 300)
            binding.ivQrCode.setImageBitmap(bitmap)
        }
    }


    /**
     * Dismisses every stored dialog and drops its reference; called from onUserExit and
     * onDestroyView.
     */
    private fun closeDialogs(){
        popupReceivedTipDialog?.dismiss()
        popupReceivedTipDialog = null
        popupBreakInDialog?.dismiss()
        popupBreakInDialog = null
        popupBreakEarlyDialog?.dismiss()
        popupBreakEarlyDialog = null
        popupBreakGrantDialog?.dismiss()
        popupBreakGrantDialog = null
        popupMessageConfirmDialog?.dismiss()
        popupMessageConfirmDialog = null
    }

    /**
     * pinLength is set by setIndicatorStyle, pinLock is set while a sign-in is pending, and
     * pinValue holds the digits typed so far.
     */
    private var pinLength: Int = 0
    private var pinLock: Boolean = false
    private val pinValue: StringBuilder = StringBuilder()

    /**
     * The presenter supplies the PIN length, and the indicator row is rebuilt to match it.
     */
    override fun onPinLength(pinLength: Int) {
        if (!isVibrant){
            return
        }

        setIndicatorStyle(pinLength)
    }

    /**
     * Empties the typed PIN and marks every indicator dot enabled again.
     */
    private fun clearPin() {
        pinValue.clear()
        setIndicator(0)
    }

    // 以第一个子视图为模板，重建 length 个 PIN 指示点
    private fun setIndicatorStyle(length: Int) {
        // Without a context no dot can be built, so the old length stays in force.
        if (context == null) {
            return
        }

        pinLength = length
        val childCount = binding.llPinIndictor.childCount
        // The first child is kept hidden as the template; with no child there is nothing to copy
        // and nothing changes.
        val template = binding.llPinIndictor.children.firstOrNull()?.apply { visibility = View.GONE } ?: return

        if (childCount > 1) {
            // Removing from the end keeps the lower indices valid while views are taken out.
            for (i in childCount - 1 downTo 1) {
                binding.llPinIndictor.removeViewAt(i)
            }
        }

        context?.let { ctx ->
            for (i in 0 until length) {
                val templateMargin = template.layoutParams as? ViewGroup.MarginLayoutParams
                val dot = View(ctx)
                // Each dot copies the template's width, height and margins, or zero margins if the
                // template has none.
                dot.layoutParams = ViewGroup.MarginLayoutParams(template.layoutParams.width, template.layoutParams.height).apply {
                    setMargins(
                        templateMargin?.leftMargin ?: 0,
                        templateMargin?.topMargin ?: 0,
                        templateMargin?.rightMargin ?: 0,
                        templateMargin?.bottomMargin ?: 0)
                }
                dot.setBackgroundResource(R.drawable.selector_set_pin_pwd_image_bg)
                dot.isEnabled = true
                dot.visibility = View.VISIBLE
                binding.llPinIndictor.addView(dot)
            }
        }
    }

    // 已输入位数之前的指示点置为未启用状态
    private fun setIndicator(length: Int) {
        // The hidden template is filtered out, so indices count only dots: with 6 dots and 2
        // digits typed, dots 0 and 1 are disabled and 2 to 5 enabled.
        binding.llPinIndictor.children
            .filter { it.visibility == View.VISIBLE }
            .forEachIndexed { index, view -> view.isEnabled = index >= length }
    }

    fun onPinInput(char: String, delete: Boolean) {
        if (!isVibrant){
            return
        }

        // Input is ignored while a sign-in is pending or before any PIN length is known.
        if (pinLock || pinLength < 1) {
            return
        }

        // A delete on an empty PIN and a digit on a full PIN both do nothing.
        if (delete && pinValue.length < 1) {
            return
        } else if (!delete && pinValue.length >= this.pinLength) {
            return
        }

        if (delete) {
            if (pinValue.isNotEmpty()) pinValue.deleteAt(pinValue.length - 1)
        } else if (pinValue.length < this.pinLength) {
            pinValue.append(char)
        }

        setIndicator(pinValue.length)
        // A full PIN locks the keypad, shows the overlay, records pinTimestamp and sends the
        // sign-in; onUserSignin unlocks it.
        if (pinValue.length >= this.pinLength) {
            showPageWithOverlayLoading(true)
            pinTimestamp = System.currentTimeMillis()
            pinLock = true

            val value = pinValue.toString()
            present.pushSignin(value)
        }
    }

    /**
     * Starts a break from state 3 or ends one from state 5, holding logicLock until the result
     * arrives.
     */
    fun onBreak(){
        if (!isVibrant){
            return
        }

        val clock = clockBean ?: return
        val clockInId = clock.clockInId
        val breakId = clock.breakId
        val breakInId = clock.breakInId

        // Nothing happens until the bean carries a clock-in id.
        if (clockInId == 0L) {
            return
        }

        when (clockState) {
            3 -> {
                if (logicLock) {
                    return
                }

                logicLock = true
                this.showPageWithOverlayLoading(true)

                this.present.pushBreakIn(clockInId)
            }
            5 -> {
                if (logicLock) {
                    return
                }

                logicLock = true
                this.showPageWithOverlayLoading(true)
                // Ends the break with the ids held in the current bean.
                this.present.pushBreakOut(clockInId, breakId, breakInId)
            }
        }
    }

    //打卡操作
    fun onClock(isForceClockOut: Boolean = false, rTip: Long? = null) {
        if (!isVibrant){
            return
        }

        // With no bean there is no state to act on, so the tap is ignored.
        if (clockBean == null) {
            return
        }

        when (clockState) {
            1 -> {
                if (logicLock) {
                    return
                }
                logicLock = true
                this.showPageWithOverlayLoading(true)
                // State 1 sends the clock-in; onClockSuccess releases the lock.
                this.present.pushClockIn()
            }
            3 -> {
                val val4M = clockBean ?: return
                val clockInId = val4M.clockInId
                if (logicLock) {
                    return
                }
                logicLock = true
                showPageWithOverlayLoading(true)
                // A tip given by onClockOutConfirm skips the tip dialog; otherwise the dialog asks
                // for one first.
                if (rTip != null) {
                    present.pushClockOut(clockInId, if (isForceClockOut) 1 else 0, rTip)
                } else {
                    popupReceivedTip { isSelected, isClick, tip ->
                        if (isSelected) {
                            // The tip is turned into hundredths, dropping any finer digits: 12.34
                            // gives 1234, and 12.345 gives 1234.
                            val amount = tip.multiply(BigDecimal("100")).toLong()
                            present.pushClockOut(clockInId, if (isForceClockOut) 1 else 0, amount)
                        }
                        // A click releases the lock and hides the overlay; a selection made
                        // without a click keeps both until the clock-out result returns.
                        if (isClick) {
                            logicLock = false
                            showPageWithOverlayLoading(false)
                        }
                    }
                }
            }
            5 -> {
                // In state 5 the clock action ends the break instead.
                this.onBreak()
            }
            else -> {
                // States 0, 2 and 4 have no clock action, so only the lock is cleared.
                this.logicLock = false
            }
        }
    }

    private fun onQrDownload() {
        if (!isVibrant){
            return
        }

        // Shown through the parent fragment manager and not stored, so closeDialogs does not
        // dismiss it.
        val dialog = DownloadFrontDialog()
        dialog.show(parentFragmentManager, dialog.tag)
    }


    private fun popupBreakIn(accountId: Long, account: MerchantAccountBean, onBreak:((Boolean, Boolean, Long) -> Unit)? = null): Unit {
        // Without a bean, the dialog receives 0 as the clock-in timestamp.
        val clockInTimestamp = clockBean?.clockInTimestamp ?: 0L
        popupBreakInDialog = BreakInDialog(requireContext(), accountId, account, clockInTimestamp).apply {
            callback = onBreak
            show()
        }
    }

    private var popupBreakInDialog: BreakInDialog? = null

    /**
     * The callback reports selected, clicked and the tip as a BigDecimal; onClock turns it into
     * hundredths.
     */
    private fun popupReceivedTip(onConfirm:((Boolean, Boolean, BigDecimal) -> Unit)? = null): Unit {
        popupReceivedTipDialog = ReceivedTipDialog(requireContext()).apply {
            callback = onConfirm
            show()
        }
    }

    private var popupReceivedTipDialog: ReceivedTipDialog? = null

    private fun popupBreakEarly(account: MerchantAccountBean?, onEarly:((Boolean, Boolean) -> Unit)? = null) {
        // With no bean, the caller is told at once: not granted, with the click flag set.
        val bean = clockBean ?: run {
            onEarly?.invoke(false, true)
            return
        }

        // Break length in whole minutes, truncated and never negative; the remaining minutes below
        // round up.
        val maxOn = max(Duration.between(Instant.ofEpochMilli(bean.breakStartTime), Instant.ofEpochMilli(bean.breakEndTime)).toMinutes(), 0L)
        val reMainDur = Duration.between(Instant.ofEpochMilli(min(serverNow, bean.breakEndTime)), Instant.ofEpochMilli(bean.breakEndTime))
        val reMainTo = max(BigDecimal(reMainDur.seconds).divide(BigDecimal(60), 0, RoundingMode.UP).toLong(), 0L)

        popupBreakEarlyDialog = BreakEarlyDialog(requireContext(), maxOn, reMainTo)
            .apply {
                callback = { isSelected, isClick ->
                    if (isSelected) {
                        // Selecting to end early opens the approval dialog, whose outcome is
                        // passed on with the click flag set.
                        popupBreakApproval(account) { isGranted -> onEarly?.invoke(isGranted, true) }
                    }

                    if (isClick) {
                        // A click reports not granted, so the caller releases its lock and hides
                        // the overlay.
                        onEarly?.invoke(false, true)
                    }
                }
                show()
            }
    }

    private var popupBreakEarlyDialog: BreakEarlyDialog? = null

    private fun popupBreakApproval(account: MerchantAccountBean?, onGrant:((Boolean) -> Unit)? = null) {
        val bean = clockBean ?: run {
            onGrant?.invoke(false)
            return
        }

        val minValue: String = ResourcesUtils.getString(R.string.minute_unit)
        val minsValue: String = ResourcesUtils.getString(R.string.minutes)

        // Uses username, then mobile when the username is empty, and "-" when no name can be
        // found.
        val accName = if (account != null) {
            account.username?.let {
                if (it.isEmpty()) {
                    account.mobile ?: "-"
                } else it
            } ?: "-"
        } else "-"
        val breakName = bean.breakName.takeUnless { it.isNullOrEmpty() } ?: "-"
        val maxOn = max(Duration.between(Instant.ofEpochMilli(bean.breakStartTime), Instant.ofEpochMilli(bean.breakEndTime)).toMinutes(), 0L)
        val reMainDur = Duration.between(Instant.ofEpochMilli(min(serverNow, bean.breakEndTime)), Instant.ofEpochMilli(bean.breakEndTime))
        val reMainTo = max(BigDecimal(reMainDur.seconds).divide(BigDecimal(60), 0, RoundingMode.UP).toLong(), 0L)
        // Minutes already used: a 30-minute break with 18 remaining gives 12.
        val breakOn = maxOn - reMainTo


        // mapOf keeps insertion order, so the rows appear as employee, break name, time on and
        // remaining; only values above 1 take the plural unit, so 0 and 1 take minute_unit.
        val title = createGridTextView(
            mapOf(
                "${ResourcesUtils.getString(R.string.clock_break_employee)}:" to accName,
                "${ResourcesUtils.getString(R.string.clock_break_name)}:" to breakName,
                "${ResourcesUtils.getString(R.string.clock_break_time_on)}:" to "$breakOn${if(breakOn > 1) minsValue else minValue}",
                "${ResourcesUtils.getString(R.string.clock_break_remaining)}:" to "$reMainTo${if(reMainTo > 1) minsValue else minValue}"
            )
        )

        // Approval requires the current authorizer to hold BreakApproval by
        // RoleManger.permissionCheck; no authorizer counts as a refusal.
        GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.BreakApproval))
            .setTitleView(title)
            .onCreated {
                // The created dialog is stored so closeDialogs and the break-end timer can dismiss
                // it.
                this.popupBreakGrantDialog = it
            }.custom { permission, bean ->
                bean.currentAuthorizer?.let { RoleManger.permissionCheck(it, UserPermissionEnum.BreakApproval) } ?: false
            }.reject {
                // Rejection reports false; a successful show reports true.
                onGrant?.invoke(false) ?: Unit
            }.show { result ->
                onGrant?.invoke(true) ?: Unit
            }
    }

    private var popupBreakGrantDialog: GrantDialog? = null

    /**
     * Each part gets its own colour, size and optional bold; the second part goes on a new line.
     */
    private fun rendererMultiText(text1: String, text1SizeResId: Int, text1Color: String, text1Bold: Boolean, text2: String? = null, text2SizeResId: Int? = null, text2Color: String? = null, text2Bold: Boolean? = false, spaceResId: Int = 0): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        // An empty first part adds no text and no spans.
        if (text1.isNotEmpty()) {
            var st = spannableString.length
            spannableString.append(text1)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(text1Color)), st, st + text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(ResourcesUtils.getDimen(text1SizeResId)), st, st + text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (text1Bold) {
                spannableString.setSpan(StyleSpan(Typeface.BOLD), st, st + text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // The second part, and its line break, are added only when it is non-empty and has both a
        // size and a colour.
        if (!text2.isNullOrEmpty() && text2SizeResId != null && text2Color != null) {
            spannableString.append('\n')

            var st = spannableString.length
            spannableString.append(text2)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(text2Color)), st, st + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(ResourcesUtils.getDimen(text2SizeResId)), st, st + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (text2Bold == true) {
                spannableString.setSpan(StyleSpan(Typeface.BOLD), st, st + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }

    /**
     * Builds a vertical list with one row per map entry, used as the title view of the approval
     * dialog.
     */
    private fun createGridTextView(map: Map<String, String>): View {
        //创建主容器（垂直排列）
        val mainLayout = LinearLayout(context).apply {
            //外层边距
            layoutParams = ViewGroup.MarginLayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(
                    ResourcesUtils.getDimen(R.dimen.front_30px),
                    ResourcesUtils.getDimen(R.dimen.front_18px),
                    ResourcesUtils.getDimen(R.dimen.front_30px),
                    ResourcesUtils.getDimen(R.dimen.front_6px))
            }

            orientation = LinearLayout.VERTICAL
        }

        // Each row gets this bottom margin, and every key and value share one text size and
        // colour.
        val vmargin = ResourcesUtils.getDimen(R.dimen.front_12px)
        val textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
        val textColor = Color.parseColor("#4A4A4A")

        //动态创建每一行
        map.forEach { (key, value) ->
            //创建水平排列的行容器（key + value）
            val rowLayout = LinearLayout(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = vmargin
                }

                orientation = LinearLayout.HORIZONTAL
            }

            //左侧key按内容宽度
            rowLayout.addView(TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                setText(key)
                setTextSize(textSize)
                setTextColor(textColor)
            })

            //右侧value自适应拉伸
            rowLayout.addView(TextView(context).apply {
                // Zero width with weight 1 lets the value fill the rest of the row, and it is
                // aligned to the end so values line up on the right.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }

                setText(value)
                setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
                setTextSize(textSize)
                setTextColor(textColor)
            })

            //行加入主容器
            mainLayout.addView(rowLayout)
        }

        return mainLayout
    }

    //endregion 页面逻辑

}
