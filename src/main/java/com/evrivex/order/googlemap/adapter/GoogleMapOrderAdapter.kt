/*
 * Binds delivery orders to rows of the map page's order list. Estimated minutes, delivery range,
 * driver name and the assembled client address become labelled text, with one placeholder for any
 * missing or non-positive value. The row at selectedIndex is marked selected, and statuses 1, 2
 * and 3 each set their own label text, colour and background.
 */
package com.evrivex.order.googlemap.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.DeliveryOrderBean
import com.evrivex.order.R
import com.evrivex.order.googlemap.GoogleMapUtils
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

/**
 * 地图页面的订单列表适配器
 */
class GoogleMapOrderAdapter : BaseQuickAdapter<DeliveryOrderBean, BaseViewHolder>(R.layout.item_googlemap_order) {

    // 记录当前页面选中的item下标
    var selectedIndex = -1

    override fun convert(holder: BaseViewHolder, order: DeliveryOrderBean) {
        // Compared with selectedIndex below, where -1 matches no row.
        val index = holder.adapterPosition

        val duration = order.deliveryEstimatedDurationMinutes
        val unit = ResourcesUtils.getString(R.string.unit_length_miles)
        val range = order.deliveryRange
        val default = ResourcesUtils.getString(R.string.no_data_placeholder)
        val packageAndDelivery = ResourcesUtils.getString(R.string.googlemap_info_eat)
        val distance = ResourcesUtils.getString(R.string.googlemap_info_dist)
        // Non-positive durations show the placeholder, while 25 becomes "25 MINS".
        val durationStr = if (duration > 0) "$duration MINS" else default
        var rangeStr = if (range != null) {
            // A range of "3.5" yields "3.5 " plus the miles unit string, while zero or negative
            // values fall back to the placeholder, as a null range does.
            val bigDecimal = BigDecimal(CommonUtil.checkNull(range, "0"))
            if (bigDecimal > BigDecimal.ZERO) "$bigDecimal $unit" else default
        } else default
        if (rangeStr == null) {
            rangeStr = default
        }
        val personName = if (order.deliveryPersonName.isNullOrEmpty()) default else order.deliveryPersonName
        // Combines street, supplement, country, state, city and postal code, and an empty result
        // is replaced by the placeholder.
        val fullAddress = GoogleMapUtils.getFullAddress(
            order.clientAddress, order.clientSupplementAddress,
            order.clientCountry, order.clientState, order.clientCity, order.clientPostalCode
        )
        val address = if (fullAddress.isEmpty()) default else fullAddress

        // 列表选中染色
        holder.itemView.isSelected = (index == selectedIndex)

        // 设置订单状态颜色
        when (order.deliveryStatus) {
            // Status 1 shows the pending label in white on its own background, and 2 and 3 follow
            // the same pattern with their own texts.
            1 -> {
                holder.setText(R.id.tv_order_status, ResourcesUtils.getString(R.string.googlemap_delivery_status_pending))
                holder.setTextColor(R.id.tv_order_status, Color.WHITE)
                holder.setBackgroundRes(R.id.tv_order_status, R.drawable.bg_corner6_bd33d2)
            }

            2 -> {
                holder.setText(R.id.tv_order_status, ResourcesUtils.getString(R.string.googlemap_delivery_status_delivering))
                holder.setTextColor(R.id.tv_order_status, Color.WHITE)
                holder.setBackgroundRes(R.id.tv_order_status, R.drawable.bg_corner6_06c168)
            }

            3 -> {
                holder.setText(R.id.tv_order_status, ResourcesUtils.getString(R.string.googlemap_delivery_status_completed))
                holder.setTextColor(R.id.tv_order_status, Color.parseColor("#818B8E"))
                holder.setBackgroundRes(R.id.tv_order_status, R.drawable.bg_corner6_edeff1_d1d5d9)
            }
        }

        // The status label's visibility follows whether deliveryStatus is positive.
        holder.setGone(R.id.tv_order_status, order.deliveryStatus > 0)
        holder.setText(R.id.tv_order_no, ("#${order.orderNo}"))
        // With 25 minutes and range 3.5, this reads as the eat label, ": 25 MINS / ", the distance
        // label, then ": 3.5" and the miles unit.
        holder.setText(R.id.tv_order_times,"$packageAndDelivery: $durationStr / $distance: $rangeStr")
        holder.setText(R.id.tv_order_person, "${ResourcesUtils.getString(R.string.googlemap_info_driver)}: $personName")
        holder.setText(R.id.tv_order_address, "${ResourcesUtils.getString(R.string.googlemap_info_address)}: $address")
    }
}
