/*
 * Renders a list of POS terminals, each with an optional payment device, as connection-status
 * rows, and lets the host device manage the print center role from those rows. For each row,
 * convert picks one of four layouts from isPosOn, paymentDevice and isPayOn. It then sets the
 * bottom divider and the print center controls, which read PrintCenterCache and GlobalDataManger
 * and call PrintCenterManager. Every visibility that a branch can change is reset on each bind,
 * because row views are recycled. serverIp is shared by every row: it marks the host row and
 * stands in for loopback addresses through getIpShow.
 */
package com.evrivex.order.setting.adapter

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.common.model.PrintCenterInfo
import com.evrivex.enginelib.business.bean.ConnectRecordBean
import com.evrivex.order.R
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.login.ui.CancelPrintCenterPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.printer.PrintCenterCache
import com.evrivex.order.printer.PrintCenterManager
import com.evrivex.order.setting.bean.PosAndPayDeviceBean
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.ResourcesUtils

/**
 * serverIp is compared with each row's displayed IP to show the host tag. When it is null or
 * empty, no row gets the tag, and loopback addresses show as null.
 */
class DeviceOnlineAdapter(private var serverIp : String? = null) : BaseQuickAdapter<PosAndPayDeviceBean, BaseViewHolder>(R.layout.item_device_online) {
    /**
     * One popup is shared by every row and is built on first use. Each tap on a close button
     * replaces its clickListener before the popup is shown, so the popup always acts for the row
     * that was tapped last.
     */
    private val popPrintCenterPop by lazy { CancelPrintCenterPop(mContext) }

    /**
     * A null item leaves the recycled view as it was. For a non-null item, the cases are checked
     * in this order: POS online with a payment device whose state is still null, then payment
     * device confirmed online, then payment device present but offline, then POS online with no
     * payment device, and finally POS offline.
     */
    override fun convert(helper: BaseViewHolder, item: PosAndPayDeviceBean?) {
        if(item == null) {
            return
        }
        // The IP is made visible first because the offline branch hides it, and a recycled view
        // would otherwise keep that hidden state.
        helper.setGone(R.id.tv_ip,true)// pos ip
        // isPayOn is a nullable Boolean, and null means the payment device has not been checked
        // yet. In that case the payment status shows the check_connect text in green, not
        // connected or disconnect.
        if(item.isPosOn && item.paymentDevice != null && item.isPayOn == null) {
            // pos online, payment device state not checked yet
            helper.setImageResource(R.id.iv_icon,R.drawable.icon_pos_online)
                .setText(R.id.tv_sn, getPosName(item))// pos name
                .setTextColor(R.id.tv_sn,mContext.getColor(R.color.color_4a4a4a))
                .setGone(R.id.tv_host,!serverIp.isNullOrEmpty() && getIpShow(item.pos.ip) == serverIp)// host device
                .setText(R.id.tv_ip, getIpShow(item.pos.ip))// pos ip
                .setTextColor(R.id.tv_ip, mContext.getColor(R.color.color_9b9b9b))
                .setText(R.id.tv_status,mContext.getString(R.string.connected))// pos status
                .setGone(R.id.g_p_device,true) // payment device group

                .setBackgroundRes(R.id.v_line, R.drawable.shape_dash_line_color_8acd6a)

                .setImageResource(R.id.iv_p_icon,R.drawable.icon_pay_device)
                .setText(R.id.tv_p_name, getPName(item)) // payment device name
                .setTextColor(R.id.tv_p_name, mContext.getColor(R.color.color_4a4a4a))
                .setText(R.id.tv_p_sn, item.paymentDevice!!.cardDeviceSN)// payment device sn
                .setTextColor(R.id.tv_p_sn, mContext.getColor(R.color.color_9b9b9b))
                .setText(R.id.tv_p_ip, getIpShow(item.paymentDevice!!.ipAddress))// payment device ipAddress
                .setTextColor(R.id.tv_p_ip, mContext.getColor(R.color.color_9b9b9b))
                .setText(R.id.tv_p_status,mContext.getString(R.string.check_connect))// payment device check connection
                .setTextColor(R.id.tv_status,mContext.getColor(R.color.color_8acd6a))
                .setTextColor(R.id.tv_p_status,mContext.getColor(R.color.color_8acd6a))
        } else if(item.isPosOn ) {
            // Only isPayOn == true reaches this branch. The next branch, which requires
            // paymentDevice != null, therefore only sees isPayOn == false, because the null case
            // with a device was taken by the first branch.
            if(item.paymentDevice != null && item.isPayOn == true) {
                // all online
                helper.setImageResource(R.id.iv_icon,R.drawable.icon_pos_online)
                    .setText(R.id.tv_sn, getPosName(item))// pos name
                    .setTextColor(R.id.tv_sn,mContext.getColor(R.color.color_4a4a4a))
                    .setGone(R.id.tv_host,!serverIp.isNullOrEmpty() && getIpShow(item.pos.ip) == serverIp)// host device
                    .setText(R.id.tv_ip, getIpShow(item.pos.ip))// pos ip
                    .setTextColor(R.id.tv_ip, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_status,mContext.getString(R.string.connected))// pos status
                    .setGone(R.id.g_p_device,true) // payment device group

                    .setBackgroundRes(R.id.v_line, R.drawable.shape_dash_line_color_8acd6a)

                    .setImageResource(R.id.iv_p_icon,R.drawable.icon_pay_device)
                    .setText(R.id.tv_p_name, getPName(item)) // payment device name
                    .setTextColor(R.id.tv_p_name, mContext.getColor(R.color.color_4a4a4a))
                    .setText(R.id.tv_p_sn, item.paymentDevice!!.cardDeviceSN)// payment device sn
                    .setTextColor(R.id.tv_p_sn, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_p_ip, getIpShow(item.paymentDevice!!.ipAddress))// payment device ipAddress
                    .setTextColor(R.id.tv_p_ip, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_p_status,mContext.getString(R.string.connected))// payment device connected
                    .setTextColor(R.id.tv_status,mContext.getColor(R.color.color_8acd6a))
                    .setTextColor(R.id.tv_p_status,mContext.getColor(R.color.color_8acd6a))
            } else if(item.paymentDevice != null) {
                // pos online , payment device offline
                helper.setImageResource(R.id.iv_icon,R.drawable.icon_pos_online)
                    .setText(R.id.tv_sn, getPosName(item))// pos name
                    .setTextColor(R.id.tv_sn,mContext.getColor(R.color.color_4a4a4a))
                    .setGone(R.id.tv_host,!serverIp.isNullOrEmpty() && getIpShow(item.pos.ip) == serverIp)// host device
                    .setText(R.id.tv_ip, getIpShow(item.pos.ip))// pos ip
                    .setTextColor(R.id.tv_ip, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_status,mContext.getString(R.string.connected))// pos status
                    .setTextColor(R.id.tv_status,mContext.getColor(R.color.color_8acd6a))
                    .setGone(R.id.g_p_device,true) // payment device group

                    .setBackgroundRes(R.id.v_line, R.drawable.shape_dash_line_color_fb5f58)

                    .setImageResource(R.id.iv_p_icon,R.drawable.icon_pay_device)
                    .setText(R.id.tv_p_name, getPName(item)) // payment device name
                    .setTextColor(R.id.tv_p_name, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_p_sn, item.paymentDevice!!.cardDeviceSN)// payment device sn
                    .setTextColor(R.id.tv_p_sn, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_p_ip, getIpShow(item.paymentDevice!!.ipAddress))// payment device ipAddress
                    .setTextColor(R.id.tv_p_ip, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_p_status,mContext.getString(R.string.disconnect))// payment device disconnect
                    .setTextColor(R.id.tv_p_status,mContext.getColor(R.color.color_fb5f58))
            } else {
                // pos online , no payment device
                helper.setImageResource(R.id.iv_icon,R.drawable.icon_pos_online)
                    .setText(R.id.tv_sn, getPosName(item))// pos name
                    .setTextColor(R.id.tv_sn,mContext.getColor(R.color.color_4a4a4a))
                    .setGone(R.id.tv_host,!serverIp.isNullOrEmpty() && getIpShow(item.pos.ip) == serverIp)// host device
                    .setText(R.id.tv_ip, getIpShow(item.pos.ip))// pos ip
                    .setTextColor(R.id.tv_ip, mContext.getColor(R.color.color_9b9b9b))
                    .setText(R.id.tv_status,mContext.getString(R.string.connected))// pos status
                    .setTextColor(R.id.tv_status,mContext.getColor(R.color.color_8acd6a))
                    .setGone(R.id.g_p_device,false) // payment device group
            }
        } else {
            // pos offline
            helper.setImageResource(R.id.iv_icon,R.drawable.icon_pos_offline)
                .setText(R.id.tv_sn,getPosName(item))// pos name
                .setTextColor(R.id.tv_sn,mContext.getColor(R.color.color_9b9b9b))
                .setGone(R.id.tv_host,!serverIp.isNullOrEmpty() && getIpShow(item.pos.ip) == serverIp)// host device
                .setGone(R.id.tv_ip,false)// pos ip
                .setText(R.id.tv_status,mContext.getString(R.string.disconnect))// pos status
                .setTextColor(R.id.tv_status,mContext.getColor(R.color.color_d2d2d2))
                .setGone(R.id.g_p_device,false) // payment device group
        }
        // bottom line
        if(helper.adapterPosition == data.size -1) {
            // The divider is hidden only on the last row. For example, with 3 items the row at
            // adapter position 2 hides it and positions 0 and 1 show it.
            helper.setVisible(R.id.v_line_bottom,false)
        } else {
            helper.setVisible(R.id.v_line_bottom,true)
        }

        // The POS serial number is the key for the PrintCenterCache lookups and for the
        // PrintCenterInfo sent on confirm.
        val sn = item.pos.sn

        // This falls back to an empty string when the POS IP is null, or when it is loopback and
        // serverIp is null.
        val ip = getIpShow(item.pos.ip) ?: ""
        // The close button starts hidden on every bind and is shown further down only when both
        // conditions hold.
        val closeView = helper.getView<TextView>(R.id.tv_print_center_close)
        closeView.setVisible(false)
        closeView.setOnClickListener {
            // The prompt result is an Int, and any non-zero value cancels the print center.
            popPrintCenterPop.clickListener = { _, _ ->  ZBSDialogManger.showPrompt(mContext,ResourcesUtils.getString(R.string.confirm_printhub2),"") {
                if(it != 0) {
                    PrintCenterManager.cancelPrintCenter()
                }
            } }
            // The popup is anchored to the tapped close button with no offset.
            XPopupExt.showOffset(closeView, 0, 0, popPrintCenterPop)
        }

        // show the print center tag if this pos is the print center
        helper.setVisible(R.id.tv_print_center,PrintCenterCache.isPrintCenter(sn))

        // The tag visibility set just above decides whether the close button may appear. If the
        // tag is not visible, the close button stays hidden from the earlier reset.
        val tvCenter = helper.getView<TextView>(R.id.tv_print_center)
        if(tvCenter.visibility == View.VISIBLE) {
            // Only the host device gets the close button, even when the tag is visible on another
            // device.
            if(GlobalDataManger.isHostDevice()) {
                closeView.setVisible(true)
            } else {
                closeView.setVisible(false)
            }
        }

        val confirmView = helper.getView<TextView>(R.id.tv_confirm_print_center)
        // The confirm button is reset to GONE so that a recycled row never keeps it from another
        // POS.
        confirmView.visibility = View.GONE
        if(GlobalDataManger.isHostDevice()){
            // The button appears only on the host device and only for a serial number that
            // PrintCenterCache reports as a pending request.
            if(PrintCenterCache.isRequest(sn)) {
                confirmView.setVisible(true)
                helper.setOnClickListener(R.id.tv_confirm_print_center){
                    // The button can still be visible for an offline POS, but tapping it does
                    // nothing then.
                    if(!item.isPosOn) {
                        return@setOnClickListener
                    }
                    // The callback receives a success flag. On success the row is updated directly
                    // on this holder without rebinding, so the confirm button is swapped for the
                    // print center tag right away.
                    PrintCenterManager.confirmPrintCenter(PrintCenterInfo(sn, ip)){
                        if(it) {
                            confirmView.visibility = View.GONE // if confirm success , tv gone and new ui(tv_print_center) visible
                            helper.setVisible(R.id.tv_print_center,true)

                            // The POS display name is formatted into the localized message for
                            // either the success or the failure toast.
                            Toast.makeText(mContext,String.format(ResourcesUtils.getString(R.string.confirm_printhub),getPosName(item)),Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(mContext,String.format(ResourcesUtils.getString(R.string.confirm_printhub_error),getPosName(item)),Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the POS name with the last four characters of its serial in parentheses. For example,
     * name "Bar" with sn "A1234567" gives "Bar(4567)". A serial shorter than four characters is
     * used whole, so sn "12" gives "Bar(12)".
     */
    fun getPosName(item: PosAndPayDeviceBean):String {
        val subSn = if(item.pos.sn.length>=4) item.pos.sn.substring(item.pos.sn.length-4) else item.pos.sn
        return item.pos.name + "($subSn)"
    }

    /**
     * Returns the localized unknown_payment_device text when the payment device or its name is
     * null, or when the name is empty.
     */
    private fun getPName(item: PosAndPayDeviceBean): String?{
        return if (item.paymentDevice?.deviceName.isNullOrEmpty()) mContext?.getString(R.string.unknown_payment_device) else  item.paymentDevice?.deviceName
    }

    private fun getIpShow(ip: String?):String? {
        if("127.0.0.1" == ip) return serverIp
        return ip
    }

    /**
     * Returns an empty string when there is no record or the start time is null or 0. Otherwise it
     * reports the largest whole unit of elapsed time.
     */
    private fun getTime(item: ConnectRecordBean?): String {
        var startTime = item?.startTime?:0L
        if(startTime == 0L) return ""
        // Elapsed time is converted to whole seconds, and each larger unit is found by integer
        // division that truncates. For example, 90,000,000 ms is 90,000 s, which is 1,500 min,
        // then 25 h, then 1 day, so the text is "1" plus day_ago. Anything under 60 s, including a
        // start time in the future, gives just_now.
        val dateMi = (System.currentTimeMillis()-item!!.startTime!!)/1000
        val dateMinutes = dateMi/60
        val dateHours = dateMinutes/60
        val dateDay = dateHours/24

        val startText : String
        if(dateDay > 0) {
            startText = dateDay.toString()+" " + ResourcesUtils.getString(R.string.day_ago)
        } else {
            if(dateHours>0) {
                startText = dateHours.toString() + " " + ResourcesUtils.getString(R.string.hour_ago)
            } else {
                if(dateMinutes >0) {
                    startText = dateMinutes.toString() + " " + ResourcesUtils.getString(R.string.minute_ago)
                } else {
                    startText = ResourcesUtils.getString(R.string.just_now)
                }
            }
        }

        return startText
    }
}
