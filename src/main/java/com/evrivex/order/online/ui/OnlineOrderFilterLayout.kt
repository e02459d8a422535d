/*
 * A side panel where the user picks order filters from six option grids and reports the result
 * through one callback. Pay status, order status and order type come from fixed dictionary lists,
 * and server options arrive through a callback. Pay type and order channel arrive from a shared
 * model through LiveData. Confirm joins each grid's selection into a holder for the listener.
 * Close resets every adapter's last version and sends null. Data loading and the observer are tied
 * to window attach and detach, so each attach must be paired with a detach.
 */
package com.evrivex.order.online.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.ui.widget.OptionEntity
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.databinding.LayoutOrderFilterBinding
import com.evrivex.order.online.bean.OnlineOrderFilterParamsVO
import com.evrivex.order.online.control.model.OnlineManagerModel
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.state.OnlineOrderFilterHolder
import com.evrivex.order.online.ui.adapter.FilterOptionAdapter

/**
 * 线上订单筛选界面
 */
class OnlineOrderFilterLayout(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {

    /**
     * Inflated with attach set to true, so the layout's children are added to this LinearLayout
     * while it is being constructed.
     */
    private val _binding: LayoutOrderFilterBinding = LayoutOrderFilterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This refers to the same object as the OnlineManagerModel used directly below, so the query
     * and selectListData act on one shared model.
     */
    private val onlineModel = OnlineManagerModel

    /**
     * Stays null until setOnFilterListener is called, and clicks before then have no effect. A
     * null argument means the panel was closed without applying anything.
     */
    private var onFilterListener: ((OnlineOrderFilterHolder?) -> Unit)? = null

    private val orderStatusAdapter = FilterOptionAdapter()
    private val orderChannelAdapter = FilterOptionAdapter()
    private val payTypeAdapter = FilterOptionAdapter()
    private val payStatusAdapter = FilterOptionAdapter()
    private val orderTypeAdapter = FilterOptionAdapter()
    private val orderWaiterAdapter = FilterOptionAdapter(true)

    init {
        // The width is scaled from a 1920-wide design to 1320 units and truncated. On a 1080 px
        // screen this gives 1080 × 1320 / 1920 = 742.5, so the width is 742 px.
        layoutParams = FrameLayout.LayoutParams((DimensionTools.getScreenWidth() * 1320f / 1920).toInt(), FrameLayout.LayoutParams.MATCH_PARENT)
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the dictionary lists are set again and the server query is sent
        // each time the panel is shown.
        initData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // initData observes again on the next attach.
        OnlineManagerModel.selectListData.removeObserver(selectListObserver)
    }

    private fun initView() {
        _binding.rvFilterOrderStatus.run {
            configRv(this)
            adapter = orderStatusAdapter
        }
        _binding.rvFilterOrderChannel.run {
            configRv(this)
            adapter = orderChannelAdapter
        }
        _binding.rvFilterPayType.run {
            configRv(this)
            adapter = payTypeAdapter
        }
        _binding.rvFilterPayStatus.run {
            configRv(this)
            adapter = payStatusAdapter
        }
        _binding.rvFilterOrderType.run {
            configRv(this)
            adapter = orderTypeAdapter
        }
        _binding.rvFilterOrderServer.run {
            configRv(this)
            adapter = orderWaiterAdapter
        }

        _binding.btnFilterReset.setOnClickListener { resetFilter() }
        _binding.btnFilterConfirm.setOnClickListener {
            var orderStatus = orderStatusAdapter.getSelectionString(",")
            val orderChannel = orderChannelAdapter.getSelectionString(",")
            val payType = payTypeAdapter.getSelectionString(",")
            val payStatus = payStatusAdapter.getSelectionString(",")
            val orderType = orderTypeAdapter.getSelectionString(",")
            var orderWaiter = orderWaiterAdapter.getSelectionString(",")
            // Only a selection that is exactly "0" is cleared, so the holder then has no server
            // filter. A joined value such as "0,5" is passed on unchanged.
            if (orderWaiter.equals("0")) {
                orderWaiter = ""
            }
            val holder = OnlineOrderFilterHolder(
                orderStatus = orderStatus,
                orderChannel = orderChannel,
                payType = payType,
                payStatus = payStatus,
                orderType = orderType,
                orderServer = orderWaiter
            )
            onFilterListener?.invoke(holder)
        }
        _binding.btnClose.setOnClickListener {
            orderStatusAdapter.resetLastVersion()
            orderChannelAdapter.resetLastVersion()
            payTypeAdapter.resetLastVersion()
            payStatusAdapter.resetLastVersion()
            orderTypeAdapter.resetLastVersion()
            orderWaiterAdapter.resetLastVersion()
            onFilterListener?.invoke(null)
        }
    }

    /**
     * A null list leaves the adapters unchanged. Only the payType and orderChannel groups are used
     * and other groups are ignored. If a group appears twice, the later one wins.
     */
    private val selectListObserver = Observer<List<OnlineOrderFilterParamsVO>?> { mutableList ->
        if (mutableList != null) {
            for (paramVO in mutableList) {
                val paramList = paramVO.paramList
                val optionList = mutableListOf<OptionEntity>()
                paramList.map { paramItem ->
                    optionList.add(OptionEntity("${paramItem.value}", paramItem.label))
                }
                when (paramVO.selectType) {
                    "payType" -> {
                        payTypeAdapter.setData(optionList)
                    }
                    "orderChannel" -> {
                        orderChannelAdapter.setData(optionList)
                    }
                }
            }

        }
    }

    fun initData() {
        onlineModel.querySelectList()
        orderStatusAdapter.setData(OnlineDictionary.orderStatusOptions())
        payStatusAdapter.setData(OnlineDictionary.payStatusOptions())
        orderTypeAdapter.setData(OnlineDictionary.orderTypeOptions(context))

        // The server list arrives through this callback, which may run later, so the adapter is
        // refreshed here explicitly.
        OnlineDictionary.orderServerOptions { optionList ->
            orderWaiterAdapter.setData(optionList, mutableListOf(0))
            orderWaiterAdapter.notifyDataSetChanged()
        }
        // observeForever is not tied to any lifecycle. Without the removal in
        // onDetachedFromWindow, the shared model would keep calling into a detached view.
        OnlineManagerModel.selectListData.observeForever(selectListObserver)
    }

    /**
     * This only clears selections and does not call the listener. The filter takes effect only
     * when the user confirms.
     */
    fun resetFilter() {
        orderStatusAdapter.clearSelection()
        orderChannelAdapter.clearSelection()
        payTypeAdapter.clearSelection()
        payStatusAdapter.clearSelection()
        orderTypeAdapter.clearSelection()
        orderWaiterAdapter.clearSelection()
    }

    private fun configRv(rv: RecyclerView) {
        val itemSpace = context.resources.getDimensionPixelSize(R.dimen.front_20px)
        // The grid has six columns, and the divider is given the same count. The two values must
        // change together, or the spacing will not line up.
        rv.layoutManager = GridLayoutManager(rv.context, 6, RecyclerView.VERTICAL, false)
        val divider = DividerVertical(itemSpace, 6)
        rv.addItemDecoration(divider)
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnFilterListener(listener: (OnlineOrderFilterHolder?) -> Unit) {
        onFilterListener = listener
    }

}
