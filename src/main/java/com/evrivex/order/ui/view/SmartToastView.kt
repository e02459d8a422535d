package com.evrivex.order.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.databinding.ViewSmartToastBinding
import com.evrivex.order.event.CentralEvent
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.golobal.CentralManager
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SoftInputUtils
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 动态岛浮动View，可左右拖动
 */
class SmartToastView : LinearLayout {

    companion object {
        /**
         * A press held this many milliseconds or longer counts as a drag. Its release is then
         * consumed, so the click never fires, even if the finger did not move.
         */
        val SENSITIVE_THRESHOLD: Int = 150 // 触发手势的阈值(毫秒),用于区分点击事件
    }

    // 当前模式
    private var currentMode: Int = 0

    //已读数量
    private var read: Long = 0

    //未读数量
    private var unread: Long = 0

    //增量，显示在小岛上，2秒后刷新成未读数量
    private var increment: Long = 0

    //计时器，用于2秒后刷新显示模式
    private var timer: Timer? = null

    //计时器，触摸、退出及抽屉打开时取消
    private var timerWithDrag: Timer? = null

    // 速率，单位：毫秒
    private var speedRateMS: BigDecimal = BigDecimal.ZERO

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL. ACTION_MOVE only drags while it is true.
     */
    private var isDragger: Boolean = false
    private var pressedTime: Long = 0

    private var binding: ViewSmartToastBinding? = null

    /**
     * Only the XML-inflation constructor is defined, so this view is created from a layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The binding must exist before useNormalMode and updateUI run, because both do nothing while
     * binding is null.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initBinding()
        initData()
        initAction()
        useNormalMode()
        updateUI()
        CentralManager.bindView = this
        // Subscribes to the event bus scoped to the activity that is current at attach time.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clearTimer cancels only timerWithDrag. The 2-second increment timer is not cancelled
        // here.
        clearTimer()
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).unregister(this)
    }

    /**
     * 监听点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragger = true
                pressedTime = System.currentTimeMillis()
                clearTimer() //按下时，清定时器
                setFocus() //按下时，设置焦点
                useNormalMode() //按下时，使用普通模式
            }

            MotionEvent.ACTION_MOVE -> {
                // 长按移动，按下时间超过阈值后，开启拖拽
                if (event.action == MotionEvent.ACTION_MOVE && isDragger) {
                    if (System.currentTimeMillis() - pressedTime >= SENSITIVE_THRESHOLD) {
                        // event.x is relative to this view, so this recentres the view under the
                        // finger. For example, width 200 touched at x=150 moves the view 50 px
                        // right.
                        x += (event.x - width / 2)
                        clearTimer()
                        // Consuming the move keeps super from treating the gesture as a press.
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragger = false
                restoreWithMini() //播放完点击事件，使用Mini 模式
                restoreWithIncrement() //恢复未读为基数，暂无增量
                // Clamping runs on release, so the view may leave the screen while it is being
                // dragged.
                restoreWithPosition() //恢复位置，禁止超出屏幕

                // 长按移动后，松开了，不触发点击事件，也不触发长按事件
                if (System.currentTimeMillis() - pressedTime >= SENSITIVE_THRESHOLD) {
                    return true
                }

                // 快速点击事件时，未处理完成下一次点击，不允许触发点击
                if (currentMode == 1) {
                    return true
                }

                // With no counts at all, the click is swallowed and the drawer is not opened.
                if (read + unread + increment < 1) return true
            }
        }

        // The click listener fires from here, only after all the checks above have passed.
        return super.onTouchEvent(event)
    }

    /**
     * 初始化 Binding
     */
    private fun initBinding() {
        binding = ViewSmartToastBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 初始化默认值
     */
    private fun initData() {
        read = 0
        unread = 0
        increment = 0
    }

    /**
     * 初始化工作区域点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initAction() {
        setOnClickListener { noticeClick() }
    }

    /**
     * 将视图恢复到屏幕显示范围内，禁止越过屏幕
     */
    private fun restoreWithPosition() {
        // Example: with screen 1080, width 200 and x 950, the right edge overflows by 70, so x
        // becomes 880.
        val screenWidth = context.resources.displayMetrics.widthPixels
        // 超出屏幕左边界
        if (x < 0) {
            x = 0f
        } else if (x + width > screenWidth) {
            // 超出屏幕右边界
            x -= x + width - screenWidth
        }
    }

    /**
     * 将计数恢复到未读信息
     */
    private fun restoreWithIncrement() {
        // Without a pending increment, no timer is started.
        if (increment < 1) return
        val lastTimer = timer
        // Cancelling the earlier timer means each new increment restarts the full 2-second window.
        lastTimer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so the counter update is posted to the
                // view's handler.
                handler.post {
                    // The increment is folded into unread, so the badge total grows only after the
                    // window ends.
                    unread += increment
                    increment = 0 //清空增量
                    updateUI()
                }
            }
        }, 2_000)
    }

    /**
     * 清定时器
     */
    private fun clearTimer() {
        timerWithDrag?.cancel()
    }

    /**
     * 点击事件
     *  1.如果有未读，标记已读
     *  2.打开抽屉
     */
    private fun noticeClick() {
        // Marking as read happens only when something is unread. The drawer opens either way.
        if (unread > 0) {
            // 标记已读
            CentralManager.readedMessage {
            }
        }

        // 打开抽屉
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
            .post(IslandEvent.IslandToastDrawerEvent(this@SmartToastView))
    }

    /**
     * 设置初始值
     */
    fun setBadge(read: Long, unread: Long) {
        // Only growth becomes an increment. For example, with stored unread 3 and new unread 5,
        // unread stays 3, increment gets 2, and after 2 s unread is 5. A drop sets unread
        // directly.
        val increment = max((unread - this.unread), 0L)
        this.unread = unread - increment
        this.read = read

        if (increment > 0) {
            setIncrement(increment)
        }
        updateUI()
    }

    /**
     * 更新提醒数
     */
    fun setIncrement(value: Long) {
        // Values below 1 are ignored. Increments keep adding up until the timer folds them in.
        if (value < 1) return
        this.increment += value

        //有增量，重置2秒后刷新显示已读数量
        restoreWithIncrement()
        updateUI()
    }

    /**
     * 设置焦点
     */
    fun setFocus() {
        // Hides the keyboard for whatever holds focus in the current activity, then takes focus
        // here.
        val current = ActivtyInstance.getInstance().current()
        val focusView = current.currentFocus
        focusView?.let {
            SoftInputUtils.hideSoftInput(context, focusView)
        }
        requestFocus()
    }

    /**
     * 设置异常
     *  更新异常标识
     */
    fun setSpeedRate(millSecond: BigDecimal, success: Boolean) {
        // BigDecimal equality also compares scale, so 100 and 100.0 count as a change.
        if (speedRateMS == millSecond) return
        speedRateMS = millSecond
        updateSpeedUI(success)
    }

    /**
     * 更新UI
     *  1.更新计数/隐藏状态
     *  2.更新增量/隐藏状态
     *  3.更新标记(未读时)
     */
    private fun updateUI() {
        // Does nothing until initBinding has run.
        binding?.let { binding ->
            // 计数已读+未读数
            binding.tvSaverCount.text = "${read + unread}"

            // 判断计数状态
            binding.tvSaverCount.visibility = when (read + unread > 0) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            // 角标
            binding.tvSaverCount.setBackgroundResource(
                when (unread > 0) {
                    // Resource 0 clears the badge background.
                    true -> R.drawable.bg_badge50_orange
                    else -> 0
                }
            )

            // 增量
            binding.tvSaverIncrement.text = when (increment > 0) {
                true -> "Save+$increment"
                else -> ""
            }

            // 判断增量状态
            binding.tvSaverIncrement.visibility = when (increment > 0) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            // 判断分隔线状态
            binding.vwSaverLine.visibility = when ((increment > 0)
                    || ((read > 0) && (unread < 1))
            ) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            // The whole saver block hides when read, unread and increment are all zero.
            binding.clSaver.visibility = when ((read + unread + increment) > 0) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * 更新速率状态
     *  1.速率区域显示状态更新
     *  2.时间显示更新
     *  3.颜色更新
     */
    private fun updateSpeedUI(success: Boolean) {
        binding?.let { binding ->
            binding.clSpeed.visibility = if (success) View.VISIBLE else View.GONE
            // 速率时间显示
            binding.tvSpeedRate.text = when (success) {
                // Values of 1000 or more show as "999+ms". Others are truncated, so 250.7 shows as
                // "250ms".
                true -> when (speedRateMS >= "1000".toBigDecimal()) {
                    true -> "999+ms"
                    else -> "${speedRateMS.toInt()}ms"
                }

                else -> "NA"
            }

            // 速率颜色显示
            binding.tvSpeedRate.setTextColor(
                when (success) {
                    // Bands: up to 100 ms uses the first colour, up to 300 ms the second, and
                    // above that, or on failure, the third.
                    true -> when (speedRateMS <= "100".toBigDecimal()) {
                        true -> Color.parseColor("#6ED84A")
                        else -> when (speedRateMS <= "300".toBigDecimal()) {
                            true -> Color.parseColor("#FFAB48")
                            else -> Color.parseColor("#FB5F58")
                        }
                    }

                    else -> Color.parseColor("#FB5F58")
                }
            )
        }
    }

    /**
     * 恢复Mini模式（当前为空实现）
     */
    private fun restoreWithMini() {
    }

    /**
     * 设置Mini模式
     *      1. 上边距设置为0
     *      2. 高度，宽度设置为自适应所有内容
     *      3. 背景修改为Mini背景
     *      4. 文本显示大小修改
     *      5. 角标显示大小修改
     */
    fun useMiniMode() {
        // Mode 1 makes onTouchEvent swallow clicks.
        currentMode = 1
        (layoutParams as? MarginLayoutParams)?.topMargin = 0
        binding?.let { binding ->
            (binding.llRoot.layoutParams as? MarginLayoutParams)?.width = LayoutParams.WRAP_CONTENT
            (binding.llRoot.layoutParams as? MarginLayoutParams)?.height = LayoutParams.WRAP_CONTENT
            binding.llRoot.setBackgroundResource(R.drawable.dynamic_toast_mini_bg)
            binding.llRoot.setPadding(
                resources.getDimensionPixelSize(R.dimen.front_5px),
                resources.getDimensionPixelSize(R.dimen.front_5px),
                resources.getDimensionPixelSize(R.dimen.front_20px),
                resources.getDimensionPixelSize(R.dimen.front_5px)
            )

            // 角标 Mini 显示
            binding.tvSaverCount.textSize = ResourcesUtils.getDimenSp(context, R.dimen.front_20sp)
            binding.tvSaverCount.minWidth = resources.getDimensionPixelSize(R.dimen.front_30px)
            binding.tvSaverCount.layoutParams.height = resources.getDimensionPixelSize(R.dimen.front_30px)

            // 增量 Mini 模式
            binding.tvSaverIncrement.textSize = ResourcesUtils.getDimenSp(context, R.dimen.front_20sp)

            // 分隔线 Mini模式
            binding.vwSaverLine.layoutParams.height = resources.getDimensionPixelSize(R.dimen.front_20px)

            // 时间 Mini模式
            binding.tcClock.textSize = ResourcesUtils.getDimenSp(context, R.dimen.front_20sp)
        }
    }

    /**
     * 使用正常模式设置
     *
     *  1. 上边距恢复为默认值
     *  2. 高度自适应所有内容
     *  3. 背景修改为默认背景
     *  4. 文本显示大小修改
     *  5. 增量，增量文本显示大小修改
     */
    fun useNormalMode() {
        // Mode 0 lets clicks through again.
        currentMode = 0
        (layoutParams as? MarginLayoutParams)?.topMargin =
            resources.getDimensionPixelSize(R.dimen.front_10px)
        binding?.let { binding ->
            // 根布局，正常模式设置
            (binding.llRoot.layoutParams as? MarginLayoutParams)?.width = LayoutParams.WRAP_CONTENT
            (binding.llRoot.layoutParams as? MarginLayoutParams)?.height = LayoutParams.WRAP_CONTENT
            binding.llRoot.setBackgroundResource(R.drawable.dynamic_toast_bg)
            binding.llRoot.setPadding(
                resources.getDimensionPixelSize(R.dimen.front_12px),
                resources.getDimensionPixelSize(R.dimen.front_10px),
                resources.getDimensionPixelSize(R.dimen.front_30px),
                resources.getDimensionPixelSize(R.dimen.front_10px),
            )

            // 角标
            binding.tvSaverCount.textSize = ResourcesUtils.getDimenSp(context, R.dimen.front_24sp)
            binding.tvSaverCount.minWidth = resources.getDimensionPixelSize(R.dimen.front_40px)
            binding.tvSaverCount.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.front_40px)

            // 增量
            binding.tvSaverIncrement.textSize = ResourcesUtils.getDimenSp(context, R.dimen.front_24sp)

            // 分隔线
            binding.vwSaverLine.layoutParams.height = resources.getDimensionPixelSize(R.dimen.front_30px)

            // 时间
            binding.tcClock.textSize = ResourcesUtils.getDimenSp(context, R.dimen.front_24sp)
        }
    }

    /**
     * 消息数量改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CentralEvent.MessageChangedCentralEvent) {
        // 通知改变为正常模式显示
        // 通知改变为总消息数修改
        useNormalMode()
        updateUI()

        when (event.messageType) {
            InfoCenterTypeEnum.ALL -> {
                // The pending increment is subtracted so it is not counted twice. For example,
                // with unread 3, increment 2 and an event unread of 5, setBadge gets 3 and nothing
                // changes.
                setBadge(event.readCount, event.unreadCount - increment)
            }
            else -> {
                // Other types re-query the counts. increment is read when the callback runs, not
                // when the event arrives.
                CentralManager.pullMessageCount { read, unread ->
                    setBadge(read, unread - increment)
                }
            }
        }
    }

    /**
     * 启动事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IslandEvent.IslandToastStartupEvent) {
        // 正常模式
        visibility = VISIBLE
        useNormalMode()
        updateUI()
        restoreWithMini()
    }

    /**
     * 退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IslandEvent.IslandToastExitEvent) {
        // The view is hidden but stays registered for events, so a startup event can show it
        // again.
        visibility = GONE
        clearTimer()
    }

    /**
     * 抽屉打开事件，停止计时器拖拽定时器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IslandEvent.IslandToastDrawerOpeningEvent) {
        clearTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IslandEvent.IslandToastDrawerClosedEvent) {
        restoreWithMini()
        // After the drawer closes, the position is clamped again and the 2-second increment window
        // restarts.
        restoreWithPosition()
        restoreWithIncrement()
    }

    // 始终视为已设置长按监听
    override fun hasOnLongClickListeners(): Boolean = true
}
