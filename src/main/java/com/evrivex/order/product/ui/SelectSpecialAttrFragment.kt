/*
 * Shows special-requirement attributes in a six-column grid beside a category list, and keeps the
 * highlighted category in step with the grid's scroll position. Each time the fragment becomes
 * visible it reloads data from the presenter into the manager, which feeds both adapters and maps
 * grid positions to categories and back. Tapping an attribute goes through the goods sale timeout
 * grant check, then a configured clone is passed to attrOperationBlock as an Insert; price input
 * and toolbar-added attributes reach the same callback. loadData must supply an order first, or no
 * operation is emitted. Event bus registration in initPresenter is paired with unregistration in
 * onDestroyView.
 */
package com.evrivex.order.product.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.isActionTypeFree
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.LayoutSelectSpecialAttrBinding
import com.evrivex.order.golobal.SettingModel
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.adapter.SpecialRequirementAdapter
import com.evrivex.order.product.adapter.SpecialRequirementCategoryAdapter
import com.evrivex.order.product.mvp.AttrOperationType
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.mvp.SpecialRequirementCategoryModel
import com.evrivex.order.product.mvp.SpecialRequirementManger
import com.evrivex.order.product.mvp.SpecialRequirementModel
import com.evrivex.order.table.dialog.SpecialModifyPop
import com.evrivex.order.ui.view.Indicator.BottomSpacingDecoration
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.orhanobut.logger.Logger
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class SelectSpecialAttrFragment : BaseFragment() {
    /**
     * Cleared in onDestroyView, so every later access goes through ?. and callbacks that arrive
     * after the view is gone do nothing.
     */
    private var _binding: LayoutSelectSpecialAttrBinding? = null
    var orderListBean: OrderListBean? = null

    var attrEntity: AttrEntity? = null

    /**
     * Receives every insert and price change; if unset, taps still run the grant check but nothing
     * is emitted.
     */
    var attrOperationBlock: ((AttrOperationType) -> Unit)? = null
    /**
     * Translates between flat grid positions and category models, and owns the lists both adapters
     * display.
     */
    var manager: SpecialRequirementManger = SpecialRequirementManger()
    private var categoryAdapter: SpecialRequirementCategoryAdapter =
        SpecialRequirementCategoryAdapter()
    /**
     * Compared in onSpecialRequirementPositionChange so that scrolling inside the same category
     * does not redraw the list again.
     */
    private var preSelectedCategory: SpecialRequirementCategoryModel? = null

    private val adapter: SpecialRequirementAdapter = SpecialRequirementAdapter()

    /**
     * Read from the toolbar on each attribute tap and reset to NO_ACTION every time the fragment
     * becomes visible.
     */
    private var actionType: SpecialActionTypeEnum = SpecialActionTypeEnum.NO_ACTION

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = LayoutSelectSpecialAttrBinding.inflate(inflater, container, false)
        // Not null here, because it was assigned on the line above.
        return _binding!!.root
    }


    override fun onDestroyView() {
        _binding = null
        // Undoes the register call in initPresenter, so a recreated view does not register a
        // second time.
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onDestroyView()
    }

    override fun initPresenter() {
        EventBusActivityScope.getDefault(_mActivity).register(this)
    }

    override fun updateViewsWithNewLanguage() {
        _binding?.let {
            it.wmsToolbar.setLanguageData()

            // Reapplies the language flag to both adapters before they are redrawn.
            notifyDataSetChanged()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloaded on every visit, so changes made elsewhere appear here; the manager rebuilds its
        // lists before both adapters take them.
        val allData = ProductPresenterImpl.getInstance().allSpecialRequirementData()
        manager.loadData(allData)
        adapter.setNewData(manager.allDataSource)
        categoryAdapter.setNewData(manager.allCategoryDataSource)

        // With the top toolbar hidden, an ADD_NEW_ATTR entry is appended as the last category so
        // new attributes can still be added; the name lookup stops a second copy. A null setting
        // value counts as not hidden.
        if (SettingModel.specialRequirementTopToolbarState.value == false) {
            //默认的单独加一个添加添加
            val indexOfCategory = categoryAdapter.getData().indexOfFirst {
                it.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
            }
            if (indexOfCategory == -1) {
                categoryAdapter.addData(
                    SpecialRequirementCategoryModel(
                        SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                    )
                )
            }
        }

        //默认选中第一个
        if (categoryAdapter.data.isNotEmpty()) {
            val model = categoryAdapter.data.get(0)
            // Every flag is cleared, not only the old selection, because the old model may not be
            // part of the reloaded list.
            preSelectedCategory?.selected = false
            categoryAdapter.data.forEach { it.selected = false }
            model.selected = true
            preSelectedCategory = model
            categoryAdapter.notifyDataSetChanged()
        }

        //默认滚动到第一个
        if (adapter.data.isNotEmpty()) {
            // The grid jumps straight to the top, while the category list scrolls there smoothly.
            _binding?.rvAttrs?.scrollToPosition(0)
        }

        //默认滚动到第一个
        if (categoryAdapter.data.isNotEmpty()) {
            _binding?.rvCategory?.smoothScrollToPosition(0)
        }
        actionType = SpecialActionTypeEnum.NO_ACTION
    }

    override fun initView() {
        _binding?.rvAttrs?.apply {
            // Six spans per row: headers (itemType 0) and null items fill the whole row, and each
            // attribute takes one span, so six attributes fit side by side.
            layoutManager = GridLayoutManager(context, 6)
            val itemSpacingBottom = ResourcesUtils.getDimen(R.dimen.front_110px)

            addItemDecoration(
                BottomSpacingDecoration(
                    itemSpacingBottom
                )
            )
        }
        _binding?.rvAttrs?.adapter = adapter
        adapter.setSpanSizeLookup { gridLayoutManager, position ->
            if (adapter.getItem(position) == null) {
                Logger.d(TAG + "setSpanSizeLookup: ");
                6
            } else {
                if (adapter.getItem(position).itemType == 0) 6 else 1
            }
        }

        adapter.setOnItemClickListener { adapter1, view, position ->
            val model = adapter.getItem(position)
            //没有属性的条目不处理
            if (model == null || model.attrEntity == null) {
                return@setOnItemClickListener
            }
            //首先判断下这个是特殊的点了不处理
            if (model.attrStatus == 3) {
                return@setOnItemClickListener
            }
            dealItemAction(model)
        }


        // Every scroll step recomputes the category of the first visible item.
        _binding?.rvAttrs?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //更新分类列表的选中状态
                onSpecialRequirementPositionChange()
            }
        })
        // Adds a 10px gap to the right and bottom of every item, on top of the
        // BottomSpacingDecoration added above.
        _binding?.rvAttrs?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(
                    0, 0, resources.getDimensionPixelSize(R.dimen.front_10px),
                    resources.getDimensionPixelSize(R.dimen.front_10px)
                )
            }

        })
        _binding?.rvCategory?.layoutManager =
            LinearLayoutManager(
                context
            )

        _binding?.rvCategory?.adapter = categoryAdapter


        categoryAdapter.setOnItemClickListener { _, _, position ->
            val model = categoryAdapter.getItem(position)
            if (model != null) {
                // The ADD_NEW_ATTR entry opens the attribute edit popup instead of scrolling the
                // grid.
                if (model.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR) {
                    //开启菜品属性编辑popup
                    val specialMmodifyPop = SpecialModifyPop(requireContext())
                    // The popup's grant request uses the same check against the current order, and
                    // the popup's own action is passed in as the continuation.
                    specialMmodifyPop.goodsSaleTimeoutAuthBlock = {
                        GrantManager.onGoodsSaleTimeoutAuth(
                            GoodsSaleTimeoutAuthParam(
                                orderListBean,
                                lifecycleOwner = this
                            )
                        ) {
                            it()
                        }
                    }
                    // The result is tagged 1 and sent through the toolbar's addCustomerAttrBlock,
                    // which initAction sets, so it is emitted the same way as an attribute added
                    // from the toolbar.
                    specialMmodifyPop.callBack = {
                        specialMmodifyPop.dismiss()
                        it.tagType = 1
                        _binding?.wmsToolbar?.addCustomerAttrBlock?.invoke(it)
                    }
                    XPopupExt.showDefault(specialMmodifyPop)
                } else {
                    val preType = model.name
                    // An offset of 0 puts the category's first entry at the top edge of the grid.
                    val indexInDatasourceWithCategoryName =
                        manager.getIndexInDatasourceWithCategoryName(preType)
                    (_binding?.rvAttrs?.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                        indexInDatasourceWithCategoryName,
                        0
                    )
                    // The jump above triggers onScrolled, which may highlight the category of
                    // whichever item ends up first, for example near the end of the list. Applying
                    // the clicked category 100 ms later makes the tapped one stay highlighted.
                    _binding?.rvAttrs?.postDelayed({
                        preSelectedCategory?.selected = false
                        model.selected = true
                        preSelectedCategory = model
                        categoryAdapter.notifyDataSetChanged()
                    }, 100)
                }
            }
        }
    }

    /**
     * Only stores the values; later taps and price changes read orderListBean.
     */
    fun loadData(orderListBean: OrderListBean?, attrEntity: AttrEntity?) {
        this.orderListBean = orderListBean
        this.attrEntity = attrEntity
    }

    private fun onSpecialRequirementPositionChange() {
        val firstVisibleItemPosition =
            (_binding?.rvAttrs?.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()

        // A null result means the first visible position has no category, so the highlight is left
        // unchanged.
        val categoryModelIndex =
            manager.getCategoryDataOfItemIndex(
                firstVisibleItemPosition
            )
                ?: return
        // Stops repeated redraws while the grid scrolls within the same category.
        if (categoryModelIndex == preSelectedCategory) {
            return
        }

        preSelectedCategory?.selected = false
        categoryModelIndex.selected = true
        preSelectedCategory = categoryModelIndex
        categoryAdapter.notifyDataSetChanged()

        //将刚才选中的分类滚动到可见位置
        val indexOfCategory = manager.getIndexOfCategory(categoryModelIndex)
        if (indexOfCategory != null) {
            val indexOfCategoryPosition = indexOfCategory
            _binding?.rvCategory?.smoothScrollToPosition(indexOfCategoryPosition)
        }
    }

    private fun dealItemAction(model: SpecialRequirementModel) {
        // Without an order there is nothing to insert into, so the grant check is not even
        // started.
        if (orderListBean == null) {
            return
        }
        GrantManager.onGoodsSaleTimeoutAuth(
            GoodsSaleTimeoutAuthParam(
                orderListBean,
                lifecycleOwner = this
            )
        ) {
            val attrEntity = model.attrEntity ?: return@onGoodsSaleTimeoutAuth
            // Cloning lets the inserted copy carry its own action type, quantity and price without
            // changing the shared model shown in the grid.
            val newAttr = DeepCloneUtils.clone(attrEntity, AttrEntity::class.java)
            // The toolbar's action type is read only when the grant callback runs, not at the
            // moment of the tap.
            actionType = _binding?.wmsToolbar?.getActionType() ?: SpecialActionTypeEnum.NO_ACTION
            newAttr.actionType = actionType.type
            newAttr.num = 1L


            //处理一下 免费的处理，就是设置的价格位0
            if (isActionTypeFree(actionType)) {
                newAttr.price = "0"
            }
            attrOperationBlock?.invoke(AttrOperationType.Insert(orderListBean ?: return@onGoodsSaleTimeoutAuth, newAttr))
        }
    }

    override fun initData() {
        _binding?.wmsToolbar?.showEditAction(true)
        // The observer follows the fragment's lifecycle. Showing the toolbar removes the
        // ADD_NEW_ATTR category and hiding it adds the entry again, the reverse of the check in
        // onSupportVisible.
        SettingModel.specialRequirementTopToolbarState.observe(this) {
            //根据设置显示或隐藏工具栏
            _binding?.wmsToolbar?.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                val indexOfCategory = categoryAdapter.data.indexOfFirst {
                    it.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                }
                if (indexOfCategory != -1) {
                    categoryAdapter.remove(indexOfCategory)
                }
            } else {
                //默认的单独加一个添加添加
                val indexOfCategory = categoryAdapter.data.indexOfFirst {
                    it.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                }
                if (indexOfCategory == -1) {
                    categoryAdapter.addData(
                        SpecialRequirementCategoryModel(
                            SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                        )
                    )
                }
            }
        }


        SettingModel.specialRequirementBottomKeyboardState.observe(this) {
            // Number entry on the bottom input is switched on or off by its setting.
            _binding?.wnbInput?.setEnableInputNumber(it)
        }
    }

    override fun initAction() {
        // Type and price entered on the bottom input are forwarded unchanged as a ChangePrice
        // operation.
        _binding?.wnbInput?.itemPriceActionBlock = { type, s ->
            dealItemActionPrice(type, s)
        }
        // The toolbar's grant requests go through the same order-based check as attribute taps.
        _binding?.wmsToolbar?.goodsSaleTimeoutAuthBlock = {
            GrantManager.onGoodsSaleTimeoutAuth(
                GoodsSaleTimeoutAuthParam(
                    orderListBean,
                    lifecycleOwner = this

                )
            ) {
                it()
            }
        }
        _binding?.wmsToolbar?.addCustomerAttrBlock = setAddCustomerAttrBlock@{
            // Custom attributes are tagged 1 before insertion; with no order, the attribute is
            // dropped.
            it.tagType = 1
            attrOperationBlock?.invoke(AttrOperationType.Insert(orderListBean ?: return@setAddCustomerAttrBlock, it))
        }
    }

    fun notifyDataSetChanged() {
        // Both adapters read isChines when they redraw, so the flag is refreshed from LanguageUtil
        // before each notify.
        adapter.isChines = LanguageUtil.getInstance().isChines()
        adapter.notifyDataSetChanged()

        categoryAdapter.isChines = LanguageUtil.getInstance().isChines()
        categoryAdapter.notifyDataSetChanged()
    }


    private fun dealItemActionPrice(type: Int, price: String) {
        // With no order set, the price change is dropped.
        attrOperationBlock?.invoke(AttrOperationType.ChangePrice(orderListBean  ?: return, type = type,price = price))
    }

    override fun getLayoutResource(): Int {
        return 0
    }
}
