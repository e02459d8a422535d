/*
 * Lets the user name a printer and pick its ticket type, then saves it into the device list kept
 * as JSON in shared preferences. onViewCreated loads the device being set up from the "deviceInfo"
 * preference, fills the name field and the ticket type list, then attaches listeners, and the name
 * watcher keeps device.name in step with the field. addDevice merges the device into the "devices"
 * list, appending it or, when operateType is "edit", updating the entry whose IP matches the
 * "operateDeviceIp" preference, and then closes the parent NewPrinterDialog.
 */
package com.evrivex.order.setting.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.NormalDialogFragment
import com.evrivex.order.databinding.DialogSetPrinterBinding
import com.evrivex.order.setting.adapter.TicketTypeAdapter
import com.evrivex.order.setting.bean.Device
import com.evrivex.order.setting.bean.Ticket
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SetPrinterDialog(private var operateType: String = "add", private var verify: Boolean = true) : NormalDialogFragment() {

    private var _binding: DialogSetPrinterBinding? = null
    /**
     * Usable only between initBinding and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Loaded from preferences in onViewCreated, so the watcher and addDevice must not run before
     * it.
     */
    lateinit var device: Device;
    private val ticketTypes = Ticket.TYPES;
    private lateinit var adapter: RecyclerView.Adapter<TicketTypeAdapter.ViewHolder>;
    private lateinit var rvTicket: RecyclerView;

    override fun getLayoutId(): Int {
        return R.layout.dialog_set_printer;
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DialogSetPrinterBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val deviceInfo = SharedPreferencesUtil.get(AppManager.getApplication(), "deviceInfo", "")
        device = Gson().fromJson(deviceInfo.toString(), Device::class.java);
        binding.deviceName.text.replace(0, binding.deviceName.text.length, device.name);
        rvTicket = binding.ticketType;
        rvTicket.layoutManager = LinearLayoutManager(BaseApplication.getAppContext());
        // The adapter starts with the device's stored type preselected and is later cast back to
        // read curSelect.
        adapter = TicketTypeAdapter(ticketTypes, device.type)
        rvTicket.adapter = adapter;
        initListener();
    }

    private fun initListener() {

        binding.deviceName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.clearButton.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE;
                // Clearing the field stores an empty name, which addDevice then replaces with the
                // default label.
                device.name = s.toString();
            }

            override fun afterTextChanged(s: Editable) {

            }
        }
        )
        binding.clearButton.setOnClickListener{
            binding.deviceName.setText("");
        }
        binding.addBtn.setOnClickListener{
            addDevice()
        }
        // Back returns the parent dialog to step 1 without saving anything.
        binding.root.findViewById<RelativeLayout>(R.id.layout_back).setOnClickListener{
            (parentFragment as? NewPrinterDialog)?.showStepFragment(1)
        }
    }

    private fun addDevice() {
        val selectTicketType = (adapter as TicketTypeAdapter).curSelect;
        device.type = selectTicketType;
        val gson = Gson()
        val devicesStr =SharedPreferencesUtil.get(AppManager.getApplication(), "devices", "");
        val type = object : TypeToken<ArrayList<Device>>() {}.type
        // If Gson yields null for the stored text, an empty list is used.
        val devices: ArrayList<Device> = gson.fromJson(devicesStr.toString(), type) ?: ArrayList()
        // With verify on, a device whose IP is already in the list is rejected and nothing is
        // saved.
        if(verify) {
            val exist = devices.any { it.ipAddress == device.ipAddress }
            if (exist) {
                ToastUtil.showToast("该设备已存在");
                return;
            }
        }
        if(device.name.isNullOrEmpty()){
            device.name ="未知";
        }
        if(operateType == "edit"){
            val editDeviceIp =SharedPreferencesUtil.get(AppManager.getApplication(), "operateDeviceIp", "");
            // Every entry matching the edited IP takes the new name, type and IP; if none matches,
            // the list is saved unchanged.
            devices.forEach { dev-> if(dev.ipAddress == editDeviceIp){
                device.name?.let { dev.name = it }
                dev.type = selectTicketType;
                dev.ipAddress = device.ipAddress
            }}
        }else{
            devices.add(device)
        }
        // The whole list is rewritten as one JSON string under "devices".
        SharedPreferencesUtil.put(AppManager.getApplication(), "devices", gson.toJson(devices));
        (parentFragment as? NewPrinterDialog)?.dismiss()
    }

}
