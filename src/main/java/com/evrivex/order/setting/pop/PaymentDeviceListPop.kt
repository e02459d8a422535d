/*
 * Shows an attached popup that lists payment devices to pick from. Choosing one passes its name to
 * block and dismisses the popup. onCreate wires the RecyclerView and then builds the list once.
 * The list holds the default devices, plus CodePay only when its package is installed, plus IDTech
 * only when USB permission is held for the current activity.
 */
package com.evrivex.order.setting.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.setting.adapter.PayDeviceAdapter
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.InstallApkUtils
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import com.lxj.xpopup.core.AttachPopupView

class PaymentDeviceListPop(context: Context, var block: ((String) -> Unit)? = null) : AttachPopupView(context) {
    var adapter = PayDeviceAdapter()
    private var dataSource: MutableList<PaymentDevice> = mutableListOf()
    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        initData()
    }

    private fun initData() {
        dataSource.addAll(PaymentDevice.defaultPaymentDevices)
        // CodePay is offered only if this package is present on the device.
        if (InstallApkUtils.checkApkExist("com.codepay.register")) {
            dataSource.add(PaymentDevice(PaymentDeviceEnum.CodePay.deviceName.toString()))
        }
        // The permission check is made against whatever activity ActivityManager reports as
        // current when the popup is created.
        if (IDTechDeviceManager.hasIDTechUsbPermission(ActivityManager.getInstance().currentActivity())) {
            dataSource.add(PaymentDevice(PaymentDeviceEnum.IDTech.deviceName.toString()))
        }

        updateList()
    }

    private fun updateList() {
        adapter.setNewData(dataSource)
        // The click position indexes dataSource directly. This lines up because that same list was
        // just handed to the adapter.
        adapter.setOnItemClickListener { _, _, i ->
            val device = dataSource[i]
            block?.invoke(device.deviceName)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_setting_add_pay_devide_list
    }
}
