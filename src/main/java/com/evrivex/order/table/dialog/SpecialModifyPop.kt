/*
 * Collects a free-form name and price for a special modification and hands them back as an
 * AttrEntity. Submit validates the input and builds the entity. It then either runs the
 * callback-and-close step directly or passes that step to goodsSaleTimeoutAuthBlock to run later.
 * Every dismissal, from any path, ends with dismissCall.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import android.text.TextUtils
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.R
import com.evrivex.order.databinding.DislogSpecialModifyBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal

class SpecialModifyPop(context: Context) : BaseCenterPopupView<DislogSpecialModifyBinding>(context) {

    var callBack: ((AttrEntity) -> Unit)? = null
    var dismissCall: (() -> (Unit))? = null

    /**
     * Receives the pending step as its argument and must run it itself; when this is set, nothing
     * is delivered unless it does.
     */
    var goodsSaleTimeoutAuthBlock: ((() -> Unit) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        binding.closeDialog.setOnClickListener { dismiss() }
        binding.submitButton.setOnClickListener {
            val name = binding.nameEdit.text.toString().trim() //名称
            val price = binding.priceEdit.text.toString().trim() //价格
            var price2 = price
            // A blank price becomes "0", so only the name is required.
            if (TextUtils.isEmpty(price2)) {
                price2 = "0"
            }
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.please_input_modify))
                return@setOnClickListener
            }
            try {
                // Parsed only to check the format, so "12.5" passes and "abc" shows a toast. The
                // stored price stays the trimmed text, so "1.50" is not normalised.
                BigDecimal(price2)
            } catch (ex: Exception) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.please_input_modify_price))
                return@setOnClickListener
            }
            val attrEntity = AttrEntity("-1", name)
            attrEntity.attrId = "-1"
            attrEntity.price = price2
            attrEntity.originPrice = price2
            attrEntity.num = 1L

            val block = {
                callBack?.invoke(attrEntity)
                dismiss()
            }

            // invoke returns non-null Unit, so the elvis branch runs only when
            // goodsSaleTimeoutAuthBlock is null.
            goodsSaleTimeoutAuthBlock?.invoke(block) ?: block()
        }

        initLanguageData()
    }

    private fun initLanguageData() {
        binding.topTip.setText(R.string.special_modify1)
        binding.nameEdit.setHint(R.string.please_input_modify)
        binding.priceEdit.setHint(R.string.please_input_modify_price)
        binding.submitButton.setText(R.string.pay_confirm)
    }

    override fun dismiss() {
        super.dismiss()

        dismissCall?.invoke()
    }

    override fun getImplLayoutId() = R.layout.dislog_special_modify

}
