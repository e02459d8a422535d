/*
 * Shows a centered prompt with one button and a second line that counts down once a second, after
 * which callBack runs and the popup closes; pressing the button instead runs cancelBack and
 * closes. The countdown field, decremented by countdownRunnable on a main-looper Handler, holds
 * the timer state. Dismiss both sets isDismiss and drops the handler, so no later tick can redraw
 * the line or fire callBack.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.evrivex.order.R
import com.evrivex.order.databinding.ControlOrderPromptPop2Binding
import com.evrivex.order.ui.pop.BaseCenterPopupView

class ControlOrderPromptPop2(
    context: Context,
    private val desContent: String,  //描述内容
    private val desContent1: String,  //描述内容1
    private val btnContent: String,  //按钮内容
    private var countdown: Int = 5 // 倒计时
) : BaseCenterPopupView<ControlOrderPromptPop2Binding>(context) {

    var callBack: (() -> Unit)? = null
    var cancelBack: (() -> Unit)? = null
    private var handler1: Handler? = null
    /**
     * Set as soon as dismiss starts. countdownRunnable checks it first, so a tick that is already
     * running or queued does nothing after the popup closes.
     */
    private var isDismiss = false

    init {
        handler1 = Handler(Looper.getMainLooper())
    }

    private val countdownRunnable = object : Runnable {
        override fun run() {
            if (isDismiss) return
            if (countdown >= 0) {
                updateTextView(countdown)
                countdown--
                handler1?.postDelayed(this, 1000)
            } else {
                callBack?.invoke()
                dismiss()
            }
        }
    }

    override fun dismiss() {
        isDismiss = true
        this.handler1?.removeCallbacks(this.countdownRunnable)
        // With handler1 null, the safe calls in countdownRunnable and startCountdown post nothing,
        // so the timer cannot restart.
        this.handler1 = null
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        binding.desContentTextView.text = desContent
        binding.cancelBtn.text = btnContent
        binding.cancelBtn.setOnClickListener {
            cancelBack?.invoke()
            dismiss()
        }

        // A countdown of zero or less skips the timer, and desContent1 is then shown as given, not
        // formatted.
        if (countdown > 0) {
            startCountdown()
        } else {
            binding.desContentTextView1.text = desContent1
        }
    }

    private fun startCountdown() {
        handler1?.post(countdownRunnable)
    }

    private fun updateTextView(seconds: Int) {
        // The seconds string is formatted into desContent1, and its first match in the result is
        // coloured red with the rest grey. The text is then set through _binding with safe calls,
        // so nothing is set when it is null.
        val formattedDesContent1 = String.format(desContent1, "$seconds")
        val spannableString = SpannableString(formattedDesContent1)

        val defaultColor = Color.parseColor("#9B9B9B")
        val countDownColor = Color.parseColor("#FB5F58")

        val startIndex = formattedDesContent1.indexOf(seconds.toString())

        val endIndex = startIndex + seconds.toString().length

        spannableString.setSpan(
            ForegroundColorSpan(countDownColor),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(defaultColor),
            0,
            startIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(defaultColor),
            endIndex,
            formattedDesContent1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        _binding?.desContentTextView1?.text = spannableString
    }

    override fun getImplLayoutId(): Int {
        return R.layout.control_order_prompt_pop2
    }
}
