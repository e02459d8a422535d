package com.evrivex.order.product.ui

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.GoodsCategoryAdapter
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.view.GoodsCategoriesView
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridLayoutManager
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import com.evrivex.order.utils.ToastUtil

@Suppress("unused")
class GoodsPagerFragment : BackFragment(), ProductContract.ProductView, GroupScrollHelper.OnGroupChangeListener {

    /**
     * Column and row start at -1 until initView loads them from SettingManger.
     */
    private var businessWithMenuPosition: Int = 1
    private var businessWithCategoryColumn: Int = -1
    private var businessWithMenuRow: Int = -1
 
    private var kindPopup: PopupWindow? = null
    private var categoryAdapter: GoodsCategoryAdapter? = null
    var currSelectCategory: CategoryEntity? = null
    var holdCategory = 0L
    private var cv_categories: GoodsCategoriesView? = null
    var productLayout: PagerGridLayoutManager? = null
    val screenData: List<CategoryWithScreenModel>

    // MVP
    private val productPresenter: ProductPresenterImpl
    internal val productAdapter: ProductContentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred with post so data loading and listener wiring run on a later main-thread pass,
        // after onViewCreated returns and initView has bound every view field used there.
        view.post {
            initViewData()
        }
    }

    private fun initViewData() {
        initData1()
        initAction1()
    }

    override fun initView() {
        // These settings are read before updateLayoutMode() is called at the end of initView.
        businessWithMenuPosition = SettingManger.getBusinessWithMenuPosition()
        businessWithCategoryColumn = SettingManger.getBusinessWithCategoryColumn()
        businessWithMenuRow = SettingManger.getBusinessWithMenuRow()
        pageRoot = rootView.findViewById(R.id.pageRoot)
        fl_content_container = rootView.findViewById(R.id.fl_content_container)
        fl_content_container.addView(getEmptyView())
        fl_search_input = rootView.findViewById(R.id.rlSearchBar)
        et_search_input = rootView.findViewById(R.id.et_search_input)
        ll_launch_hour = rootView.findViewById(R.id.ll_launch_hour)
        tv_launch_hour = rootView.findViewById(R.id.tv_launch_hour)
        tv_launch_time = rootView.findViewById(R.id.tv_launch_time)
        tv_category = rootView.findViewById(R.id.tv_category)
        rv_goods_list = rootView.findViewById(R.id.rv_goods_list)
        tl_indications = rootView.findViewById(R.id.tl_indications)
        // Zero width and zero colour keep the tab indicator from being drawn.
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
        updateLayoutMode()
    }

    /** 行为 */
    private fun initAction1() {
        ll_change_language_container.setOnClickListener {
            changeLanguage()
        }
        tv_refresh.setOnClickListener {
            closeRefresh(true)
        }
        ll_launch_hour.setOnClickListener {
            popupKind()
        }
        fl_search_input.setOnClickListener {
            popupSearch()
        }
        et_search_input.setOnClickListener {
            // Tapping the text field is forwarded to the bar, so both open the same search popup.
            fl_search_input.performClick()
        }
        iv_cashbox.setOnClickListener {
            ToastUtil.showToast(R.string.open_cashbox_tips)
        }
        // A single tap only shows a tip; opening the cash drawer needs a long press plus the
        // CashDrawer grant.
        iv_cashbox.setOnLongClickListener {
            GrantDialog.Builder.newInstance(iv_cashbox.context,
                UserPermissionEnum.CashDrawer).show {
                PrintManager.getInstance().openCashbox(null)
            }
            true
        }
        // All kind-adapter wiring is skipped silently while getKindAdapter() returns null.
        getKindAdapter()?.setOnItemClickListener { adapter, view, position ->
            val currItem = getKindAdapter()?.getItem(position)?.entity ?: return@setOnItemClickListener

            // Tapping the kind that is already checked only closes the popup and does not reload
            // via changeKind.
            if (currItem.isChecked) {
                kindPopup?.dismiss()
                return@setOnItemClickListener
            }

            kindPopup?.dismiss()
            changeKind(currItem)
        }
        getKindAdapter()?.setOnItemChildClickListener { adapter, view, position ->
            when (view.getId()) {
                R.id.ivPrev -> getKindAdapter()?.prevPage()
                R.id.ivNext -> getKindAdapter()?.nextPage()
            }
        }
        getKindAdapter()?.setOnPageChanged {
            updateMenuPagingState()
        }
        ivMenuPrev.setOnClickListener {
            getKindAdapter()?.prevPage()
        }
        ivMenuNext.setOnClickListener {
            getKindAdapter()?.nextPage()
        }
        cv_categories?.setOnClickCategoryListener(object : GoodsCategoriesView.OnClickCategoryListener {
            override fun onSelectCategory(index: Int, category: CategoryEntity) {
                // The page is looked up by category index; if no screen entry matches, the pager
                // jumps to page 0.
                val screenIndex = screenData.find { it.categoryIndex == index }?.screenIndex ?: 0
                changeCategory(category)
                currSelectCategory = category
                // Stamps the time of this manual category pick.
                holdCategory = System.currentTimeMillis()
                productLayout?.scrollToPage(screenIndex)
            }
        })
        categoryAdapter?.setOnItemClickListener { adapter, view, position ->
            val category = categoryAdapter?.getItem(position)?.entity ?: return@setOnItemClickListener

            // Here the page is matched by categoryId rather than index, again falling back to page
            // 0.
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
                // Items with itemType 1 never open the sell-out popup.
                if (currItem.itemType == 1) {
                    return@setOnItemLongClickListener true
                }
                // The sell-out popup opens only after the ModifyInventory grant dialog passes, and
                // only for items the presenter allows temporary stock on.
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
        productAdapter.setOnDoubleClickListener { currPosition, currItem ->
            // 正在结账则不处理点击
            if (GlobalDataManger.isEnterPaying) return@setOnDoubleClickListener

            val currFocus = productPresenter.getFocusProduct()
            // True only when a focused cart line exists, is not yet ordered, and holds the same
            // goods id as the tapped product.
            val cartFocusRight = currFocus != null && !currFocus.isOrdered && currFocus.orderGoodsBean.goodsId == currItem.productId;
            // Weighed goods, or a double tap that doesn't match an unordered focused cart line,
            // always go through the full add-to-cart flow instead of a quick +1.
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

}
