package com.evrivex.order.product.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.GoodsCategoryAdapter
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.view.GoodsCategoriesView
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridLayoutManager
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridSnapHelper
import com.evrivex.order.ui.view.recyclerview.ScrollableRecyclerView
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import com.evrivex.order.ui.view.vernier.OnSelectIndexItemListener
import com.evrivex.order.ui.view.vernier.OrderVernierBarView
import com.evrivex.order.utils.LanguageUtil
import com.orhanobut.logger.Logger

class GoodsPagerFragment : BackFragment(), ProductContract.ProductView,
    GroupScrollHelper.OnGroupChangeListener {

    internal var clCategories: View? = null

    internal var rvCategories: ScrollableRecyclerView? = null
    private var categoryAdapter: GoodsCategoryAdapter? = null

    internal var order_vernier: OrderVernierBarView? = null

    private var productLayout: PagerGridLayoutManager? = null
    private var productLayoutRightCol1: GridLayoutManager? = null

    private var categoryLayoutManager: GridLayoutManager? = null
    private var pageSize: Int = 0

    private var businessWithCategoryColumn = 0
    private var businessWithMenuPosition = 0
    internal var businessWithMenuRow = 0

    var cv_categories: GoodsCategoriesView? = null
    var groupScrollHelper: GroupScrollHelper? = null
    private val productPresenter: ProductPresenterImpl?
    internal val productAdapter: ProductContentAdapter?

    private fun initData1() {
        tv_current_language!!.text = LanguageUtil.getInstance().currentLanguageSimpleString
        if (productAdapter != null) {
            // In the five-span layouts a row holds five products. With fewer than two category
            // columns, headers (itemType 1) and null items fill all 5 spans; otherwise they take 4
            // spans and products take 1.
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

        rv_goods_list!!.setItemAnimator(null)

        // The layout is picked after the list is laid out, and its layout manager is set before
        // the adapter is attached. Only the right one-column layout creates groupScrollHelper, so
        // the null check skips binding in the other layouts.
        rv_goods_list!!.post {
            initGoodsView()

            rv_goods_list!!.adapter = productAdapter
            if (groupScrollHelper != null) {
                groupScrollHelper!!.setRecycleView(rv_goods_list)
            }
        }

        updateAyce()
        // The first order id seen is stored as current. A later non-empty id that differs from the
        // stored one reselects the top menu.
        orderControlModel!!.orderBeanData!!.observe(viewLifecycleOwner
        ) { orderBeanWrapper ->
            updateAyce()
            // 首次进入
            if (TextUtils.isEmpty(OrderTypeManager.getCurOrderId())
                || TextUtils.isEmpty(orderBeanWrapper.orderBean.orderId)
            ) {
                if (!TextUtils.isEmpty(orderBeanWrapper.orderBean.orderId)) {
                    OrderTypeManager.setCurOrderId(orderBeanWrapper.orderBean.orderId)
                }
            } else if (OrderTypeManager.getCurOrderId() != orderBeanWrapper.orderBean.orderId) {
                selectTopMenu()
            }
        }
    }

    /**
     * 根据布局不同选择创建布局
     */
    private fun initGoodsView() {
        // Menu position 1 wins over the category column count, so the column setting only applies
        // when the menu is not at position 1.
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
        productLayoutRightCol1 = GridLayoutManager(context, 5)
        productLayoutRightCol1?.spanSizeLookup?.isSpanIndexCacheEnabled = true
        rv_goods_list!!.layoutManager = productLayoutRightCol1
        groupScrollHelper = GroupScrollHelper()
        groupScrollHelper?.setOnGroupChangeListener(this)
        order_vernier?.setOnSelectIndexItemListener(object : OnSelectIndexItemListener {
            override fun onSelectTabItem(position: Int, topY: Float, bottomY: Float) {
                groupScrollHelper?.scrollToTab(position)
            }

            override fun onSelectIndexItem(position: Int, topY: Float, bottomY: Float, positionId: Int) {
                // Only index items with positionId 0 scroll the list.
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
        val rowCount = rowCount
        // This is one page of items, using the same 4 columns as the layout manager. Example: rows
        // 3 and 2 give (3 + 2) * 4 = 20.
        pageSize = (rowCount[0] + rowCount[1]) * 4
        productLayout = PagerGridLayoutManager(rowCount[0] + rowCount[1], 4, 0)
        productLayout?.setAllowContinuousScroll(false)
        //设置页数变化的监听器
        productLayout?.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSizeChanged(pageSize: Int) {}
            override fun onPageSelect(pageIndex: Int) {
                // A page outside screenData is ignored so the indexing below cannot go out of
                // range.
                if (pageIndex < 0 || pageIndex >= screenData.size) {
                    return
                }
                // A repeated callback for the page already shown is dropped, so the category is
                // not changed twice.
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
                // The first screen entry for this page decides the category. If no entry matches,
                // the first category is used.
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

        val mPagerSnapHelper = PagerGridSnapHelper()
        mPagerSnapHelper.attachToRecyclerView(rv_goods_list)
    }

    private var menuLayoutManager: GridLayoutManager? = null

    /**
     * 创建初始化 中间Top布局
     */
    private fun initGoodsViewTop() {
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

    private fun updateMenuPagingState() {
        val adapter = kindAdapter ?: return
        if (llMenuPaging.visibility != View.VISIBLE) return
        // Prev is enabled only past the first page and Next only before the last. A pageCount of 0
        // disables Next. Disabled buttons show at half opacity.
        ivMenuPrev.isEnabled = adapter.pageIndex > 0
        ivMenuPrev.alpha = if (ivMenuPrev.isEnabled) 1f else 0.5f
        ivMenuNext.isEnabled = adapter.pageIndex < adapter.pageCount - 1
        ivMenuNext.alpha = if (ivMenuNext.isEnabled) 1f else 0.5f
    }

    /** 顶部菜单仅一项且其 limitType 为 1 时隐藏菜单列表 */
    private fun updateTopMenuVisible() {
        if (businessWithMenuPosition != 1) return
        val list = kindAdapter?.items
        // Two or more entries always show the list. An empty list hides it.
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
            cv_categories = rootView!!.findViewById(R.id.cv_categories)
        }
    }

    /**
     * 更新右侧1列布局
     */
    private fun updateLayoutRightCol1() {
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
        // Menu row 1 selects the topMenu1 state, and any other value selects topMenu2.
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
        rvMenus.isScrollable = false
        rvCategories?.isScrollable = false

        //控制菜品
        rv_goods_list!!.updateLayoutParams {
            height = 0
            (this as? ViewGroup.MarginLayoutParams)?.topMargin = resources.getDimensionPixelSize(R.dimen.front_15px)
        }

        // initGoodsViewTop attaches this adapter to rvCategories. If it runs before this line, it
        // attaches null.
        categoryAdapter = GoodsCategoryAdapter()
    }

    /**
     * 页面可见时按需刷新数据，并开启菜单售卖状态监听
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // The flag is set to true after the check. Every later visible call then reloads unless
        // something clears the flag in between.
        if (productPresenter?.needGetProductData == true) {
            rv_goods_list!!.post { this.requestRoot() }
        }
        productPresenter?.needGetProductData = true
        startMenuSaleStatusMonitor()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // This pairs with the start in onSupportVisible, so the monitor runs only while the page
        // is visible.
        stopMenuSaleStatusMonitor()
    }

    override fun onChange(firstVisibleTitleIndex: Int, dx: Int, dy: Int) {
        // Only the right one-column layout looks up order_vernier, so scroll changes are ignored
        // in the other layouts.
        if (order_vernier == null) {
            return
        }
        if (productAdapter!!.getFooterLayoutCount() == 1) {
            // 底部订单区域随滚动渐隐并缩放
            val footerTopY = productAdapter!!.footerLayout.y - resources.getDimensionPixelSize(R.dimen.front_180px)
            // Alpha and scale fall from 1 by twice footerTopY divided by the visible scroll
            // extent. Example: an extent of 1000 and a footerTopY of 250 give 1 - 0.5 = 0.5. At
            // 500 or more the result is 0 or below.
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
        // This ends the vernier scroll once the group scroll is over.
        order_vernier?.scrollToEnd()
    }
}
