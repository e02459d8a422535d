/*
 * Centered popup for editing one server's rtip. It shows the server name, the detail's date with a
 * whole-day time range, and the amount formatted by cents2dollar. A number keyboard rewrites that
 * amount, with each keyboard result replacing the displayed text. Both the confirm button and the
 * keyboard's enter key pass the displayed text to onConfirm and then dismiss.
 */
package com.evrivex.order.setting.pop

import android.content.Context

import com.evrivex.order.R
import com.evrivex.order.bean.RtipDetail
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.databinding.PopRtipEditBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.NumberKeyboardWithClearNextView

class RtipEditPop(
    context: Context,
    val rtipDetail: RtipDetail,
    val serverName: String?,
    val onConfirm: (String) -> Unit,
) : BaseCenterPopupView<PopRtipEditBinding>(context) {
    override fun getImplLayoutId(): Int =R.layout.pop_rtip_edit
    override fun onCreate() {
        super.onCreate()
        // A null server name shows as empty text.
        binding.tvName.text = serverName ?: ""
        // The time range is fixed text appended to dateStr and covers the whole day.
        binding.tvTime.text = "${rtipDetail.dateStr} 12:00 AM - 11:59 PM"
        binding.tvRtip.text = cents2dollar(rtipDetail.rtip)
        binding.btnConfirm.setOnClickListener {
            onConfirm(binding.tvRtip.text.toString())
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.keyboard.result = rtipDetail.rtip.toString()
        binding.keyboard.setListener(object : NumberKeyboardWithClearNextView.KeyboardListener {
            override fun keyboardResult(content: String) {
                binding.tvRtip.text = content
            }

            override fun enterKey() {
                onConfirm(binding.tvRtip.text.toString())
                dismiss()
            }

            override fun tabKey() {

            }

            override fun clearAll() {

            }

            override fun next() {
            }
        })
    }
}
