package com.evrivex.order.product.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.event.OrderTypeChangeEvent
import com.evrivex.order.event.ProductEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.OrderTypeManager
import com.evrivex.order.product.ProductContract
import com.evrivex.order.product.adapter.GoodsCategoryAdapter
import com.evrivex.order.product.adapter.ItemGoodsCategory
import com.evrivex.order.product.adapter.ProductContentAdapter
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.view.GoodsCategoriesView
import com.evrivex.order.product.view.removeTabAtCompat
import com.evrivex.order.product.view.selectTabAt
import com.evrivex.order.table.adapter.ItemTopMenu
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.pagerlayoutmanager.PagerGridLayoutManager
import com.evrivex.order.ui.view.vernier.GroupScrollHelper
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode

class GoodsPagerFragment : BackFragment(), ProductContract.ProductView, GroupScrollHelper.OnGroupChangeListener {


	val productAdapter = ProductContentAdapter()

	private val productPresenter = ProductPresenterImpl.getInstance()

	private var categoryAdapter: GoodsCategoryAdapter? = null
	private var clCategories: View? = null
	private var cv_categories: GoodsCategoriesView? = null

	private var currSelectCategory: CategoryEntity? = null

	private val screenData = mutableListOf<CategoryWithScreenModel>()

	var isFirstLoadKinds = false
	private var holdProducts: Long = 0
	private var holdCategory: Long = 0


	fun requestRoot() {
		this.setEmptyViewText(false)
		this.setEmptyViewLoading(true)
		// The view must be attached before the updates so that their results reach this fragment.
		productPresenter?.setmView(this)
		productPresenter?.updateTopMenu()
		productPresenter?.updateWeightConfigure()
	}

	fun requestData() {
		productPresenter?.updateMenu()
	}

	private fun getDefaultMenu(channelId: String): String {
		GlobalDataManger.getShopInfoManger().shopOrderTypeList?.forEach {
			if (it.id == channelId) {
				Log.i(TAG, "getDefaultMenu " + channelId + " " + it.chooseMenuId + " " + it.chooseMenuName)
				return it.chooseMenuId
			}
		}
		// Returns an empty string when no order type matches channelId.
		return ""
	}

	override fun loadKinds(list: List<TopMenuEntity>?) {
		val topMenu = productPresenter.getTopMenu(getOrderControlModel().orderBeanData.value?.orderBean?.channelId
				?: "", list)
		loadTopMenus(list)
		OrderTypeManager.setCurOrderId(getOrderControlModel().orderBeanData.value?.orderBean?.orderId ?: "")
		changeKind(topMenu)
		// Focus only moves on the first load, so later reloads leave focus where it is.
		if (isFirstLoadKinds) {
			kindAdapter?.focusSelected()
		}
		isFirstLoadKinds = false
	}

	override fun loadCategories(list: List<CategoryEntity>?) {
		holdCategory = System.currentTimeMillis()
		cv_categories?.bindData(list)
		drawVernier()
		loadTopCategory(list)
		// The earlier selection is kept if the same categoryId is still present; otherwise the
		// first category is selected, or null when the list is empty.
		val category = (if (null == currSelectCategory) null else list?.firstOrNull { it.categoryId == currSelectCategory?.categoryId })
				?: list?.firstOrNull()
		changeCategory(category)
		categoryAdapter?.focusSelected()
	}

	override fun loadProducts(categoryBeans: List<CategoryBean>?) {
		// Menu position 1 hands whole categories to the adapter; fewer than 2 columns gives a flat
		// list with title rows; otherwise products are paged per category.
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
			// Iterates while holding the list's own lock, so it does not overlap other code that
			// locks goodsList.
			synchronized(categoryBean.goodsList) {
				for (product in categoryBean.goodsList) {
					if (product.isSell()) {
						empty = false
						lists.add(product)
					}
				}
			}

			// A category with no sellable goods loses its title row as well.
			if (empty) {
				lists.remove(productBean)
			}
		}

		return lists
	}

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
					// Once a page is full, the up/down item goes in before the last added menu, so
					// it takes the page's final slot and that menu moves to the next page, which
					// starts with count 1. For example, with 4 slots, menus A to E become A B C
					// up/down, D E.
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
				// Fillers stop one short of itemCount, so the last slot of the final page stays
				// free for the up/down item added below. Continuing the example, D E becomes D E
				// filler up/down.
				for (index in count until itemCount - 1) {
					lists.add(ItemTopMenu(type = 2))
				}
			}

			//最后一列Up和Down
			if (isShowUpDown) {
				lists.add(ItemTopMenu(null, 1, pageTotalCount))
			}
			val pagingLayout = getLlMenuPaging()
			pagingLayout.visibility = if (isShowUpDown) View.GONE else View.VISIBLE
		} else {
			val pagingLayout = getLlMenuPaging()
			pagingLayout.visibility = View.GONE
		}

		// pageTotalCount counts page breaks only, so one is added for the last page.
		adapter.setPageCount(pageTotalCount + 1)
		adapter.bindData(lists)
		updateTopMenuVisible()
		updateMenuPagingState()
	}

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
					lists.add(ItemGoodsCategory(type = 2))
				}
			}
			//最后一列Up和Down
			lists.add(ItemGoodsCategory(null, 1, pageTotalCount))
		}

		adapter.setPageCount(pageTotalCount + 1)
		adapter.bindData(lists)

		// A single item or none hides the category bar.
		clCategories?.visibility = if (lists.size < 2) View.GONE else View.VISIBLE
	}


	var productLayout: PagerGridLayoutManager? = null

	var businessWithMenuPosition: Int = 0
	var businessWithMenuRow: Int = 2

	var businessWithCategoryColumn = 0

	var pageIndex: Int = 0
	var pageCount: Int = 0

	fun loadProductsRightCol2(groupList: List<List<OrderProductBean<GoodsEntity>>>?) {
		if (!isAdded) {
			return
		}
		val lists = mutableListOf<OrderProductBean<*>>()
		val colCount = getColCount()
		val rowCount = getRowCount()
		val topVisible = rowCount[1]
		val bottomInVisible = rowCount[0]

		val visibleSize = colCount * bottomInVisible
		val pageSize = visibleSize + (colCount * topVisible)
		pageCount = 0
		screenData.clear()
		var keyIndex = 0

		holdProducts = System.currentTimeMillis()

		// Stops before the BigDecimal division, which would throw on a zero divisor.
		if (0 == visibleSize) {
			return
		}

		groupList?.forEachIndexed { groupIndex, list ->
			val products = list.filter { it.isSell() }
			// pages needed for this category, rounded up
			val totalPages = BigDecimal(products.size).divide(BigDecimal(visibleSize), 0, RoundingMode.UP).toInt()

			for (indexPages in 0 until totalPages) {

				val start = indexPages * visibleSize
				val end = Math.min(start + visibleSize, products.size)
				val _categories = products.subList(start, end)
				if (_categories.isNotEmpty()) {
					lists.addAll(_categories)
					// Every page is padded to pageSize with empty beans, so each category starts
					// on a fresh screen. For example, 3 columns with rowCount [2, 1] give
					// visibleSize 6 and pageSize 9, and 7 products need two screens: 6 + 3 blanks,
					// then 1 + 8 blanks.
					val lastCount = pageSize - _categories.size
					for (index in 0 until lastCount) {
						lists.add(ProductBean(null))
					}

					// One entry per screen, in the same order as the pages in lists, so a screen
					// index can be mapped to its category and indicator position.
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

	private fun scrollPagerForIndicationPosition(position: Int) {
		if (!isAdded || context == null || screenData.isEmpty()) {
			return
		}
		val layout = productLayout ?: return


		val size = screenData.size
		// The indicator belongs to the category of the current page. If pageIndex is out of range,
		// the first screen's category is used.
		val indexCategory = if (pageIndex in 0 until size) {
			screenData[pageIndex].categoryIndex
		} else {
			screenData.first().categoryIndex
		}

		val item = screenData.firstOrNull {
			it.categoryIndex == indexCategory && it.indicatorIndex == position
		}

		// Scroll failures are only logged, so a tap on an indicator never crashes the fragment.
		if (null != item && item.screenIndex in 0 until screenData.size) {
			try {
				layout.scrollToPage(item.screenIndex)
			} catch (e: Throwable) {
				Logger.w(TAG, "scrollPagerForIndicationPosition: ${e.message}")
			}
		}
	}


	fun loadIndication(index: Int, size: Int) {

		if (businessWithCategoryColumn < 2) {
			tl_indications.visibility = View.GONE
			return
		}
		// INVISIBLE keeps the indicator's space when a category has a single page, while GONE
		// above hides it when paging is off.
		tl_indications.visibility = if (size > 1) View.VISIBLE else View.INVISIBLE
		if (size <= 1) {
			return
		}

		val mContext = context ?: return

		val p: Int = tl_indications.tabCount
		// Tabs are reused. Only the difference is added or removed to match size.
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

				// The tab index is captured at creation. Tabs can be removed later, so the click
				// handler checks that it is still in range.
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

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onOrderUpdateEvent(event: OrderEvent) {
		Logger.d(TAG + "onOrderUpdateEvent: ")
		when (event) {
			is OrderEvent.FoodSkuSelectedEvent -> {
				val skuEntity = event.skuEntity
				val productBean = event.productBean
				val foodNumber = event.foodNumber
				// The event is dropped when either the SKU or the product is missing.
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
				// Only type 0 adds the product; other types are ignored here.
				if (type == 0) {
					productPresenter?.addProductToOrderBySkuModifyDiscount(productBean, skuEntity, attrEntityList, discount, foodNumber, isTogo)
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(data: ResponseProtocol<*>) {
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
		selectTopMenu()
	}
}
