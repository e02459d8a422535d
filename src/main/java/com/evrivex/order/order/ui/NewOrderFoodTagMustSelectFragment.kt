/*
 * Shows a drawer panel where the user picks one SKU of a product, chooses its tag attributes, sets
 * a quantity and confirms. initData reads the product from the select manager held by the
 * OrderPresenterImpl singleton. refreshData then fills the header and the SKU list, and
 * refreshTagData loads the selected SKU's tags into that manager. The manager owns the attribute
 * and category state, and this fragment mostly forwards clicks to it and redraws both adapters.
 * Confirming checks each tag category through the manager, copies the selected attributes with
 * their counts onto the chosen SKU, closes the drawer and posts a FoodSkuSelectedEvent with the
 * quantity.
 */
package com.evrivex.order.order.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.databinding.FragmentNewTagMustSelectBinding
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.event.OrderEvent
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
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class NewOrderFoodTagMustSelectFragment : ReplaceFragment() {

    private var _binding: FragmentNewTagMustSelectBinding? = null
    /**
     * Non-null only between initBinding and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * The SKU currently shown as selected. refreshData sets it to the first SKU, the unit list
     * click replaces it, and it is null when the product has no SKUs; refreshTagData and the
     * confirm button both read it.
     */
    var preSelectModel: OrderSelectProductSkuModel? = null
    /**
     * The highlighted entry of the category index, kept so that its selected flag can be cleared
     * when another category takes over.
     */
    private var preSelectedCategory: ProductAttrCategoryModel? = null
    var productBean: ProductBean? = null
    var adapter = OrderFoodSkuSelectAdapter()
    private val attrAdapter = OrderFoodAttrAdapter()
    private val attrCategoryAdapter = OrderFoodAttrCategoryAdapter()
    /**
     * Held as text because it is shown directly; confirm parses it with toInt, and only the minus
     * button keeps it at 1 or above.
     */
    var foodNumber = "1"

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentNewTagMustSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        binding.foodNumberTextView.text = foodNumber
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Adds a right gap after every SKU chip in the horizontal unit list.
        binding.unitRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(0, 0, resources.getDimensionPixelSize(R.dimen.front_10px), 0)
            }
        })
        binding.unitRecycleView.layoutManager = linearLayoutManager
        binding.unitRecycleView.adapter = adapter
        // Two-column grid: plain attribute rows take one column each, while full-row items come
        // from the span lookup below.
        binding.attrRecycleView.layoutManager = GridLayoutManager(context, 2)
        binding.attrRecycleView.adapter = attrAdapter
        binding.attrRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.front_20px),
                    resources.getDimensionPixelSize(R.dimen.front_20px)
                )
            }
        })
        // Any scroll of the attribute grid, including the one a layout pass reports after a jump,
        // re-syncs the highlighted category.
        binding.attrRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onSpecialRequirementPositionChange()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // Missing items and items of type 0 span the whole row
        attrAdapter.setSpanSizeLookup { gridLayoutManager: GridLayoutManager?, position: Int ->
            if (attrAdapter.getItem(position) == null) {
                2
            } else {
                if ((attrAdapter.getItem(position) as ProductAttrModel?)!!
                        .itemType == 0
                ) 2 else 1
            }
        }

        binding.attrCategoryRecycleView.layoutManager = LinearLayoutManager(context)
        binding.attrCategoryRecycleView.adapter = attrCategoryAdapter
    }

    private fun onSpecialRequirementPositionChange() {
        // Maps the first visible grid position to its category through the manager. For example,
        // if position 7 is at the top and falls in category B, then B is highlighted, the old
        // category is cleared, and the index list scrolls to B's index.
        val currentCategoryIndex: Int =
            (binding.attrRecycleView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        val currentSelectedCategory: ProductAttrCategoryModel =
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getCategoryDataOfItemIndex(currentCategoryIndex)
                ?: return
        // onScrolled fires for every small scroll step, so the index is only redrawn when the top
        // category actually changes.
        if (currentSelectedCategory == preSelectedCategory) {
            return
        }
        if (preSelectedCategory != null) {
            preSelectedCategory!!.selected = false
        }
        currentSelectedCategory.selected = true
        preSelectedCategory = currentSelectedCategory
        attrCategoryAdapter.notifyDataSetChanged()
        val index: Int? =
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getIndexOfCategory(currentSelectedCategory)
        if (index != null) {
            binding.attrCategoryRecycleView.smoothScrollToPosition(index)
        }
    }

    override fun initAction() {
        // Clicking a SKU first clears the old one and then toggles the clicked one. Trace for a
        // click on the already selected SKU: it is set false and then flipped back to true. A
        // different SKU goes from false to true, so a click always leaves exactly the clicked SKU
        // selected.
        adapter.setOnItemChildClickListener { _, _, i ->
            val currentOrderSelectProductSkuModel = adapter.getItem(i)
            if (currentOrderSelectProductSkuModel != null) {
                if (preSelectModel != null) {
                    preSelectModel!!.selected = false
                }
                preSelectModel = currentOrderSelectProductSkuModel
                currentOrderSelectProductSkuModel.selected =
                    !currentOrderSelectProductSkuModel.selected
                adapter.notifyDataSetChanged()
                if (preSelectModel != null) {
                    binding.tvPrice.text =
                        requireContext().getString(R.string.money_unit) + preSelectModel!!.skuEntity?.price
                }
            }
            // Reloads the attribute grid for the newly selected SKU's tags.
            refreshTagData()
        }

        binding.closeImageView.setOnClickListener {
            // The close button posts a DrawerOpenEvent for the end-side drawer with isClose set,
            // on the activity-scoped bus.
            val drawerCloseEvent = DrawerOpenEvent(GravityCompat.END)
            drawerCloseEvent.isClose = true
            EventBusActivityScope.getDefault(_mActivity).post(drawerCloseEvent)
        }

        attrAdapter.setOnItemClickListener { _, _, i ->
            val model = attrAdapter.data[i] as ProductAttrModel
            // Rows with no attrEntity carry no attribute to select, so clicks on them are ignored.
            if (model.attrEntity == null) {
                return@setOnItemClickListener
            }
            // The manager applies the selection rule and updates shared state; both lists are
            // redrawn because the category list is built from that same state.
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.dealItemClickEvent(model)
            attrAdapter.notifyDataSetChanged()
            attrCategoryAdapter.notifyDataSetChanged()
        }

        // The add and delete child views change the attribute's count through the manager, and any
        // other child view only triggers a redraw.
        attrAdapter.setOnItemChildClickListener { _, view, position ->
            val model = attrAdapter.data[position] as ProductAttrModel
            when (view.id) {
                R.id.attr_add_text_view -> OrderPresenterImpl.getInstance().orderSelectProductSkuManger.dealItemAddOne(
                    model
                )
                R.id.attr_delete_image_view -> OrderPresenterImpl.getInstance().orderSelectProductSkuManger.dealItemSubOne(
                    model
                )
            }
            attrAdapter.notifyDataSetChanged()
            attrCategoryAdapter.notifyDataSetChanged()
        }

        attrCategoryAdapter.setOnItemClickListener { _, _, i ->
            val currentCategory = attrCategoryAdapter.getItem(i)
            if (currentCategory != null) {
                val position =
                    OrderPresenterImpl.getInstance().orderSelectProductSkuManger.getIndexInDatasourceWithCategoryName(
                        currentCategory.name
                    )
                (binding.attrRecycleView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                    position,
                    0
                )
                // The highlight waits 100 ms so that it lands after the layout pass from the jump.
                // That pass fires onScrolled, which highlights by first visible item, and the
                // clicked category would otherwise be overwritten.
                binding.attrCategoryRecycleView.postDelayed({
                    if (preSelectedCategory != null) {
                        preSelectedCategory!!.selected = false
                    }
                    currentCategory.selected = true
                    preSelectedCategory = currentCategory
                    attrCategoryAdapter.notifyDataSetChanged()
                }, 100)
            }
        }

        binding.btnOk.setOnClickListener {
            val result = ArrayList<AttrEntity>()
            // The callback's false branch shows a toast naming the category and stops. Only the
            // true branch builds the attribute list and closes the drawer.
            OrderPresenterImpl.getInstance().orderSelectProductSkuManger.checkTagAttr { category: ProductAttrCategoryModel?, value: Boolean ->
                if (!value) {
                    ToastUtil.showToast(
                        ResourcesUtils.getString(R.string.please_check) + ' ' + category?.name + " " + ResourcesUtils.getString(
                            R.string.match
                        )
                    )
                    return@checkTagAttr
                }
                for (attrModel in OrderPresenterImpl.getInstance().orderSelectProductSkuManger.userSelectedAttrsData) {
                    val tmpAttrEntity: AttrEntity =
                        DeepCloneUtils.clone(attrModel.attrEntity!!, attrModel.attrEntity!!.javaClass)
                    tmpAttrEntity.num = attrModel.number.toLong()
                    result.add(tmpAttrEntity)
                }
                // Replaces the chosen SKU's attribute list. With no selected SKU nothing is
                // stored, and the event carries a null SKU.
                preSelectModel?.skuEntity?.attrEntityList = result
                val drawerOpenEvent = DrawerOpenEvent(GravityCompat.END)
                drawerOpenEvent.isClose = true
                EventBusActivityScope.getDefault(_mActivity).post(drawerOpenEvent)
                EventBusActivityScope.getDefault(activity)
                    .post(OrderEvent.FoodSkuSelectedEvent(preSelectModel?.skuEntity, productBean, foodNumber.toInt()))
            }
        }

        binding.foodNumberAdd.setOnClickListener {
            // Example: "1" becomes 2, and since 2 > 1 the minus button switches to its enabled
            // icon.
            val number = CommonUtil.checkNull(foodNumber, "0").toInt()
            val temp = number + 1
            foodNumber = "$temp"
            binding.foodNumberTextView.text = foodNumber
            if (temp > 1) {
                binding.foodNumberSub.setImageDrawable(requireContext().getDrawable(R.drawable.order_btn_sub))
            }
        }
        binding.foodNumberSub.setOnClickListener {
            val number = CommonUtil.checkNull(foodNumber, "0").toInt()
            // Example: "1" becomes 0, which is clamped back to 1, and the minus button shows its
            // disabled icon.
            var temp = number - 1
            if (temp < 1) {
                temp = 1
            }
            foodNumber = "$temp"
            binding.foodNumberTextView.text = foodNumber
            if (temp == 1) {
                binding.foodNumberSub.setImageDrawable(requireContext().getDrawable(R.drawable.order_btn_sub_disable))
            }
        }
    }

    /**
     * Resets the quantity to 1 and fills the header and SKU list from productBean; initData calls
     * it only when productBean is non-null.
     */
    private fun refreshData() {
        foodNumber = "1"
        binding.foodNumberTextView.text = foodNumber
        binding.foodNumberSub.setImageDrawable(requireContext().getDrawable(R.drawable.order_btn_sub_disable))
        if (productBean != null && !productBean?.icon.isNullOrEmpty()) {
            // An icon starting with "http" is loaded as given. Any other icon has its first
            // character dropped and is appended to SERVER_ADDRESS, so "/img/a.png" loads
            // SERVER_ADDRESS plus "img/a.png".
            if (productBean!!.icon.startsWith("http")) {
                Glide.with(requireContext()).load(productBean!!.icon).centerCrop().placeholder(R.drawable.product_default_icon)
                    .into(binding.foodImageView)
            } else {
                Glide.with(requireContext()).load(ApiConstants.SERVER_ADDRESS + productBean!!.icon.substring(1))
                    .centerCrop().placeholder(R.drawable.product_default_icon).into(
                        binding.foodImageView
                    )
            }
        }
        if (productBean != null) {
            binding.tvName.text = productBean!!.name
            val skuEntities = productBean!!.Sku()
            if (!skuEntities.isNullOrEmpty()) {
                // With one SKU the plain minimum price is shown and the unit picker is hidden.
                // With several SKUs the minimum price gets the start mark suffix and the picker is
                // shown.
                if (skuEntities.size == 1) {
                    val price = productBean!!.minPriceOfSku()
                    if (price.isNotEmpty()) {
                        binding.tvPrice.text = requireContext().getString(R.string.money_unit) + productBean!!.minPriceOfSku()
                    }
                    binding.unitRecycleView.visibility = View.GONE
                    binding.selectUnitMark.visibility = View.GONE
                } else {
                    val minPrice = productBean!!.minPriceOfSku()
                    if (minPrice.isNotEmpty()) {
                        binding.tvPrice.text = (requireContext().getString(R.string.money_unit)
                                + productBean!!.minPriceOfSku()
                                + requireContext().getString(R.string.sku_start_mark))
                    }
                    binding.unitRecycleView.visibility = View.VISIBLE
                    binding.selectUnitMark.visibility = View.VISIBLE
                }

                // Only the first SKU starts selected and becomes preSelectModel; every other model
                // keeps its default selected state.
                var index = 0
                adapter.setNewData(skuEntities.map {
                    val skuModel = OrderSelectProductSkuModel()
                    skuModel.skuEntity = it
                    if (index == 0) {
                        skuModel.selected = true
                        preSelectModel = skuModel
                    }
                    index++
                    return@map skuModel
                })
            } else {
                // With no SKUs, the selection, the unit list and the price are all cleared.
                preSelectModel = null
                adapter.setNewData(ArrayList())
                binding.tvPrice.text = ""
            }
        }
        refreshTagData()
    }

    /**
     * Rebuilds the attribute grid from the selected SKU. It also reloads the manager's shared
     * state, which the click handlers and the confirm check rely on.
     */
    private fun refreshTagData() {
        // No selected SKU means no tags to show, so the grid is emptied and nothing is loaded into
        // the manager.
        if (preSelectModel == null || !preSelectModel!!.selected) {
            attrAdapter.data.clear()
            attrAdapter.notifyDataSetChanged()
            return
        }
        val data =
            ProductPresenterImpl.getInstance().formatTagToProduct(preSelectModel?.skuEntity?.tagEntityList)
        OrderPresenterImpl.getInstance().orderSelectProductSkuManger.loadAttrData(data)

        attrAdapter.setNewData(OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allDataSource)
        // The category index appears only for larger lists: 19 attributes hide it, while 20 show
        // it with the first category tracked as preSelectedCategory.
        if (OrderPresenterImpl.getInstance().orderSelectProductSkuManger.attrsNumber < 20) {
            binding.attrCategoryRecycleView.visibility = View.GONE
        } else {
            binding.attrCategoryRecycleView.visibility = View.VISIBLE
            attrCategoryAdapter.setNewData(OrderPresenterImpl.getInstance().orderSelectProductSkuManger.allCategoryDataSource)
            if (attrCategoryAdapter.data.isNotEmpty()) {
                preSelectedCategory = attrCategoryAdapter.data[0]
            }
        }
    }

    override fun initPresenter() {}

    override fun initData() {
        // The product comes from the shared manager. When it is null the method returns early, and
        // the views keep their layout defaults.
        productBean = OrderPresenterImpl.getInstance().orderSelectProductSkuManger.productBean
        if (productBean == null) {
            return
        }
        refreshData()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_new_tag_must_select
    }

}
