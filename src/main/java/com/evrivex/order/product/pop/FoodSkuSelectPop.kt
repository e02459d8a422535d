/*
 * Shows a centered popup listing the given SKUs in a two-column grid, and hands the tapped SKU to
 * callBack before closing. onCreate wires the close icon, grid layout, spacing and adapter, then
 * loads the list and sets up the item click. beforeShow sets the title only when the binding still
 * exists.
 */
package com.evrivex.order.product.pop

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.R
import com.evrivex.order.databinding.FoodSkuSelectPopBinding
import com.evrivex.order.product.adapter.ProductSkuAdapter
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.GridSpacingItemDecoration

class FoodSkuSelectPop(context: Context, private val skuEntities: List<SkuEntity>) : BaseCenterPopupView<FoodSkuSelectPopBinding>(context) {
    /**
     * Set by the caller before the user taps an item; while it is null, a tap only closes the
     * popup.
     */
    var callBack: ((SkuEntity?) -> Unit)? = null
    private var skuAdapter: ProductSkuAdapter = ProductSkuAdapter()

    override fun onCreate() {
        super.onCreate()
        binding.foodSkuSelectCloseDialog.setOnClickListener { dismiss() }
        // The span count of 2 here must match the 2 given to GridSpacingItemDecoration below, or
        // the spacing won't line up with the columns.
        binding.rvSkuRecycleView.setLayoutManager(GridLayoutManager(context, 2))
        binding.rvSkuRecycleView.setAdapter(skuAdapter)
        val spacing: Int = context.getResources().getDimensionPixelSize(R.dimen.front_10px)
        binding.rvSkuRecycleView.addItemDecoration(GridSpacingItemDecoration(2, spacing))

        initData()
        initAction()
    }

    override fun beforeShow() {
        super.beforeShow()

        if (_binding == null) {
            // Without this guard, a call after the view is torn down would touch a binding that no
            // longer exists.
            return //防止提前销毁
        }
        binding.topTip.setText(R.string.product_choose_sku)
    }

    private fun initAction() {
        // The position i looks up the SKU in the adapter's current list; the callback runs before
        // dismiss, so the caller receives the choice while the popup is still attached.
        skuAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int ->
            val skuEntity = skuAdapter.getItem(i)
            callBack?.invoke(skuEntity)
            dismiss()
        }
    }

    private fun initData() {
        skuAdapter.setNewData(skuEntities)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.food_sku_select_pop
    }
}
