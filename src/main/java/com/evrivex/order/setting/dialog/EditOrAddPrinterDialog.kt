/*
 * Collects a four-part IPv4 address in four fields and then moves the parent NewPrinterDialog on
 * to step 2. In edit mode it fills the fields from the Device JSON stored under "deviceInfo". On
 * next it either passes the address through unchanged or saves the new one. In any other mode it
 * test-connects to the address through an ethernet POSConnect device and saves a new Device only
 * when the connection succeeds. The parent's verify flag is false only when an edit left the
 * address unchanged.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogEditOrAddPrinterBinding
import com.evrivex.order.setting.bean.Device
import com.evrivex.order.setting.bean.Ticket
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.ToastUtil
import com.google.gson.Gson

import net.posprinter.POSConnect

/**
 * Only the exact value "edit" selects the edit path, and every other value, including the default
 * "add", runs the connection test.
 */
class EditOrAddPrinterDialog(private val operateType: String = "add") : NormalDialogFragment() {
    private var _binding: DialogEditOrAddPrinterBinding? = null;
    private val binding get() = _binding!!

    /**
     * Assigned only on the edit path of onViewCreated and read only on the edit path of
     * testConnect.
     */
    private lateinit var beforeEditDevice: Device

    // Only accepts segments whose resulting value lies in 0..255
    var filter = InputFilter { source, start, end, dest, dstart, dend ->
        try {
            // Builds the field text as it would read after the edit; for example, 25 plus 5 gives
            // 255 and is kept, while 26 plus 5 gives 265 and is blocked. Non-digit input throws and
            // is dropped.
            val num = Integer.parseInt(
                dest.subSequence(0, dstart).toString() +
                    source.subSequence(start, end) +
                    dest.subSequence(dend, dest.length)
            )
            if (num in 0..255) {
                return@InputFilter null
            }
        } catch (e: NumberFormatException) {
        }
        // An empty string replaces the inserted text, so the edit is refused. For a deletion the
        // source is already empty, so the deletion still applies and a field can always be
        // cleared.
        return@InputFilter ""
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_or_add_printer;
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogEditOrAddPrinterBinding.inflate(inflater, container, false);
        return binding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null;
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (operateType == "edit") {
            val sharedPreference =
                AppManager.getApplication().let {
                    SharedPreferencesUtil.get(
                        it,
                        "deviceInfo",
                        ""
                    )
                }
            val gson = Gson();
            // The whole stored Device is kept so that an edit can later rewrite it with only the
            // address changed.
            val device = gson.fromJson(sharedPreference.toString(), Device::class.java)
            beforeEditDevice = device
            val ipSegmentList = device.ipAddress.split(".")
            if (ipSegmentList.isNotEmpty()) {
                binding.ip1.text.replace(0, binding.ip1.text.length, ipSegmentList[0])
                binding.ip2.text.replace(0, binding.ip2.text.length, ipSegmentList[1])
                binding.ip3.text.replace(0, binding.ip3.text.length, ipSegmentList[2])
                binding.ip4.text.replace(0, binding.ip4.text.length, ipSegmentList[3])
            }
        }

        // The filters are attached after the edit-mode prefill, so the stored segments are written
        // without passing through the range check.
        binding.ip1.filters = arrayOf(filter)
        binding.ip2.filters = arrayOf(filter)
        binding.ip3.filters = arrayOf(filter)
        binding.ip4.filters = arrayOf(filter)

        binding.nextStepBtn.setOnClickListener {
            testConnect()
        }
    }

    /**
     * 测试连接IP
     */
    private fun testConnect() {
        // The fields are joined as they are, so an empty field leaves two dots together; for
        // example, 192, empty, 1 and 5 give "192..1.5".
        val ipAddress =
            listOf(binding.ip1, binding.ip2, binding.ip3, binding.ip4).joinToString(separator = ".") { editText ->
                editText.text.toString()
            }

        // If the parent is missing or of another type, every parent call below is skipped and the
        // dialog stays on this step.
        val parentDialogFragment = parentFragment as? NewPrinterDialog;
        if (operateType == "edit") {
            // 编辑时 无变化,直接穿透到第二页
            if (ipAddress == beforeEditDevice.ipAddress) {
                // An unchanged address saves nothing and tells the parent that no verification
                // took place.
                parentDialogFragment?.setIsVerifyIp(false)
            } else {
                // 存储ip
                beforeEditDevice.ipAddress = ipAddress
                // Rewrites the stored device with the new address and keeps its other fields as
                // they were loaded.
                AppManager.getApplication().let {
                    SharedPreferencesUtil.put(
                        it,
                        "deviceInfo",
                        Gson().toJson(beforeEditDevice)
                    )
                }
                parentDialogFragment?.setIsVerifyIp(true)
            }
            // 页面跳转
            parentDialogFragment?.showStepFragment(2)

            return
        }

        // 3: ethernet device
        val pos = POSConnect.createDevice(3)
        // Code 1 saves a new device and moves to step 2, code 2 shows a toast, and any other
        // code does nothing. The test connection is closed after codes 1 and 2.
        pos.connect(ipAddress) { code, _, _ ->
            if (code == 1) {
                LogUtil.i("print", "device connect success")


                // A new device starts with an empty name and the first ticket type, and it
                // replaces whatever was stored under "deviceInfo" before.
                val device = Device().apply {
                    name = ""
                    this.ipAddress = ipAddress
                    type = Ticket.TYPES[0]
                }

                AppManager.getApplication().let {
                    SharedPreferencesUtil.put(
                        it,
                        "deviceInfo",
                        Gson().toJson(device)
                    )
                }

                // The parent is told that this address was verified by a real connection before it
                // moves to step 2.
                parentDialogFragment?.setIsVerifyIp(true)

                parentDialogFragment?.showStepFragment(2)
                pos.close()
            } else if (code == 2) {
                LogUtil.i("print", "device connect fail")
                ToastUtil.showToast("IP地址无效")
                pos.close()

            }
        }
    }
}
