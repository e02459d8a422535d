/*
 * Runs the ordering screen's menu page: top menus, their categories and a grid of goods, in one of
 * three layouts chosen from settings. Setting values are: menu position 1 for a top menu bar,
 * otherwise a right-hand category column of one (vernier bar) or two (paged grid with dot
 * indicators). Data flows in through the ProductView callbacks: updateTopMenu leads to loadKinds,
 * then changeKind, then requestData, and the presenter later delivers categories and products.
 * Shared state such as screenData, pageIndex and currSelectCategory links paging, indicators and
 * category selection. Background coroutines refresh sale-time status and focus searched goods, and
 * each new job replaces and cancels the one before it.
 */
package com.evrivex.order.product.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentGoodsPagerBinding
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.GoodsCategoryAdapter
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.FoodSkuStockPop
import com.evrivex.order.product.pop.ProductSnapStockPop
import com.evrivex.order.product.pop.SkuPop
import com.evrivex.order.product.view.GoodsCategoriesView
import com.evrivex.order.table.adapter.ChangeMenuAdapter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridLayoutManager
import com.evrivex.order.ui.view.recyclerview.ScrollableRecyclerView
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import com.evrivex.order.ui.view.vernier.OrderVernierBarView
import kotlinx.coroutines.Job
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.widget.QTabView
import android.os.Bundle
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.ToastUtil
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import androidx.core.view.updateLayoutParams
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridSnapHelper
import com.evrivex.order.ui.view.vernier.OnSelectIndexItemListener
import com.evrivex.order.utils.LanguageUtil
import com.orhanobut.logger.Logger
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.table.adapter.ItemTopMenu
import com.evrivex.order.ui.view.OutlineProviderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.common.ext.smoothUpdateText
import com.evrivex.order.ui.view.vernier.VernierTabItem
import com.sunmi.widget.view.LoadingView
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.ceil
import android.graphics.drawable.ColorDrawable
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.franmontiel.localechanger.LocaleChanger
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.event.ChangeLanguageEvent
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.login.adapter.LanguageSelectAdapter
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.product.pop.DotNumPopConfigure
import com.evrivex.order.product.pop.FoodSkuSelectPop
import com.evrivex.order.product.pop.WeightInputPop
import me.yokeyword.fragmentation.ISupportFragment
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.event.OrderTypeChangeEvent
import com.evrivex.order.event.ProductEvent
import com.evrivex.order.product.adapter.ItemGoodsCategory
import com.evrivex.order.product.view.removeTabAtCompat
import com.evrivex.order.product.view.selectTabAt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.os.SystemClock
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.event.FocusGoodsOnMenuPage
import com.evrivex.order.event.MerchantAyceConfigEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException

/**
 * Acts as the presenter's product view and as the scroll listener for GroupScrollHelper. The group
 * listener is only attached in the right single-column layout.
 */
class GoodsPagerFragment : BackFragment(), ProductContract.ProductView, GroupScrollHelper.OnGroupChangeListener {
    companion object {
        /**
         * Icon drawn beside the menu's sale-time text; the YES icon marks a menu within its sale
         * time and NOT one outside it. Both are used by updateMenuSaleTimeText.
         */
        val ICON_SALETIME_YES = R.drawable.icon_launch_hour
        val ICON_SALETIME_NOT = R.drawable.icon_launch_hour_red
        const val COLOR_SALETIME_YES = "#8A7767"
        const val COLOR_SALETIME_NOT = "#FB5F58"


        /**
         * Default item count per page, used until initGoodsViewRightCol2 recomputes pageSize from
         * the measured row count.
         */
        const val PAGE_SIZE=20
        const val PAGE_COLUMN=4



        /**
         * Same value as the request code 1 that startForResult uses for the search screen and that
         * onFragmentResult checks.
         */
        const val SEARCH = 1
    }

    /**
     * Created only by initGoodsViewRightCol1, so it stays null in the other layouts and every use
     * checks for null.
     */
    var groupScrollHelper: GroupScrollHelper? = null

    /**
     * Activity-scoped, so its orderBeanData is the same order the rest of the activity sees;
     * initData1 observes it to detect order switches.
     */
    private val orderControlModel: OrderControlModel by activityViewModels()

    /**
     * Process-wide singleton; setmView re-points it at this fragment, which is why
     * onFragmentResult and requestRoot call it again.
     */
    private val productPresenter: ProductPresenterImpl = ProductPresenterImpl.getInstance()

    /**
     * One adapter for every layout; only the layout manager set on rv_goods_list changes between
     * layouts.
     */
    internal val productAdapter = ProductContentAdapter()

    /**
     * Created lazily. The same instance feeds rvMenus in the top layout and the list inside
     * kindPopup, so selection and paging state are shared by both.
     */
    val kindAdapter: ChangeMenuAdapter by lazy { ChangeMenuAdapter() }

    /**
     * One entry per screen page of the right two-column layout, rebuilt by loadProductsRightCol2.
     * Each entry's screenIndex equals its position in this list.
     */
    val screenData = mutableListOf<CategoryWithScreenModel>()

    /**
     * -1 means no page has been selected yet, so the first onPageSelect(0) is not dropped by the
     * equality check.
     */
    var pageIndex = -1

    var pageSize = PAGE_SIZE

    var pageCount = 0

    /**
     * checkToAddCart asks for a grant only while this and isAyceMenuAuthEnable are both true. A
     * successful authAyceMenu sets it to false, and updateAyce recomputes it.
     */
    var isAyceMenuNeedAuth = true

    /**
     * Recomputed from the shop's AYCE config and the current order in updateAyce.
     */
    var isAyceMenuAuthEnable = false

    /**
     * Held here so onDestroyView can dismiss it; popupSku shows its own pop and does not assign
     * this field.
     */
    private var skuPop: SkuPop? = null

    /**
     * Built once in popupSellOut and reused for every multi-SKU product, with only its
     * orderProductBean swapped.
     */
    private var skusSellOutPop: FoodSkuStockPop? = null

    // Replacing the pop dismisses the one shown before

    private var prodSellOutPop: ProductSnapStockPop? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    /**
     * Built on first use by popupKind and reused afterwards; onDestroyView dismisses it and drops
     * it.
     */
    private var kindPopup: PopupWindow? = null

    /**
     * The lateinit views below are bound in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fl_search_input: View

    lateinit var et_search_input: EditText

    lateinit var pageRoot: MotionLayout

    /**
     * Bound only in the right single-column layout; null otherwise, which also makes onChange and
     * drawVernier return early.
     */
    var order_vernier: OrderVernierBarView? = null

    /**
     * Built once by getEmptyView and reused for loading, empty and failure states.
     */
    var fl_empty_view: ViewGroup? = null

    lateinit var fl_content_container: ConstraintLayout

    lateinit var rvMenus: ScrollableRecyclerView

    lateinit var llMenuPaging: View

    lateinit var ivMenuDrag: ImageView

    lateinit var ivMenuPrev: View

    lateinit var ivMenuNext: View

    lateinit var ivLanguage: ImageView

    lateinit var ivLanguageDrop: ImageView

    lateinit var iv_cashbox: View

    lateinit var ll_change_language_container: LinearLayout

    lateinit var rv_goods_list: RecyclerView

    lateinit var ll_launch_hour: LinearLayout

    lateinit var tv_launch_time: TextView

    lateinit var tv_launch_hour: TextView

    lateinit var tv_current_language: TextView

    lateinit var tv_category: TextView

    lateinit var tv_refresh: TextView

    lateinit var tl_indications: VerticalTabLayout

    /**
     * Bound only in the right two-column layout by updateLayoutMode.
     */
    var cv_categories: GoodsCategoriesView? = null

    /**
     * Bound only in the top-menu layout; loadTopCategory hides it when fewer than two category
     * cells exist.
     */
    var clCategories: View? = null

    var rvCategories: ScrollableRecyclerView? = null

    /**
     * Set only in the right two-column layout; in the other layouts the scrollToPage calls on it
     * do nothing.
     */
    var productLayout: PagerGridLayoutManager? = null

    /**
     * Five-span grid used by both the right single-column and the top-menu layouts.
     */
    var productLayoutRightCol1: GridLayoutManager? = null

    var menuLayoutManager: GridLayoutManager? = null

    var categoryLayoutManager: GridLayoutManager? = null

    /**
     * Created only in updateLayoutTop, so its click listeners in initAction1 exist only in that
     * layout.
     */
    var categoryAdapter: GoodsCategoryAdapter? = null

    /**
     * Remembered across category reloads so loadCategories can reselect the same category by id,
     * and so a language change can redraw its label.
     */
    var currSelectCategory: CategoryEntity? = null

    /**
     * Assigning a new job cancels the old one, so only the latest highlight-clearing timer can
     * run.
     */
    private var jobClearGoodsHighlight: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Assigning cancels the running focus job, so a newer focus request always wins; onDestroyView
     * assigns null to stop it.
     */
    var jobFocusGoods: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Only replaced through setJobUpdateMenuSaleStatus, which cancels the previous job first.
     */
    private var jobUpdateMenuSaleStatus: Job? = null

    /**
     * Set to System.currentTimeMillis() whenever a category is picked by tap or categories are
     * reloaded.
     */
    var holdCategory: Long = 0

    /**
     * Set to the current time when the pager changes category or products are rebuilt.
     */
    var holdProducts: Long = 0

    /**
     * Set true by changeKind before menu data is requested; focusGoods polls it and waits while it
     * stays true.
     */
    internal var isLoadingAfterKindChanged = false

    /**
     * 1 selects the top-menu layout; any other value uses one of the right-hand layouts.
     */
    var businessWithMenuPosition = 0

    /**
     * Below 2 gives the right single-column layout; 2 or more gives the paged two-column layout.
     */
    var businessWithCategoryColumn = 2

    /**
     * 1 selects the single-row top menu state, which also enables the inline up/down cells in
     * loadTopMenus.
     */
    var businessWithMenuRow = 2

    /**
     * Lets loadKinds scroll the menu list to the selected menu only on the first load.
     */
    private var isFirstLoadKinds = true

    /**
     * Only the root is kept; views are looked up by id in initView rather than through the
     * binding.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {

        val root = FragmentGoodsPagerBinding.inflate(inflater, container, false).root

        return root
    }

    /**
     * Binds the singleton presenter to this view, restores the cached top menu id, and registers
     * on the activity-scoped event bus. onDestroyView unregisters it.
     */
    override fun initPresenter() {
        productPresenter?.setmView(this)
        productPresenter?.topMenuId = CacheModel.getTopMenuId()
        EventBusActivityScope.getDefault(_mActivity).register(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting runs setup after the current layout pass, once initView has bound the views that
        // initData1 and initAction1 use.
        view.post {
            initViewData()
        }
    }

    private fun initViewData() {
        initData1()
        initAction1()
    }

    /**
     * The three layout settings are read first because updateLayoutMode and all later setup branch
     * on them.
     */
    override fun initView() {
        businessWithMenuPosition = SettingManger.getBusinessWithMenuPosition()
        businessWithCategoryColumn = SettingManger.getBusinessWithCategoryColumn()
        businessWithMenuRow = SettingManger.getBusinessWithMenuRow()
        pageRoot = rootView.findViewById(R.id.pageRoot)
        fl_content_container = rootView.findViewById(R.id.fl_content_container)
        // The loading/empty view is put into the content container once, here; its state is only
        // toggled afterwards.
        fl_content_container.addView(getEmptyView())
        fl_search_input = rootView.findViewById(R.id.rlSearchBar)
        et_search_input = rootView.findViewById(R.id.et_search_input)
        ll_launch_hour = rootView.findViewById(R.id.ll_launch_hour)
        tv_launch_hour = rootView.findViewById(R.id.tv_launch_hour)
        tv_launch_time = rootView.findViewById(R.id.tv_launch_time)
        tv_category = rootView.findViewById(R.id.tv_category)
        rv_goods_list = rootView.findViewById(R.id.rv_goods_list)
        tl_indications = rootView.findViewById(R.id.tl_indications)
        // Zero width and color hide the tab layout's own indicator; loadIndication draws each dot
        // as a child view with a selector background.
        tl_indications.setIndicatorWidth(0)
        tl_indications.setIndicatorColor(0)
        tv_refresh = rootView.findViewById(R.id.tv_refresh)
        ll_change_language_container = rootView.findViewById(R.id.ll_change_language_container)
        tv_current_language = rootView.findViewById(R.id.tv_current_language)
        ivLanguage = rootView.findViewById(R.id.ivLanguage)
        ivLanguageDrop = rootView.findViewById(R.id.ivLanguageDrop)
        ivMenuDrag = rootView.findViewById(R.id.ivMenuDrag)
        rvMenus = rootView.findViewById(R.id.rvMenus)
        llMenuPaging = rootView.findViewById(R.id.llMenuPaging)
        ivMenuPrev = rootView.findViewById(R.id.ivMenuPrev)
        ivMenuNext = rootView.findViewById(R.id.ivMenuNext)
        iv_cashbox = rootView.findViewById(R.id.iv_cashbox)
        // Picks the MotionLayout state and visibility for the chosen layout; it must run after the
        // views above are bound.
        updateLayoutMode()
    }

    /** 行为 */
    private fun initAction1() {
        ll_change_language_container.setOnClickListener {
            changeLanguage()
        }
        tv_refresh.setOnClickListener {
            // Slides the refresh banner away, then reloads everything through requestRoot once the
            // animation ends.
            closeRefresh(true)
        }
        ll_launch_hour.setOnClickListener {
            popupKind()
        }
        fl_search_input.setOnClickListener {
            popupSearch()
        }
        et_search_input.setOnClickListener {
            // Forwarding the field's click to the bar makes both open the search screen instead of
            // accepting typed text.
            fl_search_input.performClick()
        }
        iv_cashbox.setOnClickListener {
            ToastUtil.showToast(R.string.open_cashbox_tips)
        }
        iv_cashbox.setOnLongClickListener {
            // A long press asks for the CashDrawer permission and opens the cash box only once it
            // is granted. Returning true consumes the long press so no click follows.
            GrantDialog.Builder.newInstance(iv_cashbox.context,
                UserPermissionEnum.CashDrawer).show {
                PrintManager.getInstance().openCashbox(null)
            }
            true
        }
        kindAdapter.setOnItemClickListener { adapter, view, position ->
            val currItem = kindAdapter.getItem(position)?.entity ?: return@setOnItemClickListener

            // Tapping the menu that is already checked only closes the popup, so no reload
            // happens.
            if (currItem.isChecked) {
                kindPopup?.dismiss()
                return@setOnItemClickListener
            }

            kindPopup?.dismiss()
            changeKind(currItem)
        }
        kindAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.getId()) {
                R.id.ivPrev -> kindAdapter.prevPage()
                R.id.ivNext -> kindAdapter.nextPage()
            }
        }
        // Keeps the external prev/next buttons' enabled state in step whenever the adapter changes
        // page.
        kindAdapter.onPageChanged = {
            updateMenuPagingState()
        }
        ivMenuPrev.setOnClickListener {
            kindAdapter.prevPage()
        }
        ivMenuNext.setOnClickListener {
            kindAdapter.nextPage()
        }
        cv_categories?.onClickCategoryListener = object : GoodsCategoriesView.OnClickCategoryListener {
            override fun onSelectCategory(index: Int, category: CategoryEntity) {
                // Finds the first screen page whose categoryIndex matches. A category with no
                // goods on sale has no page, so it falls back to page 0.
                val screenIndex = screenData.find { it.categoryIndex == index }?.screenIndex ?: 0
                changeCategory(category)
                currSelectCategory = category
                holdCategory = System.currentTimeMillis()
                productLayout?.scrollToPage(screenIndex)
            }
        }
        categoryAdapter?.setOnItemClickListener { adapter, view, position ->
            val category = categoryAdapter?.getItem(position)?.entity ?: return@setOnItemClickListener

            // Looks the page up by categoryId because this adapter's positions include paging and
            // filler cells.
            val screenIndex = screenData.find { it.categoryId == category.categoryId }?.screenIndex ?: 0
            changeCategory(category)
            currSelectCategory = category
            holdCategory = System.currentTimeMillis()
            productLayout?.scrollToPage(screenIndex)
        }
        categoryAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.getId()) {
                R.id.ivPrev -> categoryAdapter?.prevPage()
                R.id.ivNext -> categoryAdapter?.nextPage()
            }
        }
        // 单击
        productAdapter.setOnItemClickListener { adapter, view, position ->
            // 正在结账则不处理点击
            if (GlobalDataManger.isEnterPaying) return@setOnItemClickListener

            checkToAddCart(position)

        }
        // 长按临时售罄
        productAdapter.setOnItemLongClickListener { adapter, view, position ->
            // 正在结账则不处理点击
            if (GlobalDataManger.isEnterPaying) return@setOnItemLongClickListener true

            val currItem = productAdapter.getItem(position) as OrderProductBean<GoodsEntity>?

            if (currItem?.productBean == null) {
                return@setOnItemLongClickListener true
            } else {
                // Rows with itemType 1 are skipped here, as they are in checkToAddCart.
                if (currItem.itemType == 1) {
                    return@setOnItemLongClickListener true
                }
                // The permission dialog only appears when the presenter allows a temporary stock
                // change for this item.
                if (productPresenter.isCanAddTemporaryStock(currItem)) {
                    GrantDialog.Builder.newInstance(
                        context,
                        UserPermissionEnum.ModifyInventory
                    )
                        .show {
                            popupSellOut(currItem, view)
                        }
                }
            }
            true
        }

        // 双击 + 1；
        productAdapter.onDoubleClickListener = setOnDoubleClickListener@{ currPosition, currItem ->
            // 正在结账则不处理点击
            if (GlobalDataManger.isEnterPaying) return@setOnDoubleClickListener

            val currFocus = productPresenter.getFocusProduct()
            // Adds one to the focused cart line only when that line is unordered and holds the
            // same goods. Weighed goods always go through checkToAddCart, because they need a
            // weight entry.
            val cartFocusRight = currFocus != null && !currFocus.isOrdered && currFocus.orderGoodsBean.goodsId == currItem.productId;
            if (!cartFocusRight || (currFocus?.orderGoodsBean?.isWeight ?: false)) {
                checkToAddCart(currPosition)
                return@setOnDoubleClickListener
            }
            val focusEntity = currItem.Sku()
            // 单一或无规格时直接给焦点商品加一件，多规格时走加购流程
            if(focusEntity == null || focusEntity.size == 1){
                productPresenter.addFocusItemOne()
            }else{
                checkToAddCart(currPosition)
            }
        }
    }

    private fun initData1() {
        tv_current_language!!.text = LanguageUtil.getInstance().currentLanguageSimpleString
        if (productAdapter != null) {
            // Span rules for the five-span grids. In the single right column, headers (itemType 1)
            // and empty slots span all 5, so each row holds 5 goods. With two or more columns,
            // goods span 1 and other rows span 4.
            productAdapter!!.setSpanSizeLookup { gridLayoutManager, i ->
                val orderProductBean = productAdapter?.getItem(i) as OrderProductBean?
                if (businessWithCategoryColumn < 2) {
                    return@setSpanSizeLookup if (orderProductBean == null || orderProductBean.itemType == 1)
                        5
                    else
                        1
                }
                if (orderProductBean != null && orderProductBean.itemType != 1)
                    1
                else
                    4
            }
        }

        // No item animator, so notifyItemChanged and full redraws update cells in place without
        // fade animations.
        rv_goods_list!!.setItemAnimator(null)

        // Posted so rv_goods_list is measured before initGoodsView, where getRowCount reads its
        // measuredHeight.
        rv_goods_list!!.post {
            initGoodsView()

            rv_goods_list!!.adapter = productAdapter
            // groupScrollHelper exists only if initGoodsViewRightCol1 ran just above, inside this
            // same post.
            if (groupScrollHelper != null) {
                groupScrollHelper!!.setRecycleView(rv_goods_list)
            }
        }

        // Recomputed once up front and again on each order change, because the AYCE auth state
        // depends on the current order.
        updateAyce()
        orderControlModel!!.orderBeanData!!.observe(viewLifecycleOwner
        ) { orderBeanWrapper ->
            updateAyce()
            // 首次进入
            if (TextUtils.isEmpty(OrderTypeManager.curOrderId)
                || TextUtils.isEmpty(orderBeanWrapper.orderBean.orderId)
            ) {
                if (!TextUtils.isEmpty(orderBeanWrapper.orderBean.orderId)) {
                    OrderTypeManager.curOrderId = orderBeanWrapper.orderBean.orderId
                }
            } else if (OrderTypeManager.curOrderId != orderBeanWrapper.orderBean.orderId) {
                selectTopMenu()
            }
        }
    }

    /**
     * 根据布局不同选择创建布局
     */
    private fun initGoodsView() {
        // Layout priority: the top-menu setting wins over the column setting.
        if (businessWithMenuPosition == 1) {
            initGoodsViewTop()
        } else if (businessWithCategoryColumn < 2) {
            initGoodsViewRightCol1()
        } else {
            initGoodsViewRightCol2()
        }
    }

    /**
     * 右侧一列逻辑
     */
    private fun initGoodsViewRightCol1() {
        // Five spans match the span lookup in initData1 and the five goods per column that
        // getVernierTabList counts.
        productLayoutRightCol1 = GridLayoutManager(context, 5)
        productLayoutRightCol1?.spanSizeLookup?.isSpanIndexCacheEnabled = true
        rv_goods_list!!.layoutManager = productLayoutRightCol1
        groupScrollHelper = GroupScrollHelper()
        groupScrollHelper?.setOnGroupChangeListener(this)
        // A tab tap scrolls to that group, an index tap scrolls only when positionId is 0, and
        // dragging scrolls by the bar's top and bottom positions.
        order_vernier?.setOnSelectIndexItemListener(object : OnSelectIndexItemListener {
            override fun onSelectTabItem(position: Int, topY: Float, bottomY: Float) {
                groupScrollHelper?.scrollToTab(position)
            }

            override fun onSelectIndexItem(position: Int, topY: Float, bottomY: Float, positionId: Int) {
                if (positionId == 0) {
                    Logger.d(TAG + "onSelectIndexItem: " + position)
                    groupScrollHelper?.scrollToIndex(position)
                }
            }

            override fun onScrollIndexItem(position: Int, topY: Float, bottomY: Float) {
                groupScrollHelper?.scrollByD(topY, bottomY)
            }

        })
    }

    private fun initGoodsViewRightCol2() {
        // Example: if getRowCount returns [3, 0], pageSize becomes 12 and the pager is 3 rows by 4
        // columns.
        val rowCount = getRowCount()
        pageSize = (rowCount[0] + rowCount[1]) * 4
        productLayout = PagerGridLayoutManager(rowCount[0] + rowCount[1], 4, 0)
        productLayout?.setAllowContinuousScroll(false)
        //设置页数变化的监听器
        productLayout?.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSizeChanged(pageSize: Int) {}
            // Drops out-of-range or repeated pages, updates the dot indicator for the new page,
            // then selects that page's category. Example: a page whose entry has categoryIndex 2
            // selects cv_categories.data[2].
            override fun onPageSelect(pageIndex: Int) {
                if (pageIndex < 0 || pageIndex >= screenData.size) {
                    return
                }
                if (this@GoodsPagerFragment.pageIndex == pageIndex) {
                    return
                }

                this@GoodsPagerFragment.pageIndex = pageIndex
                //处理第二列的指示器
                if (screenData.isNotEmpty())
                    loadIndication(screenData[pageIndex].indicatorIndex, screenData[pageIndex].indicatorSize)
                val kindEntities = cv_categories?.data
                if (kindEntities.isNullOrEmpty() || pageIndex >= screenData.size) {
                    return
                }
                var index = 0
                // Because screenIndex equals the list position, this finds the same entry as
                // screenData[pageIndex].
                val categoryWithIndex = screenData.firstOrNull { it.screenIndex == pageIndex }
                if (categoryWithIndex != null) {
                    index = categoryWithIndex.categoryIndex
                }

                changeCategory(kindEntities[index])
                holdProducts = System.currentTimeMillis()
                cv_categories?.pageFocusSelected(index, false)
            }
        })
        rv_goods_list!!.layoutManager = productLayout

        // The snap helper stops scrolling on whole pages, so onPageSelect receives full page
        // indexes.
        val mPagerSnapHelper = PagerGridSnapHelper()
        mPagerSnapHelper.attachToRecyclerView(rv_goods_list)
    }

    /**
     * 创建初始化 中间Top布局
     */
    private fun initGoodsViewTop() {
        // The top-menu layout uses the same five-span product grid as the single right column,
        // plus separate grids for menus (5 columns) and categories (6 columns).
        productLayoutRightCol1 = GridLayoutManager(context, 5)
        productLayoutRightCol1?.spanSizeLookup?.isSpanIndexCacheEnabled = true
        rv_goods_list!!.layoutManager = productLayoutRightCol1

        menuLayoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        rvMenus.adapter = kindAdapter
        rvMenus.layoutManager = menuLayoutManager

        categoryLayoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false)
        rvMenus.setHasFixedSize(true)
        rvCategories?.setHasFixedSize(true)
        rvCategories?.adapter = categoryAdapter
        rvCategories?.layoutManager = categoryLayoutManager
    }

    /**
     * Example: on page 0 of 3, prev is disabled at half opacity and next stays enabled. Nothing
     * changes while the paging bar is hidden.
     */
    private fun updateMenuPagingState() {
        val adapter = kindAdapter ?: return
        if (llMenuPaging.visibility != View.VISIBLE) return
        ivMenuPrev.isEnabled = adapter.pageIndex > 0
        ivMenuPrev.alpha = if (ivMenuPrev.isEnabled) 1f else 0.5f
        ivMenuNext.isEnabled = adapter.pageIndex < adapter.pageCount - 1
        ivMenuNext.alpha = if (ivMenuNext.isEnabled) 1f else 0.5f
    }

    /** 顶部菜单仅一项且其 limitType 为 1 时隐藏菜单列表 */
    private fun updateTopMenuVisible() {
        if (businessWithMenuPosition != 1) return
        val list = kindAdapter?.items
        // More than one entry always shows the list. Entries include paging and filler cells, so
        // this counts cells rather than menus.
        if ((list?.size ?: 0) > 1) {
            rvMenus.visibility = View.VISIBLE
            return
        }
        val entity = kindAdapter?.items?.firstOrNull()
        if (entity == null) {
            rvMenus.visibility = View.GONE
            return
        }
        val save = entity.entity
        rvMenus.visibility = if (save != null && save.limitType == 1) View.GONE else View.VISIBLE
    }

    /**
     * 更新布局文件
     */
    private fun updateLayoutMode() {
        if (businessWithMenuPosition == 1) {
            updateLayoutTop()
        } else if (businessWithCategoryColumn < 2) {
            updateLayoutRightCol1()
        } else {
            // 右侧2列布局
            iv_cashbox.visibility = View.GONE
            pageRoot.transitionToState(R.id.right_col2, 1)
            // cv_categories is bound only in this two-column branch; the other branches leave it
            // null or hide its view.
            cv_categories = rootView!!.findViewById(R.id.cv_categories)
        }
    }

    /**
     * 更新右侧1列布局
     */
    private fun updateLayoutRightCol1() {
        // The single column hides the search field, category title and category grid, and shows
        // the vernier bar and the cash box button.
        pageRoot.transitionToState(R.id.right_col1, 1)
        order_vernier = rootView!!.findViewById(R.id.order_vernier)

        tl_indications!!.visibility = View.GONE
        tv_category.visibility = View.GONE
        et_search_input.visibility = View.GONE
        fl_search_input.visibility = View.INVISIBLE
        val view = rootView!!.findViewById<View>(R.id.cv_categories)
        view?.visibility = View.GONE
        order_vernier?.visibility = View.VISIBLE
        iv_cashbox.visibility = View.VISIBLE
        rv_goods_list!!.updateLayoutParams { height = 0 }
        ivMenuDrag.setImageResource(R.drawable.icon_drag)
    }

    /**
     * 更新中部 布局信息
     */
    @SuppressLint("MissingInflatedId")
    private fun updateLayoutTop() {
        // Row setting 1 picks the topMenu1 state, any other value topMenu2.
        pageRoot.transitionToState(if(businessWithMenuRow == 1) R.id.topMenu1 else R.id.topMenu2, 1)
        clCategories = rootView!!.findViewById(R.id.clCategories)
        rvCategories = rootView!!.findViewById(R.id.rvCategories)
        iv_cashbox.visibility = View.GONE
        tl_indications!!.visibility = View.GONE
        ll_launch_hour!!.visibility = View.GONE
        ivLanguage.visibility = View.GONE
        val view = rootView!!.findViewById<View>(R.id.cv_categories)
        view?.visibility = View.GONE
        ivLanguageDrop.visibility = View.VISIBLE
        rvCategories?.visibility = View.VISIBLE

        et_search_input.setHint(R.string.lable_search_goods_short)
        val topPadding = resources.getDimensionPixelSize(R.dimen.front_16px)
        val padding = resources.getDimensionPixelSize(R.dimen.front_19px)
        fl_content_container.setPadding(padding, topPadding, padding, 0)
        // Menus and categories are paged by the adapters' prev/next cells, so finger scrolling is
        // turned off.
        rvMenus.isScrollable = false
        rvCategories?.isScrollable = false

        //控制菜品
        rv_goods_list!!.updateLayoutParams {
            height = 0
            (this as? ViewGroup.MarginLayoutParams)?.topMargin = resources.getDimensionPixelSize(R.dimen.front_15px)
        }

        // Created after the views so initAction1 can attach listeners to it.
        categoryAdapter = GoodsCategoryAdapter()
    }

    /**
     * 页面可见时按需刷新数据，并开启菜单售卖状态监听
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // popupSearch, popupSpecialRequirement and the footer click set the flag to false before
        // leaving. Returning from them therefore skips one reload, and the flag is reset to true
        // for the next visit.
        if (productPresenter?.needGetProductData == true) {
            rv_goods_list!!.post { this.requestRoot() }
        }
        productPresenter?.needGetProductData = true
        // The sale-status monitor only runs while the page is visible; onSupportInvisible stops
        // it.
        startMenuSaleStatusMonitor()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        stopMenuSaleStatusMonitor()
    }

    /**
     * Called by GroupScrollHelper while rv_goods_list scrolls; does nothing outside the
     * single-column layout.
     */
    override fun onChange(firstVisibleTitleIndex: Int, dx: Int, dy: Int) {
        if (order_vernier == null) {
            return
        }
        if (productAdapter!!.getFooterLayoutCount() == 1) {
            // 底部订单区域随滚动渐隐并缩放
            val footerTopY = productAdapter!!.footerLayout.y - resources.getDimensionPixelSize(R.dimen.front_180px)
            if (footerTopY >= 0) {
                val ll_footer_order_center = productAdapter!!.footerLayout.findViewById<View>(R.id.ll_footer_order_center)
                val scale2 = footerTopY / -rv_goods_list!!.computeVerticalScrollExtent()
                ll_footer_order_center.alpha = 1 + scale2 * 2
                ll_footer_order_center.scaleX = 1 + footerTopY / -rv_goods_list!!.computeVerticalScrollExtent() * 2
                ll_footer_order_center.scaleY = 1 + footerTopY / -rv_goods_list!!.computeVerticalScrollExtent() * 2
            }
        }
        Log.i("", String.format("dx:%s    dy:%s", dx, dy))

        //滑动系数校正
        order_vernier?.scrollToBegin(firstVisibleTitleIndex, dx / groupScrollHelper!!.getDistanceRatio(), dy / groupScrollHelper!!.getDistanceRatio())
    }

    override fun onChangeOver() {
        order_vernier?.scrollToEnd()
    }

    /**
     * The footer is the screen height minus front_180px tall, and tapping its centre opens the
     * search screen without a reload on return.
     */
    private fun addFooterView() {
        val footerView: View = View.inflate(context, R.layout.footer_order_content, null)
        val ll_footer_order_center: LinearLayout = footerView.findViewById(R.id.ll_footer_order_center)
        ll_footer_order_center.clipToOutline = true
        ll_footer_order_center.outlineProvider = OutlineProviderHelper.getOutlineProvider(40f)

        // 内容高度为屏幕高度减去 front_180px
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                resources.displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen.front_180px))
        footerView.layoutParams = params
        footerView.findViewById<View>(R.id.ll_footer_order_center).setOnClickListener {
            startForResult(newInstance(ProductSearchFragment::class.java), 1)
            ProductPresenterImpl.getInstance().needGetProductData = false
        }
        productAdapter.setFooterView(footerView)
    }

    private fun drawVernier() {
        if (context == null || order_vernier == null || groupScrollHelper == null) return

        // Deferred to after layout. The context and views are checked again because the fragment
        // may be detached before the post runs.
        rv_goods_list.post {
            if (context == null) return@post
            val leftAccessBarView = order_vernier ?: return@post
            val groupScrollHelper = groupScrollHelper ?: return@post
            // The list is reset to the top before the helper recomputes group offsets for the new
            // data.
            rv_goods_list.scrollToPosition(0)
            groupScrollHelper.setRecycleView(rv_goods_list)
            groupScrollHelper.setSideBar(leftAccessBarView.sideBarLength)
            // The bar's boolean result decides whether the search bar and the order footer are
            // shown or removed.
            if (leftAccessBarView.setIndexItems(getVernierTabList(), groupScrollHelper.itemIndexCount)) {
                fl_search_input.visibility = View.VISIBLE
                addFooterView()
            } else {
                fl_search_input.visibility = View.GONE
                productAdapter.removeAllFooterView()
            }
        }
    }

    /**
     * The adapter is redrawn only when the need-auth flag actually flips, which avoids a full
     * redraw on every order update.
     */
    fun updateAyce() {
        val orderBean = orderControlModel.orderBeanData.value?.orderBean
        val orderInfoBean = orderBean?.orderInfoBean
        isAyceMenuAuthEnable = ExtMerchantAyceConfig.isMenuAuthEnable(
                GlobalDataManger.shopInfoManger.ayceConfig, orderInfoBean)
        val menuId = productPresenter?.topMenuId
        val isMenuNeedAuth = ExtMerchantAyceConfig.isMenuNeedAuth(
                GlobalDataManger.shopInfoManger.ayceConfig, menuId, orderInfoBean)
        val isChanged = isAyceMenuNeedAuth != isMenuNeedAuth
        isAyceMenuNeedAuth = isMenuNeedAuth
        if (isChanged) {
            productAdapter.notifyDataSetChanged()
        }
    }

    private fun setJobUpdateMenuSaleStatus(job: Job?) {
        jobUpdateMenuSaleStatus?.cancel()
        jobUpdateMenuSaleStatus = job
    }

    /**
     * Runs on the IO dispatcher from startMenuSaleStatusMonitor. Adapter data is read and
     * saleStatus values are written on Main through async/launch. It tracks the smallest
     * nextChangeTimeMillis that is not -1 across menus and goods, waits that long, then restarts
     * the monitor.
     */
    private suspend fun updateMenuSaleStatus(scope: CoroutineScope,
                                             currentMenu: TopMenuEntity? = null,
                                             currentCategory: CategoryEntity? = null) {
        var nextScheduleTime = -1L
        suspend fun updateSaleStatus(menu: ItemTopMenu) {
            menu.updateSaleStatus()
            // Goods statuses are refreshed only for the menu that was selected when the monitor
            // started; other menus only refresh their own status.
            if (menu.entity?.categoryId == currentMenu?.categoryId) {
                val goodsList = scope.async(Dispatchers.Main) {
                    productAdapter.data.filterIsInstance<OrderProductBean<*>>()
                }.await()
                for (goods in goodsList) {
                    if (goods.productBean != null) {
                        goods.run {
                            val menuId = goods.menuId
                            val categoryBean = (goods as? ProductBean)?.productBean
                            val categoryId = categoryBean?.categoryId ?: currentCategory?.categoryId ?: ""
                            val productId = goods.goodsId
                            val itemSaleStatus = MenuSaleTimeManager.getMenuSaleStatus(
                                    menuId, categoryId, productId)
                            // -1 means no upcoming change. Example: goods at 30000 and 5000 and a
                            // menu at 12000 give a wait of 5000.
                            if (itemSaleStatus.nextChangeTimeMillis != -1L) {
                                if (nextScheduleTime == -1L) {
                                    nextScheduleTime = itemSaleStatus.nextChangeTimeMillis
                                } else {
                                    nextScheduleTime = minOf(nextScheduleTime, itemSaleStatus.nextChangeTimeMillis)
                                }
                            }
                            scope.launch(Dispatchers.Main) { saleStatus = itemSaleStatus }
                            // Checked after each goods so a replaced or stopped monitor stops
                            // partway through the list.
                            scope.ensureActive()
                        }
                    }
                }
                scope.launch(Dispatchers.Main) { UpdateMenuSaleTimeLambda(this@GoodsPagerFragment, menu)() }
            }
            if (menu.saleStatus.nextChangeTimeMillis != -1L) {
                if (nextScheduleTime == -1L) {
                    nextScheduleTime = menu.saleStatus.nextChangeTimeMillis
                } else {
                    nextScheduleTime = minOf(nextScheduleTime, menu.saleStatus.nextChangeTimeMillis)
                }
            }
        }

        // Outside the top layout only the selected menu is checked; the top layout checks every
        // menu cell and then redraws the menu list.
        if (businessWithMenuPosition != 1) {
            val currentMenu = kindAdapter.selectedEntity ?: return
            val menu = ItemTopMenu(currentMenu)
            updateSaleStatus(menu)
        } else {
            val menuList = scope.async(Dispatchers.Main) {
                kindAdapter.items?.toImmutableList()
            }.await()
            menuList?.forEach { menu ->
                updateSaleStatus(menu)

                scope.ensureActive()
            }
            scope.launch(Dispatchers.Main) {
                kindAdapter.notifyDataSetChanged()
            }
        }

        if (nextScheduleTime != -1L) {
            // startMenuSaleStatusMonitor replaces, and so cancels, this job. It is the last step,
            // so no work is lost.
            delay(nextScheduleTime)
            startMenuSaleStatusMonitor()
        }
    }

    fun startMenuSaleStatusMonitor() {
        // The menu and category are captured when the call is made. The 100 ms delay lets
        // back-to-back calls, such as changeKind followed by changeCategory, collapse into one
        // run, because each call cancels the previous job.
        val menu = kindAdapter.selectedEntity
        val category = productAdapter.selectedCategory
        setJobUpdateMenuSaleStatus(lifecycleScope.launch(Dispatchers.IO) {
            delay(100L)
            updateMenuSaleStatus(this, menu, category)
        })
    }

    private fun stopMenuSaleStatusMonitor() {
        setJobUpdateMenuSaleStatus(null)
    }

    /**
     * Cancels both jobs, resets the reload flag, releases the presenter, dismisses every pop it
     * holds, and detaches listeners before the view goes away.
     */
    override fun onDestroyView() {
        jobFocusGoods = null
        stopMenuSaleStatusMonitor()
        productPresenter.needGetProductData = true
        productPresenter.onDestroy()
        kindPopup?.run {
            if (isShowing) {
                kindPopup?.dismiss()
                kindPopup = null
            }
        }
        prodSellOutPop?.let {
            it.dismiss()
            prodSellOutPop = null
        }
        skusSellOutPop?.run {
            dismiss()
            skusSellOutPop = null
        }
        skuPop?.run {
            dismiss()
            skuPop = null
        }
        groupScrollHelper?.setOnGroupChangeListener(null)
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onDestroyView()
    }

    /**
     * Shows the retry text instead of the spinner and clears products by passing null to
     * loadProducts.
     */
    override fun onFailLoading(msg: String) {
        activity?.runOnUiThread {
            setEmptyViewText(true)
            setEmptyViewLoading(false)
            loadProducts(null)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only the search screen's request code with RESULT_OK is handled. The singleton presenter
        // is re-bound to this view, since other screens may have taken it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.let {
                productPresenter.setmView(this)
                productAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun updateTopMenu(topMenuList: List<TopMenuEntity>) {
        lifecycleScope.launch {
            setEmptyViewLoading(false)
            // An empty menu list leaves the retry text showing; loadKinds still runs so the
            // adapters are emptied.
            setEmptyViewText(topMenuList.isNullOrEmpty())

            loadKinds(topMenuList)
        }
    }

    override fun updateDate(categoryBeans: List<CategoryBean>) {
        lifecycleScope.launch {
            UpdateDateLambda(categoryBeans, this@GoodsPagerFragment)()
        }
    }

    override fun needUpdateDate() {
        activity?.runOnUiThread {
            // Shows the refresh banner on the UI thread rather than reloading at once.
            popupRefresh()
        }
    }

    override fun updateOrder(orderProductBeans: List<OrderProductBean<Any>>) {
        activity?.runOnUiThread {
            productAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Redraws only the matching row; indexOf relies on the item's equals, and nothing happens when
     * the item is not shown.
     */
    override fun updateOrder(orderProductBean: OrderProductBean<*>) {
        activity?.runOnUiThread {
            val datalist = if (productAdapter != null) {
                productAdapter.data
            } else {
                null
            } ?: listOf()
            val index = datalist.indexOf(orderProductBean)
            Logger.e(
                TAG + "updateOrder: $index"
            )
            if (index >= 0 && index < datalist.size) {
                productAdapter.notifyItemChanged(index)
            }
        }
    }

    // 每个分类按在售商品数计算游标列数（每 5 个商品一列）

    private fun getVernierTabList(): MutableList<VernierTabItem> {
        // Example: a category with 12 goods on sale gets ceil(12 / 5) = 3 columns. A category
        // whose goods are all off sale still gets a tab with 0 columns, while one with an empty
        // list gets none.
        val groupList = mutableListOf<VernierTabItem>()
        (ProductPresenterImpl.getInstance().mModel as ProductContract.ProductModel)
            .categoryList.forEach { categoryBean: CategoryBean ->
                if (!categoryBean.goodsList.isNullOrEmpty()) {
                    val goodList =
                        categoryBean.goodsList.filter { it.isSell }
                    val size = goodList.size
                    val finalCount = ceil(size / 5.0).toInt()
                    val vernierTabItem = VernierTabItem(categoryBean.categoryEntity.name, finalCount)
                    vernierTabItem.setCategoryBean(categoryBean)
                    vernierTabItem.setMenuGroupLanguage(CacheModel.getMenuGroupLanguage())
                    groupList.add(vernierTabItem)
                }
            }
        return groupList
    }

    /**
     * Built on first call. Tapping its empty text retries the whole load through requestRoot.
     */
    fun getEmptyView(): ViewGroup {
        if (fl_empty_view == null) {
            val loadingView = LoadingView(context)
            loadingView.setSize(2)
            loadingView.setStyle(1)
            fl_empty_view = View.inflate(context, R.layout.loading_view, null) as FrameLayout
            fl_empty_view?.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            fl_empty_view!!.findViewById<FrameLayout>(R.id.lv_loading)?.addView(
                loadingView, resources.getDimensionPixelSize(
                    R.dimen.front_120px
                ), resources.getDimensionPixelSize(R.dimen.front_120px)
            )
            fl_empty_view!!.findViewById<TextView>(R.id.tv_empty)?.setOnClickListener {
                requestRoot()
            }
        }
        return fl_empty_view!!
    }

    fun setEmptyViewText(visible: Boolean) {
        fl_empty_view?.findViewById<TextView>(R.id.tv_empty)
            ?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun setEmptyViewLoading(visible: Boolean) {
        fl_empty_view?.findViewById<FrameLayout>(R.id.lv_loading)
            ?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    // 按列表高度计算可显示的行数

    fun getRowCount(): Array<Int> {
        val context = context ?: return arrayOf(0, 0)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.front_160px)
        val andRemainder =
            BigDecimal(rv_goods_list!!.measuredHeight).divideAndRemainder(
                BigDecimal(itemHeight), MathContext(1, RoundingMode.UP)
            )
        val row = andRemainder[0].toInt()
        val space = andRemainder[1].toInt()
        return arrayOf(row, 0)
    }

    /**
     * The adapter's selection is updated even for null. For a real menu the id is cached, the
     * title updated and the monitor restarted. The presenter's menu id is set before updateAyce,
     * which reads it, and then data is requested with isLoadingAfterKindChanged raised.
     */
    fun changeKind(kind: TopMenuEntity?) {
        kindAdapter.selectEntity(kind)
        if (kind == null) {
            Log.e("dev", "changeKind topMenu == null")
            return
        }
        CacheModel.saveTopMenuId(kind.categoryId)
        tv_launch_hour!!.smoothUpdateText(kind.name ?: "")
        startMenuSaleStatusMonitor()
        productPresenter.topMenuId = kind.categoryId
        updateAyce()
        isLoadingAfterKindChanged = true
        requestData()
    }

    /**
     * Returns while detached; menuSaleStatus must not be null. Outside sale time the red icon and
     * text show; inside, the text is empty and the view is hidden.
     */
    internal fun updateMenuSaleTimeText(menuSaleStatus: MenuSaleTimeManager.MenuSaleStatus?) {
        if (!isAdded || view == null) return
        val outOfMenuSaleTime = !menuSaleStatus!!.isSale
        val text = if (outOfMenuSaleTime) getString(R.string.not_at_sales_time) else ""
        val marginTop = resources.getDimensionPixelSize(R.dimen.front_1px)
        val iconResId = if (outOfMenuSaleTime) ICON_SALETIME_NOT else ICON_SALETIME_YES
        val icon = resources.getDrawable(iconResId, null)
        // The icon is a square of the text size, shifted down by front_1px to line up with the
        // text.
        icon.setBounds(
            0,
            marginTop,
            tv_launch_time!!.textSize.toInt(),
            marginTop + tv_launch_time!!.textSize.toInt()
        )
        tv_launch_time!!.text = text
        tv_launch_time!!.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        tv_launch_time!!.setCompoundDrawables(icon, null, null, null)
        tv_launch_time!!.setTextColor(Color.parseColor(if (outOfMenuSaleTime) "#FB5F58" else "#8A7767"))
    }

    /**
     * Label rules: language setting 1 shows both names, Chinese first under a Chinese locale.
     * Setting 0 shows the Chinese name under a Chinese locale, or name when it is blank. Any other
     * setting shows name. Example: setting 1, non-Chinese locale gives name followed by cnName.
     */
    fun changeCategory(category: CategoryEntity?) {
        Log.d(TAG, "changeCategory: ${category?.categoryId} ${category?.name}")
        currSelectCategory = category
        categoryAdapter?.selectEntity(category)
        productAdapter.updateSelectedCategory(category)
        startMenuSaleStatusMonitor()
        val isChinese = LanguageUtil.getInstance().isChines
        val menuGroupLang = CacheModel.getMenuGroupLanguage()
        when (menuGroupLang) {
            1 -> if (isChinese) {
                tv_category!!.text = (category?.cnName ?: "") + (category?.name ?: "")
            } else {
                tv_category!!.text = (category?.name ?: "") + (category?.cnName ?: "")
            }

            0 -> if (isChinese) {
                tv_category!!.text =
                    if (category?.cnName.isNullOrBlank()) category?.name ?: "" else category?.cnName ?: ""
            } else {
                tv_category!!.text = category?.name ?: ""
            }

            else -> tv_category!!.text =
                category?.name ?: ""
        }
    }

    /**
     * Slides the banner in from beyond its right margin over 500 ms and closes the menu popup; it
     * does nothing if the banner is already up.
     */
    fun popupRefresh() {
        if (tv_refresh.visibility == View.VISIBLE) {
            return
        }
        kindPopup?.run {
            if (isShowing) {
                kindPopup?.dismiss()
            }
        }
        val animator = ObjectAnimator.ofFloat(
            tv_refresh,
            "translationX",
            (tv_refresh.width + (tv_refresh.layoutParams as ViewGroup.MarginLayoutParams).marginEnd).toFloat(),
            0f
        )
        animator.duration = 500
        animator.start()
        tv_refresh.visibility = View.VISIBLE
    }

    /**
     * Slides the banner out. Hiding and the optional reload wait for the animation to end and are
     * skipped if the fragment was detached by then.
     */
    fun closeRefresh(isRefresh: Boolean) {
        if (tv_refresh == null) return
        if (tv_refresh.visibility == View.GONE) return
        val animator = ObjectAnimator.ofFloat(
            tv_refresh,
            "translationX",
            0f,
            (tv_refresh.width + (tv_refresh.layoutParams as ViewGroup.MarginLayoutParams).marginEnd).toFloat()
        )
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                if (isAdded) {
                    tv_refresh.visibility = View.GONE
                    if (isRefresh) {
                        requestRoot()
                    }
                }
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        animator.start()
    }

    /**
     * 显示或关闭菜单切换弹窗
     */
    fun popupKind() {
        if (kindPopup == null) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.pop_menu_change, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv_menu_name)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = kindAdapter
            kindPopup = PopupWindow(context)
            kindPopup?.contentView = view
            kindPopup?.setBackgroundDrawable(ColorDrawable())
            kindPopup?.width = ll_launch_hour.width
            kindPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            kindPopup?.animationStyle = R.anim.slide_down
            kindPopup?.isOutsideTouchable = true
        }
        if (kindPopup!!.isShowing) {
            kindPopup!!.dismiss()
        } else {
            kindPopup!!.showAsDropDown(
                ll_launch_hour,
                0, -resources.getDimensionPixelSize(R.dimen.front_10px)
            )
        }
    }

    /**
     * A new popup is built on each call and dismissed as soon as a language is picked.
     */
    private fun changeLanguage() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_lannguage, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val popup = PopupWindow(context)
        popup.contentView = view
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.isFocusable = true

        val adapter = LanguageSelectAdapter(LanguageUtil.locales)
        adapter.setOnItemClickListener { adapter1, view1, position ->
            popup.dismiss()
            handleSwitchLanguageUi(position)
        }
        recyclerView.adapter = adapter
        popup.showAsDropDown(ll_change_language_container, -30, 0)
    }

    /**
     * Picking the current language does nothing. Otherwise both LocaleChanger and LanguageUtil are
     * switched, the change is logged with from/to codes, and ChangeLanguageEvent lets other
     * screens redraw.
     */
    private fun handleSwitchLanguageUi(position: Int) {
        val selectedLocale = LanguageUtil.locales[position]
        if (LanguageUtil.isCurrentLanguageSame(context, selectedLocale)) return
        val fromLanguage = LanguageUtil.getCurrentLocale(context).language
        LocaleChanger.setLocale(selectedLocale)
        LanguageUtil.setLocale(selectedLocale)
        tv_current_language.text = LanguageUtil.getInstance().getCurrentLanguageSimpleString()


        val toLanguage = selectedLocale.language
        val infoMap = HashMap<String, String>()
        infoMap["actionPosition"] = "登录页切换语言"
        infoMap["actionView"] = "GoodsPagerFragment"
        infoMap["fromLanguage"] = fromLanguage
        infoMap["toLanguage"] = toLanguage
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.APP_SWITCH_LANGUAGE, infoMap))

        EventBusActivityScope.getDefault(_mActivity).post(ChangeLanguageEvent())
    }

    override fun updateViewsWithNewLanguage() {
        // 更新搜索提示文本
        et_search_input.setHint(if (businessWithMenuPosition == 1) R.string.lable_search_goods_short else R.string.input_alpha_search)
        // 更新菜单选择适配器
        kindAdapter?.notifyDataSetChanged()
        cv_categories?.refresh()
        order_vernier?.refresh()
        categoryAdapter?.refresh()
        // Re-applying the current category redraws its label in the new language.
        changeCategory(currSelectCategory)
        // 刷新 UI
        productAdapter.isChines = LanguageUtil.getInstance().isChines()
        productAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置or取消 菜品临时售罄
     */
    fun popupSellOut(productBean: OrderProductBean<GoodsEntity>, asView: View) {
        if (!isAdded()) return
        productBean.apply {
            if (isSku()) {
                if (skusSellOutPop == null) {
                    skusSellOutPop = FoodSkuStockPop(requireContext())
                    skusSellOutPop?.onActionListener = object :
                        FoodSkuStockPop.OnSellOutListener {
                        override fun onSellOut(
                            isSellout: Boolean,
                            stock: Long,
                            orderProductBean: OrderProductBean<*>,
                            skuBean: SkuEntity
                        ) {
                            if (isSellout) {
                                productPresenter?.setTemporaryStock(
                                    BigDecimal.valueOf(stock),
                                    orderProductBean, skuBean.skuId
                                )
                            } else {
                                productPresenter?.closeTemporaryStock(
                                    orderProductBean, skuBean.skuId
                                )
                            }
                        }
                    }
                }

                skusSellOutPop?.orderProductBean = productBean
                XPopupExt.show(skusSellOutPop)
                addBaseShowView(skusSellOutPop)
            } else {
                prodSellOutPop = ProductSnapStockPop(this@GoodsPagerFragment.context)
                prodSellOutPop?.setOnCompleteListener(object :
                    ProductSnapStockPop.OnCompleteListener {
                    override fun onCancel(orderProduct: OrderProductBean<*>?) {
                        productPresenter?.closeTemporaryStock(
                            orderProduct,
                            OrderProductExt.foodsSkuId(orderProduct)
                        )
                    }

                    override fun onComplete(
                        snapStock: BigDecimal,
                        orderProduct: OrderProductBean<*>?
                    ) {
                        productPresenter?.setTemporaryStock(
                            snapStock,
                            orderProduct,
                            OrderProductExt.foodsSkuId(orderProduct)
                        )
                    }
                })
                prodSellOutPop?.setOrderProductBean(productBean)
                prodSellOutPop?.showPopupWindow(asView)
            }
        }
    }

    /**
     * 搜索
     */
    fun popupSearch() {
        // Opens search with request code 1 and skips the reload that would otherwise run on
        // return.
        startForResult(
            newInstance(ProductSearchFragment::class.java) as ISupportFragment,
            1
        )
        productPresenter?.needGetProductData = false
    }

    /**
     * 特殊要求
     */
    fun popupSpecialRequirement(productBean: ProductBean, skuEntity: SkuEntity) {
        OrderPresenterImpl.getInstance().orderSelectProductSkuManger.orderListBean =
            null
        OrderPresenterImpl.getInstance().orderSelectProductSkuManger.productBean =
            productBean
        OrderPresenterImpl.getInstance().orderSelectProductSkuManger.skuEntity = skuEntity
        startNewTaskFragment(
            newInstance(
                FoodModifySpecialRequirementFragment::class.java,
                Bundle()
            ) as ISupportFragment
        )
        productPresenter?.needGetProductData = false
    }

    /**
     * package
     */
    fun popupPackage(item: OrderProductBean<*>) {
        OrderPresenterImpl.getInstance().orderSettingProductManager.setOrderProductBean(
            item)
        val event = DrawerOpenEvent(GravityCompat.END)
        event.type = item.productType
        EventBusActivityScope.getDefault(_mActivity).post(event)
    }

    /**
     * sku
     */
    fun popupSku(
        productBean: ProductBean,
        choose: ProductContract.OnChooseSkuListener
    ) {
        // The chosen SKU goes straight back through the presenter's listener.
        if (!isAdded()) return;
        FoodSkuSelectPop(requireContext(), (productBean.productBean as GoodsEntity).skuList).apply {
            callBack = { sku -> choose.choosedSku(sku) }
            XPopupExt.show(this)
            addBaseShowView(this)
        }
    }

    /**
     * 称重输入
     */
    fun popupWeightInput(
        weightEntity: WeightConfigureBean,
        productBean: ProductBean,
        skuEntity: SkuEntity,
        callback: ProductContract.OnInputWeightListener
    ) {
        // The weight pop caps input at 99999.99 with the configured accuracy, and checks each
        // number with the order presenter before accepting it.
        if (!isAdded()) return;
        WeightInputPop(
            requireContext(),
            DotNumPopConfigure(1, "", BigDecimal("99999.99"), weightEntity.accuracy, productBean.getName(), skuEntity.price, weightEntity, "", true),
            { addBaseShowView(it) },
            { addBaseShowView(it) },
            { _, weight, _, weightNo -> callback.inputWeight(weight, weightNo) }
        ).apply {
            checkCanOrderNumberBlock = { number ->
                OrderPresenterImpl.getInstance().checkCanOrderNumber(productBean, skuEntity, number)
            }
            XPopupExt.show(this)
            addBaseShowView(this)
        }
    }

    /** 点击添加菜品 */
    fun checkToAddCart(position: Int) {
        // When AYCE auth is needed, a grant dialog runs first. After authAyceMenu succeeds the
        // flag is cleared and this method runs again, now reaching the normal add branch.
        if (isAyceMenuAuthEnable && isAyceMenuNeedAuth) {
            if (!orderControlModel.allowSaveOperate()) return
            val topMenuId: String? = productPresenter?.topMenuId
            if (topMenuId == null) return
            GrantDialog.Builder.newInstance(
                context,
                UserPermissionEnum.AyceSpecialMenuUnlock
            )
                .showWith { authentication, dialog ->
                    orderControlModel.authAyceMenu(topMenuId) {
                        isAyceMenuNeedAuth = false
                        checkToAddCart(position)
                    }
                    if (dialog != null) {
                        addBaseShowView(dialog)
                    }
                }
            return;
        } else {
            val tableEntity = GlobalDataManger.tableManger.currentTable
            val item: OrderProductBean<*>? = productAdapter!!.getItem(position)
            val orderEntity = tableEntity?.orderBean
            orderEntity?.let {
                // Locked orders, or orders with a coupon deduction, only show the order's own
                // message.
                if (!orderEntity.orderCanChange() || orderEntity.orderHasCouponDeductPrice()) {
                    ToastUtil.showToast(orderEntity.orderCanNotChangeToastMsg)
                    return
                }
            }
            if (item != null) {
                if (item.productBean == null) {
                    return;
                }
                // 屏蔽套餐菜品
                if (item.itemType == 1) {
                    return;
                }
                addFoodToCart(item)
            }
        }
    }

    /**
     * The presenter decides which input the product needs and calls back for weight, SKU, package
     * or special requirement.
     */
    private fun addFoodToCart(orderProductBean: OrderProductBean<*>) {
        productPresenter?.addProductToCart(
            orderProductBean,
            object : ProductContract.OnAddProductToCartListener {

                override fun onInputWeight(
                    weightEntity: WeightConfigureBean,
                    productBean: OrderProductBean<*>?,
                    skuEntity: SkuEntity,
                    input: ProductContract.OnInputWeightListener
                ) {
                    popupWeightInput(
                        weightEntity = weightEntity,
                        productBean = productBean as ProductBean,
                        skuEntity = skuEntity,
                        callback = input
                    )
                }

                override fun onChooseSku(
                    productBean: OrderProductBean<*>?,
                    choose: ProductContract.OnChooseSkuListener
                ) {
                    popupSku(productBean = productBean as ProductBean, choose = choose)
                }

                override fun onChoosePackage(productBean: OrderProductBean<*>?) {
                    popupPackage(orderProductBean)
                }

                override fun onChooseSpecialRequirement(
                    productBean: OrderProductBean<*>?,
                    skuEntity: SkuEntity
                ) {
                    popupSpecialRequirement(
                        productBean = productBean as ProductBean,
                        skuEntity = skuEntity
                    )
                }
            })
    }

	/**
	 * Shows the spinner, then asks for top menus and weight configuration. Menus come back through
	 * updateTopMenu.
	 */
	fun requestRoot() {
		this.setEmptyViewText(false)
		this.setEmptyViewLoading(true)
		productPresenter?.setmView(this)
		productPresenter?.updateTopMenu()
		productPresenter?.updateWeightConfigure()
	}

	fun requestData() {
		productPresenter?.updateMenu()
	}

	/**
	 * Returns the first matching channel's chosen menu id, or an empty string when nothing
	 * matches.
	 */
	private fun getDefaultMenu(channelId: String): String {
		GlobalDataManger.shopInfoManger.shopOrderTypeList?.forEach {
			if (it.id == channelId) {
				Log.i(TAG, "getDefaultMenu " + channelId + " " + it.chooseMenuId + " " + it.chooseMenuName)
				return it.chooseMenuId
			}
		}
		return ""
	}

	/**
	 * The menu for the order's channel is chosen before the list is rebuilt. The current order id
	 * is recorded so the orderBeanData observer does not treat this order as a switch.
	 */
	fun loadKinds(list: List<TopMenuEntity>?) {
		val topMenu = productPresenter.getTopMenu(orderControlModel.orderBeanData.value?.orderBean?.channelId
				?: "", list)
		loadTopMenus(list)
		OrderTypeManager.curOrderId = orderControlModel.orderBeanData.value?.orderBean?.orderId ?: ""
		changeKind(topMenu)
		if (isFirstLoadKinds) {
			kindAdapter?.focusSelected()
		}
		isFirstLoadKinds = false
	}

	/**
	 * Keeps the previously selected category if it is still in the list by id; otherwise selects
	 * the first one, or null for an empty list.
	 */
	fun loadCategories(list: List<CategoryEntity>?) {
		holdCategory = System.currentTimeMillis()
		cv_categories?.bindData(list)
		drawVernier()
		loadTopCategory(list)
		val category = (if (null == currSelectCategory) null else list?.firstOrNull { it.categoryId == currSelectCategory?.categoryId })
				?: list?.firstOrNull()
		changeCategory(category)
		categoryAdapter?.focusSelected()
	}

	/**
	 * The top layout hands grouped data to the adapter. The single column uses a flat list with
	 * headers, and two columns builds pages.
	 */
	fun loadProducts(categoryBeans: List<CategoryBean>?) {
		if (businessWithMenuPosition == 1) {
			productAdapter.bindCategories(categoryBeans)
			return
		}
		if (businessWithCategoryColumn < 2) {
			productAdapter.setNewData(getProductsWithTitle(categoryBeans))
		} else {
			val products = categoryBeans?.map {
				it.goodsList as List<OrderProductBean<GoodsEntity>>
			}
			loadProductsRightCol2(products)
		}
	}

	/**
	 * Example: a category with 3 of 5 goods on sale gives a header plus 3 rows, while a category
	 * with none on sale loses its header. Each goods list is locked while read, so code
	 * synchronizing on the same list cannot change it mid-loop.
	 */
	private fun getProductsWithTitle(categoryBeans: List<CategoryBean>?): MutableList<OrderProductBean<*>> {
		val lists = mutableListOf<OrderProductBean<*>>()

		if (null == categoryBeans) return lists
		for (categoryBean in categoryBeans) {
			val productBean = ProductBean(null)
			productBean.itemType = 1
			productBean.parentName = categoryBean.categoryEntity.name
			productBean.parentCnName = categoryBean.categoryEntity.cnName
			productBean.parentId = categoryBean.categoryEntity.categoryId
			lists.add(productBean)

			var empty = true
			synchronized(categoryBean.goodsList) {
				for (product in categoryBean.goodsList) {
					if (product.isSell()) {
						empty = false
						lists.add(product)
					}
				}
			}

			if (empty) {
				lists.remove(productBean)
			}
		}

		return lists
	}

	/**
	 * Splits menus into pages of pageItemCount cells. With 5 cells and inline up/down, 12 menus
	 * become four menus then up/down, twice over, then four menus, blanks to fill, and a final
	 * up/down: 15 cells, pageCount 3.
	 */
	private fun loadTopMenus(list: List<TopMenuEntity>?) {

		var pageTotalCount = 0

		val adapter = kindAdapter
		val lists = mutableListOf<ItemTopMenu>()
		var count = 0
		val itemCount = adapter.pageItemCount

		val isHorizontal = businessWithMenuPosition == 1
		//水平时，是否显示UP/Down
		val isShowUpDown = isHorizontal && businessWithMenuRow == 1

		list?.forEach {
			if (count == itemCount) {
				if (isShowUpDown) {
					val itemTopMenu = ItemTopMenu(null, 1, pageTotalCount)
					// The up/down cell takes the page's last slot, so the menu that was there is
					// pushed onto the next page and count restarts at 1.
					lists.add(lists.size - 1, itemTopMenu)
					count = 1
				} else {
					count = 0
				}
				pageTotalCount++
			}
			count++
			lists.add(ItemTopMenu(it))
		}

		if (pageTotalCount > 0 && isHorizontal) {
			if (count == itemCount && isShowUpDown) {
				val itemTopMenu = ItemTopMenu(null, 1, pageTotalCount)
				lists.add(lists.size - 1, itemTopMenu)
				pageTotalCount++
				count = 1
			}

			val limit = itemCount - if (isShowUpDown) 1 else 0
			//填充最后一行补齐空格
			if (count < limit) {
				for (index in count until itemCount - 1) {
					lists.add(ItemTopMenu(viewType = 2))
				}
			}

			//最后一列Up和Down
			if (isShowUpDown) {
				lists.add(ItemTopMenu(null, 1, pageTotalCount))
			}
			val pagingLayout = llMenuPaging
			// The separate paging bar is used only when the inline up/down cells are not.
			pagingLayout.visibility = if (isShowUpDown) View.GONE else View.VISIBLE
		} else {
			val pagingLayout = llMenuPaging
			pagingLayout.visibility = View.GONE
		}

		adapter.pageCount = pageTotalCount + 1
		adapter.bindData(lists)
		updateTopMenuVisible()
		updateMenuPagingState()
	}

	/**
	 * Same paging scheme as loadTopMenus but always with inline up/down cells. Example: 6 cells
	 * per page and 4 categories gives no paging cells, 4 cells and pageCount 1.
	 */
	private fun loadTopCategory(list: List<CategoryEntity>?) {
		val adapter = categoryAdapter ?: return

		var pageTotalCount = 0
		val lists = mutableListOf<ItemGoodsCategory>()
		var count = 0
		val itemCount = adapter.pageItemCount

		list?.forEach {
			if (count == itemCount) {
				val itemTopMenu = ItemGoodsCategory(null, 1, pageTotalCount)
				lists.add(lists.size - 1, itemTopMenu)
				pageTotalCount++
				count = 1
			}
			count++
			lists.add(ItemGoodsCategory(it))
		}

		if (pageTotalCount > 0) {
			if (count == itemCount) {
				val itemTopMenu = ItemGoodsCategory(null, 1, pageTotalCount)
				lists.add(lists.size - 1, itemTopMenu)
				pageTotalCount++
				count = 1
			}
			if (count < itemCount - 1) {
				for (index in count until itemCount - 1) {
					lists.add(ItemGoodsCategory(viewType = 2))
				}
			}
			//最后一列Up和Down
			lists.add(ItemGoodsCategory(null, 1, pageTotalCount))
		}

		adapter.pageCount = pageTotalCount + 1
		adapter.bindData(lists)

		// With fewer than two cells there is nothing to choose, so the category bar is hidden.
		clCategories?.visibility = if (lists.size < 2) View.GONE else View.VISIBLE
	}

	/**
	 * Example: rows [3, 0] with 4 columns give 12 slots. A category with 30 goods on sale takes
	 * ceil(30 / 12) = 3 pages of 12, 12 and 6, and the last is padded with 6 empty
	 * ProductBean(null). Each page adds a screenData entry with its page number, page count,
	 * category index and category id.
	 */
	fun loadProductsRightCol2(groupList: List<List<OrderProductBean<GoodsEntity>>>?) {
		if (!isAdded) {
			return
		}
		val lists = mutableListOf<OrderProductBean<*>>()
		val colCount = this@GoodsPagerFragment.colCount
		val rowCount = getRowCount()
		val topVisible = rowCount[1]
		val bottomInVisible = rowCount[0]

		val visibleSize = colCount * bottomInVisible
		val pageSize = visibleSize + (colCount * topVisible)
		pageCount = 0
		screenData.clear()
		var keyIndex = 0

		holdProducts = System.currentTimeMillis()

		// With no room for a row, products and screenData are left empty and the adapter keeps its
		// old data.
		if (0 == visibleSize) {
			return
		}

		groupList?.forEachIndexed { groupIndex, list ->
			val products = list.filter { it.isSell() }
			// pages needed for this category, rounded up
			val totalPages = BigDecimal(products.size).divide(BigDecimal(visibleSize), 0, RoundingMode.UP).toInt()

			// A category with no goods on sale gets 0 pages and no screenData entry.
			for (indexPages in 0 until totalPages) {

				val start = indexPages * visibleSize
				val end = Math.min(start + visibleSize, products.size)
				val _categories = products.subList(start, end)
				if (_categories.isNotEmpty()) {
					lists.addAll(_categories)
					val lastCount = pageSize - _categories.size
					for (index in 0 until lastCount) {
						lists.add(ProductBean(null))
					}

					screenData.add(CategoryWithScreenModel(keyIndex, indexPages, totalPages, groupIndex, _categories[0].parentId))
					pageCount++
					keyIndex++
				}
			}
		}

		productLayout?.scrollToPage(0)
		productAdapter.setNewData(lists)

		loadIndication(0, if (screenData.size > 0) screenData[0].indicatorSize else 0)
	}

	/**
	 * Maps a tapped dot to a page of the current category. Example: on a page of category 2, dot 1
	 * scrolls to the entry with categoryIndex 2 and indicatorIndex 1.
	 */
	private fun scrollPagerForIndicationPosition(position: Int) {
		if (!isAdded || context == null || screenData.isEmpty()) {
			return
		}
		val layout = productLayout ?: return


		val size = screenData.size
		val indexCategory = if (pageIndex in 0 until size) {
			screenData[pageIndex].categoryIndex
		} else {
			screenData.first().categoryIndex
		}

		val item = screenData.firstOrNull {
			it.categoryIndex == indexCategory && it.indicatorIndex == position
		}

		if (null != item && item.screenIndex in 0 until screenData.size) {
			try {
				layout.scrollToPage(item.screenIndex)
			} catch (e: Throwable) {
				Logger.w(TAG, "scrollPagerForIndicationPosition: ${e.message}")
			}
		}
	}

	/**
	 * Reuses existing dot tabs, adding or removing tabs so the count equals size. A category with
	 * one page hides the dots but keeps their space.
	 */
	fun loadIndication(index: Int, size: Int) {

		if (businessWithCategoryColumn < 2) {
			tl_indications.visibility = View.GONE
			return
		}
		tl_indications.visibility = if (size > 1) View.VISIBLE else View.INVISIBLE
		if (size <= 1) {
			return
		}

		val mContext = context ?: return

		val p: Int = tl_indications.tabCount
		if (p < size) {//add
			for (i in 0 until (size - p)) {

				val tab = QTabView(mContext)

				val view = View(mContext)
				view.isClickable = false
				view.isFocusable = false
				view.setBackgroundResource(R.drawable.selector_indication_6x20)
				val params = ViewGroup.MarginLayoutParams(tab.resources.getDimensionPixelSize(R.dimen.front_6px),
						tab.resources.getDimensionPixelSize(R.dimen.front_20px))
				params.topMargin = tab.resources.getDimensionPixelSize(R.dimen.front_5px)
				params.bottomMargin = tab.resources.getDimensionPixelSize(R.dimen.front_5px)
				view.layoutParams = params

				tab.addView(view)

				tl_indications.addTab(tab)

				// Each new tab captures its own index, so a tap selects that dot and scrolls to
				// its page.
				val p = tl_indications.tabCount - 1
				tl_indications.getTabAt(p)?.setOnClickListener {
					if (!isAdded || context == null) {
						return@setOnClickListener
					}
					if (p in 0 until tl_indications.tabCount) {
						tl_indications.selectTabAt(p)
						scrollPagerForIndicationPosition(p)
					}
				}
			}
		} else if (p > size) {//delete
			for (i in 0 until (p - size))
				tl_indications.removeTabAtCompat(tl_indications.tabCount - 1)
		}

		tl_indications.selectTabAt(index)
	}

	/**
	 * SKU selection adds the product with its number; a special-requirement change is applied only
	 * when its type is 0. Events missing a SKU or product are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onOrderUpdateEvent(event: OrderEvent) {
		Logger.d(TAG + "onOrderUpdateEvent: ")
		when (event) {
			is OrderEvent.FoodSkuSelectedEvent -> {
				val skuEntity = event.skuEntity
				val productBean = event.productBean
				val foodNumber = event.foodNumber
				if (skuEntity == null || productBean == null) return
				productPresenter?.addProductToOrderBySku(productBean, skuEntity, foodNumber)
			}
			is OrderEvent.FoodModifySpecialChangeEvent -> {
				val skuEntity = event.skuEntity
				val productBean = event.productBean
				val foodNumber = event.foodNumber
				if (skuEntity == null || productBean == null) return
				val attrEntityList = event.attrEntityList
				val discount = event.discount
				val orderListBean = event.orderListBean
				val type = event.type
				val isTogo = event.isTogo
				if (type == 0) {
					productPresenter?.addProductToOrderBySkuModifyDiscount(productBean, skuEntity, attrEntityList, discount, foodNumber, isTogo)
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(data: ResponseProtocol<*>) {
		// Server pushes go straight to the presenter, which updates goods data.
		ProductPresenterImpl.getInstance().updateFoodChangeFromServer(data)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: ProductEvent) {
		when (event) {
			is ProductEvent.ProductNeedUpdateEvent -> {
				productAdapter.notifyDataSetChanged()
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: OrderTypeChangeEvent) {
		// A changed order type selects that channel's default menu again.
		selectTopMenu()
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MerchantAyceConfigEvent) {
        updateAyce()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FocusGoodsOnMenuPage) {
        handleFocusGoods(event.goods)
    }

    fun handleFocusGoods(goods: OrderInfoBean.OrderGoodsBean) {
        // Focusing goods only works in the top-menu layout.
        if (businessWithMenuPosition != 1) return

        // hex timestamp that tags the log lines of one focus request
        val flag = SystemClock.elapsedRealtime().toString(16)
        Log.d(TAG, "focusGoods handle[$flag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}")

        // Assigning the job cancels any focus still running. Cancellation is not logged as an
        // error.
        jobFocusGoods = this.lifecycleScope.launch {
            try {
                focusGoods(this, flag, goods)
            } catch (e: Throwable) {
                if (e !is CancellationException) {
                    Log.d(TAG, "focusGoods error[$flag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}", e)
                }
            }
        }
    }

    /**
     * Clears the highlight, searches the goods' menu on IO, switches menu if needed and selects
     * the category. It waits in 50 ms steps while the menu reloads, then scrolls to and highlights
     * the goods, and a later job clears the highlight.
     */
    private suspend fun focusGoods(
        scope: CoroutineScope,
        logFlag: String,
        goods: OrderInfoBean.OrderGoodsBean
    ) {
        Log.d(TAG, "focusGoods begin[$logFlag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}")

        productAdapter.highlightGoods(null)

        val menuId = goods.topMenuId
        if (menuId.isNullOrEmpty()) return

        val topMenuItems = kindAdapter?.items?.toList() ?: return
        if (topMenuItems.isEmpty()) return

        val topMenuItem = topMenuItems.firstOrNull { it.entity?.categoryId == menuId }
        val topMenuAsync =
            topMenuItem?.entity?.let { searchWithinMenu(scope, this, logFlag, goods, it) }

        if (topMenuAsync == null) {
            Log.d(TAG, "focusGoods not found[$logFlag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}")
            return
        }

        val topMenuList = topMenuAsync.await()
        if (topMenuList == null) {
            Log.d(TAG, "focusGoods not found[$logFlag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}")
            return
        }

        Log.d(TAG, "focusGoods update[$logFlag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}")

        // The search result holds the menu, the category and the goods, in that order.
        val topMenu = topMenuList[0] as TopMenuEntity
        val category = topMenuList[1] as CategoryEntity
        val sku = topMenuList[2] as GoodsEntity

        currSelectCategory = category

        if (topMenu.categoryId != kindAdapter?.selectedEntity?.categoryId) {
            changeKind(topMenu)
            // Stops here if a newer focus request cancelled this one during the menu switch.
            scope.ensureActive()

            kindAdapter?.focusSelected()
        }

        changeCategory(category)

        while (isLoadingAfterKindChanged && isActive()) {
            delay(50)
        }

        categoryAdapter?.focusSelected()

        delay(10)

        // Matched by goodsId against the adapter's rows; goods not shown in the loaded data end
        // the focus without scrolling.
        val position = productAdapter.data.indexOfFirst {
            (it.productBean as? GoodsEntity)?.goodsId == sku.goodsId
        }

        if (position < 0) return

        rv_goods_list.scrollToPosition(position)

        productAdapter.highlightGoods(sku, position)
        jobClearGoodsHighlight = this.lifecycleScope.launch {
            highlightGoodsAfterDelay(sku, position)
        }
    }

    /**
     * Runs the search in the caller's scope on IO, so cancelling jobFocusGoods also cancels the
     * search.
     */
    private fun searchWithinMenu(
        scope: CoroutineScope,
        fragment: GoodsPagerFragment,
        logFlag: String,
        goods: OrderInfoBean.OrderGoodsBean,
        menu: TopMenuEntity,
    ): Deferred<Array<Any?>?> =

        scope.async(Dispatchers.IO) { fragment.searchWithinMenu(logFlag, goods, menu) }

    /**
     * Cancelling the calling coroutine ends the wait with CancellationException.
     */
    suspend fun loadMenuData(menuId: String): List<CategoryBean> {
        // Suspends until GoodsPagerFragmentMenuDataCallback resumes the continuation.
        return suspendCancellableCoroutine { cont ->
            productPresenter.fetchTopMenuWith(menuId, GoodsPagerFragmentMenuDataCallback(cont))
        }
    }

    /**
     * 查询默认的顶部菜单
     */
    private fun selectTopMenu() {
        if (ProductPresenterImpl.getInstance().topMenuList.isEmpty()) {
            return
        }

        val orderInfoBean = orderControlModel.orderBeanData.value?.orderBean
        val channelId = orderInfoBean?.channelId ?: ""
        if (TextUtils.isEmpty(channelId)) {
            return
        }

        val orderId = orderControlModel.orderBeanData.value?.orderBean?.orderId
        OrderTypeManager.curOrderId = orderId ?: ""

        val topMenu = productPresenter.getTopMenu(channelId, ProductPresenterImpl.getInstance().topMenuList)
        changeKind(topMenu)
    }

    /**
     * Fixed at 4 to match the four columns of the pager layout built in initGoodsViewRightCol2.
     */
    val colCount: Int
        get() = 4

    override fun getLayoutResource(): Int = com.evrivex.order.R.layout.fragment_goods_pager

    /**
     * Presenter errors are ignored here; load failures arrive through onFailLoading.
     */
    override fun onError(msg: String?) {}

    /**
     * 商品页面ViewPager展示的一屏数据
     */
    data class CategoryWithScreenModel(
        var screenIndex: Int, // 当前页在目录关联模型中的索引
        var indicatorIndex: Int,
        var indicatorSize: Int,
        var categoryIndex: Int, // 当前类目在目录关联模型中的索引
        var categoryId: String,
    )
}
