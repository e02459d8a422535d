package com.evrivex.order.product.ui

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.event.FocusGoodsOnMenuPage
import com.evrivex.order.event.MerchantAyceConfigEvent
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.GoodsCategoryAdapter
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CancellationException

class GoodsPagerFragment : BackFragment(), ProductContract.ProductView,
    GroupScrollHelper.OnGroupChangeListener {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MerchantAyceConfigEvent) {
        updateAyce()
    }

    lateinit var productAdapter: ProductContentAdapter

    private lateinit var productPresenter: ProductPresenterImpl

    private var currSelectCategory: CategoryEntity? = null

    private var businessWithMenuPosition: Int = -1

    private var categoryAdapter: GoodsCategoryAdapter? = null

    internal var isLoadingAfterKindChanged: Boolean = false

    /**
     * Assigning a new job cancels the pending one, so an earlier highlight-clear can't fire while
     * a newer highlight is showing.
     */
    private var jobClearGoodsHighlight: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FocusGoodsOnMenuPage) {
        handleFocusGoods(event.goods)
    }

    /**
     * Each new focus request cancels the one still running, so only the latest goods gets scrolled
     * to and highlighted.
     */
    var jobFocusGoods: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    fun handleFocusGoods(goods: OrderInfoBean.OrderGoodsBean) {
        // Focusing only happens when businessWithMenuPosition is 1; other values ignore the event.
        if (businessWithMenuPosition != 1) return

        // hex timestamp that tags the log lines of one focus request
        val flag = SystemClock.elapsedRealtime().toString(16)
        Log.d(TAG, "focusGoods handle[$flag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}")

        jobFocusGoods = this.lifecycleScope.launch {
            try {
                focusGoods(this, flag, goods)
            } catch (e: Throwable) {
                // Cancellation by a newer request is expected and not logged; any other error is
                // logged and swallowed.
                if (e !is CancellationException) {
                    Log.d(TAG, "focusGoods error[$flag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}", e)
                }
            }
        }
    }

    private suspend fun focusGoods(
        scope: CoroutineScope,
        logFlag: String,
        goods: OrderInfoBean.OrderGoodsBean
    ) {
        Log.d(TAG, "focusGoods begin[$logFlag]: ${goods.goodsId}[${goods.topMenuId}] ${goods.name}")

        // The old highlight is cleared first, so a lookup that fails leaves nothing highlighted.
        productAdapter.highlightGoods(null)

        val menuId = goods.topMenuId
        if (menuId.isNullOrEmpty()) return

        // A snapshot copy is searched, so later changes to the adapter items don't affect this
        // search.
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

        // The result array must hold the top menu, category and goods at indices 0, 1 and 2, or
        // these casts throw.
        val topMenu = topMenuList[0] as TopMenuEntity
        val category = topMenuList[1] as CategoryEntity
        val sku = topMenuList[2] as GoodsEntity

        currSelectCategory = category

        // The kind is switched only when the target top menu differs from the selected one.
        if (topMenu.categoryId != kindAdapter?.selectedEntity?.categoryId) {
            changeKind(topMenu)
            // Stops here if a newer request cancelled this one during the switch.
            scope.ensureActive()

            kindAdapter?.focusSelected()
        }

        changeCategory(category)

        // Polls every 50 ms until loading after the kind change ends, or until this job is
        // cancelled.
        while (isLoadingAfterKindChanged && isActive()) {
            delay(50)
        }

        categoryAdapter?.focusSelected()

        delay(10)

        val position = productAdapter.data.indexOfFirst {
            (it.productBean as? GoodsEntity)?.goodsId == sku.goodsId
        }

        // The goods is not in the loaded list, so there is no scroll and no highlight.
        if (position < 0) return

        rv_goods_list.scrollToPosition(position)

        productAdapter.highlightGoods(sku, position)
        // Launched in lifecycleScope rather than the focus scope, so cancelling the focus job
        // doesn't cancel the clear.
        jobClearGoodsHighlight = this.lifecycleScope.launch {
            clearGoodsHighlight(sku, position)
        }
    }

    private fun searchWithinMenu(
        scope: CoroutineScope,
        fragment: GoodsPagerFragment,
        logFlag: String,
        goods: OrderInfoBean.OrderGoodsBean,
        menu: TopMenuEntity,
    ): Deferred<Array<Any?>?> =
        scope.async(Dispatchers.IO) { fragment.searchMenuItems(logFlag, goods, menu) }

    suspend fun loadMenuData(menuId: String): List<CategoryBean> {
        // Suspends until MenuDataCallback resumes the continuation.
        return suspendCancellableCoroutine { cont ->
            productPresenter.fetchTopMenuWith(menuId, MenuDataCallback(cont))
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
        // Without a channel id no top menu is picked and the kind stays unchanged.
        if (TextUtils.isEmpty(channelId)) {
            return
        }

        val orderId = orderControlModel.orderBeanData.value?.orderBean?.orderId
        // A missing order id is stored as an empty string.
        OrderTypeManager.setCurOrderId(orderId ?: "")

        val topMenu = productPresenter.getTopMenu(channelId, ProductPresenterImpl.getInstance().topMenuList)
        changeKind(topMenu)
    }

    val colCount: Int
        get() = 4

    override fun getLayoutResource(): Int = com.evrivex.order.R.layout.fragment_goods_pager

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

    companion object {
        val ICON_SALETIME_YES: Int = com.evrivex.order.R.drawable.icon_saletime_yes
        val ICON_SALETIME_NOT: Int = com.evrivex.order.R.drawable.icon_saletime_not
    }

}
