/*
 * Shows a list of devices as name and IP address, backed by the list the caller passes in. The
 * adapter keeps that list by reference, so getDevices returns it and clearData empties it. Item
 * clicks report the holder's adapter position to a listener set through setOnItemClickListener.
 */
package com.evrivex.order.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.order.R
import com.evrivex.order.setting.bean.Device

import java.util.ArrayList

class DeviceAdapter(private val deviceList: ArrayList<Device>) :
    RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {

    /**
     * Null until a listener is set, and clicks are ignored until then.
     */
    private var itemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deviceName: TextView = view.findViewById(R.id.tv_device_name)
        val deviceBlock: RelativeLayout = view.findViewById(R.id.device_block)
        /**
         * Saved when the holder is created, so a holder that showed the first row's border can get
         * its own background back when it is rebound to another position.
         */
        val defaultBackground = deviceBlock.background

        init {
            view.setOnClickListener {
                // The position is read when the click happens, not at bind time. It can be
                // RecyclerView.NO_POSITION while the item is being removed.
                itemClickListener?.invoke(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = deviceList[position]
        // The IP address is wrapped in full-width parentheses after the name.
        holder.deviceName.text = "${device.name}（${device.ipAddress}）" // 设置设备名称
        // Only the first row gets the gray top and bottom border, and every other position gets
        // the saved background, so recycled holders do not keep the border.
        if (position == 0) {
            holder.deviceBlock.background =
                AppCompatResources.getDrawable(holder.itemView.context, R.drawable.border_top_bottom_gray)
        } else {
            holder.deviceBlock.background = holder.defaultBackground
        }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    fun getDevices(): ArrayList<Device> {
        return deviceList
    }

    /**
     * Clears the caller's list itself, not a copy, then redraws the whole list.
     */
    fun clearData(){
        deviceList.clear()
        notifyDataSetChanged()
    }

}
