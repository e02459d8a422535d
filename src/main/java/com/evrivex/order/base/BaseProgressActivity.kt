/*
 * Activity base that shows two separate progress dialogs and toasts in response to EventBus
 * events, and implements the IBaseView loading calls. The generic loading dialog is created
 * lazily; isLoadingDialogCreated records whether creation has happened, so hideLoading and
 * onDestroy can skip it instead of building a dialog only to dismiss it. The order dialog is
 * created on a progress value of 0, updated on 1, and dismissed and dropped on any other value.
 * Event handling starts in onCreate and ends in onDestroy, where both dialogs are dismissed.
 */
package com.evrivex.order.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.evrivex.order.R
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.event.NormalProgressEvent
import com.evrivex.order.common.event.OrderPlaceEvent
import com.evrivex.order.common.ext.registerEvent
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ext.unregisterEvent
import com.evrivex.order.common.ui.dialog.CustomProgressDialog
import com.evrivex.order.common.ui.dialog.DialogState
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SettingUtils
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseProgressActivity : SupportActivity(), IBaseView {

    /**
     * Runs on the first access, normally the first showLoading, and sets the creation flag from
     * inside the initializer.
     */
    private val mLoadingDialog: Dialog by lazy {
        val dialog = Dialog(this)
        isLoadingDialogCreated = true
        dialog.setContentView(R.layout.dialog_loading)
        val progressBar = dialog.findViewById<View>(R.id.loading_view)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transpant)
            // The window stays unfocusable until it is shown; the show listener then clears the
            // flag and applies full-screen settings, in that order.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.setOnShowListener {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                SettingUtils.setFullScreen(window)
                // post makes the spinner visible on a later main-loop pass, after the show
                // callback has returned.
                progressBar?.post {
                    progressBar.setVisible(true)
                }
            }
        }
        // Hiding the spinner on dismiss means each later show reveals it again through the post
        // above.
        dialog.setOnDismissListener {
            progressBar?.setVisible(false)
        }
        dialog
    }


    /**
     * Becomes true only inside the lazy initializer, so reading it never forces the loading dialog
     * to be created.
     */
    var isLoadingDialogCreated = false

    /**
     * Non-null only between a progress-0 event and either a terminal progress event or onDestroy.
     */
    private var mOrderLoading: CustomProgressDialog? = null
    private fun createOrderLoading() = CustomProgressDialog(this).apply {
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
        mOrderLoading?.dismiss()
        mOrderLoading = null
        // Touching mLoadingDialog here without the check would create the dialog just to dismiss
        // it.
        if (isLoadingDialogCreated) {
            mLoadingDialog.dismiss()
        }
    }

    /**
     * 下单进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showOrderedProgress(event: OrderPlaceEvent) {
        // For example, 0 shows the dialog with the submit text, 1 changes it to the print text,
        // and 2 or -1 dismisses it and clears the reference.
        when (event.progress) {
            0 -> {
                // Reusing the existing instance means repeated progress-0 events update one dialog
                // instead of stacking several.
                if (mOrderLoading == null) {
                    mOrderLoading = createOrderLoading()
                }
                mOrderLoading?.let {
                    it.updateState(
                        DialogState.OrderProcessing(
                            ResourcesUtils.getString(R.string.order_processing),
                            ResourcesUtils.getString(R.string.order_submit_food_data)
                        ),
                        false
                    )
                    // The immersive flags are applied after show, when the window exists, and only
                    // on the first show of each instance.
                    if (!it.isShowing) {
                        it.show()
                        val window = it.window!!
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    }
                }
            }
            1 -> {
                // When no progress-0 event came first, mOrderLoading is null and this update does
                // nothing.
                mOrderLoading?.updateState(
                    DialogState.OrderProcessing(
                        ResourcesUtils.getString(R.string.order_processing),
                        ResourcesUtils.getString(R.string.order_print_processing)
                    ),
                    false
                )
            }
            else -> {
                mOrderLoading?.dismiss()
                mOrderLoading = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNormalProgress(event: NormalProgressEvent) {
        // A cancelable event goes to showLoading(), which also turns on outside-touch cancelling;
        // otherwise showLoading(false) is used.
        if (event.isShow) {
            if (event.cancelable) {
                showLoading()
            } else {
                showLoading(false)
            }
        } else {
            hideLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showToast(event: EventToast) {
        when (event) {
            is EventToast.ToastResource -> {
                // The toast duration is long or short depending on isLongMessage; the same rule
                // applies in the string case.
                Toast.makeText(
                    this,
                    ResourcesUtils.getString(event.stringRes),
                    if (event.isLongMessage) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                ).show()
            }
            is EventToast.ToastString -> {
                Toast.makeText(
                    this,
                    event.toastString,
                    if (event.isLongMessage) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                ).show()
            }
            is EventToast.ToastDialog -> {
                showToastDialog(event.promptMessage)
            }
        }
    }

    private fun showToastDialog(promptMessage: String) {
    }

    override fun showLoading(cancelable: Boolean) {
        // runOnUiThread lets background threads call this; on the main thread the block runs
        // immediately.
        runOnUiThread {
            // This only turns outside-touch cancelling off; when cancelable is true, the setting
            // left by an earlier call stays in place.
            if (!cancelable) {
                mLoadingDialog.setCanceledOnTouchOutside(false)
            }
            mLoadingDialog.show()
        }
    }

    override fun showLoading() {
        runOnUiThread {
            mLoadingDialog.show()
            // The dialog's window is present once the dialog has been constructed, so the non-null
            // assertion holds after show.
            val window = mLoadingDialog.window!!
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            mLoadingDialog.setCanceledOnTouchOutside(true)
        }
    }

    /**
     * When the dialog was never created there is nothing to dismiss, so the UI-thread hop is
     * skipped as well.
     */
    override fun hideLoading() {
        if (isLoadingDialogCreated) {
            runOnUiThread {
                mLoadingDialog.dismiss()
            }
        }
    }
}
