/*
 * Renders the online order list and forwards taps. A row tap moves the highlight and hands the
 * order to the detail listener. The more-operation button passes the view, position and order to
 * onItemChildListener. selectIndex is the state shared between binding and clicks, and it drives
 * each row's background and divider. The channel cell takes its content from the order's
 * AccountType, loading remote icons with Glide on the application context.
 */
package com.evrivex.order.online.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.enginelib.util.StringUtils
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemOnlineOrderBinding
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.getOrderStatus
import com.evrivex.order.online.state.getPayStatus
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.table.bean.AccountType
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.ResourcesUtils

class OnlineOrderListAdapter(data: List<OnlineOrderBean> = emptyList()) :
    BaseBindingAdapter<OnlineOrderBean, ItemOnlineOrderBinding>(data) {

    /**
     * Invoked with the tapped view, the row position and its order when the more-operation button
     * is pressed.
     */
    var onItemChildListener: ((View, Int, OnlineOrderBean) -> Unit)? = null

    /**
     * 查看订单详情
     */
    private var onShowDetailListener: ((OnlineOrderBean) -> Unit)? = null

    /**
     * 当前选中的索引
     */
    private var selectIndex = 0

    fun setOnShowDetailListener(listener: (OnlineOrderBean) -> Unit) {
        this.onShowDetailListener = listener
    }

    override fun bindItemView(binding: ItemOnlineOrderBinding, item: OnlineOrderBean, position: Int) {
        // selectIndex starts at 0, so the first row is highlighted before any tap.
        val isSelected = selectIndex == position
        // The divider is hidden on the selected row and on the row above it. Example: with
        // selectIndex 3, rows 2 and 3 hide their line.
        if (position == selectIndex || position == selectIndex - 1) {
            binding.line.setVisible(false)
        } else {
            binding.line.setVisible(true)
        }
        //选中背景色变化
        binding.orderBlock.setBackgroundResource(if (isSelected) R.drawable.order_select_bg else R.drawable.order_no_select_bg)
        //显示订单渠道信息
        setChannelInfo(binding, item.orderChannelInfo)
        //订单号
        binding.tvOrderNumber.text = item.orderNum
        //订单状态
        binding.tvOrderStatus.text = item.orderState
        //订单类型
        val orderType = item.orderType.toIntOrNull()
        val mContext = ActivityManager.getInstance().currentActivity()
        // A non-numeric orderType falls back to -1. The name lookup takes the current activity as
        // its context.
        val orderTypeName = DiningMethodsNameManager.getOnlineOrderDiningMethodsName(mContext, orderType?:-1, item.orderType_2.toString())
        binding.tvOrderType.text = orderTypeName
        //订单创建时间
        binding.tvOrderCreateTime.text = item.createTimeShort
        binding.tvOrderCreateDate.text = item.createTimeDate
        //预计完单时间
        binding.tvEstimatesTime.text = item.estimatesTime_2
        binding.tvEstimatesDate.text = item.estimatesDate
        //流水号或桌号
        binding.tvTicketOrTable.text = item.ticketNum
        //客户信息
        binding.tvCustomer.text = item.customerInfo2Line
        //服务员
        binding.tvWaiter.text = item.serverName
        //总价
        binding.tvTotalMoney.text = item.totalMoney

        // Status codes "7" and "8" get one text color, and any other status gets the other.
        binding.tvOrderStatus.setTextColor(
            if (listOf("7", "8").contains(item.orderStatus)) {
                Color.parseColor("#4A4A4A")
            } else {
                Color.parseColor("#FF6000")
            }
        )
        //支付状态
        binding.tvPayStatus.text = item.payState
        // Pay status "2" gets one color, and every other value gets the second.
        binding.tvPayStatus.setTextColor(
            if (item.payStatus == "2") {
                Color.parseColor("#4A4A4A")
            } else {
                Color.parseColor("#FB5F58")
            }
        )
        //支付方式
        binding.tvPayMethod.text = item.payTypeName
        // The color is chosen from the text just set, so this call must follow the assignment
        // above.
        setPayMethodColor(binding.tvPayMethod)
        //更多操作按钮
        val orderStatus = getOrderStatus(item.orderStatus)
        val payStatus = getPayStatus(item.payStatus)
        // INVISIBLE keeps the button's space in the layout. The button is hidden only for
        // originType "0" orders that are cancelled, or refunded with REFUND_ALL.
        binding.orderMoreOperation.visibility =
            if (((orderStatus == OnlineOrderStatus.Refunded && payStatus == OnlinePayStatus.REFUND_ALL) || orderStatus == OnlineOrderStatus.Cancelled) && item.originType == "0") {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }


        // The listener is set again on each bind, so it captures this bind's position and item.
        binding.orderMoreOperation.setOnClickListener {
            onItemChildListener?.invoke(it, position, item)
        }

    }

    private fun setChannelInfo(binding: ItemOnlineOrderBinding, accountInfo: AccountType) {
        when (accountInfo) {
            is AccountType.Local -> {
                // A local channel without an icon URL shows its name. Otherwise it shows the icon,
                // loaded with a circle crop.
                if (TextUtils.isEmpty(accountInfo.accountIcon)) {
                    binding.tvChannel.setVisible(true)
                    binding.ivChannelLogo.setVisible(false)
                    binding.tvChannel.text = accountInfo.accountName
                } else {
                    binding.tvChannel.setVisible(false)
                    binding.ivChannelLogo.setVisible(true)
                    Glide.with(AppManager.getApplication())
                        .load(accountInfo.accountIcon)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(binding.ivChannelLogo)
                }
            }

            is AccountType.Online -> {
                // Clearing any Glide request on this recycled view keeps an earlier remote load
                // from later replacing the resource icon.
                Glide.with(AppManager.getApplication()).clear(binding.ivChannelLogo)
                binding.tvChannel.setVisible(false)
                binding.ivChannelLogo.setVisible(true)
                binding.ivChannelLogo.setImageResource(accountInfo.icon)
            }

            is AccountType.Channel -> {
                Glide.with(AppManager.getApplication()).clear(binding.ivChannelLogo)
                // A positive icon id shows the image. Zero or less shows the channel name instead.
                binding.ivChannelLogo.setVisible(accountInfo.icon > 0)
                binding.ivChannelLogo.setImageResource(accountInfo.icon)
                binding.tvChannel.setVisible(accountInfo.icon <= 0)
                binding.tvChannel.text = accountInfo.name
            }

            is AccountType.Empty -> {
                // Both views are hidden and emptied, so a recycled row keeps nothing from an
                // earlier order.
                binding.ivChannelLogo.setImageDrawable(null)
                binding.tvChannel.text = ""
                binding.ivChannelLogo.setVisible(false)
                binding.tvChannel.setVisible(false)
            }
        }
    }

    override fun onItemClick(position: Int, itemData: OnlineOrderBean) {
        selectIndex = position
        // Every row is redrawn because the old and new selected rows and their neighbours'
        // dividers all change.
        notifyAllChanged()
        onShowDetailListener?.invoke(itemData)
    }

    /**
     * 更新支付类型颜色
     */
    private fun setPayMethodColor(payModeTextView: TextView?) {
        // Compares the shown text with the localized cash and card labels. Each match gets its own
        // color, and any other text gets a default.
        payModeTextView ?: return
        val payMethodName = StringUtils.getString(payModeTextView.text.toString(), "")
        val payMethodColor =
            if (ResourcesUtils.getString(R.string.pay_mode_cash) == payMethodName) {
                "#EA6C31"
            } else if (ResourcesUtils.getString(R.string.model_card) == payMethodName) {
                "#4E8DF8"
            } else {
                "#4A4A4A"
            }
        payModeTextView.setTextColor(Color.parseColor(payMethodColor))
    }

}
