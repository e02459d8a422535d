/*
 * Shows a drawer panel where the user picks one SKU of the product held by OrderPresenterImpl's
 * orderSelectProductSkuManger and fills in that SKU's required tag attributes. initData loads the
 * product and calls refreshData, which draws the icon, name and price. refreshData also fills the
 * horizontal SKU list with the first SKU preselected, then calls refreshTagData to build the tag
 * list for the selected SKU. Each tap on a SKU rebuilds the tags, so attribute choices start again
 * from zero. The OK button checks every tag, stores the chosen attributes on the selected SKU,
 * closes the drawer and posts FoodSkuSelectedEvent.
 */
package com.evrivex.order.order.ui

import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.TagEntity
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.databinding.FragmentTagMustSelectBinding
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.order.adapter.OrderFoodSkuSelectAdapter
import com.evrivex.order.order.adapter.TagChooseAdapter
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.mvp.OrderSelectProductSkuModel
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.ui.fragment.base.ReplaceFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OrderFoodTagMustSelectFragment : ReplaceFragment() {

    /**
     * Backing field for binding: set in initBinding and cleared in onDestroyView, so binding
     * throws if it is read outside that window.
     */
    private var _binding: FragmentTagMustSelectBinding? = null
    private val binding: FragmentTagMustSelectBinding
        get() = _binding!!

    /**
     * The currently selected SKU model. The click handler, refreshTagData and the OK button all
     * share it, and the OK button writes the chosen attributes onto its skuEntity.
     */
    private var preSelectModel: OrderSelectProductSkuModel? = null
    var productBean: ProductBean? = null
    var adapter: OrderFoodSkuSelectAdapter = OrderFoodSkuSelectAdapter()

    /**
     * Holds the tag rows. It is created in initView, and the OK handler reads it with !!, so it
     * has to exist before that button is pressed.
     */
    private var myListAdapter: TagChooseAdapter? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentTagMustSelectBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Leaves a front_10px gap to the right of each SKU item so neighbours in the horizontal
        // list do not touch.
        binding.unitRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {


            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(
                    0,
                    0,
                    (resources.getDimensionPixelSize(R.dimen.front_10px)),
                    0
                )
            }

        })
        binding.unitRecycleView.layoutManager = layoutManager
        binding.unitRecycleView.adapter = adapter

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val t = adapter.getItem(position) as OrderSelectProductSkuModel?
            if (t != null) {
                // Clearing the old selection before toggling the tapped model leaves the tapped
                // SKU selected. A new SKU goes from false to true. The already selected one is set
                // false and then toggled back to true.
                if (preSelectModel != null) {
                    preSelectModel!!.selected = false
                }
                preSelectModel = t
                t.selected = !t.selected
                adapter.notifyDataSetChanged()
                if (preSelectModel != null) {
                    binding.tvPrice.text = requireContext().getString(
                        R.string.money_unit
                    ) + preSelectModel!!.skuEntity?.price
                }
            }
            // Runs on every tap, including a tap on the SKU that is already selected. Each run
            // rebuilds the tag list with every attribute count reset to 0.
            refreshTagData()
        }

        binding.closeImageView.setOnClickListener {
            val rightEvent = DrawerOpenEvent(GravityCompat.END)
            rightEvent.isClose = true
            EventBusActivityScope.getDefault(_mActivity).post(rightEvent)
        }

        binding.btnOk.setOnClickListener {

            myListAdapter!!.let { itAdapter ->

                val selectAttr = ArrayList<AttrEntity>()
                // Every tag must pass checkTagAttr. The first one that fails shows a toast naming
                // it and returns from the click handler, so the drawer stays open, no event is
                // posted and the SKU's attributes are left as they were.
                itAdapter.data.forEach { itAttr ->
                    if (!itAttr.checkTagAttr()) {
                        ToastUtil.showToast(
                            ResourcesUtils.getString(R.string.please_check) +
                                    " " + itAttr.name +
                                    " " + ResourcesUtils.getString(R.string.match)
                        )
                        return@setOnClickListener
                    }
                    // Only attributes with a positive num count as chosen. Each is passed through
                    // DeepCloneUtils.clone instead of keeping the adapter's own object, whose num
                    // refreshTagData later resets.
                    itAttr.attrList.forEach {
                        if (it.num > 0) {
                            selectAttr.add(DeepCloneUtils.clone(it, it.javaClass))
                        }
                    }
                }

                // Replaces the selected SKU's attribute list outright; nothing is written when no
                // SKU is selected.
                preSelectModel?.skuEntity?.attrEntityList = selectAttr
            }

            // Closes the drawer, then posts the selection on the activity's event bus; the SKU in
            // the event is null if none is selected.
            val rightEvent = DrawerOpenEvent(GravityCompat.END)
            rightEvent.isClose = true
            EventBusActivityScope.getDefault(_mActivity).post(rightEvent)
            EventBusActivityScope.getDefault(activity).post(
                OrderEvent.FoodSkuSelectedEvent(
                    preSelectModel?.skuEntity,
                    productBean
                )
            )
        }

        binding.tagRecycleView.layoutManager =
            LinearLayoutManager(context)
        // Turning off change animations stops item change updates from cross-fading the tag rows.
        val animator = binding.tagRecycleView.itemAnimator
        (animator as SimpleItemAnimator).supportsChangeAnimations = false
        // Keeps this list out of nested scrolling with its parent.
        binding.tagRecycleView.isNestedScrollingEnabled = false
        // Starts empty; refreshTagData fills it once a SKU is selected.
        myListAdapter = TagChooseAdapter(ArrayList())
        binding.tagRecycleView.adapter = myListAdapter
    }

    /**
     * Draws the product header and SKU list from productBean, then builds the tags for the default
     * SKU.
     */
    private fun refreshData() {
        if (!TextUtils.isEmpty(productBean?.icon)) {
            val icon = productBean!!.icon
            // Icons starting with "http" load as given. Any other value has its first character
            // dropped and is appended to ApiConstants.SERVER_ADDRESS, so "/img/a.png" becomes
            // SERVER_ADDRESS + "img/a.png".
            if (icon.startsWith("http")) {
                Glide.with(requireContext())
                    .load(icon)
                    .centerCrop()
                    .placeholder(R.drawable.product_default_icon)
                    .into(binding.foodImageView)
            } else {
                Glide.with(requireContext())
                    .load(
                        ApiConstants.SERVER_ADDRESS + icon.substring(
                            1
                        )
                    )
                    .centerCrop()
                    .placeholder(R.drawable.product_default_icon)
                    .into(binding.foodImageView)
            }
        }
        productBean?.let { itBean ->
            binding.tvName.text = itBean.name
            itBean.Sku()?.let {
                if (it.isNotEmpty()) {
                    // With one SKU the minPriceOfSku value is shown alone and the SKU chooser is
                    // hidden, since there is nothing to pick. With several SKUs the value is
                    // followed by sku_start_mark and the chooser is shown.
                    if (it.size == 1) {
                        if (itBean.minPriceOfSku().isNotEmpty()) {
                            binding.tvPrice.text = requireContext().getString(
                                R.string.money_unit
                            ) + itBean.minPriceOfSku()
                        }
                        binding.unitRecycleView.visibility = View.GONE
                        binding.selectUnitMark.visibility = View.GONE
                    } else {
                        if (itBean.minPriceOfSku().isNotEmpty()) {
                            binding.tvPrice.text = requireContext().getString(
                                R.string.money_unit
                            ) + itBean.minPriceOfSku() + requireContext()
                                .getString(R.string.sku_start_mark)
                        }
                        binding.unitRecycleView.visibility = View.VISIBLE
                        binding.selectUnitMark.visibility = View.VISIBLE
                    }
                    // The flag marks only the first mapped SKU as selected and makes it
                    // preSelectModel. For SKUs [A, B, C], A starts selected and refreshTagData
                    // below shows A's tags.
                    var isDefaultSelect = false
                    val sku = itBean.Sku()
                    adapter.setNewData(sku.map {
                        val model = OrderSelectProductSkuModel()
                        model.skuEntity = it
                        if (!isDefaultSelect) {
                            model.selected = true
                            preSelectModel = model
                            isDefaultSelect = true
                        }
                        model
                    })
                }
            }
        }
        // Builds the tag list for preSelectModel, or clears it when no SKU is selected.
        refreshTagData()
    }

    private fun refreshTagData() {
        // With no selected SKU the tag list is emptied, so no tags from an earlier SKU stay on
        // screen.
        if (preSelectModel == null || !preSelectModel!!.selected) {
            myListAdapter?.data?.clear()
            myListAdapter?.notifyDataSetChanged()
            return
        }
        myListAdapter?.data?.clear()
        // formatTagToProduct turns the SKU's tagEntityList into TagEntity rows, and each row is
        // added through addProduceType.
        ProductPresenterImpl.getInstance()
            .formatTagToProduct(preSelectModel?.skuEntity?.tagEntityList)
            .forEach {
                myListAdapter?.apply {
                    addProduceType(it, this)
                }
            }
        myListAdapter?.notifyDataSetChanged()
    }

    /**
     * Adds the tag row and zeroes every attribute's num. Each tag therefore starts with nothing
     * chosen, and the OK handler collects only what the user picks afterwards.
     */
    private fun addProduceType(productionType: TagEntity, adapter: TagChooseAdapter) {
        adapter.addData(productionType)

        productionType.attrList.forEach { itAttr ->
            itAttr.num = 0
        }
    }

    /**
     * Reads the product chosen elsewhere from the shared OrderPresenterImpl manager; with no
     * product, the header and both lists stay empty.
     */
    override fun initData() {
        productBean = OrderPresenterImpl.getInstance()
            .orderSelectProductSkuManger.productBean
        if (productBean == null) {
            return
        }
        refreshData()
    }

    override fun getLayoutResource(): Int
        = R.layout.fragment_tag_must_select

    override fun initPresenter() {
    }

}
