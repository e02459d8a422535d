/*
 * Asks the user for a reason before voiding everything. The confirm button stays disabled until
 * the trimmed reason text is non-empty, and the quick-reason picker appends preset phrases to that
 * text. Confirm hands the reason to backListener, which can keep the dialog open by returning
 * false. The dialog registers with the current activity's scoped event bus in onCreate and
 * unregisters in dismiss, so it can react to a return to the login page while it is shown.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.PopVoidAllBinding
import com.evrivex.order.event.MainEvent
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput
import com.evrivex.order.order.viewmodel.QuickReasonItemModel
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.oneclick.AntiShake
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoidAllPop(
    context: Context
) : BaseDialog<PopVoidAllBinding>(context, R.style.common_dialog) {

    /**
     * Called only when the close icon is tapped, not after confirm.
     */
    var cancelListener: (() -> Unit)? = null

    /**
     * Returning false keeps the dialog open, while true or a missing listener lets it close.
     */
    var backListener: ((str: String) -> Boolean)? = null

    override fun setDialogFrame() {
        window?.setLayout(
            context.resources.getDimensionPixelSize(R.dimen.front_680px), context.resources.getDimensionPixelSize(R.dimen.front_800px)
        )
    }


    val quickReasonList = listOf(
        QuickReasonItemModel(R.string.server_issus),
        QuickReasonItemModel(R.string.guest_request),
        QuickReasonItemModel(R.string.item_issue),
        QuickReasonItemModel(R.string.quick_reason_other),
    )

    /**
     * Texts are set here, so they are reapplied each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        binding.topTip.setText(R.string.void_all1)
        binding.etReason.setHint(R.string.hint_customer_refund_reason)
        binding.btnConfirm.setText(R.string.confirm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setDialogFrame()
        // The bus is looked up from whichever activity is current, and dismiss looks it up the
        // same way to unregister.
        val eventBus = EventBusActivityScope.getDefault(
            ActivityManager.getInstance()
                .currentActivity()
        )
        eventBus.register(this)
        binding.closeDialog.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        setBtnEnabled()
        binding.btnConfirm.setOnClickListener {
            // A repeated tap caught by AntiShake is ignored.
            if (AntiShake.check("btn_confirm")) {
                return@setOnClickListener
            }
            val str = binding.etReason.text.trim().toString()
            // A null listener gives null, which is not false, so the dialog is dismissed.
            if (backListener?.invoke(str) == false) {
                return@setOnClickListener
            }
            dismiss()

        }
        binding.etReason.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // setBtnEnabled below also sets the background to match the enabled state.
                binding.btnConfirm.isEnabled = (!s?.trim().isNullOrEmpty())
                setBtnEnabled()
            }
        })

        binding.widgetQuickReasonInput.apply {
            initData(quickReasonList)
            setReasonSelectedListener(object : WidgetQuickReasonInput.OnReasonSelectedListener {
                override fun onReasonSelected(selectedText: Int) {
                    // A separator is added only when text already exists, so picking A and then B
                    // gives "A, B".
                    if (binding.etReason.text.trim().toString().isNotEmpty()) {
                        binding.etReason.text.append(
                            ", " + context.resources.getString(
                                selectedText
                            )
                        )
                    } else {
                        binding.etReason.text.append(
                            context.resources.getString(
                                selectedText
                            )
                        )
                    }
                }
            })
        }

    }

    /**
     * Whitespace-only text counts as empty, so the button stays disabled.
     */
    private fun setBtnEnabled() {
        if (binding.etReason.text?.trim().isNullOrEmpty()) {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.setBackgroundResource(R.drawable.bg_corner20_disable)
        }
        else {
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.setBackgroundResource(R.drawable.split_order_add_order_dialog_submit_bg)
        }

    }

    /**
     * Unregistering here pairs with the register call in onCreate, so the subscriber does not
     * outlive the dialog.
     */
    override fun dismiss() {
        EventBusActivityScope.getDefault(
            ActivityManager.getInstance().currentActivity()
        ).unregister(this)
        super.dismiss()
    }

    /**
     * Delivered on the main thread, and only BACK_LOGIN_PAGE events trigger
     * LockOrderManger.exitOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainEvent) {
        if (event.type == MainEvent.BACK_LOGIN_PAGE) {
            LockOrderManger.exitOrder("", null)
        }
    }


}
