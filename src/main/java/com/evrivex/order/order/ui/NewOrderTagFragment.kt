/*
 * Shows an edit panel for one existing order line, where the user picks a SKU, a quantity and tag
 * attributes and then writes them back to the order. initData reads the line from the presenter's
 * orderSettingProductManager, refreshData fills in the name, image, price and SKU row, and
 * refreshTagData loads the chosen SKU's tags into orderSelectProductSkuManger, whose data sources
 * feed both the attribute grid and the category list. Click handlers change that manager's state
 * and then refresh the adapters. The OK button validates through checkTagAttr, saves the tags, the
 * SKU and the quantity, and posts a DrawerOpenEvent with isClose set to close the drawer.
 */
package com.evrivex.order.order.ui

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentNewOrderTagBinding
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.order.adapter.OrderFoodAttrAdapter
import com.evrivex.order.order.adapter.OrderFoodAttrCategoryAdapter
import com.evrivex.order.order.adapter.OrderFoodSkuSelectAdapter
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.mvp.OrderSelectProductSkuModel
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel
import com.evrivex.order.order.viewmodel.ProductAttrModel
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.ui.fragment.base.ReplaceFragment
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class NewOrderTagFragment : ReplaceFragment() {
    /**
     * Non-null only between initBinding and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentNewOrderTagBinding? = null
    private val binding get() = _binding!!

    var orderListBean: OrderListBean? = null

    var adapter: OrderFoodSkuSelectAdapter = OrderFoodSkuSelectAdapter()

    /**
     * Quantity is kept as decimal text, and each handler parses it with toInt before changing it.
     */
    internal var foodNumber = "1"

    /**
     * The SKU row the user picked last. refreshTagData loads tags only while this model's selected
     * flag is true.
     */
    internal var preSelectModel: OrderSelectProductSkuModel? = null
    /**
     * Category currently highlighted in the side list. Each switch clears the old flag before
     * marking the new one.
     */
    private var preSelectedCategory: ProductAttrCategoryModel? = null

    private val attrAdapter: OrderFoodAttrAdapter = OrderFoodAttrAdapter()
    private val attrCategoryAdapter = OrderFoodAttrCategoryAdapter()

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = FragmentNewOrderTagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResource(): Int = R.layout.fragment_new_order_tag

    override fun initPresenter() {}

    /**
     * Builds three lists: a horizontal SKU row, a two-column attribute grid, and a vertical
     * category list that tracks the grid.
     */
    override fun initView() {
        binding.foodNumberTextView.text = foodNumber

        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.unitRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a right-hand gap after each SKU chip.
                outRect.set(0, 0, resources.getDimensionPixelSize(R.dimen.front_10px), 0)
            }
        })
        binding.unitRecycleView.layoutManager = manager
        binding.unitRecycleView.adapter = adapter

        binding.attrRecycleView.layoutManager = GridLayoutManager(context, 2)
        binding.attrRecycleView.adapter = attrAdapter
        binding.attrRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Adds right and bottom gaps, so grid cells are spaced in both directions.
                outRect.set(
                    0, 0, resources.getDimensionPixelSize(R.dimen.front_20px),
                    resources.getDimensionPixelSize(R.dimen.front_20px)
                )
            }
        })
        binding.attrRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Keeps the category highlight in step with whatever the grid shows at its top.
                onSpecialRequirementPositionChange()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Items of type 0 span the whole row, all others take one column
        attrAdapter.setSpanSizeLookup{gridLayoutManager: GridLayoutManager?, position: Int ->
            if (attrAdapter.getItem(position) == null) {
                // A position with no item also takes the full row. For example, a type-0 header
                // spans 2, and the attributes under it take 1 each, so they lay out two per row.
                return@setSpanSizeLookup 2
            }
            return@setSpanSizeLookup if (attrAdapter.getItem(position)!!.itemType == 0) 2 else 1
        }

        binding.attrCategoryRecycleView.layoutManager = LinearLayoutManager(context)
        binding.attrCategoryRecycleView.adapter = attrCategoryAdapter
    }

    /**
     * Maps the first visible grid position to its category through the manager, moves the
     * highlight there, and scrolls the category list to that category.
     */
    private fun onSpecialRequirementPositionChange() {
        val lm = binding.attrRecycleView.layoutManager
        val index = (lm as GridLayoutManager).findFirstVisibleItemPosition()
        val categoryModel: ProductAttrCategoryModel =
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getCategoryDataOfItemIndex(index)
                ?: return
        // Scroll events fire many times in a row, so an unchanged category returns here instead of
        // redrawing the list every time.
        if (categoryModel == preSelectedCategory) return
        if (preSelectedCategory != null) {
            preSelectedCategory!!.selected = false
        }
        categoryModel.selected = true
        preSelectedCategory = categoryModel
        attrCategoryAdapter.notifyDataSetChanged()

        val indexNumber =
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getIndexOfCategory(
                categoryModel
            ) ?: return
        // getIndexOfCategory returns null when the category has no index, and the method stops;
        // otherwise the index is converted to Int for the scroll call.
        val iIndex = indexNumber.toInt()
        binding.attrCategoryRecycleView.smoothScrollToPosition(iIndex)
    }

    override fun initAction() {
        adapter.setOnItemChildClickListener { _, _, position ->
            val model = adapter.getItem(position)

            if (model != null) {
                // The previous row is cleared before the tapped row is toggled. Tapping the row
                // that is already selected first clears it and then flips it back, so it stays
                // selected, while a different row goes from false to true.
                if (preSelectModel != null) {
                    preSelectModel!!.selected = false
                }
                preSelectModel = model
                model.selected = !model.selected
                adapter.notifyDataSetChanged()

                if (preSelectModel != null) {
                    // Once a SKU is picked, the price switches from the product's minimum price to
                    // that SKU's own price.
                    binding.tvPrice.text = requireContext().getString(R.string.money_unit)+preSelectModel!!.skuEntity?.price
                }
            }


            // Reloads the attribute grid for the SKU that was just picked.
            refreshTagData()
        }

        binding.closeImageView.setOnClickListener {
            val openEvent = DrawerOpenEvent(Gravity.END)
            openEvent.isClose = true
            // The close button sends the same activity-scoped close event that a successful save
            // sends.
            EventBusActivityScope.getDefault(_mActivity).post(openEvent)
        }

        attrAdapter.setOnItemClickListener { _, _, position ->
            val mItem = attrAdapter.data[position] as ProductAttrModel
            if (mItem.attrEntity == null) return@setOnItemClickListener
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger
                .dealItemClickEvent(mItem)
            // Both lists read from the manager's data, so both are redrawn after it changes.
            attrAdapter.notifyDataSetChanged()
            attrCategoryAdapter.notifyDataSetChanged()
        }
        attrAdapter.setOnItemChildClickListener { _, view, position ->
            val mItem = attrAdapter.data[position] as ProductAttrModel
            // The add and delete controls inside a row change that attribute's count through the
            // manager; any other child view only triggers the redraw.
            when (view.id) {
                R.id.attr_add_text_view -> {
                    OrderPresenterImpl.getInstance().orderSelectProductSkuManger
                        .dealItemAddOne(mItem)
                }

                R.id.attr_delete_image_view -> {
                    OrderPresenterImpl.getInstance().orderSelectProductSkuManger
                        .dealItemSubOne(mItem)
                }
            }
            attrAdapter.notifyDataSetChanged()
            attrCategoryAdapter.notifyDataSetChanged()
        }

        attrCategoryAdapter.setOnItemClickListener { _, _, position ->
            val category = attrCategoryAdapter.getItem(position)
            if (category != null) {
                // Jumps the grid so that the tapped category's first row sits at the top, with
                // offset 0.
                val index: Int =
                    OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getIndexInDatasourceWithCategoryName(
                        category.name
                    )

                (binding.attrRecycleView
                    .layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                    index,
                    0
                )

                // The highlight is set 100 ms later, after the grid jump has had time to fire the
                // scroll listener, so the tapped category ends up as the one marked.
                binding.attrCategoryRecycleView.postDelayed({
                    if (preSelectedCategory != null) {
                        preSelectedCategory!!.selected = false
                    }
                    category.selected = true
                    preSelectedCategory = category
                    attrCategoryAdapter.notifyDataSetChanged()
                }, 100)
            }
        }

        binding.btnOk.setOnClickListener {
            val attrEntityList: MutableList<AttrEntity> = java.util.ArrayList()
            // checkTagAttr reports through a callback. On failure, the toast names the category
            // that still needs checking, and nothing is saved.
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.checkTagAttr { category: ProductAttrCategoryModel?, isSuccess: Boolean ->
                if (!isSuccess) {
                    ToastUtil.showToast(
                        ResourcesUtils.getString(R.string.please_check)
                                + " " + category?.name + " " + ResourcesUtils.getString(
                            R.string.match
                        )
                    )
                    return@checkTagAttr
                }

                for (model in OrderPresenterImpl.getInstance().orderSelectProductSkuManger
                    .userSelectedAttrsData) {
                    // Each selected attribute is cloned, so the count taken from model.number is
                    // written onto a copy rather than the manager's entity.
                    val o = DeepCloneUtils.clone(model.attrEntity!!, model.attrEntity!!.javaClass)
                    o.num = model.number.toLong()
                    attrEntityList.add(o)
                }

                // Without an order line there is nothing to save.
                val line = orderListBean ?: return@checkTagAttr
                // The line's existing specialTypeList entries are appended after the chosen tags,
                // and the combined list is saved as the tag list.
                attrEntityList.addAll(line.specialTypeList)

                //设置标签
                OrderPresenterImpl.getInstance().orderSettingProductManager.setTagList(
                    attrEntityList
                )

                val selectedSku = preSelectModel?.skuEntity
                if (selectedSku != null){
                    // foodNumber is applied only together with a selected SKU, through setSku.
                    orderListBean?.setSku(selectedSku, foodNumber.toInt())
                }

                //更新菜品
                OrderPresenterImpl.getInstance().orderSettingProductManager.updateOrderLine(
                    orderListBean
                )

                //更新已下单菜品信息
                ProductPresenterImpl.getInstance().updateProductData()

                val openEvent = DrawerOpenEvent(Gravity.END)
                openEvent.isClose = true
                // After a successful save, the drawer is closed with the same event as the close
                // button.
                EventBusActivityScope.getDefault(_mActivity).post(openEvent)
            }
        }
        binding.foodNumberAdd.setOnClickListener(View.OnClickListener {
            val number: String = CommonUtil.checkNull(foodNumber, "0")
            var iNumber: Int = number.toInt()
            iNumber++
            foodNumber = iNumber.toString() + ""
            binding.foodNumberTextView.setText(foodNumber)

            // Going above 1 switches the minus button back to its enabled icon; for example, 1
            // becomes 2 and the icon changes.
            if (iNumber > 1) {
                binding.foodNumberSub.setImageDrawable(
                    requireContext().getDrawable(R.drawable.order_btn_sub)
                )
            }
        })
        binding.foodNumberSub.setOnClickListener(View.OnClickListener {
            val number: String = CommonUtil.checkNull(foodNumber, "0")
            var iNumber: Int = number.toInt()
            iNumber--


            if (iNumber < 1) {
                // The quantity is clamped at 1. Pressing minus at 1 computes 0, resets it to 1,
                // and shows the disabled icon.
                iNumber = 1
            }

            foodNumber = iNumber.toString() + ""
            binding.foodNumberTextView.setText(foodNumber)


            if (iNumber == 1) {
                binding.foodNumberSub.setImageDrawable(
                    requireContext().getDrawable(R.drawable.order_btn_sub_disable)
                )
            }
        })
    }

    /**
     * Fills the panel from orderListBean: the quantity and minus icon, the product image, the name
     * and price, and the SKU row, and then loads the tags.
     */
    private fun refreshData() {
        if (orderListBean?.orderGoodsBean != null) {
            foodNumber = orderListBean!!.orderGoodsBean.quantity.toString()
            binding.foodNumberTextView.text = foodNumber

            if (foodNumber.toInt() == 1) {
                binding.foodNumberSub.setImageDrawable(
                    requireContext().getDrawable(R.drawable.order_btn_sub_disable)
                )
            } else {
                binding.foodNumberSub.setImageDrawable(
                    requireContext().getDrawable(R.drawable.order_btn_sub)
                )
            }
        }

        if (orderListBean?.orderProductBean != null) {
            val icon = orderListBean!!.orderProductBean.icon
            if (icon != null && icon.isNotEmpty()) {
                // A full http URL is loaded as it is. Otherwise the first character is dropped and
                // the rest is appended to SERVER_ADDRESS, so "/img/a.png" becomes SERVER_ADDRESS +
                // "img/a.png".
                if (icon.startsWith("http")) {
                    Glide.with(requireContext())
                            .load(icon)
                            .centerCrop()
                            .placeholder(R.drawable.product_default_icon)
                            .into(binding.foodImageView)
                } else {
                    Glide.with(requireContext())
                            .load(ApiConstants.SERVER_ADDRESS + icon.substring(1))
                            .centerCrop()
                            .placeholder(R.drawable.product_default_icon)
                            .into(binding.foodImageView)
                }
            }
        }

        if (orderListBean?.orderProductBean != null) {
            binding.tvName.text = orderListBean!!.orderProductBean.name
            val skuEntityList = orderListBean!!.orderProductBean.Sku()
            if (skuEntityList != null && !skuEntityList.isEmpty()){
                // With one SKU, the minimum price is shown as it is and the SKU selector is
                // hidden. With several SKUs, the minimum price gets the start mark appended and
                // the selector is shown.
                if (skuEntityList.size == 1){
                    if (orderListBean!!.orderProductBean.minPriceOfSku().isNotEmpty()){
                        binding.tvPrice.text = requireContext().getString(R.string.money_unit) + orderListBean!!.orderProductBean.minPriceOfSku()
                    }
                    binding.unitRecycleView.visibility = View.GONE
                    binding.selectUnitMark.visibility = View.GONE
                }else{
                    if (orderListBean!!.orderProductBean.minPriceOfSku().isNotEmpty()){
                        binding.tvPrice.text = requireContext().getString(R.string.money_unit) + orderListBean!!.orderProductBean.minPriceOfSku() +
                                requireContext().getString(R.string.sku_start_mark)
                    }
                    binding.unitRecycleView.visibility = View.VISIBLE
                    binding.selectUnitMark.visibility = View.VISIBLE
                }
                // Each SKU is wrapped in a model. The one whose skuId matches the line's current
                // skuId starts selected and becomes preSelectModel, so refreshTagData loads its
                // tags.
                adapter.setNewData(orderListBean!!.orderProductBean.Sku().map {
                    val orderSelectProductSkuModel = OrderSelectProductSkuModel()
                    val skuEntity = it as SkuEntity
                    orderSelectProductSkuModel.skuEntity = skuEntity
                    if (skuEntity.skuId == orderListBean!!.orderGoodsBean?.skuId){
                        orderSelectProductSkuModel.selected = true
                        preSelectModel = orderSelectProductSkuModel
                    }
                    orderSelectProductSkuModel
                })
            }
        }
        refreshTagData()
    }

    private fun refreshTagData(){

        if (preSelectModel != null && preSelectModel!!.selected){
            // The SKU's tag list goes through formatTagToProduct and is then loaded into the
            // manager, which rebuilds allDataSource and allCategoryDataSource.
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.loadAttrData(
                    ProductPresenterImpl.getInstance().formatTagToProduct(
                            preSelectModel?.skuEntity?.tagEntityList
                    )
            )

            // Saved attribute choices are restored only when the picked SKU is the line's own SKU.
            // Choosing a different SKU shows its tags with no choices restored.
            if (orderListBean?.orderGoodsBean?.skuId == preSelectModel!!.skuEntity!!.skuId){
                OrderPresenterImpl.getInstance().orderSelectProductSkuManger.setAttrData(
                    orderListBean?.orderGoodsBean?.attrEntityList)
            }
            attrAdapter.setNewData(
                OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allDataSource
            )
            // The category list is shown only when there are at least 20 attributes. At 19 it
            // stays hidden; at 20 it is filled, and its first entry becomes the current category.
            if (OrderPresenterImpl.getInstance().orderSelectProductSkuManger.attrsNumber < 20) {
                binding.attrCategoryRecycleView.visibility = View.GONE
            } else {
                binding.attrCategoryRecycleView.visibility = View.VISIBLE
                attrCategoryAdapter.setNewData(
                    OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allCategoryDataSource
                )
                if (attrCategoryAdapter.data.isNotEmpty()) {
                    preSelectedCategory = attrCategoryAdapter.data[0]
                }
            }
        }else{
            // With no selected SKU, the attribute grid is emptied.
            attrAdapter.data.clear()
            attrAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        orderListBean = OrderPresenterImpl.getInstance().orderSettingProductManager.orderListBean
        // If there is no order line, the panel keeps its defaults and nothing is filled in.
        if (orderListBean == null) return
        refreshData()
    }
}
