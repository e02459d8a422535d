/*
 * Shows connect records as device rows: updateList swaps in a new list reference and redraws every
 * row, getItemCount reports its size, and each ViewHolder fills name, IP, version, connection
 * badge and serial number from one record.
 */
package com.evrivex.order.setting.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evrivex.enginelib.business.bean.ConnectRecordBean
import com.evrivex.order.R
import com.evrivex.order.databinding.ItemPickupScreenDeviceBinding

class PickupDeviceAdapter : RecyclerView.Adapter<PickupDeviceAdapter.ViewHolder>() {
    /**
     * Holds the caller's list as given, and null means no rows.
     */
    private var devices: List<ConnectRecordBean>? = null

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row rebinds with no
     * per-item diffing; passing null empties the view.
     */
    fun updateList(list: List<ConnectRecordBean>?) {
        this.devices = list
        notifyDataSetChanged()
    }

    class ViewHolder(var binding: ItemPickupScreenDeviceBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        @SuppressLint("SetTextI18n")
        fun bindData(recordBean: ConnectRecordBean) {
            binding.tvDeviceName.text = recordBean.name
            binding.tvIpAddress.text = recordBean.ip
            // The version line is the localized label, then three spaces, "V" and appVersion; for
            // example, appVersion "2.1" gives the label followed by "   V2.1".
            binding.tvDeviceVersion.text =
                itemView.context.getString(R.string.pickup_current_version) + "   V" + recordBean.appVersion
            // A null isConnected takes the same branch as false, so an unknown state is shown as
            // disconnected.
            when (recordBean.isConnected) {
                null, false -> {
                    binding.tvConnectState.setBackgroundResource(R.drawable.bg_corner10_fill_ffd4d2)
                    binding.tvConnectState.setText(R.string.disconnect)
                    binding.tvConnectState.setTextColor(-0x4a0a8)
                }

                true -> {
                    binding.tvConnectState.setBackgroundResource(R.drawable.bg_corner10_fill_8acd6a)
                    binding.tvConnectState.setText(R.string.connected)
                    binding.tvConnectState.setTextColor(-0x1)
                }
            }
            binding.tvDeviceSn.text = "SN:" + recordBean.sn
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemPickupScreenDeviceBinding.inflate(LayoutInflater.from(parent.context))
        binding.root.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return if (devices == null) 0 else devices!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = devices
        // Binding is skipped when the list is null or empty or the position falls outside it, and
        // the holder keeps whatever it showed before.
        if (!record.isNullOrEmpty()) {
            if (position >= 0 && position < record.size)
                holder.bindData(record[position])
        }
    }
}
