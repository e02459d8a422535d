/*
 * Lists saved printer devices, lets each row test its connection, and opens a shared menu to edit
 * or remove a device. The device list is kept as JSON under the "devices" preference: replaceData
 * reads it back and onRemove writes it. Before showing the menu, showMorePop stores the chosen
 * device under "deviceInfo" and its IP under "operateDeviceIp". The menu callbacks work from that
 * stored IP rather than from a captured device, so the single popup built on the first call serves
 * every later row.
 */
package com.evrivex.order.setting.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.setting.DevicesSettingFragment1
import com.evrivex.order.setting.bean.Device
import com.evrivex.order.setting.pop.MoreOperatePop
import com.evrivex.order.utils.SharedPreferencesUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.posprinter.POSConnect

open class PrinterAdapter1(private var deviceList: ArrayList<Device>, private val listener: FragmentListener) :
    RecyclerView.Adapter<PrinterAdapter1.ViewHolder>() {

    private var moreOperatePop: MoreOperatePop? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_printer_device, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = deviceList[position]
        holder.deviceName.text = device.name + "（" + device.ipAddress + "）"
        holder.deviceType.text = device.type?.name + " | " + device.type?.tips
        val ipAddress = device.ipAddress
        // Resets the dot to the layout's default image and tags it with this row's IP. testConnect
        // compares that tag, so a result for IP A is ignored once the recycled holder shows IP B.
        holder.connectDot.setImageDrawable(holder.defaultDot)
        holder.connectDot.tag = ipAddress
        holder.testPrinter.setOnClickListener { testConnect(holder, ipAddress) }
        holder.more.setOnClickListener { view -> showMorePop(view, device) }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    fun replaceData() {
        val devicesString =
            SharedPreferencesUtil.get(AppManager.getApplication(), "devices", "") as String
        val listType = object : TypeToken<ArrayList<Device>>() {
        }.type
        // An empty stored string leaves the current list in place; otherwise the whole list is
        // replaced and every row is redrawn.
        if (devicesString.isEmpty()) return
        deviceList = Gson().fromJson(devicesString, listType)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deviceName: TextView = view.findViewById(R.id.tv_device_name)
        val deviceType: TextView = view.findViewById(R.id.tv_device_type)
        val testPrinter: TextView = view.findViewById(R.id.test_printer)
        val connectDot: ImageView = view.findViewById(R.id.iv_dot_icon)
        /**
         * Captured when the holder is created, before any test result replaces the image, so each
         * bind can restore the neutral dot.
         */
        val defaultDot = connectDot.drawable
        val more: ImageView = view.findViewById(R.id.iv_more)
    }

    private fun testConnect(holder: ViewHolder, ip: String) {
        // device type 3 connects by IP address; status 1 means connected, 2 means the connection failed
        val connection = POSConnect.createDevice(3)
        connection.connect(ip) { code, _, _ ->
            if (code == 1 || code == 2) connection.close()
            if (holder.connectDot.tag != ip) return@connect
            if (code == 1) {
                LogUtil.i("print", "ip:" + ip + ",test connect success")
                val drawable = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.dot_connect)
                holder.connectDot.setImageDrawable(drawable)
            } else if (code == 2) {
                LogUtil.i("print", "ip:" + ip + ",test connect fail")
                val drawable = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.dot_no_connect)

                holder.connectDot.setImageDrawable(drawable)
            }
        }
    }


    private fun showMorePop(view: View, device: Device) {
        // Both entries are written before the popup opens, because onRemove finds the device to
        // delete by the stored IP.
        SharedPreferencesUtil.put(AppManager.getApplication(), "deviceInfo", Gson().toJson(device))
        SharedPreferencesUtil.put(AppManager.getApplication(), "operateDeviceIp", device.ipAddress)
        if (moreOperatePop == null) {
            moreOperatePop = MoreOperatePop(view.context)
            moreOperatePop?.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            moreOperatePop?.setOnCompleteListener(object : MoreOperatePop.OnCompleteListener {
                override fun onUpdate() {
                    (listener.getParentFragment() as DevicesSettingFragment1).showNewPrinterDialog(
                        "edit"
                    )
                }

                override fun onRemove() {
                    val operateDeviceIp = SharedPreferencesUtil.get(
                        AppManager.getApplication(),
                        "operateDeviceIp",
                        ""
                    )
                    // Drops every device with the stored IP, duplicates included, then saves the
                    // shortened list and redraws all rows.
                    deviceList.removeAll { deviceInfo ->
                        deviceInfo.ipAddress == operateDeviceIp
                    }
                    SharedPreferencesUtil.put(
                        AppManager.getApplication(), "devices",
                        Gson().toJson(deviceList)
                    )
                    notifyDataSetChanged()
                }
            })
        }
        moreOperatePop?.showPopupWindow(view)
    }

}
