/*
 * Shows a drawer panel where the user picks one SKU, laid out in a five-column grid, of the
 * product held by OrderPresenterImpl's orderSelectProductSkuManger. initData clears any earlier
 * selection, loads the product and calls refreshData. refreshData draws the icon, name, starting
 * price and SKU grid with nothing preselected. Tapping a SKU selects it and shows its price; OK
 * closes the drawer and posts FoodSkuSelectedEvent with whatever SKU is selected.
 */
package com.evrivex.order.order.ui

import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrivex.order.R
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.databinding.FragmentMutiSkuSelectBinding
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.order.adapter.OrderFoodSkuSelectAdapter
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.mvp.OrderSelectProductSkuModel
import com.evrivex.order.ui.fragment.base.ReplaceFragment
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OrderFoodUnitFragment : ReplaceFragment() {

    /**
     * Set in initBinding and cleared in onDestroyView; binding throws if it is read outside that
     * window.
     */
    private var _binding: FragmentMutiSkuSelectBinding? = null
    private val binding: FragmentMutiSkuSelectBinding
        get() = _binding!!

    /**
     * The selected SKU model. It stays null until the user taps a SKU, because refreshData
     * preselects none.
     */
    private var preSelectModel: OrderSelectProductSkuModel? = null
    var productBean: ProductBean? = null
    var adapter: OrderFoodSkuSelectAdapter = OrderFoodSkuSelectAdapter()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentMutiSkuSelectBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {

        val layoutManager = GridLayoutManager(context, 5)
        binding.recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Puts a front_10px gap to the right of and below each cell, so grid items are
                // spaced both across and down.
                outRect.set(
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.front_10px),
                    resources.getDimensionPixelSize(R.dimen.front_10px)
                )

            }
        })


        binding.recycleView.layoutManager = layoutManager
        binding.recycleView.adapter = adapter

        adapter.setOnItemChildClickListener { adapter, view, position ->

            val t = adapter.getItem(position) as OrderSelectProductSkuModel?
            if (t != null) {
                // Clearing the previous selection before toggling keeps the tapped SKU selected
                // even when it was already selected: it is set false, then toggled back to true.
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
        }

        binding.closeImageView.setOnClickListener {
            val rightEvent = DrawerOpenEvent(GravityCompat.END)
            rightEvent.isClose = true
            EventBusActivityScope.getDefault(_mActivity).post(rightEvent)
        }

        // No selection is required here; if the user never tapped a SKU, the event carries a null
        // SKU.
        binding.btnOk.setOnClickListener {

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
    }

    private fun refreshData() {
        if (!TextUtils.isEmpty(productBean?.icon)) {
            val icon = productBean!!.icon
            // Icons starting with "http" load as given. Otherwise the first character is dropped
            // and the rest is appended to ApiConstants.SERVER_ADDRESS, so "/img/a.png" loads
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
            // The price always carries sku_start_mark here, because the grid is shown for any
            // number of SKUs.
            if (itBean.minPriceOfSku().isNotEmpty()) {
                binding.tvPrice.text = requireContext().getString(
                    R.string.money_unit
                ) + itBean.minPriceOfSku() + requireContext()
                    .getString(R.string.sku_start_mark)
            }
            // Every model starts unselected, so the price stays at the starting price until the
            // first tap.
            adapter.setNewData(itBean.Sku().map {
                val model = OrderSelectProductSkuModel()
                model.skuEntity = it
                model
            })
        }
    }

    override fun initData() {
        // Clears a selection left from an earlier showing, so OK cannot post a SKU belonging to a
        // product loaded before.
        preSelectModel = null
        productBean = OrderPresenterImpl.getInstance()
            .orderSelectProductSkuManger.productBean
        if (productBean == null) {
            return
        }
        refreshData()
    }

    override fun getLayoutResource(): Int
        = R.layout.fragment_muti_sku_select

    override fun initPresenter() {
    }

}
