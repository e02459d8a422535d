/*
 * Binds each CardPriceBean row into an ItemPriceCartBinding that shows a name, an optional
 * discount percentage and an amount. The row width comes from setItemWidth or, if none is set, is
 * read from a bound root after layout through post. Once the width is known, every bind caps the
 * name's width so it fits beside the amount and the discount text. isSecondScreen and
 * needEnlargeSizeFlag are adapter-wide, so they apply to every row bound after they are set.
 */
package com.evrivex.order.table.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemPriceCartBinding
import com.evrivex.order.table.bean.CardPriceBean
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

/**
 * 价格网格适配器：展示多行价明细
 */
class CartPriceAdapter :
    BaseBindingAdapter<CardPriceBean, ItemPriceCartBinding>() {
        /**
         * When true, rows show enName instead of name.
         */
        var isSecondScreen:Boolean = false
    val TAG = "CartPriceAdapter"
    /**手动计算宽度 item_price_cart的布局根节点的宽度 */
    var mRootWidth :Int = 0
    /**
     * A width set here makes bindItemView skip its post-based measuring.
     */
    fun setItemWidth(width:Int){
        mRootWidth = width
        Log.i("fooo","mRootWidth="+mRootWidth)
    }

    /**
     * 1 sets all three texts to front_26sp and 2 sets them to front_20sp; any other value leaves
     * the sizes alone.
     */
    var needEnlargeSizeFlag: Int = 0

    /**
     * The cell width is (rv width minus horizontal padding minus space) divided by the span count.
     * For example, 1000 minus 20 and 20 minus 60 over 3 spans gives 300; the cast requires rv to
     * use a GridLayoutManager.
     */
    fun getRecyclerViewItemWidth(rv: RecyclerView,space:Int): Int {
        val gridLayoutManager = rv.layoutManager as GridLayoutManager
        val spanCount = gridLayoutManager.spanCount
        val itemWidthWithSpan = (rv.width-rv.paddingLeft-rv.paddingRight-space)/spanCount
        Log.i(TAG, "itemWidthWithPadding: " + itemWidthWithSpan + " " + rv.width)
        return itemWidthWithSpan
    }

    override fun bindItemView(
        binding: ItemPriceCartBinding, item: CardPriceBean,
        position: Int
    ) {
        // post runs after layout, so root.width is measured by then; this bind skips the max-width
        // step, and later binds use the stored width.
        if(mRootWidth==0) {
            binding.root.post {
                mRootWidth = binding.root.width
                Log.i("fooo","mRootWidth2="+binding.root.width)
            }
        }
        Log.i("fooo","mRootWidth="+mRootWidth)
        binding.root.isClickable = false
        //特殊尺寸设置
        if (needEnlargeSizeFlag == 1) {
            binding.tvAmount.textSize = ResourcesUtils.getDimenSp(R.dimen.front_26sp).toFloat()
            binding.tvName.textSize = ResourcesUtils.getDimenSp(R.dimen.front_26sp).toFloat()
            binding.tvDes.textSize = ResourcesUtils.getDimenSp(R.dimen.front_26sp).toFloat()
        } else if (needEnlargeSizeFlag == 2) {
            binding.tvAmount.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp).toFloat()
            binding.tvName.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp).toFloat()
            binding.tvDes.textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp).toFloat()
        }
        //name
        binding.tvName.text = if (item.isPlaceHolder) ""
        else if (isSecondScreen) item.enName
        else item.name
        //discount percent
        val discountPercentValue = item.discountPercent
        // The discount is shown only when discountPercent is non-empty and above zero, so "0"
        // hides it; any non-empty value must parse as a BigDecimal.
        binding.tvDes.visibility =if (!TextUtils.isEmpty(discountPercentValue)&& BigDecimal(discountPercentValue).compareTo(BigDecimal.ZERO)>0) View.VISIBLE else View.GONE
        binding.tvDes.text = "(" + item.discountPercent + "%)"
        //price
        if (item.isShowAmountText) {
            // In this case the amount is shown as-is, with no sign, unit or scale formatting.
            binding.tvAmount.text = item.amount
        } else {
            // The minus sign goes before the currency unit, and placeholder rows show an empty
            // amount.
            val p = if (item.isNegative) "-" else ""
            binding.tvAmount.text = if (item.isPlaceHolder) "" else
                p + ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(item.amount)
        }

        if(mRootWidth>0) {
            //自动计算价格名称的最大长度
            val tvDes = binding.tvDes
            val desAddWith =
                if (tvDes.visibility == View.VISIBLE) binding.tvDes.paint.measureText(
                    binding.tvDes.text.toString()
                )
                    .toInt() else 0
            // The name width is root width minus the amount text width minus the discount width (0
            // when hidden) minus 10, so 300 − 80 − 40 − 10 gives 170.
            val fff =
                mRootWidth - binding.tvAmount.paint.measureText(binding.tvAmount.text.toString())
                    .toInt() - desAddWith - 10

            binding.tvName.maxWidth = fff
        }
    }
}
