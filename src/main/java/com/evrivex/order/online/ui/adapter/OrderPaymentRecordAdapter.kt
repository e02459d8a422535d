/*
 * Binds each payment record to a row showing pay method, payment time, refunded amount (struck
 * through) and still-refundable amount, plus void and refund buttons. Both buttons use the adapter
 * itself as their click listener, set once in onBindingCreate. bindItemView stores the current
 * record in each button's tag, and onClick reads it back to call onVoidRefundListener.
 * enableButton switches a button between a white enabled look and a gray disabled look.
 */
package com.evrivex.order.online.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.setOrHide
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemRefundPaymentRecordBinding
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.utils.TimeUtils
import com.google.android.material.button.MaterialButton

class OrderPaymentRecordAdapter(data: List<OrderPaymentRecord>?) : BaseBindingAdapter<OrderPaymentRecord, ItemRefundPaymentRecordBinding>(data ?: listOf()), View.OnClickListener {

    /**
     * Receives the clicked record and true for void or false for refund; clicks do nothing while
     * this is null.
     */
    var onVoidRefundListener: ((OrderPaymentRecord, isVoid: Boolean) -> Unit)? = null

    /**
     * The listeners set here capture no item; onClick finds the record through the button tag that
     * bindItemView sets.
     */
    override fun onBindingCreate(binding: ItemRefundPaymentRecordBinding) {
        binding.tvRefundedMoney.run {
            paint.isAntiAlias = true//抗锯齿
            // 中划线
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.btnOrderVoid.setOnClickListener(this)
        binding.btnOrderRefund.setOnClickListener(this)
    }

    override fun bindItemView(binding: ItemRefundPaymentRecordBinding, item: OrderPaymentRecord, position: Int) {
        val context = binding.root.context
        binding.tvCardNumber.text = item.getPayMethodName(context)
        binding.tvPayTime.text = TimeUtils.getUSTime(item.paymentTime)
        // The refunded line appears only when refundedAmount is above zero, so a record with
        // nothing refunded hides it.
        binding.tvRefundedMoney.setOrHide(item.refundedAmount > 0) {
            this.text = "$${cents2dollar(item.refundedAmount)}"
            this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.tvMoney.setOrHide(item.refundableAmount > 0) {
            this.text = "$${cents2dollar(item.refundableAmount)}"
        }
        // The void button is shown only for records that support void, and is enabled or disabled
        // separately by voidEnable.
        binding.btnOrderVoid.run {
            setVisible(item.isSupportVoid())
            enableButton(binding.btnOrderVoid, item.voidEnable())
            // The tag must be reset on every bind because rows are reused, and onClick casts it
            // back to OrderPaymentRecord.
            tag = item
        }
        binding.btnOrderRefund.run {
            enableButton(binding.btnOrderRefund, item.refundEnable())
            tag = item
        }
    }

    /**
     * Null views are ignored, and any id other than the two buttons does nothing.
     */
    override fun onClick(v: View?) {
        v?.let {
            val item = it.tag as OrderPaymentRecord
            when (it.id) {
                R.id.btn_order_refund -> onVoidRefundListener?.invoke(item, false)
                R.id.btn_order_void -> onVoidRefundListener?.invoke(item, true)
                else -> Unit
            }
        }
    }

    /**
     * Tint, enabled state and text color change together, so the look always matches whether
     * clicks are accepted.
     */
    private fun enableButton(b: MaterialButton, enable: Boolean) {
        val context = b.context
        if (enable) {
            b.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            b.isEnabled = true
            b.setTextColor(ContextCompat.getColor(context, R.color.txt_color_label))
        } else {
            b.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F2F2F2"))
            b.isEnabled = false
            b.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_disable))
        }
    }
}
