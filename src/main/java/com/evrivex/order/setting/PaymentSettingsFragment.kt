/*
 * Shows the payment settings screen, which has four tabs: a Sunmi payment panel, cash payment
 * settings, a list of custom payment method names, and payment device management. The QR-code,
 * face and cash switches and the auto-close delay are written into one PaymentStatus, read from
 * CacheModel when the fragment is created and saved back in onDestroyView. Adding a device opens a
 * popup, starts a card-reader connection through PayCardCommonUtils, and then handles the result
 * by device type on the UI thread. Once connected, a device may be saved and the embedded device
 * management fragment reloaded.
 */
package com.evrivex.order.setting

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.databinding.FragmentSettingPaymentBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.setting.dialog.PaymentConfirmCountdownDialog
import com.evrivex.order.setting.pop.AddDeviceManagementPop
import com.evrivex.order.ui.dialog.InputDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.OutlineProviderHelper
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PayCloverUtils
import com.evrivex.order.utils.payment.POSLinkThreadPool
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import com.evrivex.order.utils.payment.codepay.CodePayUnionSdk
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.sunmi.widget.button.SwitchButton
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 设置-支付方式
 *
 */
class PaymentSettingsFragment : BackFragment() {

    private var _binding: FragmentSettingPaymentBinding? = null
    /**
     * Non-null view of _binding; it throws if used before initBinding or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!

    /**
     * lateinit, so initView must assign it before initAction attaches the child click listener and
     * before initData loads rows.
     */
    lateinit var adapter: MyAdapter
    internal var inputDialog: InputDialog? = null
    /**
     * Blocks a second InputDialog while one is showing; it is cleared only in that dialog's click
     * listener.
     */
    private var showInputDialog = false
    /**
     * Single shared settings object: the switch listeners and the countdown dialog change it in
     * memory, and onDestroyView persists it.
     */
    var payModeStatus: PaymentStatus = CacheModel.getPaymentStatus()

    /**
     * Created on the first visit to tab 3 and reused afterwards; the device callbacks reload it
     * only if it exists.
     */
    var deviceManagementFragment: PaymentDeviceManagementFragment? = null
    private var deviceManagementPopup: AddDeviceManagementPop? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentSettingPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The SDK device-change callback captures this weak reference instead of the fragment, so the
     * SDK does not keep the fragment alive; the callback is also unset in onDestroyView.
     */
    private val weakFragment = WeakReference(this)

    override fun initView() {
        // 设置开关状态
        binding.switchQrcode.setOpen(payModeStatus.qrCode)
        binding.switchFace.setOpen(payModeStatus.face)

        // 初始化现金支付开关状态
        binding.switchCashPaymentSetting.setOpen(payModeStatus.cashPaymentSetting)
        // The row for choosing the auto-close delay is shown only while the cash payment setting
        // switch is off.
        binding.rlPaymentConfirmClose.visibility =
            if (payModeStatus.cashPaymentSetting) View.GONE else View.VISIBLE
        // A positive delay, for example 5, fills the format string with 5; zero or a negative
        // value shows the stay-open text.
        binding.tvAutoCloseOnPayment.text = if (payModeStatus.secondsAfterCashPaymentCompletedClose > 0)
            ResourcesUtils.getString(
                R.string.cash_payment_settings_at_seconds_close,
                payModeStatus.secondsAfterCashPaymentCompletedClose
            )
        else
            ResourcesUtils.getString(R.string.cash_payment_settings_stay_open)

        // The cash switch is shown but cannot be toggled.
        binding.switchCash.isEnabled = false
        adapter = MyAdapter(ArrayList())
        binding.rvPaymentOthers.adapter = adapter
        binding.rvPaymentOthers.layoutManager = LinearLayoutManager(_mActivity)

        binding.llNoSunmiPayment.clipToOutline = true  //设置裁剪
        binding.llNoSunmiPayment.outlineProvider =
            OutlineProviderHelper.getOutlineProvider(20f)      //设置圆角半径
        // Cash payment settings (tab 1) is the tab selected on entry.
        chooseTab(1)
    }

    override fun initAction() {
        CodePayUnionSdk.setDeviceChangeCallBack { device ->
            weakFragment.get()?.handleDeviceChange(device)
        }
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener {
            pop()
        }
        binding.tvPaymentSunmi.setOnClickListener {
            chooseTab(0)
        }
        binding.tvCashPaymentSettings.setOnClickListener {
            chooseTab(1)
        }
        binding.tvPaymentOthers.setOnClickListener {
            chooseTab(2)
        }
        binding.tvPaymentDeviceManagement.setOnClickListener {
            chooseTab(3)
        }
        binding.tvAddPayment.setOnClickListener {
            // A true result from AntiShake.check means the tap is treated as a repeat and ignored.
            if (AntiShake.check(it.id)) {
                return@setOnClickListener
            }
            showAddDialog()
        }
        binding.tvAddDevice.setOnClickListener {
            showAddDeviceDialog()
        }
        // The only child click registered in MyAdapter.convert is the delete icon, which removes
        // the row at the given position.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    adapter.remove(position)
                }
            }
        }
        binding.switchQrcode.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                payModeStatus.qrCode = true
            }

            override fun close() {
                payModeStatus.qrCode = false
            }
        })
        binding.switchFace.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                payModeStatus.face = true
            }

            override fun close() {
                payModeStatus.face = false
            }
        })

        // 现金支付开关监听器
        binding.switchCashPaymentSetting.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                payModeStatus.cashPaymentSetting = true
                binding.rlPaymentConfirmClose.visibility = View.GONE
            }

            override fun close() {
                payModeStatus.cashPaymentSetting = false
                binding.rlPaymentConfirmClose.visibility = View.VISIBLE
            }
        })
        binding.rlPaymentConfirmClose.setOnClickListener {
            showHowSecondClose()
        }
    }

    private fun handleDeviceChange(device: PaymentDevice?) {
        // A null device only reloads the list. A non-null device also closes the add popup and
        // hides the loading indicator, then reloads with true.
        if (device == null) {
            deviceManagementFragment?.reloadData()
        } else {
            deviceManagementPopup?.dismiss()
            hideLoading()
            deviceManagementFragment?.reloadData(true)
        }
    }

    private fun showAddDialog() {
        // Returns early if the dialog is already up, so fast repeated taps cannot show it twice.
        if (showInputDialog) {
            return
        }
        if (inputDialog == null) {
            inputDialog = InputDialog()
            inputDialog?.setTitle(getString(R.string.pay_add_pay_mode))
            inputDialog?.setOnClickListener { v ->
                showInputDialog = false
                // Only btn_two adds the typed text, and only when it is non-empty. Every click,
                // btn_two or otherwise, closes the dialog.
                when (v.id) {
                    R.id.btn_two -> {
                        if (!TextUtils.isEmpty(inputDialog!!.inputString)) {
                            adapter.addData(inputDialog!!.inputString)
                        }
                    }
                }
                inputDialog!!.dismiss()
                // Set to null so the next call builds a fresh dialog with the same title and
                // listener.
                inputDialog = null
                setFullScreen()
            }
        }
        showInputDialog = true
        inputDialog!!.show(childFragmentManager, "InputDialog2")
    }

    private fun showAddDeviceDialog() {
        // Only one payment device is allowed per user; if any exists, a toast is shown and no
        // popup opens.
        if (PaymentDevice.getCurrentUserPaymentDevices(_mActivity).isNotEmpty()) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.pay_device_has_device_note))
            return
        }

        // Whatever device the popup returns is passed to addDeviceCallback.
        deviceManagementPopup = AddDeviceManagementPop(_mActivity) {
            addDeviceCallback(it)
        }.let {
            it.activityOut = _mActivity
            it
        }
        val xPopup = XPopupExt.defaultConfig(XPopup.Builder(context)).asCustom(deviceManagementPopup as BasePopupView?)
        xPopup.show()
    }

    private fun addDeviceCallback(device: PaymentDevice) {
        // A device with no type is ignored.
        val deviceType = device.paymentDeviceType ?: return
        // CodePayHand devices connect without the loading indicator; every other device shows it
        // until its branch below hides it.
        if (device.deviceName != PaymentDeviceEnum.CodePayHand.deviceName) {
            showLoading()
        }
        PayCardCommonUtils.init(
            _mActivity, device.ipAddress, deviceType
        ) { cardReaderStatus, msg ->
            POSLinkThreadPool.getInstance().runUIThread {
                when (deviceType) {
                    // The PAX branch does not save the device here; it only hides loading and
                    // reloads the list.
                    PaymentDeviceEnum.PAX_S300 -> {
                        hideLoading()
                        deviceManagementFragment?.reloadData()
                    }

                    PaymentDeviceEnum.Clover -> {
                        // A null or Disconnected status ends loading and shows msg if there is
                        // one. Ready stores the Clover serial, saves the device locally and in
                        // shop info, and reloads. Any other status leaves the loading indicator
                        // up.
                        if (cardReaderStatus == null || cardReaderStatus is CardReaderStatus.Disconnected) {
                            hideLoading()
                            if (msg != null) {
                                ToastUtil.showToast(msg)
                            }
                        } else if (cardReaderStatus is CardReaderStatus.Ready) {
                            hideLoading()
                            device.cardDeviceSN = PayCloverUtils.cardDeviceSn
                            PaymentDevice.save(_mActivity, device)
                            GlobalDataManger.shopInfoManger.updatePaymentDevice(device)
                            deviceManagementFragment?.reloadData()
                        }
                    }

                    PaymentDeviceEnum.CodePayHand, PaymentDeviceEnum.CodePay -> {
                        deviceManagementPopup?.dismiss()
                        hideLoading()
                        deviceManagementFragment?.reloadData()
                    }

                    PaymentDeviceEnum.IDTech -> {
                        hideLoading()
                        // The serial is read in a coroutine tied to the fragment lifecycle, so it
                        // is cancelled if the fragment is destroyed.
                        lifecycleScope.launch {
                            val deviceSn = IDTechDeviceManager.getDeviceSn()
                            // An empty serial counts as a failed connection, and nothing is saved.
                            if (deviceSn.isEmpty()) {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.connection_failed))
                                return@launch
                            } else if (isAdded && _binding != null) {
                                device.cardDeviceSN = deviceSn
                                PaymentDevice.save(_mActivity, device)
                                GlobalDataManger.shopInfoManger.updatePaymentDevice(device)
                                deviceManagementFragment?.reloadData()
                                // After saving, the reader is switched to the mode stored on the
                                // device.
                                IDTechDeviceManager.updateMode(device.idtechMode)
                            }
                        }
                    }

                    PaymentDeviceEnum.Mock -> {
                        // The Mock device is saved as soon as the callback runs, whatever
                        // cardReaderStatus it reports.
                        PaymentDevice.save(_mActivity, device)
                        deviceManagementPopup?.dismiss()
                        hideLoading()
                        deviceManagementFragment?.reloadData()
                    }

                    else -> {}
                }
            }
        }
    }

    // 显示多久关闭的选择对话框
    private fun showHowSecondClose() {
        val context = requireContext()
        val dialog = PaymentConfirmCountdownDialog(context)
        // Stores the chosen delay and updates the label using the same positive-or-stay-open rule
        // as initView.
        dialog.onChooseSecond = { second ->
            payModeStatus.secondsAfterCashPaymentCompletedClose = second
            binding.tvAutoCloseOnPayment.text = if (second > 0)
                ResourcesUtils.getString(
                    R.string.cash_payment_settings_at_seconds_close,
                    payModeStatus.secondsAfterCashPaymentCompletedClose
                )
            else
                ResourcesUtils.getString(R.string.cash_payment_settings_stay_open)
        }
        dialog.show()
    }

    override fun initData() {
        // Fills the custom method list from the cached othersList.
        adapter.setNewData(payModeStatus.othersList)
    }

    /**
     * type is the tab index: 0 Sunmi payment, 1 cash settings, 2 other methods, 3 device
     * management. All panels and highlights are recomputed on every call, so exactly one tab's
     * views end up visible.
     */
    private fun chooseTab(type: Int) {

        // Each call first resets the title; tabs 3 and 1 then replace it, while tabs 0 and 2 keep
        // the default.
        binding.rightTitleTextView.text = ResourcesUtils.getString(R.string.setting)

        if (type == 3) {
            binding.rightTitleTextView.text = ResourcesUtils.getString(R.string.payment_device_management)
            binding.paymentDeviceManagementFragment.visibility = View.VISIBLE
            // Reuses the existing instance, so its state survives switching between tabs.
            deviceManagementFragment = deviceManagementFragment ?: PaymentDeviceManagementFragment()
            deviceManagementFragment?.let {
                switchFragment(R.id.payment_device_management_fragment, it)
            }
        } else {
            binding.paymentDeviceManagementFragment.visibility = View.GONE
        }

        if (type == 1){
            binding.rightTitleTextView.text =  activity?.getString(R.string.cash_payment_settings)
        }

        // Tab 0 shows either the Sunmi panel or the rounded no-Sunmi panel, depending on whether
        // the app has Sunmi payment.
        binding.llPaymentSunmi.visibility = if (type == 0 && AppManager.getApplication().isHaveSunmiPayment) View.VISIBLE else View.GONE
        binding.llNoSunmiPayment.visibility = if (type == 0 && !AppManager.getApplication().isHaveSunmiPayment) View.VISIBLE else View.GONE
        binding.llCashPaymentSetting.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.llPaymentOthers.visibility = if (type == 2) View.VISIBLE else View.GONE
        binding.tvAddPayment.visibility = if (type == 2) View.VISIBLE else View.GONE
        binding.tvAddDevice.visibility = if (type == 3) View.VISIBLE else View.GONE

        binding.tvPaymentSunmi.setBackgroundColor(if (type == 0) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT)
        binding.tvCashPaymentSettings.setBackgroundColor(if (type == 1) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT)
        binding.tvPaymentOthers.setBackgroundColor(if (type == 2) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT)
        binding.tvPaymentDeviceManagement.setBackgroundColor(if (type == 3) Color.parseColor("#FFEFF2FB") else Color.TRANSPARENT)
    }

    override fun onDestroyView() {
        // The status is saved before super.onDestroyView so the last switch and delay changes are
        // kept.
        CacheModel.savePaymentStatus(payModeStatus)
        super.onDestroyView()
        CodePayUnionSdk.setDeviceChangeCallBack(null)
        // After this, any access through binding fails, which is why the IDTech coroutine checks
        // _binding first.
        _binding = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_setting_payment
    }

    override fun initPresenter() {

    }

    class MyAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_setting_payment_others, data
    ) {
        /**
         * Registering the delete icon here is what lets the fragment's item child click listener
         * receive its taps; the row text comes from getCustomMethodTitle rather than the raw
         * string.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            //加载布局时 添加同级子View的点击事件
            helper.addOnClickListener(R.id.iv_delete)
            helper.setText(R.id.tv_content, PayMethodTitleUtils.getCustomMethodTitle(item))
        }
    }

}
