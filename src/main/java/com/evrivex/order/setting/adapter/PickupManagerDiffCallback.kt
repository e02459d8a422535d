/*
 * Tells RecyclerView's list differ how pickup order rows compare: whether two entries are the same
 * item, whether their content matches, and what partial-update payload to send for a changed row.
 */
package com.evrivex.order.setting.adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.evrivex.order.order.bean.PickupOrderBean

class PickupManagerDiffCallback : DiffUtil.ItemCallback<PickupOrderBean>() {


    override fun areItemsTheSame(oldItem: PickupOrderBean, newItem: PickupOrderBean): Boolean {
        // Both order id and update time must match, so a new update time makes the differ treat
        // the row as removed and inserted rather than changed in place.
        return oldItem.orderBean.orderId == newItem.orderBean.orderId && oldItem.orderBean.updateTime == newItem.orderBean.updateTime
    }

    override fun areContentsTheSame(oldItem: PickupOrderBean, newItem: PickupOrderBean): Boolean {
        return oldItem.isCheck == newItem.isCheck
                && oldItem.pickupCount == newItem.pickupCount
                && oldItem.waitTime == newItem.waitTime
    }

    override fun getChangePayload(oldItem: PickupOrderBean, newItem: PickupOrderBean): Any? {
        val b = Bundle()
        // isCheck is written on every call, so the bundle always carries it; pickupCount and
        // waitTime are added only when they differ.
        b.putBoolean("isCheck", newItem.isCheck)
        if (oldItem.pickupCount != newItem.pickupCount) {
            b.putString("pickupCount", newItem.pickupCount)
        }
        if (oldItem.waitTime != newItem.waitTime) {
            b.putString("waitTime", newItem.waitTime)
        }
        return if (b.isEmpty) {
            null
        } else {
            b
        }
    }
}
