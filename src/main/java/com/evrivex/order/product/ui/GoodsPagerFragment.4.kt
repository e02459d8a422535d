package com.evrivex.order.product.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.R
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.adapter.ItemTopMenu
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.OutlineProviderHelper
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import com.evrivex.order.ui.view.vernier.OrderVernierBarView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList

class GoodsPagerFragment : BackFragment(), ProductContract.ProductView, GroupScrollHelper.OnGroupChangeListener {

    /**
     * 产品列表页的产品适配器
     */
    lateinit var productAdapter: ProductContentAdapter

    private val productPresenter: ProductPresenterImpl? = ProductPresenterImpl.getInstance()

    /**
     * 用于控制左边的滚动条的选中标签
     */
    private var groupScrollHelper: GroupScrollHelper? = null

    /**
     * 用于规定列表滑动图标的显示规则
     */
    private var order_vernier: OrderVernierBarView? = null

    private var jobUpdateMenuSaleStatus: Job? = null

    /**
     * 是否需要主动点餐验证
     */
    private var isAyceMenuAuthEnable = false

    /**
     * 菜单是需要验证
     */
    private var isAyceMenuNeedAuth = false

    /**
     * 当前的业务模式
     */
    private var businessWithMenuPosition = -1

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
        // The footer is rebuilt each time, with a height of the screen height minus front_180px.
        productAdapter.setFooterView(footerView)
    }

    private fun drawVernier() {
        if (context == null || order_vernier == null || groupScrollHelper == null) return

        // Posting waits until the list has laid out. The fragment may detach in the meantime, so
        // the checks are repeated inside.
        rv_goods_list.post {
            if (context == null) return@post
            val leftAccessBarView = order_vernier ?: return@post
            val groupScrollHelper = groupScrollHelper ?: return@post
            rv_goods_list.scrollToPosition(0)
            groupScrollHelper.setRecycleView(rv_goods_list)
            groupScrollHelper.setSideBar(leftAccessBarView.sideBarLength)
            // The search box and footer are shown only when setIndexItems returns true; otherwise
            // both are removed.
            if (leftAccessBarView.setIndexItems(vernierTabList, groupScrollHelper.itemIndexCount)) {
                fl_search_input.visibility = View.VISIBLE
                addFooterView()
            } else {
                fl_search_input.visibility = View.GONE
                productAdapter.removeAllFooterView()
            }
        }
    }

    fun updateAyce() {
        val orderBean = orderControlModel.orderBeanData.value?.orderBean
        val orderInfoBean = orderBean?.orderInfoBean
        isAyceMenuAuthEnable = ExtMerchantAyceConfig.isMenuAuthEnable(
                GlobalDataManger.getShopInfoManger().ayceConfig, orderInfoBean)
        val menuId = productPresenter?.topMenuId
        val isMenuNeedAuth = ExtMerchantAyceConfig.isMenuNeedAuth(
                GlobalDataManger.getShopInfoManger().ayceConfig, menuId, orderInfoBean)
        // The list is redrawn only when the need-auth flag flips, not on every call.
        val isChanged = isAyceMenuNeedAuth != isMenuNeedAuth
        isAyceMenuNeedAuth = isMenuNeedAuth
        if (isChanged) {
            productAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Cancels the job being replaced before storing the new one. Passing null stops monitoring.
     */
    private fun setJobUpdateMenuSaleStatus(job: Job?) {
        jobUpdateMenuSaleStatus?.cancel()
        jobUpdateMenuSaleStatus = job
    }

    private suspend fun updateMenuSaleStatus(scope: CoroutineScope,
                                             currentMenu: TopMenuEntity? = null,
                                             currentCategory: CategoryEntity? = null) {
        // A value of -1 means no pending change. Otherwise this holds the smallest
        // nextChangeTimeMillis seen so far; for example, 5000 and 3000 leave 3000.
        var nextScheduleTime = -1L
        suspend fun updateSaleStatus(menu: ItemTopMenu) {
            menu.updateSaleStatus()
            if (menu.entity?.categoryId == currentMenu?.categoryId) {
                // Adapter data is read on the main dispatcher, because this coroutine runs on IO.
                val goodsList = scope.async(Dispatchers.Main) {
                    productAdapter.data.filterIsInstance<OrderProductBean>()
                }.await()
                for (goods in goodsList) {
                    if (goods.productBean != null) {
                        goods.run {
                            val menuId = goods.menuId
                            val categoryBean = (goods as? ProductBean)?.productBean
                            // When the product bean has no category, the current category's id is
                            // used instead.
                            val categoryId = categoryBean?.categoryId ?: currentCategory?.categoryId ?: ""
                            val productId = goods.goodsId
                            val itemSaleStatus = MenuSaleTimeManager.getMenuSaleStatus(
                                    menuId, categoryId, productId, saleStatus)
                            if (itemSaleStatus.nextChangeTimeMillis != -1L) {
                                if (nextScheduleTime == -1L) {
                                    nextScheduleTime = itemSaleStatus.nextChangeTimeMillis
                                } else {
                                    nextScheduleTime = minOf(nextScheduleTime, itemSaleStatus.nextChangeTimeMillis)
                                }
                            }
                            saleStatus = itemSaleStatus
                            // Stops the loop as soon as a newer monitor has cancelled this job.
                            scope.ensureActive()
                        }
                    }
                }
                // The refresh is posted to the main dispatcher and not awaited, so the schedule
                // below does not wait for the redraw.
                scope.launch(Dispatchers.Main) {
                    productAdapter.notifyDataSetChanged()
                }
            }
            if (menu.saleStatus.nextChangeTimeMillis != -1L) {
                if (nextScheduleTime == -1L) {
                    nextScheduleTime = menu.saleStatus.nextChangeTimeMillis
                } else {
                    nextScheduleTime = minOf(nextScheduleTime, menu.saleStatus.nextChangeTimeMillis)
                }
            }
        }

        // When businessWithMenuPosition is 1, every menu in kindAdapter is refreshed; otherwise
        // only the selected one is. With no selection, the method returns without scheduling
        // anything.
        if (businessWithMenuPosition != 1) {
            val currentMenu = kindAdapter.getSelectedEntity() ?: return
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

        // Reschedules only when some item or menu reported a next change. Starting a new monitor
        // replaces this job.
        if (nextScheduleTime != -1L) {
            delay(nextScheduleTime)
            startMenuSaleStatusMonitor()
        }
    }

    private fun startMenuSaleStatusMonitor() {
        val menu = kindAdapter.getSelectedEntity()
        val category = productAdapter.getSelectedCategory()
        // Menu and category are read here before switching to the IO dispatcher. Storing the new
        // job cancels any earlier monitor, so only one runs at a time.
        setJobUpdateMenuSaleStatus(lifecycleScope.launch(Dispatchers.IO) {
            // While this short delay runs, a repeated start can cancel this job before any status
            // work begins.
            delay(100L)
            updateMenuSaleStatus(this, menu, category)
        })
    }
}
