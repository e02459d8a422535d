/*
 * Hosts a floating island that shows up to two incoming-call rows and a member-info strip, and
 * moves it on screen. Call rows are added by showIncomingCall, and a one-second Timer, started on
 * each add, removes rows older than 30 seconds. Timer callbacks post back to myHandler on the main
 * looper, so every view change happens on the UI thread. After the member strip or the call rows
 * change, updateUI recomputes margins, the line or icon choice and the island's own visibility.
 * showDebut picks one of several position animations from an integer type code.
 */
package com.evrivex.order.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.event.CallerEvent
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.golobal.IncomingManager
import com.evrivex.order.ui.animator.ZBSAnimatorUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandEventManager

import java.util.Timer
import java.util.TimerTask

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

/**
 * 灵动岛view
 */
class SmartIslandView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Bound to the main looper, so work posted here from the Timer's background thread, or from
     * updateUI, touches views on the UI thread.
     */
    lateinit var myHandler: Handler
    /**
     * Holds at most one running Timer, because startOnCallTimer cancels the previous one before
     * creating another, and stopOnCallTimer sets this back to null.
     */
    private var timerOnCall: Timer? = null

    init {
        myHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Looked up with findViewById on every read rather than cached, so each access reflects the
     * current layout.
     */
    private val phoneContainer: LinearLayout
        get() = findViewById(R.id.ll_phones)

    private val memberContainer: LinearLayout
        get() = findViewById(R.id.member_container)

    /**
     * The click listener is set again on each attach; setting it replaces the earlier listener
     * rather than adding a second one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        memberContainer.setOnClickListener {
            openMemberDialog()
        }
    }

    // 来电窗口是否显示
    private fun isOpenIncomingDialog(): Boolean {
        // Reads a shared flag on IncomingManager, and showIncomingCall uses it to avoid popping a
        // second incoming-call dialog.
        return IncomingManager.isPoppedCalling
    }

    private fun openIncomingDialog(phoneView: SmartIslandPhoneView) {
        // Posts to the event bus scoped to whichever activity ActivtyInstance reports as current,
        // so only subscribers in that activity receive the event.
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(
            IslandEvent.IsLandPostPhoneActionEvent(phoneView.caller, phoneView))
    }

    private fun openMemberDialog() {
        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(
            IslandEvent.IslandMemberActionEvent)
    }

    fun showIsland(isShow: Boolean) {
        visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    // 更新灵动岛状态
    private fun updateUI() {
        // Posted rather than run inline, so the layout changes happen on the main thread even when
        // the caller is the timer path, and they run after the caller's own synchronous view
        // edits.
        myHandler.post {
            // 获取相关视图
            val phoneContainer: LinearLayout = phoneContainer
            val memberContainer: LinearLayout = memberContainer
            val lineView = findViewById<View>(R.id.member_line_view)
            val memberInfoImageView: ImageView = findViewById(R.id.member_info_image_view)
            val bindMemberTextView: TextView = findViewById(R.id.bind_member_text_view)

            // 检查是否有通话
            val hasCalling: Boolean = hasCalling()
            // member容器当前显示状态
            val isMemberContainerShow = memberContainer.getVisibility() == View.VISIBLE

            // Applies margins to the first and last call rows: the first gets no start margin and
            // the last gets a 10px end margin. With two rows, the first also gets a 50px end
            // margin to separate it from the second. With one row, that row is both first and
            // last.
            if (phoneContainer.getChildCount() > 0) {
                // 首尾电话的边距
                val firstChild = phoneContainer.getChildAt(0)
                val lastChild = phoneContainer.getChildAt(phoneContainer.getChildCount() - 1)
                (firstChild.getLayoutParams() as? MarginLayoutParams)?.setMarginStart(0)
                (lastChild.getLayoutParams() as? MarginLayoutParams)?.setMarginEnd(
                    ResourcesUtils.getDimen(
                        R.dimen.front_10px
                    )
                )
                // 多个
                if (phoneContainer.getChildCount() > 1) {
                    (firstChild.getLayoutParams() as? MarginLayoutParams)?.setMarginEnd(
                        ResourcesUtils.getDimen(
                            R.dimen.front_50px
                        )
                    )
                }
            }
            /**
             * 保持memberContainer当前的显示状态
             * 有通话时，memberContainer左侧留出间距
             */
            memberContainer.setVisibility(if (isMemberContainerShow) View.VISIBLE else View.GONE)
            (memberContainer.getLayoutParams() as MarginLayoutParams).setMarginStart(
                if (hasCalling) ResourcesUtils.getDimen(R.dimen.front_14px) else 0
            )

            /**
             * 是否有通话处理
             * 如果有通话，显示线，不显示图标
             * 如果没有通话，显示图标，不显示线
             */
            lineView.setVisibility(if (hasCalling) View.VISIBLE else View.GONE)
            // The island hides only when there is no call row and the member strip is gone, so
            // either one alone keeps it visible.
            memberInfoImageView.setVisibility(if (hasCalling) View.GONE else View.VISIBLE)

            // 判断是否显示灵动岛
            showIsland(if (!hasCalling && !isMemberContainerShow) false else true)
        }
    }


    /**
     * 展示开桌信息
     *
     * @param memberInfo string
     */
    fun showMemberInfo(memberInfo: String) {
        // 确保开桌信息容器是显示状态
        memberContainer.setVisibility(VISIBLE)
        // 更新显示内容
        val memberInfoNameTx = findViewById<TextView>(R.id.bind_member_text_view)
        // updateUI is posted and runs later, but the hasCalling check below reads the child count
        // directly, so it does not depend on that post having run.
        memberInfoNameTx.setText(memberInfo)
        // 调用更新UI
        updateUI()

        if (!hasCalling()) {
            // 播放动画，显示
            val imageView = findViewById<ImageView>(R.id.member_info_image_view)

            // The icon fade-in plays only when no call is shown, because updateUI hides the icon
            // while a call row is present.
            ZBSAnimatorUtil.alphaShape(
                imageView, 200, 6, floatArrayOf(
                    0f,
                    1f
                )
            ) {
                imageView.setAlpha(
                    1f
                )
            }
        }

        // 显示开桌信息
        toggleTextViewVisibility(memberInfoNameTx, true)
    }

    /**
     * Only an Int in data is used, as a drawable resource id for the member icon; any other type
     * leaves the icon unchanged before the text path runs.
     */
    fun showMemberInfo(memberInfo: String, data: Any) {
        val sourceImage: Int
        if (data is Int) {
            sourceImage = data
            findViewById<ImageView>(R.id.member_info_image_view).setImageResource(sourceImage)
        }
        showMemberInfo(memberInfo)
    }


    /**
     * 只更新开桌信息的图标和文字，不改变显示状态
     *
     * @param memberInfo
     * @param data
     */
    fun showShadowMemberInfo(memberInfo: String, data: Any) {
        // Updates the icon and text only, with no updateUI call and no visibility or animation
        // change, so a hidden strip stays hidden.
        if (data is Int) {
            val photo = data
            val headerImageView = findViewById<ImageView>(R.id.member_info_image_view)

            headerImageView.setImageResource(photo)
        }
        val memberInfoNameTx = findViewById<TextView>(R.id.bind_member_text_view)

        memberInfoNameTx.setText(memberInfo)
    }


    /**
     * The type code selects the movement. 1 centres horizontally at y. 3 moves to (x, y). 4 slides
     * in from off-screen right to toX. 5 and 6 move so the right edge sits at x. 2 and any other
     * value do nothing.
     */
    fun showDebut(
        rootView: View,
        type: Int,
        x: Float,
        y: Float,
        toX: Float,
        toY: Float,
        data: Any?
    ) {
        when (type) {
            1 -> {
                // 水平居中显示
                run {
                    val memberInfo = data as String?
                    if (memberInfo != null) {
                        // 更新显示内容
                        showMemberInfo(memberInfo)
                    }
                    // For example, a 1080px-wide screen and a 400px-wide island give targetX =
                    // (1080 - 400) / 2 = 340.
                    val targetX: Float =
                        (context.getResources().getDisplayMetrics().widthPixels - width) / 2f
                    val targetY = y

                    ZBSAnimatorUtil.displacementAnimation(
                        this@SmartIslandView,
                        targetX,
                        targetY,
                        200
                    )
                }
            }

            2 -> {}
            3 -> {
                ZBSAnimatorUtil.displacementAnimation(this, x, y, 200)
            }

            4 -> {
                // 开桌
                // 显示本体信息
                val memberInfo = data as String?
                if (memberInfo != null) {
                    // 更新显示内容
                    showMemberInfo(memberInfo)
                    // 隐藏控件
                    setAlpha(0f)
                    // 切换到第二个位置
                    setY(y)
                    // Posted so the width used below is read after the new member text has gone
                    // through layout. The start X of widthPixels + width is fully off-screen, and
                    // the target toX - width puts the right edge at toX.
                    post(Runnable {
                        // 将灵动岛从右侧移动出来
                        setX(context.getResources().getDisplayMetrics().widthPixels.toFloat() + width)
                        // 显示控件
                        setAlpha(1f)
                        ZBSAnimatorUtil.displacementAnimation(
                            this@SmartIslandView,
                            toX - width,
                            toY,
                            300
                        )
                    })
                }
            }

            5 -> {
                run {
                    // Subtracting width from x makes x the island's right edge rather than its
                    // left edge. For example, x = 1000 with width 300 lands at 700.
                    val targetX1 = x
                    val targetY1 = y

                    ZBSAnimatorUtil.displacementAnimation(
                        this@SmartIslandView,
                        targetX1 - width,
                        targetY1,
                        300
                    )
                }
            }

            6 -> {
                val memberInfo = data as String?
                if (memberInfo != null) {
                    // 更新显示内容
                    showMemberInfo(memberInfo)

                    // Deferred like the type 4 case, so width reflects the member text just set
                    // before the right-edge target x - width is computed.
                    post {
                        val targetX1 = x - width
                        val targetY1 = y
                        ZBSAnimatorUtil.displacementAnimation(
                            this@SmartIslandView,
                            targetX1,
                            targetY1,
                            300
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * 隐藏开桌信息
     */
    fun hideMemberInfo() {
        // 隐藏开桌信息容器
        memberContainer.setVisibility(GONE)
        // 更新UI
        updateUI()
    }

    // 控制 TextView 显示/隐藏的动画
    private fun toggleTextViewVisibility(
        textView: View,
        isVisible: Boolean,
        onAnimationCompleted: (() -> Unit)? = null
    ) {
        // Only the two real transitions animate: visible to hidden when isVisible is false, and
        // hidden to visible when it is true. A request for the state the view is already in does
        // nothing, and the callback is not invoked.
        if (textView.visibility == View.VISIBLE) {
            if (!isVisible) {
                // 将文本视图从可见状态转换为不可见状态
                val globalWidth = textView.getWidth() + 5


                // Shrinks from the current width plus 5px to 0 with a duration of 0, so the
                // collapse effectively jumps straight to its end. The alpha follows width divided
                // by the start width.
                val animator = ValueAnimator.ofInt(globalWidth, 0)
                animator.addUpdateListener { valueAnimator ->
                    val width = valueAnimator.getAnimatedValue() as Int
                    val layoutParams = textView.getLayoutParams()
                    layoutParams.width = width
                    textView.setLayoutParams(layoutParams)

                    // 逐渐降低透明度
                    textView.setAlpha(width.toFloat() / globalWidth)
                }
                animator.setDuration(0)
                animator.start()

                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // 动画结束后将控件设置为不可见状态
                        textView.setVisibility(View.GONE)

                        // 回调函数
                        onAnimationCompleted?.invoke()
                    }
                })
            }
        } else {
            // 将文本视图从不可见状态转换为可见状态
            if (isVisible) {
                // Measuring with UNSPECIFIED gives the text's natural single-pass width, which
                // becomes the target of the 0-to-width growth. Alpha is kept in step, so at half
                // width the alpha is 0.5.
                textView.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                ) // 测量TextView的宽度
                val globalWidth = textView.getMeasuredWidth()

                val animator = ValueAnimator.ofInt(0, globalWidth)
                animator.addUpdateListener { valueAnimator ->
                    val width = valueAnimator.getAnimatedValue() as Int
                    val layoutParams = textView.getLayoutParams()
                    layoutParams.width = width
                    textView.setLayoutParams(layoutParams)

                    // 逐渐提高透明度
                    textView.setAlpha(width.toFloat() / globalWidth)
                }
                // Made visible before the animator starts, so the first frames at width 0 are laid
                // out rather than skipped as GONE.
                textView.setVisibility(View.VISIBLE)
                animator.setDuration(300)
                animator.start()

                // 添加动画监听器
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val endParams = textView.getLayoutParams()
                        // Restoring WRAP_CONTENT at the end lets later text changes resize the
                        // view, instead of keeping the fixed pixel width from the last frame.
                        endParams.width = MarginLayoutParams.WRAP_CONTENT
                        textView.setLayoutParams(endParams)
                        // 回调函数
                        onAnimationCompleted?.invoke()
                    }
                })
            }
        }
    }

    /**
     * 启动来电定时器，每秒移除超时（30秒）的来电，没有来电时停止
     */
    private fun startOnCallTimer() {
        // Cancelling first guarantees that repeated calls from showIncomingCall never leave two
        // timers ticking.
        stopOnCallTimer()

        timerOnCall = Timer()
        // The first tick fires after 1000ms and then every 1000ms on the Timer thread; each tick
        // only posts work to the main thread.
        timerOnCall?.schedule(
            object : TimerTask() {
                override fun run() {
                    myHandler.post {
                        val layout: LinearLayout = phoneContainer
                        var update = false
                        // Iterating from the last index down means removing a child never shifts
                        // the children not yet visited.
                        for (i in layout.childCount - 1 downTo 0) {
                            val child: View = layout.getChildAt(i)
                            if (child is SmartIslandPhoneView) { // 是来电，判断是否超过时间
                                val callView: SmartIslandPhoneView = child
                                // 30秒超时
                                val isTimeOut =
                                    (System.currentTimeMillis() > (callView.caller?.createAt
                                        ?: 0L) + 30000L)
                                if (isTimeOut) {
                                    layout.removeView(child)
                                    update = true
                                }
                            } else {
                                // 删除其他的
                                layout.removeView(child)
                                update = true
                            }
                        }
                        // 界面更新
                        if (update) {
                            layout.invalidate()
                            // 接下来该处理的来电
                            IncomingManager.nextDispatchIncoming()
                            updateUI()
                        }
                        // Runs on the main thread after this tick's removals, so the timer stops,
                        // and the island state is cleared, once the last call has been removed.
                        if (!hasCalling()) {
                            // 不弹来电的时候，关闭定时器
                            stopOnCallTimer()
                            // 设置小睿不在来电状态
                            SpiritIslandEventManager.setSpiritIslandState(false)
                        }
                    }
                }
            }, 1000, 1000
        )
    }

    /**
     * 停止来电定时器
     */
    private fun stopOnCallTimer() {
        timerOnCall?.cancel()
        timerOnCall = null
    }

    // 有电话
    fun hasCalling(): Boolean {
        // Counts every child of the call container, whatever its type. The timer tick removes
        // children that are not call rows, so between ticks this can count such a child.
        return if (phoneContainer.childCount > 0) true else false
    }

    /**
     * 有电话来的时候，放进灵动岛里面
     *
     *
     * 默认只有两行电话窗
     */
    fun showIncomingCall(callerEvent: CallerEvent): Boolean {
        val layout: LinearLayout = this.phoneContainer
        // Returns false without adding when two rows are already shown, so the caller can tell the
        // call was not placed. It returns true when the call is added or a matching phone is
        // found.
        if (layout.childCount >= 2) { // 超过两行
            return false
        }
        // 判断是否在灵动岛放过
        var isFind = false
        var i = 0
        val childCount = layout.childCount
        while (i < childCount) {
            val child = layout.getChildAt(i)
            if (child is SmartIslandPhoneView) {
                val caller1 = child.caller
                // The phone comparison uses String.equals on a nullable receiver, so a row with no
                // caller or no phone compares as not equal.
                isFind = caller1?.phone.equals(callerEvent.phone)
            }
            i++
        }
        if (isFind) {
            return true
        }

        // The new row is inserted at index 0, so the newest call is shown first, and the older row
        // becomes the last child for updateUI's margins.
        val phoneView = getPhoneView(callerEvent)
        // 往0号位置添加电话
        layout.addView(phoneView, 0)
        layout.invalidate()
        updateUI()

        // 添加完启动电话定时器
        startOnCallTimer()

        // 延迟弹出来电框
        if (layout.childCount <= 1 && !isOpenIncomingDialog()) { // 只有单个来电时才弹
            // The dialog opens after a 500ms delay, and only when this is the sole row and no
            // incoming dialog is already up. A second concurrent call gets a row but no automatic
            // popup.
            myHandler.postDelayed(Runnable { openIncomingDialog(phoneView) }, 500)
        }

        return true
    }

    /**
     * Each row is 45px tall with 10px start and end margins, which updateUI later overrides at the
     * container edges. Tapping a row reopens the incoming dialog for that caller.
     */
    private fun getPhoneView(caller: CallerEvent): SmartIslandPhoneView {
        val phoneView = SmartIslandPhoneView(getContext(), caller)
        // 设置layoutparams
        val lp = MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT,
            ResourcesUtils.getDimen(R.dimen.front_45px)
        )
        lp.setMarginStart(ResourcesUtils.getDimen(R.dimen.front_10px))
        lp.setMarginEnd(ResourcesUtils.getDimen(R.dimen.front_10px))
        phoneView.setLayoutParams(lp)
        phoneView.setOnClickListener {
            openIncomingDialog(phoneView)
        }
        return phoneView
    }
}
