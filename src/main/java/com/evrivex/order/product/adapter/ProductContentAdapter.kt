/*
 * Shows an order menu's goods as category title rows and product cards in a multi-item quick
 * adapter. When the business-with-menu setting equals 1, the adapter's data is rebuilt from the
 * bound categories: bindCategories or updateSelectedCategory picks the category, updateData fills
 * the list with its on-sale goods, and sale status is refreshed for each product. Each product
 * card bind sets how names appear from the menu language setting, and shows the ordered count,
 * price, stock and highlight states. Each bind also installs a gesture detector that turns taps,
 * double taps and long presses into the adapter's listeners. highlightGoods holds one goods entity
 * that convert compares against to set the hovered state.
 */
package com.evrivex.order.product.adapter

import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.CategoryEntity
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.order.R
import com.evrivex.order.bean.order.CategoryBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.ui.MenuSaleTimeManager
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

class ProductContentAdapter(orderProductBeans: MutableList<OrderProductBean<*>> = mutableListOf()
): BaseMultiItemQuickAdapter<OrderProductBean<*>, BaseViewHolder>(
    orderProductBeans
) {

    /**
     * Read once at construction. Only the value 1 lets updateData replace the adapter's data from
     * categories; any other value leaves the data untouched.
     */
    val businessWithMenuPosition: Int = SettingManger.getBusinessWithMenuPosition()
    /**
     * convert compares this goods' goodsId with each item's productId to set the card's hovered
     * state.
     */
    private var highlightGoods: GoodsEntity? = null

    var categories: List<CategoryBean> = emptyList()
        private set
    var selectedCategory: CategoryEntity? = null
        private set

    /**
     * Called on a double tap of a card whose item is not out of sale time, with the position
     * captured when the card was bound.
     */
    var onDoubleClickListener: ((position: Int, product: OrderProductBean<Any>)-> Unit)? = null

    /**
     * Item type 1 renders a category title row and 0 a product card; each item reports its own
     * type as a multi-item entity.
     */
    init {
        addItemType(1, R.layout.order_content_title_item)
        addItemType(0, R.layout.item_order_product)
    }

    /**
     * A position inside the list refreshes just that row; the default -1, or a position at or past
     * itemCount, redraws every row.
     */
    fun highlightGoods(goods: GoodsEntity?, position: Int = -1) {
        highlightGoods = goods
        if (position > -1 && position < itemCount) {
            notifyItemChanged(position)
        } else {
            notifyDataSetChanged()
        }
    }

    fun getHighlightGoods() = highlightGoods

    /**
     * A null list becomes an empty one. If the current selection's id is not in the new list, the
     * find with the same test also comes back empty, so the selection becomes null before
     * updateData rebuilds the rows.
     */
    fun bindCategories(categories: List<CategoryBean>?) {
        this.categories = categories ?: emptyList()
        val selectIndex = this.categories.indexOfFirst { it.categoryEntity.categoryId == selectedCategory?.categoryId }
        if(selectIndex == -1) {
            selectedCategory = this.categories.find { it.categoryEntity.categoryId == selectedCategory?.categoryId }?.categoryEntity
        }
        updateData()
    }

    /**
     * 更新选中的商品类
     */
    fun updateSelectedCategory(category: CategoryEntity?) {
        // The same id, including both being null, returns before any rebuild, so selecting the
        // same category again neither resets the list nor recomputes sale status.
        if(selectedCategory?.categoryId == category?.categoryId) return
        selectedCategory = category
        // Rebuilding first means the sale-status loop below walks the new category's goods, not
        // the previous list.
        updateData()
        category?.let {
            data.forEach {  product ->
                if(product.getProductBean() != null) {
                    // Sale status depends on the category's pid and id plus the goods id; rows
                    // without a product bean are skipped.
                    product.setSaleStatus(MenuSaleTimeManager.getMenuSaleStatus(category.pid, category.categoryId, product.getGoodsId()))
                }
            }
        }
    }

    private fun updateData() {
        if(businessWithMenuPosition != 1) return
        // A selection missing from categories, or a category with a null goodsList, yields an
        // empty mutable list. Otherwise only goods with isSell are kept, e.g. 5 goods of which 2
        // are not on sale give 3 rows.
        val categoryBean = categories.find { it.categoryEntity.categoryId == selectedCategory?.categoryId }
        val list = categoryBean?.goodsList?.filter { it.isSell } as MutableList<OrderProductBean<*>>? ?: mutableListOf()
        setNewData(list)
    }

    /**
     * Taken once when the adapter is created; a later language change shows only if this is
     * reassigned.
     */
    var isChines = LanguageUtil.getInstance().isChines

    override fun convert(helper: BaseViewHolder, item: OrderProductBean<*>) {
        // Recycled holders may have been hidden by the null-product case below, so visibility is
        // restored on every bind.
        helper.itemView.visibility = View.VISIBLE
        // A fresh detector is attached on every bind so it holds this item and this layout
        // position.
        setGestureListener(helper.itemView, item,helper.layoutPosition)
        if (helper.itemViewType == 1) {
            helper.setText(R.id.tv_title, item.getCategoryName())
        } else {
            // A product row without a product bean is hidden but keeps its slot in the list.
            if(item.getProductBean() == null) {
                helper.itemView.visibility = View.GONE
                return
            }
            /** 配置名称语言（0 跟随主语言，1 英文主中文副） */
            when (CacheModel.getMenuLanguage()) {
                // Mode 0 shows only tv_name, up to 3 lines. In a Chinese UI the Chinese name falls
                // back to the plain name when empty.
                0 -> {
                    helper.setGone(R.id.tv_name, true)
                    helper.setGone(R.id.tv_name2, false)
                    var text = ""
                    if (isChines) {
                        text = item.getChineseName()
                        if (TextUtils.isEmpty(text)) {
                            text = item.getName()
                        }
                        val name = helper.getView<TextView>(R.id.tv_name)
                        name.text = text
                        name.maxLines = 3
                    } else {
                        val name = helper.getView<TextView>(R.id.tv_name)
                        name.text = item.getName()
                        name.maxLines = 3
                    }

                }
                1 -> {
                    // In a Chinese UI the Chinese name goes on top and the plain name in tv_name2.
                    // If the Chinese name is empty, the plain name takes its place in one 3-line
                    // field. If the plain name is empty, tv_name gets 3 lines alone; otherwise it
                    // gets 1 line on top with 2 below.
                    if (isChines) {
                        val name = helper.getView<TextView>(R.id.tv_name)
                        name.text = item.getChineseName()
                        helper.setGone(R.id.tv_name, true)

                        if (TextUtils.isEmpty(name.text)) {
                            helper.setGone(R.id.tv_name2, false)
                            name.text = item.getName()
                            name.maxLines = 3
                        } else {
                            val name2 = helper.getView<TextView>(R.id.tv_name2)
                            name2.text = item.getName()
                            // 如果是空字符串就显示3行
                            val s = name2.text
                            if (s == null || s.isEmpty()) {
                                name.maxLines = 3
                                helper.setGone(R.id.tv_name2, false)
                            } else {
                                name.maxLines = 1
                                name2.maxLines = 2
                                helper.setGone(R.id.tv_name2, true)
                            }
                        }
                    } else {
                        // In other UI languages the plain name goes on top in 2 lines at the 24sp
                        // dimension, with the Chinese name below in 1 line. With no Chinese name
                        // the second field is hidden and the top one gets 3 lines.
                        val name = helper.getView<TextView>(R.id.tv_name)
                        name.maxLines = 2
                        val name2 = helper.getView<TextView>(R.id.tv_name2)
                        name2.maxLines = 1
                        name.text = item.getName()
                        name2.text = item.getChineseName()
                        name.textSize = ResourcesUtils.getDimenSp(R.dimen.front_24sp)
                        helper.setGone(R.id.tv_name, true)
                        if (TextUtils.isEmpty(name2.text)) {
                            helper.setGone(R.id.tv_name2, false)
                            name.maxLines = 3
                        } else {
                            helper.setGone(R.id.tv_name2, true)
                        }
                    }
                }
            }
            // The cast requires every product row to be a ProductBean. A positive ordered count
            // shows the badge with the number and activates fl_item; zero or less hides the badge
            // and clears the activated state.
            var count = OrderPresenterImpl.getInstance().calHasOrderNumber(item as ProductBean)
            // Stays empty unless a weighed goods' unit is found below.
            var unit = ""
            if (count > 0) {
                helper.setText(R.id.tv_num, "" + count)
                helper.setVisible(R.id.cv_num, true)
                helper.getView<View>(R.id.fl_item)?.isActivated = true
            } else {
                helper.setVisible(R.id.cv_num, false)
                helper.getView<View>(R.id.fl_item)?.isActivated = false
            }
            // Type 2 gets the suit corner icon and no price text here. Type 1 shows the clickable
            // icon for SKU goods and clears the icon for others.
            if (item.getProductType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_corner_suit).placeholder(R.drawable.icon_corner_suit).into(helper.getView<ImageView>(R.id.iv_light )!!)
            } else if (item.getProductType() == 1) {
                if ((item as ProductBean).isSku) {
                    Glide.with(mContext).load(R.drawable.item_can_click).placeholder(R.drawable.item_can_click).into(helper.getView<ImageView>(R.id.iv_light)!!)
                    // For SKU goods the lowest SKU price is shown followed by "+", e.g. a minimum
                    // of 12 gives the money unit, then "12+".
                    helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit)  +  item.minPriceOfSku().toString() + "+")
                } else {
                    // Only weighed goods (weightEnable 1) with at least one SKU look up the first
                    // SKU's weightUnitId in the presenter's weightMap. A non-empty unit such as
                    // "kg" turns a default price of 8 into the money unit, then "8/kg".
                    if (item.weightEnable() == 1 && item is ProductBean) {
                        // 计重商品在价格后显示重量单位
                        if ((item.getProductBean() as GoodsEntity).skuList != null && !(item.getProductBean() as GoodsEntity).skuList.isEmpty()) {
                            val sku: SkuEntity = (item.getProductBean() as GoodsEntity).skuList.get(0)
                            val weightConfigureBean: WeightConfigureBean? = ProductPresenterImpl.getInstance().weightMap.get(sku.weightUnitId)
                            if (weightConfigureBean != null) {
                                if (!TextUtils.isEmpty(weightConfigureBean.unit)) {
                                    unit = "/" + weightConfigureBean.unit
                                }
                            }
                        }
                    }
                    helper.setImageResource(R.id.iv_light, 0)
                    helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + item.getDefaultPrice() + unit)
                }
            }
            if (item.isTemporaryStock()) {
                val residueStock = (item as ProductBean).getStockNum()
                // Positive stock below Long.MAX_VALUE shows the order_yu text and the amount in
                // parentheses. Zero or negative stock marks fl_item selected and shows
                // tv_stock_zero with order_snap_stock. Long.MAX_VALUE or more hides both labels.
                if (residueStock.compareTo(BigDecimal.ZERO) > 0 && residueStock.compareTo(java.math.BigDecimal.valueOf(Long.MAX_VALUE)) < 0) {
                    helper.setVisible(R.id.tv_stock, true)
                    helper.setText(R.id.tv_stock, "(" + mContext.getString(R.string.order_yu) + residueStock + ")")
                    helper.getView<View>(R.id.fl_item)?.isSelected = false
                    helper.setVisible(R.id.tv_stock_zero, false)
                } else if (residueStock.compareTo(BigDecimal.ZERO) <= 0) {
                    helper.getView<View>(R.id.fl_item)?.isSelected = true
                    helper.setVisible(R.id.tv_stock_zero, true)
                    helper.setText(R.id.tv_stock_zero, R.string.order_snap_stock)
                    helper.setVisible(R.id.tv_stock, false)
                } else {
                    helper.getView<View>(R.id.fl_item)?.isSelected = false
                    helper.setVisible(R.id.tv_stock_zero, false)
                    helper.setVisible(R.id.tv_stock, false)
                }
            } else {
                // Goods without temporary stock never show either stock label.
                helper.getView<View>(R.id.fl_item)?.isSelected = false
                helper.setVisible(R.id.tv_stock_zero, false)
                helper.setVisible(R.id.tv_stock, false)
            }
            helper.getView<View>(R.id.fl_item).apply {
                // The selected state thus marks either depleted temporary stock or goods outside
                // their sale time. The sale-time check is skipped when the stock branch already
                // selected the view.
                if(!isSelected && (item as ProductBean).isOutOfSaleTime()) {
                    isSelected = true
                }
                // Only the row whose productId matches the highlighted goods id is hovered; every
                // other row has the hover cleared on rebind.
                this.isHovered = item.productId == highlightGoods?.goodsId
            }



        }
    }

    private fun setGestureListener(
        view: View,
        item:OrderProductBean<*>,
        position: Int
    ) {
        // 添加单击监听,模拟click事件.
        val detector = GestureDetector(
            mContext, object : GestureDetector.SimpleOnGestureListener() {
                // Belongs to one detector, so it resets whenever the card is rebound. It is used
                // only to suppress a long press that follows a double tap.
                var preDoubleClickTime: Long = 0
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    // Items out of sale time ignore double taps, but the time is still recorded.
                    if (!item.isOutOfSaleTime() && onDoubleClickListener != null) {
                        onDoubleClickListener!!.invoke(position, item as OrderProductBean<Any>)
                    }
                    preDoubleClickTime = System.currentTimeMillis()
                    return true
                }

                // GestureDetector confirms a single tap only after the double-tap timeout passes
                // without a second tap. Both branches forward to the item click listener, so
                // out-of-sale-time items still receive clicks.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    val listener = onItemClickListener
                    if (!item.isOutOfSaleTime()) {
                        if (listener != null) {
                            listener.onItemClick(this@ProductContentAdapter, view, position)
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemClick(this@ProductContentAdapter, view, position)
                        }
                    }
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    // A long press within 1000 ms of the last double tap is dropped, e.g. a double
                    // tap at 5000 ms and a long press at 5800 ms give 800, and nothing fires.
                    if (System.currentTimeMillis() - preDoubleClickTime < 1000) {
                        return
                    }
                    val listener = onItemLongClickListener
                    if (listener != null) {
                        listener.onItemLongClick(
                            this@ProductContentAdapter,
                            view,
                            position
                        )
                    }
                }
            }
        )
        // The touch listener below consumes every event, so clicks and long clicks reach listeners
        // only through the detector. Any click listener set earlier on the view is removed.
        view.setOnClickListener(null)
        // Every touch event, from down through up, resets the item's orderDishGrant to 0 before
        // the detector sees it.
        view.setOnTouchListener { v, event ->
            item.orderDishGrant = 0
            detector.onTouchEvent(event)
            true
        }
    }

}
