package com.evrivex.order.product.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.common.ext.smoothUpdateText
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.GoodsCategoryAdapter
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.FoodSkuStockPop
import com.evrivex.order.product.pop.ProductSnapStockPop
import com.evrivex.order.product.pop.SkuPop
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import com.evrivex.order.ui.view.vernier.VernierTabItem
import com.evrivex.order.utils.LanguageUtil
import com.orhanobut.logger.Logger
import com.sunmi.widget.view.LoadingView
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.ceil
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class GoodsPagerFragment : BackFragment(), ProductContract.ProductView,
    GroupScrollHelper.OnGroupChangeListener {
    lateinit var tv_launch_time: TextView
    lateinit var productAdapter: ProductContentAdapter

    private val productPresenter: ProductPresenterImpl = ProductPresenterImpl.getInstance()
    private var skuPop: SkuPop? = null
    lateinit var tv_category: TextView
    private var groupScrollHelper: GroupScrollHelper? = null

    private var isLoadingAfterKindChanged: Boolean = false
    private var categoryAdapter: GoodsCategoryAdapter? = null
    private var fl_empty_view: ViewGroup? = null

    private var prodSellOutPop: ProductSnapStockPop? = null
    private var skusSellOutPop: FoodSkuStockPop? = null

    private var currSelectCategory: CategoryEntity? = null

    private var kindPopup: PopupWindow? = null

    private fun stopMenuSaleStatusMonitor() {
        jobUpdateMenuSaleStatus = null
    }

    override fun onDestroyView() {
        jobFocusGoods = null
        stopMenuSaleStatusMonitor()
        // The presenter is a shared instance that outlives this view. Resetting the flag makes the
        // next view fetch products again.
        productPresenter.needGetProductData = true
        productPresenter.onDestroy()
        // The popup reference is cleared only when the popup is showing. A hidden popup keeps its
        // reference.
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
        // Detaching the listener stops the helper from calling back into a destroyed view.
        groupScrollHelper?.setOnGroupChangeListener(null)
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        super.onDestroyView()
    }

    override fun onFailLoading(msg: String) {
        // On failure, the list is cleared and the retry text is shown in place of the spinner.
        activity?.runOnUiThread {
            setEmptyViewText(true)
            setEmptyViewLoading(false)
            loadProducts(null)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only an OK result for request 1 that carries data re-binds the view and redraws the
        // list.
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
            // An empty menu list shows the empty text.
            setEmptyViewText(topMenuList.isNullOrEmpty())

            loadKinds(topMenuList)
        }
    }

    override fun updateDate(categoryBeans: List<CategoryBean>) {
        lifecycleScope.launch {
            updateDateSuspend(categoryBeans)
        }
    }

    override fun needUpdateDate() {
        activity?.runOnUiThread {
            popupRefresh()
        }
    }

    override fun updateOrder(orderProductBeans: List<OrderProductBean<Any>>) {
        activity?.runOnUiThread {
            productAdapter.notifyDataSetChanged()
        }
    }

    override fun updateOrder(orderProductBean: OrderProductBean<*>) {
        activity?.runOnUiThread {
            // The adapter may not be initialized yet when this callback arrives. In that case the
            // list is treated as empty.
            val datalist = if (::productAdapter.isInitialized) {
                productAdapter.data
            } else {
                null
            } ?: listOf()
            val index = datalist.indexOf(orderProductBean)
            Logger.e(
                TAG + "updateOrder: $index"
            )
            // indexOf returns -1 when the bean is not in the list, so nothing is redrawn.
            if (index >= 0 && index < datalist.size) {
                productAdapter.notifyItemChanged(index)
            }
        }
    }

    // 每个分类按在售商品数计算游标列数（每 5 个商品一列）
    private fun getVernierTabList(): MutableList<VernierTabItem> {
        val groupList = mutableListOf<VernierTabItem>()
        (ProductPresenterImpl.getInstance().mModel as ProductContract.ProductModel)
            .categoryList.forEach { categoryBean: CategoryBean ->
                if (!categoryBean.goodsList.isNullOrEmpty()) {
                    val goodList =
                        categoryBean.goodsList.filter { it.isSell }
                    val size = goodList.size
                    // Worked example: 12 sellable goods give ceil(12 / 5.0) = 3 columns. A
                    // category whose goods are all unsellable still gets a tab, with 0 columns.
                    val finalCount = ceil(size / 5.0).toInt()
                    val vernierTabItem = VernierTabItem(categoryBean.categoryEntity.name, finalCount)
                    vernierTabItem.categoryBean = categoryBean
                    vernierTabItem.menuGroupLanguage = CacheModel.getMenuGroupLanguage()
                    groupList.add(vernierTabItem)
                }
            }
        return groupList
    }

    fun getEmptyView(): ViewGroup {
        // The empty view is built once and reused on later calls.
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
            // Tapping the empty text retries the root request.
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
        // Without a context, the method returns 0 rows.
        val context = context ?: return arrayOf(0, 0)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.front_160px)
        // The quotient is the number of whole rows and the remainder is the leftover pixels. For
        // example, a height of 700 and an item height of 160 give 4 rows with 60 left over.
        val andRemainder =
            BigDecimal(rv_goods_list!!.measuredHeight).divideAndRemainder(
                BigDecimal(itemHeight), MathContext(1, RoundingMode.UP)
            )
        val row = andRemainder[0].toInt()
        val space = andRemainder[1].toInt()
        // The second element is always 0, and the remainder is never returned.
        return arrayOf(row, 0)
    }

    fun changeKind(kind: TopMenuEntity?) {
        // The selection is updated before the null check, so a null kind still clears the
        // selection in the adapter.
        kindAdapter.selectEntity(kind)
        if (kind == null) {
            Log.e("dev", "changeKind topMenu == null")
            return
        }
        CacheModel.saveTopMenuId(kind.categoryId)
        tv_launch_hour!!.smoothUpdateText(kind.name ?: "")
        startMenuSaleStatusMonitor()
        // The menu id and the loading flag must be set before requestData so that the request and
        // its result use the new kind.
        productPresenter.topMenuId = kind.categoryId
        updateAyce()
        isLoadingAfterKindChanged = true
        requestData()
    }

    internal fun updateMenuSaleTimeText(menuSaleStatus: MenuSaleTimeManager.MenuSaleStatus?) {
        if (!isAdded || view == null) return
        // menuSaleStatus must be non-null here, because the `!!` throws on null.
        val outOfMenuSaleTime = !menuSaleStatus!!.isSale
        val text = if (outOfMenuSaleTime) getString(R.string.not_at_sales_time) else ""
        val marginTop = resources.getDimensionPixelSize(R.dimen.front_1px)
        val iconResId = if (outOfMenuSaleTime) ICON_SALETIME_NOT else ICON_SALETIME_YES
        val icon = resources.getDrawable(iconResId, null)
        // The icon is a square as wide as the text size, shifted down by one 1px dimension.
        icon.setBounds(
            0,
            marginTop,
            tv_launch_time!!.textSize.toInt(),
            marginTop + tv_launch_time!!.textSize.toInt()
        )
        tv_launch_time!!.text = text
        // During sale time the text is empty, so the label is hidden.
        tv_launch_time!!.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        tv_launch_time!!.setCompoundDrawables(icon, null, null, null)
        tv_launch_time!!.setTextColor(Color.parseColor(if (outOfMenuSaleTime) "#FB5F58" else "#8A7767"))
    }

    fun changeCategory(category: CategoryEntity?) {
        Log.d(TAG, "changeCategory: ${category?.categoryId} ${category?.name}")
        currSelectCategory = category
        categoryAdapter?.selectEntity(category)
        productAdapter.updateSelectedCategory(category)
        startMenuSaleStatusMonitor()
        val isChinese = LanguageUtil.getInstance().isChines
        val menuGroupLang = CacheModel.getMenuGroupLanguage()
        // Mode 1 shows both names, with the local-language name first. Mode 0 shows one name, and
        // Chinese prefers cnName but falls back to name when it is blank. Any other mode shows
        // name only.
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

    fun popupRefresh() {
        // If the button is already showing, the method returns so the slide-in does not restart.
        if (tv_refresh.visibility == View.VISIBLE) {
            return
        }
        kindPopup?.run {
            if (isShowing) {
                kindPopup?.dismiss()
            }
        }
        // The button slides in from off-screen right, starting its width plus its end margin away.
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
                // The 500 ms animation can end after the fragment is detached. Views and requests
                // are touched only while it is still added.
                if (isAdded) {
                    tv_refresh.visibility = View.GONE
                    // The root request is made only after the button is hidden.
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

}
