/*
 * Renders customer history matches from a phone or name search: each row shows the phone and name,
 * with the part that matches the current keyword coloured blue, plus the address and the order
 * count. searchPhone and searchName are read on every bind, so callers must set them before rows
 * are bound or rebound. Highlighting goes through applyPrefixHighlight, which only colours a match
 * at the start of the text. Taps on the left and right areas go to the two nullable listeners.
 */
package com.evrivex.order.table.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.OrderMemberAggregation
import com.evrivex.order.R
import com.evrivex.order.utils.CommonUtil
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * 关联历史订单（手机号 / 姓名搜索）
 */
class OrderRelatedHistoryAdapter : BaseQuickAdapter<OrderMemberAggregation,
        BaseViewHolder>(R.layout.item_order_related_history) {

    /** 搜索关键词 */
    var searchPhone = ""
    var searchName = ""

    var onLeftItemClickListener: ((bean: OrderMemberAggregation) -> Unit)? = null
    var onRightItemClickListener: ((bean: OrderMemberAggregation, hasPhone: Boolean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, bean: OrderMemberAggregation) {
        val span = ForegroundColorSpan(Color.parseColor("#2E8EFF"))

        // ── 手机号高亮 ─────────────────────────────────────────────────
        val phoneBuilder = SpannableStringBuilder(CommonUtil.formatPhoneNum(bean.phone ?: ""))
        phoneBuilder.clearSpans()
        // The keyword and the stored phone both go through formatPhoneNum, so their separators
        // line up and the match offsets fall correctly in phoneBuilder's text.
        if (searchPhone.isNotBlank()) {
            applyPrefixHighlight(
                phoneBuilder,
                CommonUtil.formatPhoneNum(searchPhone),
                CommonUtil.formatPhoneNum(bean.phone ?: ""),
                span,
                ignoreCase = false
            )
        }

        // ── 姓名高亮 ───────────────────────────────────────────────────
        val nameBuilder = SpannableStringBuilder(bean.name ?: "")
        nameBuilder.clearSpans()
        // Names match case-insensitively, so the keyword "jo" colours characters 0–2 of "John".
        if (searchName.isNotEmpty() && (bean.name?.isNotEmpty() == true)) {
            applyPrefixHighlight(nameBuilder, searchName, bean.name ?: "", span, ignoreCase = true)
        }

        // ── 填充视图 ───────────────────────────────────────────────────
        holder.setText(R.id.tv_phone, phoneBuilder)
        holder.setGone(R.id.tv_phone, phoneBuilder.isNotEmpty())

        holder.setText(R.id.tv_name, nameBuilder)

        holder.setText(R.id.tv_address, bean.address)
        holder.setGone(R.id.tv_address, !bean.address.isNullOrBlank())

        // A negative orderNumber shows "-": -1 reads "-", while 3 reads "3".
        holder.setText(R.id.tv_count, if (bean.orderNumber >= 0) bean.orderNumber.toString() else "-")

        holder.getView<LinearLayout>(R.id.ll_left).setOnClickListener {
            onLeftItemClickListener?.invoke(bean)
        }
        holder.getView<LinearLayout>(R.id.ll_right).setOnClickListener {
            // The flag reports whether a phone keyword is set, not whether this customer has a
            // phone.
            onRightItemClickListener?.invoke(bean, searchPhone.isNotEmpty())
        }
    }

    /** 对 [target] 中前缀匹配 [prefix] 的部分应用高亮色 */
    private fun applyPrefixHighlight(
        target: SpannableStringBuilder,
        prefix: String,
        original: String,
        span: ForegroundColorSpan,
        ignoreCase: Boolean
    ) {
        if (prefix.isEmpty() || original.isEmpty()) return
        try {
            val flags = if (ignoreCase) Pattern.CASE_INSENSITIVE else 0
            // quote makes the keyword literal, so "+" or "(" in a formatted phone is not treated
            // as regex syntax. lookingAt anchors only at the start, so "555" highlights 0–3 in
            // "555 123" but "123" highlights nothing.
            Pattern.compile(Pattern.quote(prefix), flags)
                .matcher(original)
                .also { if (it.lookingAt()) target.setSpan(span, it.start(), it.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        } catch (_: PatternSyntaxException) { }
    }
}
