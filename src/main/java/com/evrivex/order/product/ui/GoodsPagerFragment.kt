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

class GoodsPagerFragment : BackFragment(), ProductContract.ProductView, GroupScrollHelper.OnGroupChangeListener {

    companion object {
        val ICON_SALETIME_YES = R.drawable.icon_launch_hour
        val ICON_SALETIME_NOT = R.drawable.icon_launch_hour_red
        /**
         * Each color goes with the icon of the same suffix: YES with icon_launch_hour, NOT with
         * icon_launch_hour_red.
         */
        const val COLOR_SALETIME_YES = "#8A7767"
        const val COLOR_SALETIME_NOT = "#FB5F58"


        /**
         * With PAGE_COLUMN at 4, a full page of 20 items fills 5 rows.
         */
        const val PAGE_SIZE=20
        const val PAGE_COLUMN=4



        const val SEARCH = 1
    }


    var groupScrollHelper: GroupScrollHelper? = null

    /**
     * Shared with every fragment of the same activity, so state set here is visible to the others
     * and survives recreation of this fragment.
     */
    private val orderControlModel: OrderControlModel by activityViewModels()

    /**
     * Obtained through getInstance rather than built per fragment, so initPresenter must point it
     * back at this fragment each time.
     */
    private val productPresenter: ProductPresenterImpl? = ProductPresenterImpl.getInstance()

    private val productAdapter = ProductContentAdapter()

    /**
     * Created on first access only, then reused for the fragment's lifetime.
     */
    val kindAdapter: ChangeMenuAdapter by lazy { ChangeMenuAdapter() }

    val screenData = mutableListOf<CategoryWithScreenModel>()
    var pageIndex = -1
    var pageSize = PAGE_SIZE
    var pageCount = 0

    var isAyceMenuNeedAuth = true
    var isAyceMenuAuthEnable = false
    private var skuPop: SkuPop? = null
    private var skusSellOutPop: FoodSkuStockPop? = null

    // Replacing the pop dismisses the one shown before
    private var prodSellOutPop: ProductSnapStockPop? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    private var kindPopup: PopupWindow? = null


    lateinit var fl_search_input: View
    lateinit var et_search_input: EditText


    lateinit var pageRoot: MotionLayout

    var order_vernier: OrderVernierBarView? = null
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
    var cv_categories: GoodsCategoriesView? = null
    var clCategories: View? = null
    var rvCategories: ScrollableRecyclerView? = null
    var productLayout: PagerGridLayoutManager? = null
    var productLayoutRightCol1: GridLayoutManager? = null
    var menuLayoutManager: GridLayoutManager? = null
    var categoryLayoutManager: GridLayoutManager? = null
    var categoryAdapter: GoodsCategoryAdapter? = null
    var currSelectCategory: CategoryEntity? = null
    private var jobClearGoodsHighlight: Job? = null
    private var jobFocusGoods: Job? = null
    private var jobUpdateMenuSaleStatus: Job? = null


    var holdCategory: Long = 0
    var holdProducts: Long = 0
    internal var isLoadingAfterKindChanged = false

    var businessWithMenuPosition = 0
    var businessWithCategoryColumn = 2


    var businessWithMenuRow = 2
    private var isFirstLoadKinds = true

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {

        // attachToParent is false because the fragment framework adds the returned view itself;
        // passing true would add it twice.
        val root = FragmentGoodsPagerBinding.inflate(inflater, container, false).root

        return root
    }


    override fun initPresenter() {
        // The presenter reports to whichever view was set last, so this must run before any
        // presenter call that expects this fragment.
        productPresenter?.setmView(this)
        // Read once from the cache here; later cache changes are not picked up by this line.
        productPresenter?.topMenuId = CacheModel.getTopMenuId()
        // Registers with the bus scoped to this activity, so only events posted within that
        // activity reach this fragment.
        EventBusActivityScope.getDefault(_mActivity).register(this)

    }
}
