/*
 * Renders one printer per row, showing its device, scheme and name, plus an address or built-in
 * label, a connection status and a local-device marker. The status and end area appear only for a
 * network printer (type 1) with a non-empty IP, or for a type-other printer whose first linked
 * device's serial number equals this device's SN. Status 0 shows a progress view in place of the
 * status text.
 */
package com.evrivex.order.setting.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.order.R
import com.evrivex.order.utils.DeviceUtils

class PrinterCheckAdapter : BaseQuickAdapter<PrinterEntity, BaseViewHolder>(R.layout.item_printer_check) {

    override fun convert(holder: BaseViewHolder, device: PrinterEntity) {
        holder.setText(R.id.tv_device, device.deviceNames)
            .setText(R.id.tv_scheme, device.schemeNames)
            .setText(R.id.tv_name, device.name)
        // Type 1 is treated as a network printer: an empty IP shows the red unrelated label and
        // hides the end area.
        if (device.printerType == 1) {
            if (device.printerIp.isNotEmpty()) {
                holder.setText(R.id.tv_ip, device.printerIp)
                    .setTextColor(R.id.tv_ip, Color.parseColor("#4a4a4a"))
                holder.setVisible(R.id.cl_end, true)
            } else {
                holder.setText(R.id.tv_ip, mContext.getString(R.string.unrelated))
                    .setTextColor(R.id.tv_ip, Color.parseColor("#FB5F58"))
                holder.setVisible(R.id.cl_end, false)
            }
            // Status 0 means still checking: the progress view shows and the status text hides,
            // which is why the text is only set for 1 and 2 below.
            holder.setVisible(R.id.tv_status, device.status != 0)
                .setVisible(R.id.progress, device.status == 0)
            // The local marker is only for non-type-1 printers, so it is hidden here for recycled
            // rows.
            holder.setVisible(R.id.tv_local, false)
        } else {
            holder.setTextColor(R.id.tv_ip, Color.parseColor("#4a4a4a"))
                .setText(R.id.tv_ip, mContext.getString(R.string.built_in))
            if (device.deviceEntityList.isNotEmpty()) {
                // Only the first linked device is compared, so a printer is marked local when that
                // device's serial number matches this device's SN.
                if (device.deviceEntityList[0].serialNumber == DeviceUtils.getSN()) {
                    holder.setVisible(R.id.tv_local, true)
                        .setVisible(R.id.cl_end, true)
                        .setVisible(R.id.tv_status, device.status != 0)
                        .setVisible(R.id.progress, device.status == 0)
                } else {
                    holder.setVisible(R.id.tv_local, false)
                        .setVisible(R.id.cl_end, false)
                }
            } else {
                holder.setVisible(R.id.tv_local, false)
                    .setVisible(R.id.cl_end, false)
            }
        }
        // 1 gives green connected text and 2 gives red disconnected text; other values leave the
        // text as it was.
        when (device.status) {
            1 -> holder.setText(R.id.tv_status, mContext.getString(R.string.connected))
                .setTextColor(R.id.tv_status, Color.parseColor("#80C360"))
            2 -> holder.setText(R.id.tv_status, mContext.getString(R.string.disconnect))
                .setTextColor(R.id.tv_status, Color.parseColor("#FB5F58"))
        }
    }
}
