/*
 * Shows special requirements (attributes) as a six-column grid grouped by category, with a
 * category list beside it, and turns a tapped item, a custom attribute or a price edit into an
 * AttrEntity passed to updateOrderListBeanInfoBlock. loadData sets the target order line.
 * onSupportVisible reloads the grid and category data from ProductPresenterImpl through the
 * manager. Grid scrolling and category clicks share preSelectedCategory, so one category stays
 * highlighted. The fragment registers on the activity-scoped EventBus in initPresenter and
 * unregisters in onDestroyView. Between those calls it receives ShopConfigEntity updates that
 * drive the print-with-modify switch.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.isActionTypeFree
import com.evrivex.enginelib.entity.ShopConfigEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.DeepCloneUtils.deepClone
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.FragmentSpecialRequirementBinding
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingModel
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.adapter.SpecialRequirementAdapter
import com.evrivex.order.product.adapter.SpecialRequirementCategoryAdapter
import com.evrivex.order.product.mvp.FoodModifySpecialRequirementOfFoodInfoManger
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.mvp.SpecialRequirementCategoryModel
import com.evrivex.order.product.mvp.SpecialRequirementManger
import com.evrivex.order.product.mvp.SpecialRequirementModel
import com.evrivex.order.product.pop.FoodSkuAttrStockPop
import com.evrivex.order.table.dialog.SpecialModifyPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.view.Indicator.BottomSpacingDecoration
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.log.LogReportManger
import com.orhanobut.logger.Logger
import com.sunmi.widget.button.SwitchButton

import java.math.BigDecimal

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Item taps and price edits return early while orderListBean is null, so loadData must run before
 * those actions have any effect.
 */
class SpecialRequirementFragment: BaseFragment() {
    /**
     * Non-null only between initBinding and onDestroyView; code that can run outside that window,
     * such as updatePrintModify, reads this field directly instead of the throwing binding getter.
     */
    private var _binding:FragmentSpecialRequirementBinding? = null
    /**
     * Holds the flattened item list and the category list; the indices it returns are used
     * directly as grid adapter positions, so both adapters must be fed from its data sources.
     */
    var manager: SpecialRequirementManger = SpecialRequirementManger()

    var adapter = SpecialRequirementAdapter()

    private val categoryAdapter = SpecialRequirementCategoryAdapter()
    var orderListBean: OrderListBean? = null
    var attrEntity :AttrEntity? = null
    /**
     * Used only by setFocus to decide whether a tap toggles focus off or moves it to a new view.
     */
    private var currentFocusTextView: TextView? = null
    var actionType = SpecialActionTypeEnum.NO_ACTION/** 当前焦点是属于哪一个**/

    private val foodModifySpecialManger = FoodModifySpecialRequirementOfFoodInfoManger()

    /**
     * The single highlighted category; both the scroll listener and the category click clear its
     * selected flag before selecting a new one.
     */
    private var preSelectedCategory : SpecialRequirementCategoryModel? = null

    var modifySelloutPop : FoodSkuAttrStockPop? = null

    /**
     * Read once at construction and replaced whenever a ShopConfigEntity event arrives; the print
     * switch mutates this instance in place and then persists it.
     */
    var shopConfig: ShopConfigEntity = GlobalDataManger.shopInfoManger.shopConfig

    /**
     * resultType is 0 when an item or custom attribute is chosen and 1 when a granted price change
     * is applied.
     */
    var updateOrderListBeanInfoBlock: ((orderListBean:OrderListBean, attrInfo:AttrEntity?, resultType:Int)->Unit)? = null

    var onInputAttrNumberListener: ((Int)->Unit)? = null

    /**
     * Throws if read after onDestroyView, because the backing field is nulled there.
     */
    private val binding get():FragmentSpecialRequirementBinding {
        return _binding!!
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_special_requirement
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentSpecialRequirementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the binding is cleared, so a late ShopConfigEntity event cannot reach
        // updatePrintModify with a dead view.
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        _binding = null
    }

    override fun initPresenter() {
        // Pairs with the unregister in onDestroyView; registering twice without an unregister
        // would raise an EventBus error.
        EventBusActivityScope.getDefault(_mActivity).register(this)

    }

    override fun updateViewsWithNewLanguage() {
        initLanguageData()
    }

    /**
     * Runs on every show, rebuilding both adapters from the presenter's current data and resetting
     * the scroll position, focus UI and actionType.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        val rawAllData = ProductPresenterImpl.getInstance().allSpecialRequirementData()
        manager.loadData(rawAllData)
        adapter.setNewData(manager.allDataSource)
        categoryAdapter.setNewData(manager.allCategoryDataSource)

        // Comparing with false means a null LiveData value leaves the add-attribute entry out; the
        // index check prevents duplicate entries across repeated shows.
        if (SettingModel.specialRequirementTopToolbarState.value == false) {
            val index = categoryAdapter.data.indexOfFirst {
                it.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
            }
            if (index == -1) {
                categoryAdapter.addData(SpecialRequirementCategoryModel(SpecialRequirementCategoryAdapter.ADD_NEW_ATTR))
            }

        }

        if (categoryAdapter.data.isNotEmpty()) {
            // Only the reference is stored; the model's selected flag is not set here, so
            // highlighting comes from the first scroll callback or click.
            preSelectedCategory = categoryAdapter.data[0]
        }
        if(adapter.data.isNotEmpty())
            binding.specialRequirementRecycleView.scrollToPosition(0)

        if(categoryAdapter.data.isNotEmpty())
            binding.specialRequirementCategoryRecycleView.smoothScrollToPosition(0)
        clearActionTextUi()
        actionType = SpecialActionTypeEnum.NO_ACTION
    }

    override fun initView() {
        binding.specialRequirementRecycleView.apply {
            // Six columns. The span lookup below gives null items and itemType 0 rows (category
            // headers) all 6 spans, so each starts a new row, and gives other items 1 cell.
            layoutManager = GridLayoutManager(context, 6)
            val with = ResourcesUtils.getDimen(R.dimen.front_110px)
            addItemDecoration(BottomSpacingDecoration(with))
        }
        binding.specialRequirementRecycleView.adapter = adapter
        adapter.setSpanSizeLookup { gridLayoutManager, i ->
            if (adapter.getItem(i) == null) {
                Logger.d("${TAG}setSpanSizeLookup: ")
                6
            }
            else if(adapter.getItem(i)!!.itemType == 0) 6
            else 1
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this@SpecialRequirementFragment.adapter.getItem(position)
            if (item?.attrEntity == null) return@setOnItemClickListener
            // Items with attrStatus 3 are ignored on tap.
            if (item.attrStatus == 3) {
                return@setOnItemClickListener
            }
            dealItemAction(item)
        }

        binding.specialRequirementRecycleView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Keeps the category list in step with whatever the grid's first visible item
                // belongs to.
                onSpecialRequirementPositionChange()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }
        })

        binding.specialRequirementRecycleView.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds right and bottom spacing to every grid cell, on top of the
                // BottomSpacingDecoration added above.
                outRect.set(0,0,resources.getDimensionPixelSize(R.dimen.front_10px),resources.getDimensionPixelSize(R.dimen.front_10px))
            }
        })

        binding.specialRequirementCategoryRecycleView.layoutManager = LinearLayoutManager(context)
        binding.specialRequirementCategoryRecycleView.adapter = categoryAdapter
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            val item = categoryAdapter.getItem(position)
            item?.let {
                // The add-attribute entry opens SpecialModifyPop instead of scrolling. Its result
                // is marked tagType 1 and forwarded to the toolbar's addCustomerAttrBlock, which
                // stores it and reports it with resultType 0.
                if (it.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR) {
                    val popUp = SpecialModifyPop(requireContext())
                    popUp.goodsSaleTimeoutAuthBlock = {
                        GrantManager.onGoodsSaleTimeoutAuth(GoodsSaleTimeoutAuthParam(orderListBean, lifecycleOwner = this@SpecialRequirementFragment)) {
                            it()
                        }
                    }
                    popUp.callBack = {
                        popUp.dismiss()
                        it.tagType = 1
                        binding.wmsToolbar.addCustomerAttrBlock?.invoke(it)
                    }
                    XPopupExt.showDefault(popUp)
                    return@setOnItemClickListener
                }
                // An offset of 0 puts the category's first item at the top of the grid, which
                // triggers onScrolled and its own selection update.
                val index = manager.getIndexInDatasourceWithCategoryName(it.name)
                val layoutManager = binding.specialRequirementRecycleView.layoutManager as GridLayoutManager
                layoutManager.scrollToPositionWithOffset(index,0)
                // Delay the category highlight until the scroll-driven selection has settled
                binding.specialRequirementRecycleView.postDelayed({
                    preSelectedCategory?.selected = false
                    it.selected = true
                    preSelectedCategory = it
                    categoryAdapter.notifyDataSetChanged()
                },100)

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShopConfigEvent(event: ShopConfigEntity) {
        this.shopConfig = event
        updatePrintModify()
    }

    /**
     * Maps the first visible grid position to its category and, if that changed, moves the
     * highlight and scrolls the category list to it.
     */
    private fun onSpecialRequirementPositionChange() {
        val layoutManager = binding.specialRequirementRecycleView.layoutManager as GridLayoutManager
        layoutManager.let {
            val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
            val specialRequirementCategoryModel = manager.getCategoryDataOfItemIndex(firstVisibleItemPosition)
            if (specialRequirementCategoryModel == null) {
                return
            }
            // This early return skips notifyDataSetChanged on scroll frames where the category
            // does not change.
            if (specialRequirementCategoryModel == preSelectedCategory) {
                return
            }
            preSelectedCategory?.selected = false
            specialRequirementCategoryModel.selected = true
            preSelectedCategory = specialRequirementCategoryModel
            categoryAdapter.notifyDataSetChanged()
            val scrollPosition = manager.getIndexOfCategory(specialRequirementCategoryModel)
            scrollPosition?.let {
                binding.specialRequirementCategoryRecycleView.smoothScrollToPosition(it)
            }
        }
    }

    /**
     * Cloning happens inside the GrantManager callback, so nothing is sent unless
     * onGoodsSaleTimeoutAuth invokes it.
     */
    private fun dealItemAction(easyPrintEntity: SpecialRequirementModel) {
        if (orderListBean == null) {
            return
        }
        GrantManager.onGoodsSaleTimeoutAuth(GoodsSaleTimeoutAuthParam(orderListBean, lifecycleOwner = this@SpecialRequirementFragment)) {
            // The clone keeps the num, price and actionType edits below off the adapter's shared
            // entity.
            val clone = DeepCloneUtils.clone(easyPrintEntity.attrEntity!!, AttrEntity::class.java)

            actionType = binding.wmsToolbar.actionType
            clone.actionType = binding.wmsToolbar.actionType.type

            clone.num = 1
            // For free action types the price is forced to "0" before the entity is sent, for
            // example a 12.00 item sent as free arrives with price "0".
            if (isActionTypeFree(actionType)){
                clone.price = "0"
            }
            attrEntity = clone
            updateOrderListBeanInfoBlock?.invoke(orderListBean!!,attrEntity,0)
        }
    }

    /**
     * The toolbar observer keeps the category list and toolbar mutually exclusive: when the
     * toolbar is shown, the add-attribute entry is removed, and when it is hidden, the entry is
     * added once.
     */
    override fun initData() {
        binding.wmsToolbar.showEditAction(true)

        updatePrintModify()

        SettingModel.specialRequirementTopToolbarState.observe(this) {
            binding.wmsToolbar.isVisible = it
            if (it) {
                val index = categoryAdapter.data.indexOfFirst {
                    it.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                }
                if (index != -1) {
                    categoryAdapter.remove(index)
                }
            } else {
                val index = categoryAdapter.data.indexOfFirst {
                    it.name == SpecialRequirementCategoryAdapter.ADD_NEW_ATTR
                }
                if (index == -1) {
                    categoryAdapter.addData(SpecialRequirementCategoryModel(SpecialRequirementCategoryAdapter.ADD_NEW_ATTR))
                }
            }
        }
        SettingModel.specialRequirementBottomKeyboardState.observe(this) {
            binding.wnbInput.setEnableInputNumber(it)
        }


    }

    /**
     * Reapplies static texts and re-renders both lists so adapters pick up the current isChines
     * flag.
     */
    private fun initLanguageData() {

        binding.textViewFoodName.setText(R.string.special_requirement_mark)
        binding.tvHeadPrintModify.setText(R.string.head_print_goods_modify)
        binding.wmsToolbar.setLanguageData()

        notifyDataSetChanged()
    }

    override fun initAction() {

        binding.specialRequirementCloseImageView.setOnClickListener {
            EventBusActivityScope.getDefault(_mActivity).post(SpecialRequirementEvent.SpecialRequirementHideEvent)
        }

        // Only switch changes made by the user's own touch are saved
        var isSbPrintModifyTouched = false
        // Returns false so the switch still handles the touch itself. The flag is set on
        // ACTION_DOWN and cleared on cancel or outside, and open/close clear it after use.
        binding.sbPrintModify.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isSbPrintModifyTouched = true
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    isSbPrintModifyTouched = false
                }
            }
            false
        }
        binding.sbPrintModify.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                // Calls that were not preceded by a touch, such as setOpen from updatePrintModify,
                // are ignored here, so they do not save or log.
                if (!isSbPrintModifyTouched) return

                isSbPrintModifyTouched = false
                orderListBean?.let {
                    // Writes and logs only when the stored value actually changes.
                    if (!shopConfig.shouldPrintKitchenWithModify) {
                        shopConfig.shouldPrintKitchenWithModify = true
                        saveShopConfig()

                        LogReportManger.uploadChangePrintModify(true, it, attrEntity)
                    }
                }
            }

            override fun close() {
                if (!isSbPrintModifyTouched) return

                isSbPrintModifyTouched = false
                orderListBean?.let {
                    if (shopConfig.shouldPrintKitchenWithModify) {
                        shopConfig.shouldPrintKitchenWithModify = false
                        saveShopConfig()

                        LogReportManger.uploadChangePrintModify(false, it, attrEntity)
                    }
                }
            }
        })

        // Price edits from the number pad are routed through dealItemActionPrice, which applies
        // them to the current attrEntity.
        binding.wnbInput.itemPriceActionBlock = { type, price ->
            dealItemActionPrice(type, price)
        }

        binding.wmsToolbar.goodsSaleTimeoutAuthBlock = {
            GrantManager.onGoodsSaleTimeoutAuth(GoodsSaleTimeoutAuthParam(orderListBean, lifecycleOwner = this@SpecialRequirementFragment)) {
                it()
            }
        }

        binding.wmsToolbar.addCustomerAttrBlock = {
            it.tagType = 1
            this.attrEntity = it
            orderListBean?.let { bean -> updateOrderListBeanInfoBlock?.invoke(bean, attrEntity, 0) }
        }


    }

    /**
     * Shows the print-with-modify row only when the order is already placed or its goods carry a
     * non-empty modifyOriginOrderedId; otherwise it is hidden.
     */
    private fun updatePrintModify() {
        _binding?.flowPrintModify?.visibility = if (orderListBean?.let { orderListBean ->
                (
                        orderListBean.isOrdered
                        || (orderListBean.orderGoodsBean?.let { it.modifyOriginOrderedId?.isNotEmpty() } == true)
                        )
            } == true) View.VISIBLE else View.GONE

        // Setting the switch state is posted to run after layout. _binding is read again inside
        // because the view may be gone by then.
        _binding?.sbPrintModify ?.post {
            _binding?.sbPrintModify?.setOpen(shopConfig.shouldPrintKitchenWithModify)
        }
    }

    fun notifyDataSetChanged() {
        adapter.isChines = LanguageUtil.getInstance().isChines
        adapter.notifyDataSetChanged()

        categoryAdapter.isChines = LanguageUtil.getInstance().isChines
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * type 0 sets the price to 0, type 1 adds priceParma, type 2 subtracts it with a floor of
     * zero, and any other type uses priceParma as the new price. With price 10 and priceParma 12,
     * type 1 gives 22, while type 2 gives -2, which becomes 0.
     */
    private fun dealItemActionPrice(type: Int, priceParma: String) {
        if (orderListBean == null) {
            return
        }
        if (attrEntity == null) {
            return
        }
        val originPrice = CommonUtil.checkNull(attrEntity?.price, "0")
        val originPrice2 = CommonUtil.checkNull(attrEntity?.originPrice, "0")
        var price: String = "0"
        when (type) {
            0 -> {
                price = "0"
            }
            1 -> {
                val priceParma = CommonUtil.checkNull(priceParma, "0")
                val subtract = BigDecimal(originPrice).add(BigDecimal(priceParma))
                price = PriceStringFormat.formatWithScale2(subtract.toString())
            }
            2 -> {
                val priceParma = CommonUtil.checkNull(priceParma, "0")
                val subtract = BigDecimal(originPrice).subtract(BigDecimal(priceParma))
                val max: BigDecimal
                if (subtract.compareTo(BigDecimal.ZERO) < 0) {
                    max = BigDecimal.ZERO
                } else {
                    max = subtract
                }
                price = PriceStringFormat.formatWithScale2(max.toString())

            }
            else -> {
                price = CommonUtil.checkNull(priceParma, "0")
            }
        }

        // BigDecimal compareTo ignores scale, so "10" and "10.00" count as equal and no dialog is
        // shown.
        if (BigDecimal(originPrice).compareTo(BigDecimal(price)) == 0) {
            return
        }
        // The "from" amount in the prompt is originPrice, while the no-change check above uses the
        // current price.
        val string = "${ResourcesUtils.getString(R.string.item_discount)}:${attrEntity?.name?: ""} ${ResourcesUtils.getString(R.string.money_unit)}${
            PriceStringFormat.formatWithScale2(originPrice2)} → ${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(price)}"
        // The price is written to attrEntity only in the grant callback, so a refused dialog
        // leaves the entity unchanged.
        GrantDialog.Operations.foodChangePrice(requireContext(), string, BigDecimal(
            PriceStringFormat.formatWithScale2(originPrice2)),
            BigDecimal(PriceStringFormat.formatWithScale2(price))
        ) { grant, value ->

            attrEntity!!.price = price
            updateOrderListBeanInfoBlock?.invoke(orderListBean!!, attrEntity, 1)
        }
    }

    /**
     * For an ordered line the entity is deep-cloned so later edits do not alter the caller's copy;
     * otherwise the caller's instance is shared and mutated in place.
     */
    fun loadData(orderListBean: OrderListBean?, attrEntity: AttrEntity?) {
        this.orderListBean = orderListBean
        this.attrEntity = if (orderListBean?.isOrdered == true) {
            attrEntity?.let {
                it.deepClone()
            }
        } else  {
            attrEntity
        }

        updatePrintModify()
    }

    private fun clearActionTextUi() {
        val defaultCl = Color.parseColor("#FFFFFF")
        val defaultTextCl = Color.parseColor("#4A4A4A")


    }

    /**
     * Tapping the focused view again clears focus and resets actionType to NO_ACTION; tapping
     * another view highlights it instead.
     */
    private fun setFocus(textView: TextView) {
        clearActionTextUi()

        if (textView == currentFocusTextView) {
            actionType = SpecialActionTypeEnum.NO_ACTION
            currentFocusTextView = null
        } else {
            currentFocusTextView = textView
            val color = Color.parseColor("#6D7698")
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            textView.setBackgroundColor((color))
        }
    }

    /**
     * Persists the in-memory shopConfig through the global shop info manager.
     */
    fun saveShopConfig() {
        GlobalDataManger.shopInfoManger.saveShopConfig(shopConfig)
    }
}
