/*
 * Shows a dialog that cannot be cancelled and tracks the progress of an abnormal payment repair.
 * updateState maps each FixState to one of three results: a scanning message with a spinner, a
 * success count with a close button and a 3-second auto-close, or hiding. A hide waits until the
 * dialog has been visible for minShowDuration. The single pending delayed hide is kept in
 * pendingHideRunnable, posted on the window's decor view, and cleared on dismiss. Both showing and
 * hiding first check that a hosting Activity is not finishing or destroyed.
 */
package com.evrivex.order.order.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.order.ui.common.FixState
import com.evrivex.order.ui.view.LoadingView
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SettingUtils

class AbnormalPayFixDialog(context: Context) : Dialog(context) {

    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val tvState: TextView by lazy { findViewById(R.id.tv_state) }
    private val loadingView: LoadingView by lazy { findViewById(R.id.loading_view) }

    private val ivClose: ImageView by lazy { findViewById(R.id.iv_close) }

    // 最小显示时长
    private val minShowDuration = 1500L
    /**
     * Set only when show() succeeds. It stays 0 before the first show, which makes the delay in
     * hideIfShowing negative, so the dialog would close at once.
     */
    private var showStartTime = 0L
    /**
     * Holds whichever delayed hide is posted, either the 3-second success auto-close or the
     * minimum-duration hide, so it can be cancelled before another one is posted.
     */
    private var pendingHideRunnable: Runnable? = null

    init {
        setContentView(R.layout.dialog_abnormal_pay_fix)

        // 设置窗口背景透明
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setupWindowAttributes(this)
        }

        // The back key and outside touches cannot close the dialog; only the close icon, state
        // changes and the timers can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        ivClose.setOnClickListener {
            hideIfShowing()
        }

        // Idle goes to hideIfShowing, which returns at once because the dialog is not yet showing.
        updateState(FixState.Idle)

        // 监听Dialog消失事件，清理待执行的回调
        setOnDismissListener {
            pendingHideRunnable?.let {
                window?.decorView?.removeCallbacks(it)
                pendingHideRunnable = null
            }
        }
    }

    private fun setupWindowAttributes(window: Window) {
        // 获取屏幕尺寸，动态调整Dialog大小
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        // Example: a 1920x1080 screen gives 1248 by 799 pixels, because 1080*0.74 = 799.2 is
        // truncated.
        window.attributes = window.attributes.apply {
            // 设置宽度为屏幕宽度的 65%，高度为屏幕高度的 74%
            width = (screenWidth * 0.65f).toInt()
            height = (screenHeight * 0.74f).toInt()
        }
    }

    /**
     * 更新修复状态
     */
    fun updateState(state: FixState) {
        // States that arrive after the Activity is finishing or destroyed are ignored.
        if (!isContextValid()) return

        when (state) {
            is FixState.Idle, is FixState.NoRepairableRecords, is FixState.Failed -> {
                hideIfShowing()
            }
            is FixState.Querying, is FixState.Scanning, is FixState.Fixing -> {
                // An in-progress state cancels any pending hide, so a timer from an earlier run
                // cannot dismiss the dialog during a new scan.
                pendingHideRunnable?.let {
                    window?.decorView?.removeCallbacks(it)
                    pendingHideRunnable = null
                }
                showIfNotShowing()
                tvTitle.text = ResourcesUtils.getString(R.string.abnormal_data_detected)
                tvState.text = ResourcesUtils.getString(R.string.scanning_abnormal_records)
                loadingView.visibility = View.VISIBLE
                ivClose.visibility = View.GONE
            }

            is FixState.Success -> {
                // A success with zero fixes hides the dialog, the same as having nothing to
                // repair.
                if (state.fixedCount == 0) {
                    hideIfShowing()
                    return
                }
                showIfNotShowing()
                tvTitle.text = ResourcesUtils.getString(R.string.abnormal_data_detected)
                // A count above one uses fix_success2 and a count of one uses fix_success; both
                // get the count as a format argument.
                if (state.fixedCount > 1) {
                    tvState.text =
                        ResourcesUtils.getString(R.string.fix_success2, state.fixedCount)
                } else {
                    tvState.text = ResourcesUtils.getString(R.string.fix_success, state.fixedCount)
                }
                loadingView.visibility = View.GONE
                // The auto-close posted below is kept in pendingHideRunnable. When it fires,
                // hideIfShowing does nothing if the dialog is already hidden.
                ivClose.visibility = View.VISIBLE
                // 3秒后自动关闭
                pendingHideRunnable?.let { window?.decorView?.removeCallbacks(it) }
                pendingHideRunnable = Runnable {
                    hideIfShowing()
                }
                // The auto-close calls hideIfShowing, so it still respects the minimum display
                // time.
                window?.decorView?.postDelayed(pendingHideRunnable!!, 3000L)
            }
        }
    }

    /**
     * 检查Context是否有效
     */
    private fun isContextValid(): Boolean {
        // Contexts that are not an Activity always count as valid. isDestroyed is checked only on
        // API 17 and above.
        return (context as? Activity)?.let { activity ->
            if (activity.isFinishing) return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed) return false
            }
            true
        } ?: true // 如果不是Activity（比如Service），默认有效
    }

    private fun hideIfShowing() {
        if (!isShowing || !isContextValid()) return

        // 取消之前的延时任务
        pendingHideRunnable?.let {
            window?.decorView?.removeCallbacks(it)
            pendingHideRunnable = null
        }

        // Example: a dialog shown 400 ms ago gives delay 1500 - 400 = 1100, so the dismissal is
        // posted 1100 ms later. One shown 2000 ms ago gives -500 and is dismissed at once.
        val showDuration = System.currentTimeMillis() - showStartTime
        val delay = minShowDuration - showDuration

        if (delay > 0) {
            // 创建新的延时Runnable
            pendingHideRunnable = Runnable {
                // 确保在执行前再次检查状态
                if (isShowing && isContextValid()) {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        // 忽略exception
                    }
                }
                // The reference is cleared after the runnable runs, so later cancellations skip a
                // callback that has already fired.
                pendingHideRunnable = null
            }
            window?.decorView?.postDelayed(pendingHideRunnable!!, delay)
        } else {
            // 直接关闭
            try {
                dismiss()
            } catch (e: Exception) {
                // 忽略exception
            }
        }
    }

    private fun showIfNotShowing() {
        if (!isContextValid()) return

        if (!isShowing) {
            try {
                show()
                // The timestamp is taken only after show() returns and only when the dialog was
                // hidden, so repeated in-progress states do not restart the minimum display time.
                showStartTime = System.currentTimeMillis()
                // The size is recomputed from the current display metrics on each show, so it
                // follows screen size changes made since construction.
                window?.let { win ->
                    // 重新设置全屏标志，确保状态栏和导航栏仍然隐藏
                    SettingUtils.setFullScreen(win, false)
                    // 允许窗口布局超出屏幕边界
                    try {
                        win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    } catch (e: Exception) {

                    }
                    // 重新设置窗口尺寸
                    setupWindowAttributes(win)
                }
            } catch (e: Exception) {
                // If show() throws, showStartTime keeps its previous value.
                e.printStackTrace()
            }
        }
    }
}
