/*
 * Each call rebuilds the subtitle of the swipe-card dialog for one countdown value. The template
 * is cut around every %s, each %s is replaced by the seconds in a highlight color, and the rest is
 * drawn in a second color. A negative value hides and empties the subtitle and then calls ended.
 */
package com.evrivex.order.payment.pop

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import java.util.regex.Pattern

/**
 * 刷卡弹窗副标题
 * @param template 文案模板，其中的%s会被替换为倒计时秒数
 * @param ended 倒计时结束后的回调
 */
internal class SwipeCardCountdownCallback(
    private val template: String,
    private val dialog: PayPresentationDialog,
    private val ended: (() -> Unit)?
) : (Int) -> Unit {

    override fun invoke(second: Int) {
        val spb = SpannableStringBuilder()
        // The lookbehind and lookahead split on zero-width positions, so each %s is kept as its
        // own piece. Example: "Wait %s s" becomes "Wait ", "%s" and " s", which renders as "Wait 5
        // s" for second 5.
        template.split(
            (Pattern.quote("%s").let { "(?<=$it)|(?=$it)" }).toRegex()
        ).forEach {
            val part = if (it == "%s") second.toString() else it
            val colorInt = if (it == "%s") Color.parseColor("#FB5F58") else Color.parseColor(
                "#8089AC"
            )
            val start = spb.length
            spb.append(part)
            spb.setSpan(ForegroundColorSpan(colorInt), start, start + part.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        dialog.binding.tvDialogBodySubscrip.run {
            visibility = if (second < 0) View.GONE else View.VISIBLE
            text = if (second < 0) "" else spb
        }
        // ended runs on every negative value passed in, after the subtitle is hidden.
        if (second < 0) ended?.invoke()
    }
}
