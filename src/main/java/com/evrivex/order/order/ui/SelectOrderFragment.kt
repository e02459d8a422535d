/*
 * Shows a drawer where the user picks a waiting-status order to move a goods list into, and sends
 * that choice back through the activity-scoped EventBus. Each call to onLoad clears the selection,
 * rebuilds the channel tabs from the local channel list and queries orders. Changing tabs or
 * pulling to refresh runs the query again, and the filtered results fill a four-column grid.
 * Tapping an item records orderIndex, which both the adapter's highlight and onConfirm read.
 * Confirming posts a DrawerOpenGetSelectOrderEvent, while close and cancel post a closing
 * DrawerOpenEvent. onViewCreated must run before onLoad, because onLoad needs the binding and the
 * main-thread handler.
 */
package com.evrivex.order.order.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.OrderListTotalBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderChannelFilter
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentSelectOrderBinding
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.order.mvp.OrderManagerPresentImpl
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ToastUtil
import com.google.android.material.tabs.TabLayout

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class SelectOrderFragment : BaseLayoutFragment<FragmentSelectOrderBinding>(),
    TabLayout.OnTabSelectedListener {
    /**
     * This is the event from the most recent open. Its goodsList size appears in the hint text,
     * and the list itself is forwarded unchanged on confirm.
     */
    private var argument: DrawerOpenEvent.DrawerOpenSelectOrderEvent? = null
    /**
     * Query callbacks post UI work through this main-looper handler. It stays null until
     * onViewCreated, and because of the ?.post calls, any callback that arrives before then is
     * dropped.
     */
    private var handler: Handler? = null
    private var orderAdapter: OrderAdapter? = null
    /**
     * Holds the adapter position of the selected order, or -1 when nothing is selected. The
     * adapter compares it with each holder's layoutPosition to draw the highlight.
     */
    private var orderIndex = -1
    /**
     * Orders whose orderId matches this one are left out of the list, so the source order can
     * never be picked.
     */
    private var fromOrder: OrderInfoBean? = null
    /**
     * Holds the tab channels, with the "all" entry at index 0. The adapter also searches this list
     * for each card's colour and alias.
     */
    private var channels: MutableList<ChannelBean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handler = Handler(Looper.getMainLooper())

        bindView()
    }

    private fun initLanguageData() {
        binding.apply {
            tvTitle.setText(R.string.please_an_unpaid_order)
            btCancel.setText(R.string.cancel)
            btConfirm.setText(R.string.sure)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The call order matters here. initTabs must come before initData because queryOrders reads
     * the tag of the selected tab.
     */
    fun onLoad(event: DrawerOpenEvent.DrawerOpenSelectOrderEvent?) {
        this.argument = event
        this.fromOrder = argument?.fromOrder

        // 每次打开初始化本地数据
        cancelSelected()
        initLanguageData()

        initTabs()

        initData()
    }

    private fun bindView() {
        orderAdapter = OrderAdapter()

        orderAdapter?.setOnItemClickListener { _, _, position ->
            selectOrder(position)
        }

        binding.tlTabs.invalidate()
        binding.tlTabs.addOnTabSelectedListener(this)

        binding.srlRefresh.setOnRefreshListener {
            onRefresh()
        }

        binding.rvList.adapter = orderAdapter
        // The span count of 4 must match the hard-coded 4 in the decoration below, or the edge
        // spacing will land on the wrong items.
        binding.rvList.layoutManager = GridLayoutManager(context, 4)
        binding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                outRect.bottom =
                    resources.getDimensionPixelSize(R.dimen.front_10px)

                // Only the first row, positions 0 to 3, gets the front_30px top gap.
                outRect.top =
                    if (itemPosition < 4) resources.getDimensionPixelSize(R.dimen.front_30px) else 0
                // The last item in each row gets no right gap. For example, position 3 gives
                // (3+1)%4 == 0, so its right gap is 0, while position 5 gets front_10px.
                outRect.right = if ((itemPosition + 1) % 4 == 0) 0 else
                    resources.getDimensionPixelSize(R.dimen.front_10px)
            }
        })

        binding.ivClose.setOnClickListener {
            onClose()
        }
        binding.btCancel.setOnClickListener {
            onClose()
        }
        // This runs at bind time, while orderIndex is still -1, so the confirm button starts out
        // disabled.
        binding.btConfirm.isEnabled = orderIndex >= 0
        binding.btConfirm.setOnClickListener { onConfirm() }
    }

    private fun initTabs() {
        // Keeps only Own channels with a known method and turns DineinNoTable into Dinein.
        // distinctBy then keeps the first channel for each method, the result is sorted by sort,
        // and "all" is put in front. For example, [Dinein sort 2, DineinNoTable sort 1, Pickup
        // sort 3] becomes [All, Dinein(2), Pickup].
        channels =
            GlobalDataManger.mainPageOrderManger.getLocalChannelList(false)
                .filter { it.type == ChannelType.Own && it.method != ChannelMethod.Unknow }
                .map {
                    // pos订单 只显示堂食(不显示免下单堂食)
                    if (it.method == ChannelMethod.DineinNoTable) {
                        it.method = ChannelMethod.Dinein
                    }
                    it.name = DiningMethodsNameManager.getPosOrderDiningMethodsName(
                        context,
                        it.method.type,
                        it.aliasName
                    )
                    it
                }.distinctBy {
                    it.method
                }.sortedBy {
                    it.sort
                }.toMutableList()
                .also {
                    //选择全部
                    it.add(0, ChannelBean(ChannelType.Own, ChannelMethod.Unknow))
                }

        // The old tabs are cleared first so that repeated onLoad calls rebuild the tabs instead of
        // adding more.
        binding.tlTabs.removeAllTabs()
        channels?.forEachIndexed { index, channel ->
            val tab = binding.tlTabs.newTab()
            tab.setText(
                if (channel.method == ChannelMethod.Unknow) resources.getString(R.string.all) else channel.aliasName
            )
            tab.tag = channel
            setTabIcon(tab, index == 0)
            // Only index 0 is added as selected, so every open starts on the "all" tab.
            binding.tlTabs.addTab(tab, index == 0)
        }
        binding.tlTabs.invalidate()
    }

    private fun initData() {
        binding.tvIntroduct.setText("")
        queryOrders(true)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        setTabIcon(tab, true)
        // Positions refer to the previous tab's list, so the selection has to be cleared before
        // the new query.
        cancelSelected()
        queryOrders(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        setTabIcon(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Picks the white drawable for a selected tab and the main drawable otherwise, based on the
     * tab's ChannelBean method. Any other method, or a tab without a ChannelBean tag, gets 0 or no
     * change at all.
     */
    private fun setTabIcon(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.tag.let { it as? ChannelBean }?.let {
            tab?.setIcon(
                when (it.method) {
                    ChannelMethod.Unknow -> if (selected) R.drawable.iv_channel_all_white else R.drawable.iv_channel_all_main
                    ChannelMethod.Dinein, ChannelMethod.DineinNoTable -> if (selected) R.drawable.iv_channel_dinein_white else R.drawable.iv_channel_dinein_main
                    ChannelMethod.Pickup -> if (selected) R.drawable.iv_channel_pickup_white else R.drawable.iv_channel_pickup_main
                    ChannelMethod.Walkin -> if (selected) R.drawable.iv_channel_walkin_white else R.drawable.iv_channel_walkin_main
                    ChannelMethod.Delivery -> if (selected) R.drawable.iv_channel_delivery_white else R.drawable.iv_channel_delivery_main
                    else -> 0
                }
            )
        }
    }

    private fun onRefresh() {
        queryOrders(true)
    }

    /**
     * Only requests the close. A DrawerOpenEvent with gravity END and isClose set is posted for
     * the host activity's subscriber to handle.
     */
    private fun onClose() {
        val drawerOpenEvent = DrawerOpenEvent(Gravity.END)
        drawerOpenEvent.isClose = true
        EventBusActivityScope.getDefault(_mActivity as Activity)
            .post(drawerOpenEvent)
    }

    private fun onConfirm() {
        if (orderIndex < 0) return
        // Gives up quietly if the adapter data is gone. It does not check whether orderIndex is
        // still within the data.
        val selectOrder = orderAdapter?.data?.get(orderIndex) ?: return
        // The selection and hint are reset before posting, so the drawer opens clean next time.
        cancelSelected()
        val event = DrawerOpenEvent.DrawerOpenGetSelectOrderEvent()
            .also {
                it.selectOrder = selectOrder
                it.goodsList = argument?.goodsList
            }
        EventBusActivityScope.getDefault(_mActivity as Activity)
            .post(event)
    }

    /**
     * Builds the order label used in the hint. Dine-in orders show "#cardNum"; other orders show
     * the dining-method name and then "#orderNo", for example "<pickup name> #1023". A null number
     * becomes an empty string after #.
     */
    private fun selectOrder(position: Int) {
        val selectOrdr = orderAdapter?.data?.get(position)
        val orderIdStr = selectOrdr?.let {
            if (it.type == ChannelMethod.Dinein.type) "#${it.cardNum ?: ""}"
            else "${
                DiningMethodsNameManager.getPosOrderDiningMethodsName(
                    context,
                    it.type,
                    ChannelMethod.of(it.type).getName()
                )
            } #${it.orderNo ?: ""}"
        } ?: ""

        orderIndex = position
        // The whole list is rebound so the previously highlighted card loses its highlight.
        orderAdapter?.notifyDataSetChanged()

        binding.btConfirm.isEnabled = selectOrdr != null
        binding.tvIntroduct.text = selectOrdr?.let {
            // The first format argument is the size of the goods list as a string, or "0" when
            // there is no list.
            resources.getString(
                R.string.items_will_move_format,
                (argument?.goodsList?.size ?: 0).toString(),
                orderIdStr
            )
        } ?: ""
    }

    private fun cancelSelected() {
        orderIndex = -1
        orderAdapter?.notifyDataSetChanged()

        binding.btConfirm.isEnabled = false
        binding.tvIntroduct.setText("")
    }

    private fun queryOrders(isRefresh: Boolean) {
        val tabSelected = binding.tlTabs.getTabAt(binding.tlTabs.selectedTabPosition)?.tag
        // Falls back to the "all" channel when no tab is selected or the tab has no ChannelBean
        // tag.
        val channel = (tabSelected as? ChannelBean) ?: ChannelBean(
            ChannelType.Own,
            ChannelMethod.Unknow
        )

        val channelFilter = when (channel.method) {
            // Both dine-in variants query the same Dinein filter, which matches how initTabs
            // merged them. Unknow and any other method query All.
            ChannelMethod.Dinein, ChannelMethod.DineinNoTable -> OrderChannelFilter.Dinein
            ChannelMethod.Pickup -> OrderChannelFilter.Pickup
            ChannelMethod.Walkin -> OrderChannelFilter.Walkin
            ChannelMethod.Delivery -> OrderChannelFilter.Delivery
            else -> OrderChannelFilter.All
        }

        // The spinner is turned on here, and each of the two posted callbacks below turns it off
        // again.
        binding.srlRefresh.isRefreshing = true

        OrderManagerPresentImpl.instance
            .queryOrderByTime(
                0,
                0,
                0,
                -1,
                channelFilter,
                OrderStatusFilter.WAIT,
                "",
                "",
                "1",
                "TerminalCreatedAt",
                isRefresh,
                "0",
                "0",
                object : OrderManagerPresentImpl.CallBack {
                    override fun onUpdateSuccess(orderBean: OrderBean) {

                    }

                    override fun onError(isRefresh: Boolean, msg: String) {
                        handler?.post {
                            // The response can come back after the view has been destroyed. These
                            // checks stop the posted block from touching a binding that no longer
                            // exists.
                            if (!isAdded || view == null) return@post
                            if (_binding == null) return@post

                            binding.srlRefresh.isRefreshing = false
                            ToastUtil.showToast(msg)
                        }
                    }

                    override fun onLoadDateSuccess(
                        isRefresh: Boolean,
                        totalOrderList: List<OrderBean>,
                        dataBean: OrderListTotalBean?
                    ) {
                        handler?.post {
                            if (!isAdded || view == null) return@post
                            if (_binding == null) return@post

                            binding.srlRefresh.isRefreshing = false
                            orderAdapter?.setNewData(
                                totalOrderList
                                    .filter {
                                        // Keeps only orders that can be changed, are not the
                                        // source order, are not online and are not fully refunded.
                                        // They are then mapped to their OrderInfoBean for the
                                        // adapter.
                                        it.orderCanChange() && fromOrder?.orderId != it.orderId && !it.isOnline && it.orderPaymentStatus != OrderPaymentStatusEnum.FULL_REFUND
                                    }.map {
                                        it.orderInfoBean
                                    }
                            )

                            orderAdapter?.notifyDataSetChanged()
                        }
                    }

                })
    }

    /**
     * This is an inner class so that convert can read the fragment's orderIndex and channels when
     * drawing each card.
     */
    private inner class OrderAdapter() :
        BaseQuickAdapter<OrderInfoBean, BaseViewHolder>(R.layout.item_order_card_select) {
        override fun convert(holder: BaseViewHolder, order: OrderInfoBean) {
            val isSelect = orderIndex == holder.layoutPosition
            // Matches the order type to a tab channel. Because initTabs turned DineinNoTable
            // channels into Dinein, DineinNoTable orders are also matched to the Dinein channel.
            val channelBean = channels?.find { channel ->
                channel.method.type == order.type || (channel.method.type == ChannelMethod.Dinein.type && order.type == ChannelMethod.DineinNoTable.type)
            }
            val channelColor =
                channelBean?.color ?: Color.parseColor("#4A4A4A")
            val cardNum = order.cardNum ?: ""
            // For orderNo 58 and cardNum "12" this gives "# 58 (12)". With no card number it gives
            // "# 58 " with a trailing space.
            val no = "# ${order.orderNo} ${if (cardNum.isNotEmpty()) "($cardNum)" else ""}"
            val amount =
                "${resources.getString(R.string.money_unit)} ${
                    PriceStringFormat.formatWithScale2(
                        order.price
                    )
                }"

            // Sets the item view's selected state to mark the chosen card. The text colours below
            // switch to white to match.
            holder.itemView.isSelected = isSelect

            holder.setText(R.id.tv_no, no)
            holder.setTextColor(
                R.id.tv_no,
                if (isSelect) Color.WHITE else Color.parseColor("#4A4A4A")
            )

            // A bullet comes before the channel alias, which is blank when no channel matched.
            holder.setText(R.id.tv_type, "\u2022 ${channelBean?.aliasName ?: ""}")
            holder.setTextColor(
                R.id.tv_type,
                if (isSelect) Color.WHITE else channelColor
            )

            holder.setText(R.id.tv_name, order.username ?: "")
            holder.setText(R.id.tv_amount, amount)
        }
    }
}
