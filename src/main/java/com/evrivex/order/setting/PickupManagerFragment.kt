/*
 * Shows a list of orders for pickup calls. Staff can filter it by order type and search text, call
 * numbers for one order or a batch, and mark goods as taken. Clicks and input write filters into
 * PickUpManagerViewModel and then ask it to reload. Its results come back through two flows
 * collected in initData and a selectState LiveData that drives the select-all icon and the batch
 * button. The adapter's currentList is the shared source for selection, batch calls and wait-time
 * checks. Subscribers on the activity-scoped event bus react to order changes, shop changes and
 * the pickup setting being turned off elsewhere.
 */
package com.evrivex.order.setting

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.business.bean.enumtype.OrderServerTypeEnum
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.enums.OrderShortcutEnum
import com.evrivex.order.common.ext.registerEvent
import com.evrivex.order.common.ext.unregisterEvent
import com.evrivex.order.databinding.FragmentPickupManagerBinding
import com.evrivex.order.event.OrderChangeEvent
import com.evrivex.order.event.ShopInfoChangeEvent
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.order.bean.PickupCallManageReqType
import com.evrivex.order.order.bean.PickupManageUIState
import com.evrivex.order.order.bean.SuccessType
import com.evrivex.order.order.viewmodel.PickUpManagerViewModel
import com.evrivex.order.setting.adapter.PickupManagerAdapter
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.getOrderTypeStr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment owns the view binding and the adapter. All list data and selection state live in
 * the view model, which survives view recreation.
 */
class PickupManagerFragment : BaseFragment() {
    /**
     * Set in initBinding and cleared at the end of onDestroyView, so a null value means the view
     * is gone.
     */
    private var _binding: FragmentPickupManagerBinding? = null
    /**
     * The !! throws once _binding is null, so callbacks that may run after the view is destroyed
     * read _binding with ?. instead, as the delayed scroll in initData does.
     */
    private val binding get() = this._binding!!

    /**
     * Assigned in initView. Event handlers and the heartbeat loop read it, so they must not run
     * before initView.
     */
    private lateinit var mAdapter: PickupManagerAdapter
    /**
     * Scoped to this fragment, so filters and selection persist across view recreation but not
     * beyond the fragment.
     */
    private val mPickupManagerViewModel: PickUpManagerViewModel by viewModels()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        _binding = FragmentPickupManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initPresenter() {
        // Registration is required for the @Subscribe methods below to receive events. It is
        // undone in onDestroyView.
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_pickup_manager
    }

    override fun initView() {
        registerEvent()
        initOrderTypeGroup()
        // 初始化
        binding.fgRv.apply {
            // 分割线
            val dividerItemDecoration = DividerItemDecoration(_mActivity, RecyclerView.VERTICAL)
            // The !! throws if the divider drawable cannot be resolved.
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    _mActivity,
                    R.drawable.rv_line
                )!!
            )
            addItemDecoration(dividerItemDecoration)
        }
        // 关闭条目动画
        binding.fgRv.itemAnimator = null
        // Must be created before initClick, which assigns the adapter's item click callback.
        mAdapter = PickupManagerAdapter()
        binding.fgRv.adapter = mAdapter
        initClick()
    }

    /**
     * Also called from the ShopInfoChangeEvent handler, so labels can change while the screen is
     * open.
     */
    private fun initOrderTypeGroup() {
        binding.fgPmRadioBtnAll.text = ResourcesUtils.getString(R.string.all)
        binding.fgPmRadioBtnOnline.text = ResourcesUtils.getString(R.string.order_type_online)
        binding.fgPmRadioBtnKiosk.text = ResourcesUtils.getString(R.string.order_type_kiosk)
        binding.fgPmRadioBtnQrCode.text = ResourcesUtils.getString(R.string.order_type_qr_code)
        // Curbside uses the dining-method name from DiningMethodsNameManager, with the curbside
        // string passed as the fallback.
        binding.fgPmRadioBtnLaneWalkIn.text =
            DiningMethodsNameManager.getOnlineOrderDiningMethodsName(
                this._mActivity,
                OrderServerTypeEnum.CURBSIDE,
                ResourcesUtils.getString(R.string.order_type_curbside)
            )
        binding.fgPmRadioBtnDineIn.text =
            _mActivity.getOrderTypeStr(OrderShortcutEnum.DINE_IN.value)
        binding.fgPmRadioBtnPickUp.text =
            _mActivity.getOrderTypeStr(OrderShortcutEnum.PICK_UP.value)
        binding.fgPmRadioBtnWalkIn.text =
            _mActivity.getOrderTypeStr(OrderShortcutEnum.WALK_IN.value)
        binding.fgPmRadioBtnDelivery.text =
            _mActivity.getOrderTypeStr(OrderShortcutEnum.DELIVERY.value)
    }

    private fun initClick() {
        // 返回按钮
        binding.llBack.layoutBack.setOnClickListener {
            toFinish()
        }
        // 订单类型选择
        binding.fgRg.setOnCheckedChangeListener { _, checkedId ->
            val orderType = when (checkedId) {
                R.id.fg_pm_radio_btn_dine_in -> {
                    OrderShortcutEnum.DINE_IN
                }

                R.id.fg_pm_radio_btn_lane_walk_in -> {
                    OrderShortcutEnum.CURBSIDE
                }

                R.id.fg_pm_radio_btn_online -> {
                    OrderShortcutEnum.ONLINE
                }

                R.id.fg_pm_radio_btn_qr_code -> {
                    OrderShortcutEnum.QR_CODE
                }

                R.id.fg_pm_radio_btn_kiosk -> {
                    OrderShortcutEnum.KIOSK
                }

                R.id.fg_pm_radio_btn_pick_up -> {
                    OrderShortcutEnum.PICK_UP
                }

                R.id.fg_pm_radio_btn_walk_in -> {
                    OrderShortcutEnum.WALK_IN
                }

                R.id.fg_pm_radio_btn_delivery -> {
                    OrderShortcutEnum.DELIVERY
                }

                else -> {
                    // Any unmatched id falls back to ALL, including the all button and -1, which
                    // RadioGroup reports when the check is cleared.
                    OrderShortcutEnum.ALL
                }
            }
            // resetSearch runs before the new type is stored, and its setText fires mTextWatcher.
            // When a search filter was active, that watcher reloads once with the old type before
            // the reload on the last line.
            resetSearch()
            mPickupManagerViewModel.orderTypeFilter = orderType
            // Clears row checks against the list currently shown. The select-all icon is reset
            // directly rather than waiting for selectState.
            mPickupManagerViewModel.resetCheckState(mAdapter.currentList)
            binding.ivSelectAll.setImageResource(R.drawable.ic_check_box_pickup_manager_false)
            LogUtil.d("数据更新 ", "我点击了 fgRg $orderType")
            getOrderDataList()
        }
        // 输入框
        binding.etSearchInput.removeTextChangedListener(mTextWatcher)
        binding.etSearchInput.addTextChangedListener(mTextWatcher)
        // 搜索框内的ic_close
        binding.ivSearchInputClear.setOnClickListener {
            resetSearch()
            getOrderDataList()
        }
        // 监听搜索确认事件
        binding.etSearchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 处理搜索逻辑
                getOrderDataList()
            }
            // Consumes every editor action. Only IME_ACTION_SEARCH reloads, and the text itself is
            // stored by mTextWatcher while typing.
            return@setOnEditorActionListener true
        }
        // 批量叫号
        binding.fgPmCallNumbersBtn.setThrottleClickListener {
            // Sends only rows checked in the adapter's current list. A loading state for this
            // request changes the button text in initData.
            val orderInfoList = mAdapter.currentList.filter { it.isCheck }
            mPickupManagerViewModel.onBatchPickupCall(orderInfoList.toMutableList())
        }
        // 下拉刷新
        binding.fgSw.setOnRefreshListener {
            refreshing()
        }

        binding.ivSelectAll.setOnClickListener {
            // The selection result returns through selectState, which updates the icon and the
            // button background.
            mPickupManagerViewModel.selectAll(mAdapter.currentList)
        }
        // 列表点击监听
        mAdapter.onItemClicker = setOnItemClicker@{ view, orderInfoBean ->
            when (view.id) {
                R.id.fg_head_checkbox -> {
                    // 选择
                    mPickupManagerViewModel.selectOne(orderInfoBean, mAdapter.currentList)
                }

                R.id.item_pm_state_count_tv, R.id.item_pm_state_btn -> {
                    // 单个叫号
                    if (!mPickupManagerViewModel.isPickUpEnable()) {
                        ToastUtil.showToast(resources.getString(R.string.pickup_menu_start_up_hint))
                        return@setOnItemClicker
                    }
                    if (!mPickupManagerViewModel.isOrderCallEnable(orderInfoBean.orderBean)) {
                        ToastUtil.showToast(resources.getString(R.string.op_fail_pickup_notify_pay))
                        return@setOnItemClicker
                    }
                    mPickupManagerViewModel.onOncePickupCall(orderInfoBean)
                }

                R.id.item_pm_finish_state_btn -> {
                    // 取货
                    if (!mPickupManagerViewModel.isOrderCallEnable(orderInfoBean.orderBean)) {
                        ToastUtil.showToast(resources.getString(R.string.online_order_not_pay_can_not_pick_up))
                        return@setOnItemClicker
                    }

                    if (mPickupManagerViewModel.isGoodsTaken(orderInfoBean.orderBean)) {
                        ToastUtil.showToast(resources.getString(R.string.op_fail_taken_dup))
                        return@setOnItemClicker
                    }
                    mPickupManagerViewModel.onTakenGoods(orderInfoBean.orderBean)
                }

                else -> {
                }
            }
        }
    }

    override fun initData() {
        // Two child launches let both flows collect at the same time. Each collect suspends until
        // the view lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            // 使用 viewLifecycleOwner.lifecycleScope，视图销毁时收集器随之取消，binding 置空后不再访问
            launch {
                mPickupManagerViewModel.orderInfoFlow.collect { state ->
                    when (state) {
                        is PickupManageUIState.Success -> {
                            // Success and Error both stop the pull-to-refresh spinner, so a
                            // refresh never stays spinning after a result.
                            binding.fgSw.isRefreshing = false
                            if (state.data.isEmpty()) {
                                binding.fgRv.visibility = View.GONE
                            } else {
                                binding.fgRv.visibility = View.VISIBLE
                            }
                            mAdapter.submitList(state.data)
                            LogUtil.d("数据更新111: ", "Success: ${state.data.size}")
                            LogUtil.d("数据更新111: ", "Success: ${mAdapter.currentList.size}")

                            if (state.type == SuccessType.GO_TOP) {
                                // The 100 ms delay gives the submitted list time to lay out before
                                // scrolling. The lambda uses _binding because the view may be
                                // destroyed within the delay.
                                binding.fgRv.postDelayed({
                                    _binding?.fgRv?.smoothScrollToPosition(0)
                                }, 100)
                            }
                        }

                        is PickupManageUIState.Error -> {
                            binding.fgSw.isRefreshing = false
                            binding.fgRv.visibility = View.GONE
                            // With no error message, orEmpty passes an empty string to the toast.
                            ToastUtil.showToast(state.error.message.orEmpty())
                        }

                        else -> {}
                    }
                }
            }

            launch {
                mPickupManagerViewModel.callNumberFlow.collect { state ->
                    when (state) {
                        is PickupManageUIState.Loading -> {
                            // Only a batch call changes the button text while loading. Loading for
                            // other request types leaves the UI as is.
                            when (state.reqType) {
                                PickupCallManageReqType.BATCH_PICKUP_CALL -> {
                                    binding.fgPmCallNumbersBtn.text =
                                        ResourcesUtils.getString(R.string.pickup_menu_alerting)
                                }

                                else -> {}
                            }
                        }

                        is PickupManageUIState.Success -> {
                            binding.fgSw.isRefreshing = false
                            // The second element of the success pair is an optional message, shown
                            // as a toast only when it is present.
                            state.data.second?.let {
                                ToastUtil.showToast(it)
                            }
                            binding.fgPmCallNumbersBtn.text =
                                ResourcesUtils.getString(R.string.pickup_menu_batch_screen_alert)
                        }

                        is PickupManageUIState.Error -> {
                            binding.fgSw.isRefreshing = false
                            state.error.message?.let {
                                ToastUtil.showToast(it)
                            }
                            binding.fgPmCallNumbersBtn.text =
                                ResourcesUtils.getString(R.string.pickup_menu_batch_screen_alert)
                        }

                        else -> {}
                    }
                }
            }
        }

        // 选择
        mPickupManagerViewModel.selectState.observe(this@PickupManagerFragment) {
            // The pair is read as (all selected, open). All selected gives a checked icon and the
            // gray button. Otherwise the icon is unchecked and the button is gray when open is
            // true, or uses the 818cb7 background when open is false.
            val selectIds = it.first
            val open = it.second
            // 全选
            if (selectIds) {
                binding.ivSelectAll.setImageResource(R.drawable.ic_check_box_pickup_manager_true)
                binding.fgPmCallNumbersBtn.setBackgroundResource(R.drawable.btn_click_gray_light_gray)
            } else {
                binding.ivSelectAll.setImageResource(R.drawable.ic_check_box_pickup_manager_false)
                binding.fgPmCallNumbersBtn.setBackgroundResource(
                    if (!open) {
                        R.drawable.bg_color_818cb7_radius_10
                    } else {
                        R.drawable.btn_click_gray_light_gray
                    })
            }
        }
        // Starts the first full load with the spinner shown, then starts the periodic loops.
        refreshing()
        onStartHeartBeat()
    }

    private fun resetSearch() {
        // setText triggers mTextWatcher, which reloads if a non-empty filter was set. The filter
        // is then cleared again here.
        binding.etSearchInput.setText("")
        mPickupManagerViewModel.searchTextFilter = ""
    }

    private fun refreshing() {
        binding.fgSw.isRefreshing = true
        // Shows the spinner before the request. The spinner is hidden when either collector in
        // initData receives a Success or Error.
        mPickupManagerViewModel.updateOrderList()
    }

    private fun getOrderDataList() {
        mPickupManagerViewModel.onGetOrderList()
    }

    private fun onStartHeartBeat() {
        // Runs in the fragment's lifecycle scope, not the view's, so the loops stop only when the
        // fragment itself is destroyed. Each loop waits before its first run: a full list update
        // after one hour, and a wait-time check on the current rows every minute.
        lifecycleScope.launch {
            launch(Dispatchers.IO) {
                while (isActive) {
                    delay(DateUtil.HOUR) // 每小时刷新一次
                    mPickupManagerViewModel.updateOrderList()
                }
            }
            launch(Dispatchers.IO) {
                while (isActive) {
                    delay(DateUtil.MIN) // 每分钟检查一次
                    mPickupManagerViewModel.onStartHeartBeatWaitTime(mAdapter.currentList)
                }
            }
        }
    }

    /**
     * Lazy, so the watcher is first built when initClick attaches it, and the same instance is
     * removed and re-added afterwards.
     */
    private val mTextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Suppose the filter is "12" and the field is emptied: the filter becomes "" and
                // the list reloads. Any other change only stores the trimmed text, so "  12 "
                // stores "12" and waits for the search action.
                if (!TextUtils.isEmpty(mPickupManagerViewModel.searchTextFilter) && (s == null || s.isEmpty())) {
                    mPickupManagerViewModel.searchTextFilter = ""
                    getOrderDataList()
                } else {
                    val searchText = s?.toString() ?: ""
                    mPickupManagerViewModel.searchTextFilter = searchText.trim()
                }
                // 切换搜索图标与清除按钮
                val mEditable = binding.etSearchInput.text
                // Shows the magnifier when the field is empty and the clear icon otherwise.
                if (mEditable.isNullOrEmpty()) {
                    binding.ivSearchInputScale.visibility = View.VISIBLE
                    binding.ivSearchInputClear.visibility = View.GONE
                } else {
                    binding.ivSearchInputScale.visibility = View.GONE
                    binding.ivSearchInputClear.visibility = View.VISIBLE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(settingsPickup: SettingsPickupCallScreen){
        // Ignored while the fragment is not visible. Otherwise, a disabled pickup call screen
        // setting shows a toast and pops this screen.
        if (isSupportVisible.not()) return
        if (!settingsPickup.enabled) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.pickup_menu_closed_by_another_device))
            toFinish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopInfoChangeEvent) {
        // Only type 3 relabels the order-type buttons. notifyDataSetChanged rebinds every row so
        // the rows pick up the new names.
        if (event.type == 3) {
            // 刷新订单类型名称
            initOrderTypeGroup()
            mAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderChangeEvent) {
        LogUtil.d("数据更新111: ", "onEvent ${event.newOrder != null}")
        // A changed order is merged into the list, unless its item list is present but empty. A
        // null newOrder triggers a full reload instead.
        if (event.newOrder != null) {
            // 商品列表为空的订单不处理
            if (event.newOrder!!.orderInfoBean?.list?.isEmpty() == true) return
            mPickupManagerViewModel.updateOrder(event.newOrder!!)
        } else {
            mPickupManagerViewModel.updateOrderList()
        }
    }

    override fun onDestroyView() {
        // Unregisters from the bus first so no @Subscribe handler runs against a view that is
        // going away. The binding is cleared last, after super.
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        unregisterEvent()
        super.onDestroyView()
        _binding = null
    }

    private fun toFinish() {
        // Leaves the screen by popping this fragment.
        pop()
    }
}
