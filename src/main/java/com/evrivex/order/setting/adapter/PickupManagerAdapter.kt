/*
 * Renders pickup orders in a RecyclerView, with ListAdapter diffing lists through
 * PickupManagerDiffCallback. A full bind fills every field of a row from one PickupOrderBean. It
 * derives the checkbox image, pay-state label, wait-time text and color, and button styles from
 * the order status and the pickup status string. When a change arrives with Bundle payloads, only
 * the checkbox, pickup count and wait time are updated, from the keys "isCheck", "pickupCount" and
 * "waitTime", and the rest of the row stays as last bound. Clicks on the checkbox, both state
 * buttons and the order number all go to the one onItemClicker callback, which gets the clicked
 * view so callers can tell them apart.
 */
package com.evrivex.order.setting.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.enginelib.util.StringUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.databinding.AdapterPickupManagerItemViewBinding
import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupOrderBeanBuilder
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.getOrderTypeStr
import com.evrivex.order.utils.ResourcesUtils

/**
 * @Description:自提单展示适配器
 */
class PickupManagerAdapter :
    ListAdapter<PickupOrderBean, PickupManagerAdapter.PickupManagerViewHolder>(PickupManagerDiffCallback()) {

    /**
     * Every row shares this callback, and it is read when a click happens, so setting it after
     * rows are bound still takes effect; while it is null, clicks do nothing.
     */
    var onItemClicker: ((View, PickupOrderBean) -> Unit)? = null

    /**
     * Declared inner so the click lambdas can reach the adapter's current onItemClicker.
     */
    inner class PickupManagerViewHolder(val binding: AdapterPickupManagerItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(itemData: PickupOrderBean) {
            val adapter = this@PickupManagerAdapter
            binding.run {
                // Shown when the order info, table number, client name or wait time is empty or
                // unavailable.
                val noDataTxt = ResourcesUtils.getString(R.string.no_data_placeholder)
                val orderBean = itemData.orderBean
                // Without order info the order number and order type show the placeholder.
                val orderInfoBean = orderBean.orderInfoBean
                val orderExtInfoBean = orderBean.extInfo

                //选中状态
                fgHeadCheckbox.setImageResource(
                    if (PickupOrderBeanBuilder.isSelectEnable(itemData)) {
                        if (itemData.isCheck) {
                            R.drawable.ic_check_box_pickup_manager_true
                        } else {
                            R.drawable.ic_check_box_pickup_manager_false
                        }
                    } else {
                        R.drawable.ic_check_box_pickup_manager_uncheck
                    }
                )

                //订单号
                itemPmOrderNumberTv.text = orderInfoBean?.let { "#${it.orderNo}" } ?: noDataTxt
                //订单状态
                val orderPayState = getOrderPayState(orderBean.orderInfoStatus)
                itemPmOrderStateLayout.visibility =
                    if (orderPayState.isNotEmpty()) View.VISIBLE else View.GONE
                itemPmOrderStateTv.text = orderPayState
                //台位号
                itemPmTableNameTv.text =
                    orderBean.numCard.run { ifEmpty { noDataTxt } }
                //客户名称
                itemPmUserNameTv.text =
                    orderBean.clientName.run { ifEmpty { noDataTxt } }
                //订单类型
                itemPmOrderTypeTv.text =
                    orderInfoBean?.let { root.context.getOrderTypeStr(it.type) } ?: noDataTxt
                //待取单状态-等待时间
                when {
                    // There are three cases. While waiting for pickup, the row shows the waitTime
                    // held on the item, in red when isOverTime. Once taken with a positive stored
                    // pickupWaitTime, it shows that duration formatted. Otherwise it shows the
                    // placeholder.
                    PickupOrderBeanBuilder.isWaitPickupGoods(orderExtInfoBean.pickupStatus) -> {
                        itemPmWaitTime.text = itemData.waitTime
                        itemPmWaitTime.setTextColor(if (itemData.isOverTime) getResColor(R.color.red_text) else getResColor(R.color.color_4a4a4a))
                    }

                    // pickupWaitTime is parsed with StringUtils.getLong, so a value that is not
                    // above zero falls through to the placeholder branch.
                    PickupOrderBeanBuilder.isTakenGoods(orderExtInfoBean.pickupStatus) &&
                            itemData.orderBean.extInfo.pickupWaitTime.run {
                                StringUtils.getLong(
                                    this
                                )
                            } > 0 -> {
                        val time =
                            itemData.orderBean.extInfo.pickupWaitTime.toLong()
                        itemPmWaitTime.text = PickupOrderBeanBuilder.formatTime(time)
                        // Integer division decides the color: time equal to 20 × DateUtil.MIN
                        // gives 20 and red text, while 19 × DateUtil.MIN plus a smaller remainder
                        // gives 19 and the default color.
                        itemPmWaitTime.setTextColor(if (time / DateUtil.MIN >= 20L) getResColor(R.color.red_text) else getResColor(R.color.color_4a4a4a))
                    }

                    else -> {
                        // Only the text is set here, so the text color stays as it was last set on
                        // this view.
                        itemPmWaitTime.text = noDataTxt
                    }
                }

                itemPmStateCountTv.text = itemData.pickupCount
                // An empty count hides the badge.
                itemPmStateCountTv.visibility =
                    if (itemData.pickupCount.isEmpty()) View.GONE else View.VISIBLE

                itemPmStateBtn.run {
                    // For paid orders, a non-empty pickup count selects the blue-text count style
                    // and an empty count the white-text style; unpaid orders always get the
                    // white-text false style.
                    if (orderBean.orderInfoStatus.isPayed()) {
                        if (itemData.pickupCount.isEmpty()) {
                            setTextColor(Color.WHITE)
                            setBackgroundResource(R.drawable.bg_pickup_statue_true_click)
                        } else {
                            setTextColor(getResColor(R.color.blue_2E8EFF))
                            setBackgroundResource(R.drawable.bg_pickup_statue_count_click)
                        }
                    } else {
                        setTextColor(Color.WHITE)
                        setBackgroundResource(R.drawable.bg_pickup_statue_false_click)
                    }
                }

                // INVISIBLE rather than GONE keeps the button's space in the layout once the order
                // is taken.
                itemPmFinishStateBtn.visibility = if (orderExtInfoBean.pickupStatus.isTaken()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

                // Colors and backgrounds are set only while the button is visible; paid orders use
                // the true style and the rest use the false style.
                if (!orderExtInfoBean.pickupStatus.isTaken()) {
                    itemPmFinishStateBtn.run {
                        if (orderBean.orderInfoStatus.isPayed()) {
                            setTextColor(Color.parseColor("#8ACD6A"))
                            setBackgroundResource(R.drawable.bg_pickup_finish_statue_true_click)
                        } else {
                            setTextColor(Color.parseColor("#C4E6B5"))
                            setBackgroundResource(R.drawable.bg_pickup_finish_statue_false_click)
                        }
                    }
                }

                // The listeners are reassigned on each full bind, so each click passes the
                // itemData from the most recent full bind of this holder.
                fgHeadCheckbox.setThrottleClickListener { adapter.onItemClicker?.invoke(it, itemData) }
                itemPmStateBtn.setThrottleClickListener { adapter.onItemClicker?.invoke(it, itemData) }
                itemPmFinishStateBtn.setThrottleClickListener { adapter.onItemClicker?.invoke(it, itemData) }
                itemPmOrderNumberTv.setThrottleClickListener {
                    adapter.onItemClicker?.invoke(
                        it,
                        itemData
                    )
                }
            }
        }

        /**
         * Applies partial updates from payloads; with an empty payload list it falls back to a
         * full bind.
         */
        fun bindWithPayloads(newItemData: PickupOrderBean, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                bind(newItemData)
                return
            }

            // Merges all Bundle payloads into one. putAll overwrites, so for a key present in
            // several bundles the later bundle wins. Non-Bundle payloads are ignored, so a list
            // holding only those changes nothing on screen.
            val updates = Bundle()
            payloads.forEach { payload ->
                if (payload is Bundle) {
                    updates.putAll(payload)
                }
            }

            // Uses the disabled image when the item is not selectable, as in a full bind.
            if (updates.containsKey("isCheck")) {
                // Selectability comes from newItemData, while the checked state comes from the
                // bundle.
                binding.fgHeadCheckbox.setImageResource(
                    if (!PickupOrderBeanBuilder.isSelectEnable(newItemData)) {
                        R.drawable.ic_check_box_pickup_manager_uncheck
                    } else if (updates.getBoolean("isCheck")) {
                        R.drawable.ic_check_box_pickup_manager_true
                    } else {
                        R.drawable.ic_check_box_pickup_manager_false
                    }
                )
            }

            if (updates.containsKey("pickupCount")) {
                binding.itemPmStateCountTv.run {
                    text = updates.getString("pickupCount")
                    // The count shows only when the bundled string is non-null and non-empty; a
                    // null value clears the text and hides the badge.
                    visibility = if (updates.getString(
                            "pickupCount"
                        )?.isNotEmpty() == true
                    ) View.VISIBLE else View.GONE
                }
            }

            if (updates.containsKey("waitTime")) {
                binding.itemPmWaitTime.run {
                    text = updates.getString("waitTime")
                    // The color is recomputed only while waiting for pickup; in other states only
                    // the text changes and the earlier color stays.
                    if (PickupOrderBeanBuilder.isWaitPickupGoods(newItemData.orderBean.extInfo.pickupStatus)) {
                        setTextColor(if (newItemData.isOverTime) getResColor(R.color.red_text) else getResColor(R.color.color_4a4a4a))
                    }
                }
            }
        }

        /**
         * Converts the raw pickup status string with OrderExtPickupStatus.with and compares the
         * result with TAKEN.
         */
        private fun String.isTaken(): Boolean =
            OrderExtPickupStatus.with(this) == OrderExtPickupStatus.TAKEN

        /**
         * Only SUCCESS counts as paid.
         */
        private fun OrderStatusFilter.isPayed(): Boolean =
            this == OrderStatusFilter.SUCCESS

        /**
         * Returns an empty string for statuses without a label, and callers treat that as "hide".
         */
        private fun getOrderPayState(orderInfoStatus: OrderStatusFilter): String {
            return when (orderInfoStatus) {
                OrderStatusFilter.WAIT -> getResString(R.string.order_manager_charge_wait)
                OrderStatusFilter.PAYING_PART -> getResString(R.string.order_paying_part)
                OrderStatusFilter.DISCHARGEING_PART -> getResString(R.string.order_backing_part)
                else -> ""
            }
        }

        /**
         * Resolves the string through the row view's own context.
         */
        private fun getResString(resId: Int): String {
            return binding.root.context.getString(resId)
        }

        /**
         * Resolves the color through the row view's own context.
         */
        private fun getResColor(resId: Int): Int {
            return binding.root.context.getColor(resId)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickupManagerViewHolder {
        // Inflating against parent with attachToRoot false gives the root layout params from the
        // parent without adding the view to it.
        val binding = AdapterPickupManagerItemViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PickupManagerViewHolder(binding)
    }

    /**
     * Handles binds without payloads, and always does a full bind.
     */
    override fun onBindViewHolder(holder: PickupManagerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: PickupManagerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Non-empty payloads take the partial path. Otherwise the base implementation forwards to
        // the two-argument onBindViewHolder, which does a full bind.
        if (payloads.isNotEmpty()) {
            val item = getItem(position)
            holder.bindWithPayloads(item, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
