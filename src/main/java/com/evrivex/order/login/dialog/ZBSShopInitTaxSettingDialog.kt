package com.evrivex.order.login.dialog

import android.content.Context
import com.evrivex.order.R
import com.evrivex.order.databinding.ShopInitTaxSettingDialogBinding
import com.evrivex.order.ui.pop.BaseCenterPopupView

/**
 * Popup for one tax of the shop setup wizard: the dine-in, pickup and delivery rates in percent.
 * Only save passes the three texts to the confirm block; close and cancel discard them.
 */
class ZBSShopInitTaxSettingDialog(private val taxName: String, context: Context) :
    BaseCenterPopupView<ShopInitTaxSettingDialogBinding>(context) {

    private var confirmBlock: ((dineInTax: String, pickupTax: String, deliveryTax: String) -> Unit)? = null

    fun setConfirmBlock(block: (dineInTax: String, pickupTax: String, deliveryTax: String) -> Unit) {
        confirmBlock = block
    }

    override fun getImplLayoutId(): Int {
        return R.layout.shop_init_tax_setting_dialog
    }

    override fun onCreate() {
        super.onCreate()
        binding.topTip.text = taxName
        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.saveButton.setOnClickListener {
            confirmBlock?.invoke(
                binding.inputTextView.text.toString().trim(),
                binding.inputTextView2.text.toString().trim(),
                binding.inputTextView3.text.toString().trim()
            )
            dismiss()
        }
    }
}
