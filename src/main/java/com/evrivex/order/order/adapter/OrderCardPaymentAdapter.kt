/*
 * Renders one row per card payment record. Each row shows the order number (prefixed by its date
 * when older than a day), time, terminal, card, tips, amount and total. Text color and
 * strike-through come from the record status, and batch-settled records override that styling.
 * Every bind rewrites paint flags, colors and background, so recycled rows never keep styling from
 * an earlier record.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.R
import com.evrivex.order.order.viewmodel.OrderCardPaymentBean
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

/**
 * 刷卡界面适配器
 */
class OrderCardPaymentAdapter(data: List<OrderCardPaymentBean> = emptyList()) :
    BaseQuickAdapter<OrderCardPaymentBean, BaseViewHolder>(R.layout.item_order_card_manager, data) {


    override fun convert(holder: BaseViewHolder, recordBean: OrderCardPaymentBean) {
        val itemView = holder.itemView
        val check = holder.getView<ImageView>(R.id.check)
        val orderNo = holder.getView<TextView>(R.id.order_no)
        val time = holder.getView<TextView>(R.id.order_time)
        val terminal = holder.getView<TextView>(R.id.terminal)
        val card = holder.getView<TextView>(R.id.card)
        val gTip = holder.getView<TextView>(R.id.gtip)
        val amount = holder.getView<TextView>(R.id.amount)
        val tip = holder.getView<TextView>(R.id.tip)
        val total = holder.getView<TextView>(R.id.total)


        val spannableStringBuilder = SpannableStringBuilder()

        var viewList = listOf(
            orderNo, time, terminal, card, gTip, amount, tip, total
        )

        spannableStringBuilder.clearSpans()
        // Records at least a day old get their date on a smaller 24sp line above the 28sp order
        // number.
        if (recordBean.getDayTimeDiffOrder() >= 1) {
            val orderTimeSpan =
                AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_24sp))
            spannableStringBuilder.append(recordBean.getOrderTimeFormat(), orderTimeSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append("\n")
        }
        val orderNoSpan =
            AbsoluteSizeSpan(ResourcesUtils.getDimen(R.dimen.front_28sp))
        spannableStringBuilder.append(recordBean.getOrderNo(), orderNoSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        orderNo.text = spannableStringBuilder
        time.text = recordBean.getTime()
        terminal.text = recordBean.getTerminal()
        card.text = recordBean.getCard()
        // Tip and gratuity show a placeholder instead of zero or negative amounts; amount and
        // total are always formatted to two decimals.
        gTip.text = if (recordBean.getGtip().toDouble() > 0){
            PriceStringFormat.formatWithScale2(recordBean.getGtip().toString())  
        }else{
            ResourcesUtils.getString(R.string.no_data_placeholder)
        }

        amount.text = PriceStringFormat.formatWithScale2(recordBean.getAmount().toString())
        tip.text =  if (recordBean.getTip().toDouble() > 0){
            PriceStringFormat.formatWithScale2(recordBean.getTip().toString())
        }else{
            ResourcesUtils.getString(R.string.no_data_placeholder)
        }
        total.text = PriceStringFormat.formatWithScale2(recordBean.getTotal().toString())

        viewList.forEach { view ->
            view.paintFlags = Paint.ANTI_ALIAS_FLAG
            // Refunds are orange. Voids are orange and struck through. Every other status uses the
            // normal dark gray.
            when (recordBean.getStatus()) {
                PaymentRecordTypeEnum.REFUND -> {
                    setTextColor(view, Color.parseColor(COLOR_TEXT_REFUND))
                }

                PaymentRecordTypeEnum.VOID -> {
                    setTextColor(view, Color.parseColor(COLOR_TEXT_REFUND))
                    view.paintFlags  = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                else -> {
                    setTextColor(view, Color.parseColor(COLOR_TEXT_NORMAL))
                }
            }

            // Applied after the status styling, so batch-settled rows are always gray. Returned
            // ones add a strike-through, which may stack on a void's existing one.
            if (recordBean.isBatch) {
                //已批结
                setTextColor(view, Color.parseColor(COLOR_TEXT_BRATCH))
                if (recordBean.isReturn()) {
                    //追加关闭删除线
                    view.paintFlags = (view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                }
            }
        }

        // The check icon marks batch-settled rows, not the row's selection.
        check.visibility = if (recordBean.isBatch) View.VISIBLE else View.GONE

        // Selected rows get the light background; 0 is a fully transparent color, clearing any
        // earlier highlight.
        itemView.setBackgroundColor(if (recordBean.isCheck) Color.parseColor(COLOR_BG_SELECTED) else 0)
    }


    /**
     * Thin wrapper around `setTextColor`, used for every color change in `convert`.
     */
    fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }

    companion object {
        const val COLOR_TEXT_REFUND = "#FF6000"
        const val COLOR_BG_SELECTED = "#E9ECF5"
        const val COLOR_TEXT_BRATCH = "#9B9B9B"
        const val COLOR_TEXT_NORMAL = "#4A4A4A"
    }


}
