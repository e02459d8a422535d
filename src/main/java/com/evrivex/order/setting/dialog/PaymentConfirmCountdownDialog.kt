/*
 * Lets the user choose the automatic close delay from one radio per entry in seconds, and reports
 * the choice through onChooseSecond. The starting value is read from CacheModel's payment status
 * when the dialog is constructed. onCreate finds the views, builds the radios and wires the
 * buttons, in that order because the later steps use the views. Checking a radio updates
 * currentSecond through chooseSecond. Only submit passes it on; close and cancel dismiss without
 * calling back.
 */
package com.evrivex.order.setting.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialog
import com.evrivex.order.databinding.DialogPaymentConfirmCountdownBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ResourcesUtils

/**
 *现金付款完成后自动关闭秒数设置弹窗
 */
class PaymentConfirmCountdownDialog(context: Context) : BaseDialog<DialogPaymentConfirmCountdownBinding>(context) {
    private lateinit var iv_close: ImageView
    private lateinit var bt_cancel: Button
    private lateinit var bt_submit: Button
    private lateinit var rg_minutes: RadioGroup

    /**
     * Here -1 means staying open. Any value of 0 or less gets the stay open label, and positive
     * values get the seconds label.
     */
    var seconds = mutableListOf(-1, 3, 5, 10)
    /**
     * If the cached value is not in seconds, no radio starts checked and submit returns that value
     * unchanged.
     */
    var currentSecond = CacheModel.getPaymentStatus().secondsAfterCashPaymentCompletedClose

    /**
     * Receives currentSecond on submit only; when null the choice is dropped.
     */
    var onChooseSecond: ((seconds: Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_payment_confirm_countdown)
        setCanceledOnTouchOutside(false)
        initView()
        initData()
        initAction()
    }

    // ===================== View =====================
    private fun initView() {
        iv_close = findViewById(R.id.iv_close)
        bt_cancel = findViewById(R.id.bt_cancel)
        bt_submit = findViewById(R.id.bt_submit)
        rg_minutes = findViewById(R.id.rg_minutes)
    }

    // ===================== Data =====================
    private fun initData() {
        // Cleared first so that any existing children are replaced by the generated radios.
        rg_minutes.removeAllViews()
        seconds.forEach { second ->
            rg_minutes.addView(getSecondRadio(second))
        }
    }

    // ===================== Action =====================
    private fun initAction() {
        iv_close.setOnClickListener {
            dismiss()
        }
        bt_cancel.setOnClickListener {
            dismiss()
        }
        bt_submit.setOnClickListener {
            onChooseSecond?.invoke(currentSecond)
            dismiss()
        }
    }

    // ===================== UI Builder =====================
    private fun getSecondRadio(second: Int): RadioButton {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        ).apply {
            width = ViewGroup.MarginLayoutParams.MATCH_PARENT
            height = ResourcesUtils.getDimen(R.dimen.front_40px)
            bottomMargin = ResourcesUtils.getDimen(R.dimen.front_50px)
        }

        val button = RadioButton(context).apply {
            val selected = context.getDrawable(R.drawable.selector_checkbox_style)
            selected?.setBounds(
                0,
                0,
                ResourcesUtils.getDimen(R.dimen.front_40px),
                ResourcesUtils.getDimen(R.dimen.front_40px)
            )
            background = null
            layoutParams = lp
            buttonDrawable = BitmapDrawable(null, "")
            // Pre-checks the radio that matches the cached value. The tag stores the value that
            // chooseSecond compares against.
            isChecked = (second == currentSecond)
            tag = second
            setCompoundDrawables(selected, null, null, null)
            compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_20px)
            setTextColor(Color.parseColor("#4A4A4A"))
            textSize = ResourcesUtils.getDimenSp(R.dimen.front_28sp)
            // For example, 5 is formatted into the seconds string, while -1 takes the stay open
            // string.
            text = if (second > 0) {
                ResourcesUtils.getString(R.string.cash_payment_settings_at_seconds_close, second)
            } else {
                ResourcesUtils.getString(R.string.cash_payment_settings_stay_open)
            }
            stateListAnimator = null
            // Only a change to checked is acted on, so unchecking the other radios does not
            // re-enter chooseSecond.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    chooseSecond(second)
                }
            }
        }
        return button
    }

    private fun chooseSecond(second: Int) {
        currentSecond = second
        // Each child is checked only if its tag equals the chosen value, keeping one radio
        // checked. The cast is safe because initData adds only radios with Int tags. The chosen
        // radio is already checked, so setting it again does not fire its listener.
        for (i in 0 until rg_minutes.childCount) {
            val button = rg_minutes.getChildAt(i) as RadioButton
            button.isChecked = (button.tag as Int) == second
        }
        rg_minutes.invalidate()
    }

    override fun setDialogFrame() {

    }

}
