package com.evrivex.order.order.ui

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.payment.adapter.getDisplayName
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.adapter.CartPriceAdapter
import com.evrivex.order.table.adapter.HappyHourAdapter
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake

class FragmentOrderShoppingCart : BackFragment() {
    private lateinit var binding: FragmentOrderShoppingCart2Binding

    lateinit var orderBean: OrderBean

    private val mOrderAdapter = TableOrderAdapter()
    private val cartPriceAdapter = CartPriceAdapter()
    private val happyHourAdapter = HappyHourAdapter()

    private fun bindView1() {
        binding.slvGoodsList.apply {
            layoutManager = LinearLayoutManager(_mActivity)
            adapter = mOrderAdapter
            setEmptyView(R.layout.widget_list_goods_empty)
        }
        binding.rvPrice.apply {
            layoutManager = GridLayoutManager(_mActivity, 2)
            addItemDecoration(
                GridSpaceItemDecoration(
                    ResourcesUtils.getDimen(R.dimen.front_50px),
                    2,
                    false
                )
            )
            adapter = cartPriceAdapter
            // 按列表宽度计算并设置单项宽度
            cartPriceAdapter.apply {
                // The item width is computed with the same 50px spacing that the grid decoration
                // uses. If one of the two spacings changes and the other does not, the two price
                // columns no longer fit the row.
                val itemWidthWithPadding = getRecyclerViewItemWidth(
                    binding.rvPrice, ResourcesUtils.getDimen(R.dimen.front_50px)
                )
                Log.i(TAG, "itemWidthWithPadding: $itemWidthWithPadding")
                setItemWidth(itemWidthWithPadding)
            }
        }

        binding.rvHappyHour.apply {
            layoutManager =
                LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)

            addItemDecoration(
                LinearSpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.front_2px))
            )
            adapter = happyHourAdapter
            // The happy hour list and its icon start hidden. Only updateHappyHourList can bring
            // them back.
            binding.rvHappyHour.visibility = View.GONE
            binding.ivHappyHour.visibility = View.GONE
        }

        orderControlModel.orderBeanData.observe(viewLifecycleOwner) { wrapper ->
            updateOrderInfo(wrapper)
        }

        orderControlModel.happyHourList.observe(viewLifecycleOwner) {
            updateHappyHourList()
        }

        // 选中态变更 统一刷新
        orderControlModel.cartSelectedInfo.observe(viewLifecycleOwner) { selectedInfo ->
            Log.d(
                "CartSelection",
                "SelectedInfo ${selectedInfo.positions.joinToString(",")} type: ${selectedInfo.type} attr: ${selectedInfo.attrEntity?.getDisplayName()}"
            )

            // The adapter is updated before the bottom actions, sidebar and special requirement
            // panels, so all of them reflect the same selection.
            mOrderAdapter.updateSelection(selectedInfo)
            updateBottomActionsOnSelectedChange()
            updateSidebarStateOnSelectedChange()
            updateSpecialRequirementOnSelectedChange(selectedInfo)
            // 多选模式不滚动
            if (orderControlModel.isMultiSelect.value == true || selectedInfo.positions.isEmpty()) {
                return@observe
            }
            // The scroll is posted so it runs after the list has applied the selection change. By
            // then the selection may have changed again, so it is read fresh. The isAdded check
            // stops the scroll once the fragment has been detached.
            binding.slvGoodsList.post {
                if (!isAdded) return@post
                val currentSelection = orderControlModel.cartSelectedInfo.value ?: return@post
                if (currentSelection.positions.isEmpty()) return@post
                binding.slvGoodsList.scrollCartSelectionToVisible(
                    currentSelection.positions.first(),
                    currentSelection,
                )
            }
        }
        orderControlModel.orderFoodTimeRemain.observe(viewLifecycleOwner) {
            updateOrderFoodTimeRemain(it)
        }
        orderControlModel.orderSendIntervalRemain.observe(viewLifecycleOwner) {
            binding.widgetBottomActions.updateSendIntervalRemain(it)
        }
    }

    override fun updateViewsWithNewLanguage() {
        binding.widgetSidebar.updateButtonText()
        binding.slvGoodsList.setEmptyView(R.layout.widget_list_goods_empty)
        binding.widgetOrderHeaderInfo.updateOrderHeaderInfo(orderBean)
        updateOrderFoodTimeRemain(orderControlModel.orderFoodTimeRemain.value)
        showReadyTimeInfo()
        happyHourAdapter.notifyDataSetChanged()
        // The language flag is set before notifyDataSetChanged, so every rebound row uses the new
        // language.
        mOrderAdapter.isChines = LanguageUtil.getInstance().isChines
        mOrderAdapter.notifyDataSetChanged()

        updateAmountInfo(orderBean)
        updateBottomActionsOnSelectedChange()
    }

    private fun bindActions() {

        ProductPresenterImpl.getInstance()
            .setFocusItemCallback { orderControlModel.allSelectedCartItems.firstOrNull() }

        ProductPresenterImpl.getInstance().setAddFocusItemOneCallback {
            val focusItem = orderControlModel.allSelectedCartItems.firstOrNull()
            focusItem?.let {
                orderControlModel.plusGoodsItem(it, 1)
            }
            // The callback adds one to the first selected cart item, if there is one. It always
            // returns null.
            null
        }
        binding.apply {
            root.setOnClickListener {
                checkAutoCloseModifier()
            }
            // 空白区域点击监听器（只处理超出 items 的点击）
            slvGoodsList.setOnClickWithoutItemView {
                checkAutoCloseModifier()
            }
            // The close check runs only on ACTION_DOWN, so one gesture triggers it once and not on
            // every move event.
            rvPrice.setCustomTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    checkAutoCloseModifier()
                }

                null
            }
            rlBack.setOnClickListener {
                // Back only runs when AntiShake.check returns false for this view id, which drops
                // repeated taps.
                if (!AntiShake.check(it.id)) {
                    backProcess()
                }
            }
            mOrderAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.imgReduce -> {
                        val goodsVO = adapter.data[position] as? OrderListBean ?: return@setOnItemChildClickListener
                        // The error callback is installed before minusGoodsItem runs, so it is in
                        // place if that call reports an error. It only scrolls for a sub item that
                        // has a parent.
                        orderControlModel.errorFocusCallback = {
                                if (goodsVO.isSubGoodWithParent() && goodsVO.parentGood != null) {
                                    slvGoodsList.scrollSelectionItemViewNotEnsureVisible(
                                        goodsVO, false, true, true
                                    )
                                }
                            }
                        orderControlModel.minusGoodsItem(goodsVO, 1, true)
                        val focused = orderControlModel.focusFocusItem
                        // After the decrease, visibility is only enforced in single-select mode,
                        // and only when the focused item is a sub item with a parent.
                        if (orderControlModel.isMultiSelect.value != true && focused != null &&
                            focused.isSubGoodWithParent() && focused.parentGood != null
                        ) {
                            slvGoodsList.ensureSelectionVisibleIfNeeded(goodsVO)
                        }

                    }

                    R.id.imgAdd -> {
                        val goodsVO = adapter.data[position] as? OrderListBean
                        if (goodsVO != null) {
                            orderControlModel.plusGoodsItem(goodsVO, 1)
                            // 数量更新后刷新选中态边框
                            val shouldScrollToItem = orderControlModel.isMultiSelect.value != true &&
                                orderControlModel.allSelectedCartItems.size <= 1 &&
                                orderControlModel.containsFocusedCartItem(goodsVO)

                            slvGoodsList.scrollSelectionItemViewNotEnsureVisible(
                                goodsVO, false, shouldScrollToItem
                            )
                        }
                    }
                    R.id.tvAttrsBt, R.id.tvAttrsBtTotalPrice -> {
                        val goodsVO = adapter.data[position] as? OrderListBean ?: return@setOnItemChildClickListener
                        UIUtils.setFocusableSetItemInfo(goodsVO)
                        slvGoodsList.clickFoodSetAttrs(position)
                    }
                }
            }

            // item 点击
            mOrderAdapter.itemClickListener = itemClick@{ clickViewId, goodsVO, _, _ ->

                orderControlModel.selectAll(false)
                when (clickViewId) {
                    R.id.ll_title,
                    R.id.rl_item_root,
                    R.id.imgSelecetdChange,
                    R.id.rcy_subGoods,
                    R.id.ivHappyHour,
                    R.id.tvHappyHour,
                        -> {
                        orderControlModel.selectGoodItem(goodsVO)
                        if (!orderControlModel.isTableClosed()) {
                            ProductPresenterImpl.getInstance().checkClose()
                        }
                    }


                    R.id.tvGoodsName -> {
                        orderControlModel.selectGoodItem(goodsVO)
                        // If nothing is focused after the selection, the clicked item itself is
                        // used.
                        val selectItem = orderControlModel.focusFocusItem ?: goodsVO // 获取选中的商品
                        UIUtils.setFocusableSetItemInfo(selectItem)   // 记录选中的 ID 用于跳转展开后的选中效果

                        if (goodsVO.isFoodSet) { // 单点修饰 注意主键可能改变
                            slvGoodsList.clickFoodSetAttrs(selectItem)
                            return@itemClick
                        }
                        if (!selectItem.isSubGoodWithParent()) {
                            ProductPresenterImpl.getInstance()
                                .showChooseFoodModal(selectItem.productId, selectItem.itemId)
                        } else {
                            ProductPresenterImpl.getInstance()
                                .showFoodDetail(selectItem.productId, selectItem)
                        }

                    }

                    R.id.tvGoodsNumber -> {
                        // Both branches select the item. The quantity input only opens when
                        // isMultiSelect is exactly false, so a null value follows the multi-select
                        // path.
                        if (orderControlModel.isMultiSelect.value == false) {
                            orderControlModel.selectGoodItem(goodsVO)
                            mOrderAdapter.showInputView(goodsVO)
                        } else {
                            orderControlModel.selectGoodItem(goodsVO)
                        }
                    }
                }

            }
            widgetOrderHeaderInfo.setOnSwitchListener {
                if (!orderControlModel.allowSaveOperate()) return@setOnSwitchListener
                hideSpecialRequirement()
                showOpenTablePop()
            }
            widgetOrderHeaderInfo.setCanShowChangeNum {
                orderControlModel.allowSaveOperate()
            }
            widgetOrderHeaderInfo.setOnChangeNumListener { number ->
                orderControlModel.updateCustomerNumber(number)
                dealGTipInfo(number)
            }

            widgetSidebar.setOnActionClickListener { action ->
                when (action) {
                    PendingCartActionType.CONFIRM -> handleActionConfirm()

                    PendingCartActionType.PLACE -> orderControlModel.placeOrder(forceSubmit = false)
                    PendingCartActionType.FREE_CONFIRM -> orderControlModel.freeConfirm()
                    PendingCartActionType.ORDER -> handleNewOrder()

                    PendingCartActionType.CANCEL -> handleActionCancel()

                    PendingCartActionType.E_INVOICE -> orderControlModel.reqInvoiceNumber()

                    PendingCartActionType.SEL_TABLE -> {
                        val selUser = orderControlModel.terminalUserInfo
                        // Both msgId and terminalId must be positive before the option list is
                        // shown. Otherwise the action is ignored.
                        if (selUser.msgId <= 0 || selUser.terminalId <= 0) return@setOnActionClickListener
                        showOption()
                    }

                    PendingCartActionType.SELECT_USER -> orderControlModel.selectUserFromMerchant()

                    PendingCartActionType.CALCULATE -> orderControlModel.tryOrder()
                }
            }
            widgetSidebar.setOnMoreClickListener { anchorView, actions ->
                showMoreActionPop(anchorView, actions)
            }
            // 点击属性按钮弹 新的属性弹窗
            ivNote.setOnClickListener {
                checkAutoCloseModifier()
                if (!orderControlModel.allowSaveOperate()) {
                    return@setOnClickListener
                }
                orderControlModel.getAttrsList(error = {
                    ToastExt.toast(LocalManageUtil.languageStr(R.string.disable_order_outofservice))
                }) {
                    // 可选中的商品弹属性
                    orderControlModel.selectAll(false)
                    mCartGoodsBean2SingleGoodsBean(
                        orderControlModel.allSelectedCartItems.firstOrNull()
                    )?.let { singleGoodsBean ->
                        showAttrEditDialog(singleGoodsBean, null, isWarm = false)
                    } ?: ProductPresenterImpl.getInstance().showAttrsSelect(false)
                }
            }

            // 点击修改服务员按钮
            val onPortraitClickListener: (View?) -> Unit = {
                checkAutoCloseModifier(false)

                showWaiterDialog()
            }

            userNameTextView.setOnClickListener(onPortraitClickListener)

            widgetBottomActions.setOnActionListener { action ->
                if (action == BottomActionType.MORE) {
                    orderControlModel.orderBean?.let { showPastOrdersPop(it) }
                } else if (action == BottomActionType.MAP) {
                    orderControlModel.loadServiceCall(false)
                } else if (action == BottomActionType.PHOTO) {
                    // A null isMultiSelect also returns here. Photos are only taken when
                    // multi-select is explicitly off and at least one item is selected.
                    if (orderControlModel.isMultiSelect.value ?: return@setOnActionListener) {
                        return@setOnActionListener
                    }
                    if (orderControlModel.allSelectedCartItems.isEmpty()) return@setOnActionListener

                    fun doCamera() {
                        ProductPresenterImpl.getInstance().handleGoodsPhotos(
                            1,
                            false,
                            LocalManageUtil.languageStr(R.string.local_goods_photos) + " " + LocalManageUtil.languageStr(R.string.cam_over_num_limit),
                            0f,
                            null
                        ) {
                            orderControlModel.updataGoodsImgKey(it)
                        }
                    }


                    fun takePhotoFunc() {
                        orderControlModel.loadServiceCall { ret, msg ->
                            if (ret == 0) doCamera() else ProductPresenterImpl.getInstance()
                                .showPhotoSelect { s1, s2 -> doCamera() }
                        }
                    }

                    orderControlModel.getAttrsList {
                        // The photo flow starts only when isCheckOut() returns false.
                        if (orderControlModel.isCheckOut() == false) takePhotoFunc()
                    }
                }

            }


            // 欢乐时光：点击后取消自动弹出
            rvHappyHour.setOnTouchListener { _, e ->
                if (happyHourAdapter.autoPop && e.actionMasked == MotionEvent.ACTION_DOWN) {
                    rvHappyHour.visibility = View.GONE
                    happyHourAdapter.stopPop()
                    orderControlModel.stopSwitchPop = true
                    orderControlModel.resetTimer()
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and its
                // items still receive clicks.
                false
            }
            binding.layoutReadyTime.llReadyTime.setThrottleClickListener {
                checkAutoCloseModifier(false)
                showReadyTimePop()
            }
        }
    }

}
