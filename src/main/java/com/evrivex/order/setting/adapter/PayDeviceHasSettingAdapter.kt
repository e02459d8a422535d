/*
 * Binds each configured payment device: its name, its IP, the status label, and an icon chosen
 * from the device name. Tapping the operation text opens a popup anchored under the row's line
 * view. Choice 0 passes the item's data index to deleteDeviceBlock, and any other choice resets
 * the card payment flag through PayCardCommonUtils. The caller sets deleteDeviceBlock, and a
 * deletion is only reported when it is set.
 */
package com.evrivex.order.setting.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.payment.pop.defaultConfig
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.setting.pop.PaymentDeviceOperationPop
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

class PayDeviceHasSettingAdapter : BaseQuickAdapter<PaymentDevice, BaseViewHolder>(R.layout.item_setting_pay_device_has_set){
    var deleteDeviceBlock:((Int) -> Unit)? = null
    override fun convert(helper: BaseViewHolder, item: PaymentDevice?){
        // A null item leaves the recycled row's views as they were.
        if (item == null){
            return
        }
        helper.setText(R.id.device_name_text_view, item.deviceName)
            .setText(R.id.device_ip_text_view, item.ipAddress)
        // With this BaseViewHolder, setGone with true makes the view visible and with false
        // removes it from the layout. So the status label shows only for online devices.
        if (item.isOnline){
            helper.setGone(R.id.device_status_text_view, true)
        }else{
            helper.setGone(R.id.device_status_text_view, false)
        }
        // Only the CodePay device hides its IP line; every other device shows it.
        if (item.deviceName == PaymentDeviceEnum.CodePay.deviceName){
            helper.setGone(R.id.device_ip_text_view, false)
        }else{
            helper.setGone(R.id.device_ip_text_view, true)
        }
        // icon only gates the update, and the image comes from the device name. A null icon clears
        // the image the view holds.
        if (item.icon != null){
            helper.getView<AppCompatImageView>(R.id.image_view).setImageResource(
                PaymentDevice.getDeviceIcon(item.deviceName)
            )
        }else{
            helper.getView<AppCompatImageView>(R.id.image_view).setImageDrawable(null)
        }
        // A new listener replaces the old one on each bind, and it captures this holder, so the
        // position is read when the tap happens.
        helper.getView<AppCompatTextView>(R.id.operation_text_view)
            .setOnClickListener {
                XPopup.Builder(mContext)
                    .apply {
                        defaultConfig()
                        hasShadowBg(false)
                        popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        atView(helper.getView(R.id.line_view))
                        asCustom(PaymentDeviceOperationPop(mContext){
                            when (it) {
                                // Subtracting the header count turns the adapter position into a
                                // data index; with one header, adapter position 3 means item 2.
                                0 -> deleteDeviceBlock?.invoke(helper.adapterPosition - headerLayoutCount)
                                else -> {
                                    PayCardCommonUtils.resetProcessFlag()
                                }
                            }
                        } as BasePopupView).show()
                    }
            }
    }
}
