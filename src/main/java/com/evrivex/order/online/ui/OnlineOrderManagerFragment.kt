/*
 * Shows the online order list with date, type, order-status and pay-status filters, sortable
 * column headers, keyword search, pull-to-refresh and paging, plus an end drawer for filters and
 * order details. Every query goes through the shared OnlineManagerModel object. The fragment
 * forwards user choices to it and renders what its list, statistics and error observers deliver.
 * Opening an order's popup or detail first looks up a linked POS order by the online order id;
 * only a POS order with originType 1 gets the POS popup or a status-specific POS drawer screen.
 * The isShowOO flag, set when a detail view opens, makes the next drawer close reload the list.
 */
package com.evrivex.order.online.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.ext.showChildEnd
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.state.SortRule
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.common.ui.widget.WidgetButtonSpinner
import com.evrivex.order.common.ui.widget.WidgetSortLabel
import com.evrivex.order.common.util.time.getEndTime
import com.evrivex.order.common.util.time.getStartTime
import com.evrivex.order.databinding.FgOnlineOrderManagerBinding
import com.evrivex.order.event.SwitchOrderEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.log.ShadowLogTest
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.bean.OrderStatisticsResult
import com.evrivex.order.online.control.model.OnlineManagerModel
import com.evrivex.order.online.manager.qroo2pos.QrOo2PosOrderManager
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.state.OnlineOrderSortDefine
import com.evrivex.order.online.state.OrderLabelCategory
import com.evrivex.order.online.state.getOrderStatus
import com.evrivex.order.online.state.getPayStatus
import com.evrivex.order.online.ui.adapter.OnlineOrderListAdapter
import com.evrivex.order.online.ui.dialog.OnlineOrderListActionPop
import com.evrivex.order.order.dialog.OnOrderChangeListener
import com.evrivex.order.order.drawer.OrderDischargeFragment
import com.evrivex.order.order.drawer.OrderStatusWaitFragment
import com.evrivex.order.order.drawer.OrderSuccessFragment
import com.evrivex.order.order.mvp.OrderManagerPresentImpl
import com.evrivex.order.order.ui.dialog.DialogSyncDownOrderProcess
import com.evrivex.order.order.ui.dialog.PosOrderListActionPop
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.DatePickerDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.scwang.smartrefresh.header.MaterialHeader
import java.util.Calendar

class OnlineOrderManagerFragment:BaseLayoutFragment<FgOnlineOrderManagerBinding>(){

    /**
     * Set to true whenever a detail view is opened from the list or a popup. onDrawerClosed
     * reloads the list only while it is true and then clears it, so closing the drawer after only
     * filtering does not reload here.
     */
    var isShowOO = false
    companion object{
        private const val TAG = "OnlineOrderManagerFm"
    }

    /**
     * OnlineManagerModel is an object, so this alias and the direct OnlineManagerModel references
     * below reach the same state, which outlives this fragment. That is why onViewCreated resets
     * its filter and error state before anything reads it.
     */
    private val onlineModel = OnlineManagerModel

    private var mOrderListAdapter: OnlineOrderListAdapter = OnlineOrderListAdapter()
    /**
     * Filled by initFilter with the four header sort labels. updateSortIcon walks it so that only
     * one column shows a sort direction at a time.
     */
    private val sortViewList: MutableList<WidgetSortLabel> = mutableListOf()
    /**
     * Holds the four top filter buttons so their selection can be reset together when the view is
     * created.
     */
    private val widgetButtonFilterList:MutableList<WidgetButtonSpinner> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        widgetButtonFilterList.add(binding.btnFilterDate)
        widgetButtonFilterList.add(binding.btnFilterOrderType)
        widgetButtonFilterList.add(binding.btnFilterOrderStatus)
        widgetButtonFilterList.add(binding.btnFilterPayStatus)
        // The model keeps filters across fragment instances, so they are cleared before
        // initSelector reads the initial button text from it. The buttons are then reset to match.
        onlineModel.resetFilter()
        widgetButtonFilterList.forEach { it.resetSelect() }

        LocalLog.d(TAG, "merchantId = ${OnlineModule.getMerchantId()}")

        // The icon is given explicit bounds because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, uses the drawable's own bounds and shows nothing when they
        // are empty.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_switch_icon)
        drawable?.setBounds(
            0, 0,
            resources.getDimensionPixelSize(R.dimen.front_16px),
            resources.getDimensionPixelSize(R.dimen.front_19px)
        )

        binding.btnPos.setCompoundDrawables(null, null, drawable, null)

        // Of the adapter's child clicks, only the more-operation button is handled. It opens the
        // operation popup anchored to that button.
        mOrderListAdapter.onItemChildListener = { childView, position, data ->
            if (childView.getId() == R.id.order_more_operation) {
                showOrderOperationPopup(data, childView)
            }
        }

        // Posts null into the shared error state so an error left from earlier is replaced. The
        // error observer below tolerates a null error.
        onlineModel.errorState.postValue(null)
        // Each list update ends both the refresh and load-more animations, whichever one started
        // it, and replaces the adapter contents with the whole orderList. A null value is ignored.
        OnlineManagerModel.orderListData.observe(viewLifecycleOwner) { orderData ->
            orderData?.let {
                ShadowLogTest.showLog("更新oo单")
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadmore()

                mOrderListAdapter.updateData(it.orderList)
            }
        }

        // Statistics arrive separately from the list and drive both the summary bar and the
        // visibility of the sync button.
        onlineModel.orderStatisticsData.observe(viewLifecycleOwner){ item ->
            updateStatisticsInfo(item)
        }

        // On error both spinners stop and the list is emptied, so rows from the previous query are
        // not left on screen. A toast appears only when the error carries a message.
        onlineModel.observerError(this) { error ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadmore()
            mOrderListAdapter.updateData(emptyList())
            error?.message?.let {
                ToastUtil.showToast(it)
            }
        }

        with(binding.recyclerList){
            setEmptyView(R.layout.layout_order_empty)
            setLoadingView(R.layout.layout_loading_list)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(mOrderListAdapter)
        }

        binding.btnPos.setOnClickListener {
            // Switching to the POS list is done by posting a SwitchOrderEvent carrying 1; the
            // receiver of the event performs the switch.
            requireContext().postEvent(SwitchOrderEvent(1))
        }

        // Asks for confirmation with the selected date in the prompt text, then downloads orders
        // for that whole day using the start and end times of the model's current date.
        binding.btnSyncData.setOnClickListener {
            ZBSDialogManger.showPrompt(requireContext(),
                ResourcesUtils.getString(R.string.download_order_confirm,TimeUtils.getUSTimeYMD(onlineModel.getCurrentDate().timeInMillis)), ""){ result ->
                if(result == null || result != 0){
                    DialogSyncDownOrderProcess(_mActivity as Context,onlineModel.getCurrentDate().getStartTime(),onlineModel.getCurrentDate().getEndTime()).show()
                }
            }
        }

        // The selectors read their labels from the filter values reset above, so these calls must
        // come after the reset.
        initRefresh()
        initSelector()
        initFilter()
        initSearch()
        initDrawerFilter()

        // The initial sort is order time descending, which matches the icon that initFilter sets
        // on the time column.
        onlineModel.sortOrder(OnlineOrderSortDefine(OrderLabelCategory.OrderTime, SortRule.DESCEND))
    }

    private fun initRefresh(){
        with(binding.refreshLayout){
            setRefreshHeader(MaterialHeader(requireContext()))
            // Pull-down reloads the list, and pull-up asks the model for the next page. Both
            // spinners are stopped by the list or error observers, not here.
            setOnRefreshListener {
                OnlineManagerModel.queryOrderList()
            }
            setOnLoadmoreListener {
                OnlineManagerModel.queryNextPage()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatisticsInfo(orderStatisticsInfo:OrderStatisticsResult) {
        // 计算日期时间差
        val calendar = Calendar.getInstance()
        // The threshold is eight days before now, time of day included. The sync button and the
        // empty statistics bar show only when the selected date is strictly earlier. Example: with
        // now at day 20 12:00, a selected date of day 12 11:00 shows them, while day 12 13:00 does
        // not.
        calendar.add(Calendar.DAY_OF_YEAR, -8)
        val isShowStatisticsInfo = onlineModel.getCurrentDate().before((calendar))

        // The totals rows appear when any of the four categories has orders. Refunded orders count
        // toward this test but have no row of their own here.
        if (orderStatisticsInfo.paidOrder.orderCount + orderStatisticsInfo.openOrder.orderCount + orderStatisticsInfo.voidOrder.orderCount + orderStatisticsInfo.refundedOrder.orderCount > 0) {
            binding.llOrderTotalInfo.visibility = View.VISIBLE
            binding.llTotal.visibility = View.VISIBLE

            // Counts are always filled in. Each amount is a cents value passed through
            // cents2dollar, with ", $" in front.
            binding.tvPaidCount.text = "" + orderStatisticsInfo.paidOrder.orderCount
            binding.tvPaidAmount.text = ", $" + cents2dollar(orderStatisticsInfo.paidOrder.amount)
            binding.tvOpenCount.text = "" + orderStatisticsInfo.openOrder.orderCount
            binding.tvOpenAmount.text = ", $" + cents2dollar(orderStatisticsInfo.openOrder.amount)
            binding.tvVoidedCount.text = "" + orderStatisticsInfo.voidOrder.orderCount
            binding.tvVoidedAmount.text = ", $" + cents2dollar(orderStatisticsInfo.voidOrder.amount)
            binding.tvTipAndGtip.text = ResourcesUtils.getString(
                R.string.tip_and_gtip,
                cents2dollar(orderStatisticsInfo.paidOrder.tip),
                cents2dollar(orderStatisticsInfo.paidOrder.gtip),
            )

            // Amounts and tips are shown only to users with the ViewPosOrderTotal permission. The
            // counts stay visible either way.
            if (RoleManger.permissionCheck(UserPermissionEnum.ViewPosOrderTotal)) {
                binding.tvPaidAmount.visibility =View.VISIBLE
                binding.tvOpenAmount.visibility =View.VISIBLE
                binding.tvVoidedAmount.visibility =View.VISIBLE
                binding.tvTipAndGtip.visibility = View.VISIBLE
            } else {
                binding.tvPaidAmount.visibility =View.GONE
                binding.tvOpenAmount.visibility =View.GONE
                binding.tvVoidedAmount.visibility =View.GONE
                binding.tvTipAndGtip.visibility = View.GONE

            }
        } else {
            // With no orders the totals row is hidden, but the outer bar still shows for dates
            // older than the eight-day threshold.
            binding.llTotal.visibility = View.GONE
            binding.llOrderTotalInfo.visibility  =  if(isShowStatisticsInfo) View.VISIBLE else View.GONE
        }

        if(isShowStatisticsInfo) binding.btnSyncData.visibility = View.VISIBLE
        else binding.btnSyncData.visibility = View.GONE
    }

    /**
     * Each selector is labelled from the model's current request body, so after the reset in
     * onViewCreated it shows the default value. Choosing an option sends its key to the matching
     * query method.
     */
    private fun initSelector() {
        binding.btnFilterDate.let { dateSelector ->
            dateSelector.setText(TimeUtils.getUSTimeYMD(onlineModel.getCurrentDate().timeInMillis))
            dateSelector.setOnClickListener { showDatePicker() }
        }

        binding.btnFilterOrderType.let { zbsSelector ->
            zbsSelector.setText(OnlineDictionary.getOrderTypeString(onlineModel.getCurrentRequestBody().orderType))
            zbsSelector.loadOptions(OnlineDictionary.orderTypeOptions(requireContext()))
            zbsSelector.setOnSelectChangeListener { selected ->
                onlineModel.queryByOrderType(selected.key)
            }
        }

        binding.btnFilterOrderStatus.let { zbsSelector ->
            zbsSelector.setText(getOrderStatus(onlineModel.getCurrentRequestBody().orderStatus).toString())
            zbsSelector.loadOptions(OnlineDictionary.orderStatusOptions())
            zbsSelector.setOnSelectChangeListener { selected ->
                onlineModel.queryByOrderStatus(selected.key)
            }
        }

        binding.btnFilterPayStatus.let { zbsSelector ->
            zbsSelector.setText(getPayStatus(onlineModel.getCurrentRequestBody().payStatus).toString())
            zbsSelector.loadOptions(OnlineDictionary.payStatusOptions())
            zbsSelector.setOnSelectChangeListener { selected ->
                onlineModel.queryByPayStatus(selected.key)
            }
        }
    }

    private fun initFilter() {
        // Each header label, on change, sets every other label to NORMAL and then sorts by its own
        // column. Its own icon is left to the widget, because updateSortIcon is called here
        // without a rule.
        binding.llListHeader.wsOrderNumber.setOnSortChangeListener { sortRole ->
            updateSortIcon(binding.llListHeader.wsOrderNumber)
            onlineModel.sortOrder(OnlineOrderSortDefine(OrderLabelCategory.Number,sortRole))
        }

        binding.llListHeader.wsOrderMoney.setOnSortChangeListener { sortRole ->
            updateSortIcon(binding.llListHeader.wsOrderMoney)
            onlineModel.sortOrder(OnlineOrderSortDefine(OrderLabelCategory.TotalMoney,sortRole))
        }

        binding.llListHeader.wsOrderTime.setOnSortChangeListener { sortRole ->
            updateSortIcon(binding.llListHeader.wsOrderTime)
            onlineModel.sortOrder(OnlineOrderSortDefine(OrderLabelCategory.OrderTime,sortRole))
        }

        binding.llListHeader.wsEstimatesTime.setOnSortChangeListener { sortRole ->
            updateSortIcon(binding.llListHeader.wsEstimatesTime)
            onlineModel.sortOrder(OnlineOrderSortDefine(OrderLabelCategory.EstimatesTime,sortRole))
        }

        sortViewList.add(binding.llListHeader.wsOrderNumber)
        sortViewList.add(binding.llListHeader.wsOrderMoney)
        sortViewList.add(binding.llListHeader.wsOrderTime)
        sortViewList.add(binding.llListHeader.wsEstimatesTime)

        // Marks the time column as descending to match the initial sort in onViewCreated. All the
        // other labels are set to NORMAL.
        updateSortIcon(binding.llListHeader.wsOrderTime,SortRule.DESCEND)
    }

    /**
     * The given view's icon changes only when a rule is passed. Every other label in sortViewList
     * is set to NORMAL.
     */
    private fun updateSortIcon(view: WidgetSortLabel, sortRole:SortRule? = null) {
        sortViewList.forEach {
            if (it == view) sortRole?.let { rule -> it.updateSortIcon(rule) }
            else it.updateSortIcon(SortRule.NORMAL)
        }
    }

    /**
     * Created lazily on first use in initDrawerFilter, after the view exists. Applying a filter
     * closes the drawers first, then queries only if the holder is non-null.
     */
    private val layoutOrderFilter:OnlineOrderFilterLayout by lazy {
        OnlineOrderFilterLayout(requireContext()).apply {
            setOnFilterListener { onlineFilterHolder ->
                binding.drawerLayout.closeDrawers()
                onlineFilterHolder?.let {
                    onlineModel.queryByFilterHolder(it)
                }
            }
        }
    }
    private fun initDrawerFilter() {
        // Clears the drawer filter so it matches the model's filter after the reset in
        // onViewCreated.
        layoutOrderFilter.resetFilter()
        // Shows the filter layout in the end drawer. The container used for POS drawer fragments
        // is hidden so the two do not overlap.
        binding.btnFilter.setOnClickListener {
            binding.flOrderContainer.visibility = View.GONE
            binding.flDrawerRight.visibility = View.VISIBLE
            binding.drawerLayout.showChildEnd(layoutOrderFilter)
        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
                // Reloads only if a detail view set isShowOO, then clears the flag for the next
                // time the drawer opens.
                if (isShowOO) {
                    onlineModel.queryOrderList()
                }
                isShowOO = false
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })


        // Tapping an item's detail goes through showPosOrderDetails, which chooses between the POS
        // drawer screen and the online detail layout.
        mOrderListAdapter.setOnShowDetailListener { item ->
            showPosOrderDetails(item)
            isShowOO = true
        }
    }

    private fun showOrderOperationPopup(order: OnlineOrderBean, anchorView: View) {
        // The lookup callback may arrive off the UI thread, so all view work is moved onto it.
        // Nothing runs there once the fragment has no activity.
        showNormalLoading()
        QrOo2PosOrderManager.getPosOrderByOoId(order.orderId) { pos_order, error ->
            activity?.runOnUiThread {
                hideNormalLoading()
                // Orders whose originType is the string "0" require a linked POS order: any error
                // text or a missing POS order shows a toast and stops. Other online orders fall
                // back to the online popup when the lookup finds nothing.
                if (order.originType == "0") {
                    if (!TextUtils.isEmpty(error) || pos_order == null) {
                        ToastUtil.showToast(if (error == null) "Order no find" else error)
                        return@runOnUiThread
                    }
                }
                // Only a POS order with originType 1 gets the POS popup. A missing POS order, or
                // any other originType, uses the online popup.
                if (pos_order == null || pos_order.originType != 1) {
                    showOnlineOrderOperationPopup(order, anchorView)

                } else {
                    var posOrderListActionPop = PosOrderListActionPop(
                        (_mActivity as Activity),
                        pos_order,
                    )
                    // Details from the POS popup go through showPosOrderDetails with the online
                    // order, which repeats the lookup.
                    posOrderListActionPop.showDetailCallback = {
                        showPosOrderDetails(order)
                        isShowOO = true
                    }
                    // Views and dialogs that the popup opens are registered with addBaseShowView,
                    // but only while the fragment still has an activity.
                    posOrderListActionPop.onShowPopupView = { popupView ->
                        activity?.let{
                            addBaseShowView(popupView)
                        }
                    }
                    posOrderListActionPop.onShowPopupDialog = { dialog ->
                        activity?.let{
                            addBaseShowView(dialog)
                        }
                    }
                    // Editing decides how the cart opens. A dine-in order with at least one table
                    // is stored as a TableBean built from its first table and sent with orderType
                    // "0". Every other order is stored as GlobalDataManger.orderBean and sent with
                    // "1". The cart then opens as a new task fragment, with the split customer's
                    // id when one was chosen.
                    posOrderListActionPop.doOrderEdit = { orderBean: OrderBean, entity: OrderSplitCustomerEntity? ->
                        activity?.let{
                            val bundle = Bundle()
                            if (orderBean.orderInfoBean.type == OrderTypeEnum.DINE_IN.type) {
                                if (orderBean.orderInfoBean.tableEntityList != null && orderBean.orderInfoBean.tableEntityList.isNotEmpty()) {
                                    val tableBean = TableBean()
                                    tableBean.orderBean = orderBean
                                    tableBean.dinnerTableEntity = orderBean.orderInfoBean.tableEntityList[0]
                                    GlobalDataManger.tableBean = tableBean
                                    bundle.putString("orderType", "0")
                                } else {
                                    GlobalDataManger.orderBean = orderBean
                                    bundle.putString("orderType", "1")
                                }
                            } else {
                                GlobalDataManger.orderBean = orderBean
                                bundle.putString("orderType", "1")
                            }

                            startNewTaskFragment(AppRouter.toEditShoppingCart(_mActivity as AppCompatActivity,orderBean, entity?.customerId,bundle as Bundle))
                        }
                    }
                    // The pay page receives pos_order from the lookup, while the orderBean
                    // argument is what gets stored in GlobalDataManger. The bundle flag marks
                    // entry from the detail screen.
                    posOrderListActionPop.doOrderPay = { orderBean: OrderBean, entity: OrderSplitCustomerEntity? ->
                        activity?.let{
                            val bundle = Bundle()
                            bundle.putBoolean("enter_from_detail",true)
                            GlobalDataManger.orderBean = orderBean
                            AppRouter.toPosPayPage(pos_order, entity?.customerId,bundle)
                        }
                    }

                    // The popup is shown below the anchor and is also registered with
                    // addBaseShowView.
                    posOrderListActionPop.showAnchorBottom(anchorView)
                    addBaseShowView(posOrderListActionPop)

                }
            }
        }
    }
    
    private fun showPosOrderOperationPopup(order: OnlineOrderBean, anchorView: View) {

    }

    /**
     * 显示订单操作弹窗
     */
    private fun showOnlineOrderOperationPopup(order: OnlineOrderBean, anchorView: View) {
        // Online orders get their own popup. Opening details from it shows the online detail
        // layout and sets isShowOO, so the list reloads when the drawer closes.
        OnlineOrderListActionPop((_mActivity as Activity), order).apply {
            showDetailCallback = {
                showOnlineOrderDetails(order)
                isShowOO = true
            }
            showAnchorBottom(anchorView)
            addBaseShowView(this)
        }
    }

    private fun showOnlineOrderDetails(onlineOrderBean: OnlineOrderBean){
        // A new detail layout is built from the order id on every call. The POS fragment container
        // is hidden so only this layout shows in the end drawer.
        val onlineOrderDetailLayout = OnlineOrderDetailLayout(onlineOrderBean.orderId, requireContext())

        binding.apply {
            flDrawerRight.visibility = View.VISIBLE
            flOrderContainer.visibility = View.GONE
            drawerLayout.showChildEnd(onlineOrderDetailLayout)
        }
    }

    /**
     * The POS container is made visible before the lookup. The lookup result then picks the view
     * with the same rules as the operation popup: a POS order is required for originType "0", the
     * POS drawer screen is used for POS originType 1, and the online detail layout is used
     * otherwise.
     */
    fun showPosOrderDetails(onlineOrderBean: OnlineOrderBean) {
        binding.apply {
            flOrderContainer.visibility = View.VISIBLE
            flDrawerRight.visibility = View.GONE
        }
        QrOo2PosOrderManager.getPosOrderByOoId(onlineOrderBean.orderId) { pos_order, error ->
            activity?.runOnUiThread {
                if (onlineOrderBean.originType == "0") {
                    if (!TextUtils.isEmpty(error) || pos_order == null) {
                        ToastUtil.showToast(if (error == null) "Order no find" else error)
                        return@runOnUiThread
                    }
                }
                if (pos_order == null || pos_order.originType != 1) {
                    showOnlineOrderDetails(onlineOrderBean)
                } else {
                    // The transaction is posted to the container, so it runs on a later pass of
                    // the UI thread after the container became visible. The drawer opens only when
                    // a screen exists for the order's status.
                    binding.flOrderContainer.post {
                        val baseFragment = getDrawerLayoutFragment(pos_order)
                        baseFragment?.let {
                            val transaction = childFragmentManager.beginTransaction()
                            transaction.replace(R.id.fl_order_container, it)
                            transaction.commit()
                            binding.drawerLayout.openDrawer(Gravity.END)
                        }
                    }
                }
            }
        }
    }

    /**
     * This maps the order status to its drawer screen. Only the six statuses listed are handled;
     * any other status gives null.
     */
    fun getDrawerLayoutFragment(orderBean: OrderBean): BaseFragment? {
        // Starts as null, so any status outside the when branches returns null. Callers then
        // neither replace the container nor open the drawer.
        var baseFragment: BaseFragment? = null
        // 根据不同的订单状态显示不同的抽屉
        when (orderBean.orderInfoStatus) {
            // Waiting, part-paying and part-discharging orders all share the wait screen.
            OrderStatusFilter.WAIT, OrderStatusFilter.PAYING_PART, OrderStatusFilter.DISCHARGEING_PART -> {
                baseFragment = handleOrderStatusWait(orderBean)
            }

            OrderStatusFilter.SUCCESS -> {
                baseFragment = handleOrderSuccess(orderBean) // 成功状态
            }

            OrderStatusFilter.DISCHARGE, OrderStatusFilter.CANCEL -> {
                baseFragment = handleOrderDischarge(orderBean)
            }

            else -> {
            }
        }
        return baseFragment
    }

    /**
     * Builds the wait screen flagged as online-to-POS. When it reports new order info, the order
     * is updated in place and the screen is chosen again from orderInfoStatus; if that is now
     * SUCCESS, for example, the success screen replaces this one in the container.
     */
    private fun handleOrderStatusWait(orderBean: OrderBean): BaseFragment {
        val orderChangeFragment = OrderStatusWaitFragment().apply {
            setFragmentType(orderBean.itemType)
            setPresent(OrderManagerPresentImpl())

            setOnlineToPos(true)
            // 设置当前订单信息
            setOrderBean(orderBean)
            // 设置 更新订单信息界面 回调
            setUpdateOrderInfoInterface { orderInfoBean ->
                MainThreadExecutor.runOnMainThread {
                    orderBean.orderInfoBean = orderInfoBean
                    val baseFragment = getDrawerLayoutFragment(orderBean)
                    baseFragment?.let {
                        val transaction = this@OnlineOrderManagerFragment.childFragmentManager.beginTransaction()
                        transaction.replace(R.id.fl_order_container, it)
                        transaction.commit()
                        this@OnlineOrderManagerFragment.binding.drawerLayout.openDrawer(Gravity.END)
                    }
                }
            }

            // Closing from inside the screen closes every drawer in the layout.
            setCloseSelfInterface {
                this@OnlineOrderManagerFragment.binding.drawerLayout.closeDrawers()
            }
        }

        return orderChangeFragment
    }

    /**
     * In the success screen, both the update callback and the extension callback store the new
     * order info and rebuild the drawer screen from the order's status. The order-change
     * listener's three methods do nothing.
     */
    private fun handleOrderSuccess(orderBean: OrderBean): BaseFragment {
        val orderSuccessFragment = OrderSuccessFragment().apply {
            setFragmentType(orderBean.itemType)
            // 设置当前订单信息
            setOrderBean(orderBean)
            setTableNum(orderBean.tableName) // 当前桌号

            // 设置 更新订单信息界面 回调
            setUpdateOrderInfoInterface { orderInfoBean ->
                MainThreadExecutor.runOnMainThread {
                    orderBean.orderInfoBean = orderInfoBean
                    val baseFragment = getDrawerLayoutFragment(orderBean)
                    baseFragment?.let {
                        val transaction = this@OnlineOrderManagerFragment.childFragmentManager.beginTransaction()
                        transaction.replace(R.id.fl_order_container, it)
                        transaction.commit()
                        this@OnlineOrderManagerFragment.binding.drawerLayout.openDrawer(Gravity.END)
                    }
                }
            }

            // 设置 订单扩展回调
            setCallbackInterface { result, error, callType ->
                this@OnlineOrderManagerFragment._mActivity.runOnUiThread {
                    // The callback result is cast to OrderInfoBean?, and the error and callType
                    // arguments are not read. The rebuild runs on the activity's UI thread.
                    orderBean.orderInfoBean = result as OrderInfoBean?
                    val baseFragment = getDrawerLayoutFragment(orderBean)
                    baseFragment?.let {
                        val transaction = this@OnlineOrderManagerFragment.childFragmentManager.beginTransaction()
                        transaction.replace(R.id.fl_order_container, it)
                        transaction.commit()
                        this@OnlineOrderManagerFragment.binding.drawerLayout.openDrawer(Gravity.END)
                    }
                }
            }

            // 设置 订单状态修改 回调
            setOnOrderListener(object : OnOrderChangeListener {
                override fun onChange(bean: OrderBean) {
                }

                override fun onAnti(bean: OrderBean) {
                }

                override fun onDischarge(bean: OrderBean) {

                }
            })
        }
        return orderSuccessFragment
    }

    /**
     * For discharged and cancelled orders, new order info is stored on the order, but the screen
     * is not rebuilt or replaced.
     */
    private fun handleOrderDischarge(orderBean: OrderBean): BaseFragment {
        val orderDischargeFragment = OrderDischargeFragment().apply {
            setFragmentType(orderBean.itemType)
            // 设置当前订单信息
            setOrderBean(orderBean)
            setTableNum(orderBean.tableName) // 当前桌号

            // 设置 更新订单信息界面 回调
            setUpdateOrderInfoInterface { orderInfoBean ->
                MainThreadExecutor.runOnMainThread {
                    orderBean.orderInfoBean = orderInfoBean
                }
            }
        }
        return orderDischargeFragment
    }

    /**
     * The picker opens at the model's current date. A chosen date updates the button text first
     * and then queries the model for that day.
     */
    private fun showDatePicker() {
        DatePickerDialog(requireContext()).apply {
            setCurrentDate(onlineModel.getCurrentDate())
            setOnDatePickerListener { year, month, day ->
                binding.btnFilterDate.setText(TimeUtils.getUSTimeYMD(year, month, day))
                onlineModel.queryByDate(year, month, day)
            }
        }.showAs()
    }

    private fun initSearch() {
        // Each search submission sends the query text straight to the model.
        binding.etSearch.setOnSearchListener { query ->
            onlineModel.queryByKeyword(query)
        }
    }

    fun refreshOnlineList() {
        // Starts the refresh animation. The refresh listener set in initRefresh then reloads the
        // list.
        binding.refreshLayout.autoRefresh()
    }

    fun dismissDrawers() {
        // Closes the drawers only while the view binding exists. The list is reloaded in both
        // cases.
        _binding?.let {
            binding.drawerLayout.closeDrawers()
        }

        OnlineManagerModel.queryOrderList()
    }
}
