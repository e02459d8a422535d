/*
 * A centered popup where the user picks a payment device model, enters its network address when
 * that model needs one, and gets the configured PaymentDevice back through block. Picking a model
 * in the dropdown list writes its name into the shared payDevice, sets the needIpCheck mode and
 * switches which inputs, notes and buttons are visible. The right button then validates against
 * that mode and finishes. Only the PAX S300 path queries the device, saves it and updates the shop
 * info manager here; every other model is handed to block unsaved. The IDTech mode picker writes
 * into the same payDevice.
 */
package com.evrivex.order.setting.pop

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.databinding.PopSettingAddDevideManagementBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.payment.pop.defaultConfig
import com.evrivex.order.setting.bean.IDtechModeEnum
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class AddDeviceManagementPop(
    context: Context,
    var block: ((paymentDevice: PaymentDevice) -> Unit)? = null
) :
    BaseCenterPopupView<PopSettingAddDevideManagementBinding>(context) {

    /**
     * Starts with an empty name, so savePayDevice rejects a save made before any model is picked.
     */
    private var payDevice = PaymentDevice("")

    // 0: no address input, 1: IP address required, 2: IP:port required
    private var needIpCheck = 0
    var activityOut: Activity? = null

    override fun onCreate() {
        super.onCreate()
        binding.deviceNameTextView.setOnClickListener {
            showDeviceListDialog()
        }
        binding.idtechModeTextView.setOnClickListener {
            showIDtechModeDialog()
        }

        binding.closeDialog.setOnClickListener {
            dismiss()
        }
        binding.leftButton.setOnClickListener {
            dismiss()
        }
        // The OK button is visible only after CodePayHand is chosen, and it closes the popup
        // without calling block.
        binding.okButton.setOnClickListener {
            dismiss()
        }
        binding.rightButton.setOnClickListener {
            savePayDevice()
        }
        binding.ipAddressInputEdit.setOnClickListener {
            binding.ipAddressInputEdit.requestFocus()
        }

        // The pairing label joins the device name with the last four characters of the serial
        // number. For example, a name of "Counter" and a serial ending in 5678 give
        // "Counter(5678)". takeLast returns the whole serial if it is shorter than four
        // characters.
        val realDeviceName = GlobalDataManger.shopInfoManger.getRealDeviceName(true)
        val ds = DeviceUtils.getSN()
        val name = "$realDeviceName(${ds.takeLast(4)})"

        binding.tvDevicePair.text = ResourcesUtils.getString(R.string.codepay_pair1, name)
    }

    /**
     * Checks the inputs in order: model chosen first, then the address format that needIpCheck
     * requires. The first failure shows a toast and returns, leaving the popup open with payDevice
     * unchanged.
     */
    private fun savePayDevice() {
        if (TextUtils.isEmpty(payDevice.deviceName)) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.please_select_your_device_model))
            return
        }
        // Mode 1 accepts a bare IP checked by IpUtil.isIp. Mode 2 requires IP:port. In both modes
        // the text is stored in payDevice only after it passes.
        if (needIpCheck == 1) {
            val ipAddres = binding.ipAddressInputEdit.text.toString()
            if (!IpUtil.isIp(ipAddres)) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.please_enter_the_correct_ip_address))
                return
            } else {
                payDevice.ipAddress = ipAddres
            }

        }
        if (needIpCheck == 2) {
            val ipAddres = binding.ipAddressInputEdit.text.toString()
            if (!IpUtil.isIpPort(ipAddres)) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.please_enter_the_correct_ip_port_address))
                return
            } else {
                payDevice.ipAddress = ipAddres
            }

        }

        // The PAX S300 is contacted at the entered IP first. If that fails, the callback returns
        // early and the popup stays open so the address can be corrected. On success the card
        // device serial is copied in before PaymentDevice.save, so the stored record includes it.
        if (TextUtils.equals(payDevice.deviceName, PaymentDeviceEnum.PAX_S300.deviceName)) {
            val context = this.context
            PayCardCommonUtils.getPaxDeviceInfo(
                context,
                payDevice.ipAddress,
                true
            ) { isSucess, errorMsg, cardResultBean ->
                if (!isSucess) return@getPaxDeviceInfo
                payDevice.cardDeviceSN = cardResultBean?.cardDeviceSN
                PaymentDevice.save(context, payDevice)
                GlobalDataManger.shopInfoManger.updatePaymentDevice(payDevice)
                dismiss()
                block?.invoke(payDevice)
            }
        } else {
            // CodePayHand keeps the popup open while block still receives the device. Other models
            // close first.
            if (!TextUtils.equals(payDevice.deviceName, PaymentDeviceEnum.CodePayHand.deviceName)) {
                dismiss()
            }
            block?.invoke(payDevice)
        }


    }

    private fun showIDtechModeDialog() {
        XPopup.Builder(context).defaultConfig()
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .atView(binding.idtechModeTextView)
            .asCustom(IDtechModePop(context) { dataString ->
                changeIDtechMode(dataString)
            }).show()
    }

    /**
     * Stores the mode's value for saving and shows its label. showDeviceListDialog also calls it
     * with HID, so an IDTech device has a mode even if the picker is never opened.
     */
    private fun changeIDtechMode(data: IDtechModeEnum) {
        payDevice.idtechMode = data.value
        binding.idtechModeTextView.text = data.mode
    }

    private fun showDeviceListDialog() {
        XPopup.Builder(context).defaultConfig()
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .atView(binding.deviceNameTextView)
            .asCustom(PaymentDeviceListPop(context) {
                // These lines reset the layout to the default (Cancel/Save and a note, with no
                // pairing panel or IDTech mode views). This ensures that switching models does not
                // leave the previous model's views visible. The branches below then adjust the
                // layout per model.
                payDevice.deviceName = it
                binding.deviceNameTextView.text = it
                binding.leftButton.visibility = View.VISIBLE
                binding.rightButton.visibility = View.VISIBLE
                binding.okButton.visibility = View.GONE
                binding.llDevicePair.visibility = View.GONE
                binding.noteTextView.visibility = View.VISIBLE
                binding.selectIdtechMode.visibility = View.GONE
                binding.idtechModeTextView.visibility = View.GONE
                // PAX S300 is the only model here that sets mode 1 and shows the IP field.
                if (it == PaymentDeviceEnum.PAX_S300.deviceName) {
                    needIpCheck = 1
                    binding.ipAddressInputEdit.visibility = View.VISIBLE
                    binding.noteTextView.text =
                        ResourcesUtils.getString(R.string.pay_device_note)
                } else if (it == PaymentDeviceEnum.Clover.deviceName) {
                    needIpCheck = 0
                    binding.ipAddressInputEdit.visibility = View.GONE
                    binding.noteTextView.text =
                        ResourcesUtils.getString(R.string.pay_device_note1)
                } else if (it == PaymentDeviceEnum.CodePayHand.deviceName) {
                    needIpCheck = 0
                    binding.ipAddressInputEdit.visibility = View.GONE
                    binding.leftButton.visibility = View.GONE
                    binding.rightButton.visibility = View.GONE
                    binding.okButton.visibility = View.VISIBLE
                    // CodePayHand swaps Cancel/Save for OK, shows the pairing panel built in
                    // onCreate and clears any address entered earlier.
                    binding.llDevicePair.visibility = View.VISIBLE
                    binding.noteTextView.visibility = View.GONE
                    payDevice.ipAddress = ""
                } else if (it == "Mock Test") {
                    needIpCheck = 0
                    binding.ipAddressInputEdit.visibility = View.GONE
                    binding.noteTextView.visibility = View.GONE
                } else if (it == PaymentDeviceEnum.IDTech.deviceName) {
                    needIpCheck = 0
                    binding.ipAddressInputEdit.visibility = View.GONE
                    binding.noteTextView.text =
                        ResourcesUtils.getString(R.string.pay_device_idtech_note)
                    binding.selectIdtechMode.visibility = View.VISIBLE
                    binding.idtechModeTextView.visibility = View.VISIBLE
                    changeIDtechMode(IDtechModeEnum.HID)
                } else {
                    // Any name not matched above needs no address and shows the codepay note.
                    needIpCheck = 0
                    binding.ipAddressInputEdit.visibility = View.GONE
                    binding.noteTextView.text =
                        ResourcesUtils.getString(R.string.pay_device_codepay_note)
                }
            }).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_setting_add_devide_management
    }


}
