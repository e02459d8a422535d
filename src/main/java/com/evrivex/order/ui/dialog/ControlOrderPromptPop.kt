/*
 * Shows a centered prompt with two buttons and a second line that can count down once a second,
 * automatically running callBack and closing when the count runs out. A main-looper Handler
 * reposts countdownRunnable, which decrements the countdown field and redraws the line through
 * updateTextView. Dismiss removes any pending post, so exiting by either button or by timeout
 * stops the timer.
 */
package com.evrivex.order.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.evrivex.order.R
import com.evrivex.order.databinding.ControlOrderPromptPopBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView

class ControlOrderPromptPop(
    context: Context,
    private val desContent: String,  //描述内容
    private val desContent1: String,  //描述内容1
    private val leftBtnContent: String,  //左按钮内容
    private val rightBtnContent: String,  //右按钮内容
    private var countdown: Int = 5 // 倒计时
) : BaseCenterPopupView<ControlOrderPromptPopBinding>(context) {

    var callBack: (() -> Unit)? = null
    var cancelBack: (() -> Unit)? = null

    private val handler1 = Handler(Looper.getMainLooper())
    /**
     * With countdown 5 the line shows 5, 4, 3, 2, 1 and 0, one per second. A second after 0 is
     * drawn, countdown is -1, so callBack runs and the popup closes; timing out thus acts like
     * pressing confirm.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            if (countdown >= 0) {
                updateTextView(countdown)
                countdown--
                handler1.postDelayed(this, 1000)
            } else {
                callBack?.invoke()
                dismiss()
            }
        }
    }

    override fun dismiss() {
        this.handler1.removeCallbacks(this.countdownRunnable)
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        binding.descontentTextView.text = desContent
        binding.cancelBtn.text = leftBtnContent
        binding.confirmButton.text = rightBtnContent
        binding.cancelBtn.setOnClickListener {
            cancelBack?.invoke()
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            callBack?.invoke()
            dismiss()
        }

        // A countdown of zero or less skips the timer and shows desContent1 as given, without a
        // number formatted into it.
        if (countdown > 0) {
            startCountdown()
        } else {
            binding.descontentTextView1.text = desContent1
        }
    }

    private fun startCountdown() {
        handler1.post(countdownRunnable)
    }

    private fun updateTextView(seconds: Int) {
        if (TextUtils.isEmpty(desContent1)) return
        // desContent1 is used as a format string with the seconds as its argument. For example,
        // "Closing in %s s" with 3 gives "Closing in 3 s", so the red span covers index 11 to 12
        // and the rest stays grey.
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

        _binding?.descontentTextView1?.text = spannableString
    }

    override fun getImplLayoutId(): Int {
        return R.layout.control_order_prompt_pop
    }
}
