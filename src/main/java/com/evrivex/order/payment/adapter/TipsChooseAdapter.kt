/*
 * Binds each TipSettingsBean to an item_tips_choose row and picks its labels from the bean's kind:
 * no tip, custom, tipType 2, or otherwise a percentage with a formatted price. Selection state
 * sets the text colours, the check icon's setGone flag and itemView.isSelected. In after-pay mode
 * the row is sized and its text autosized through TipAfterPayUiProfile. Otherwise fixed dimens
 * reset the text sizes and set the width from the item count. Both constructor flags are fixed for
 * the adapter's lifetime.
 */
package com.evrivex.order.payment.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import java.math.BigDecimal

/**
 * afterPaySignatureVisible matters only when isSelectAfterPay is true, where it picks the with_sig
 * or no_sig item height.
 */
class TipsChooseAdapter(
    private val isSelectAfterPay: Boolean = false,
    private val afterPaySignatureVisible: Boolean = false,
) : BaseQuickAdapter<TipSettingsBean, BaseViewHolder>(R.layout.item_tips_choose) {

    override fun convert(holder: BaseViewHolder, bean: TipSettingsBean) {
        // Total item count, used only by the width choice outside after-pay mode.
        val size = data.size
        bean.isSelect.let { select ->
            when {
                // Branches are tested in this order, so a bean flagged both isNoTip and isCustom
                // shows as no tip.
                bean.isNoTip -> {
                    holder.setText(R.id.tv_tip_rate, R.string.no_tip)
                    holder.setGone(R.id.tv_tip_price, false)
                    holder.setGone(R.id.iv_tip_check, select)
                }

                bean.isCustom -> {
                    holder.setText(
                        R.id.tv_tip_rate,
                        StringUtils.toAbc(ResourcesUtils.getString(R.string.custom))
                    )
                    // Gives empty text for a missing, zero or unparsable custom amount; the price
                    // view's setGone flag follows whether that text is non-empty.
                    val amountText = formatCustomTipAmount(bean.tipPrice)
                    holder.setText(R.id.tv_tip_price, amountText)
                    holder.setGone(R.id.tv_tip_price, amountText.isNotEmpty())
                    holder.setGone(R.id.iv_tip_check, select)
                }

                // tipType 2 shows the amount after money_unit as the main label, with mark on a
                // second line in the price view.
                bean.tipType == 2 -> {
                    holder.setText(
                        R.id.tv_tip_rate,
                        ResourcesUtils.getString(R.string.money_unit) + bean.tipPrice
                    )
                    holder.setText(R.id.tv_tip_price, "\n" + bean.mark)
                    holder.setGone(R.id.tv_tip_price, !select)
                    holder.setGone(R.id.iv_tip_check, select)
                }

                else -> {
                    // Any other tip shows name followed by a percent sign, with the formatted
                    // tipPrice and mark in the price view.
                    holder.setText(R.id.tv_tip_rate, bean.name + "%")
                    holder.setText(
                        R.id.tv_tip_price,
                        "$" + PriceStringFormat.formatWithScale2(bean.tipPrice) + "\n" + bean.mark
                    )
                    holder.setGone(R.id.tv_tip_price, !select)
                    holder.setGone(R.id.iv_tip_check, select)
                }
            }
            // Colours are set after the when for every branch; selected rows use white on both
            // text views.
            holder.setTextColor(
                R.id.tv_tip_rate,
                if (select) Color.WHITE else Color.parseColor("#6E59E3")
            )
            holder.setTextColor(
                R.id.tv_tip_price,
                if (!select) Color.parseColor("#6E59E3") else Color.WHITE
            )
            holder.itemView.isSelected = select

            if (isSelectAfterPay) {
                val context = holder.itemView.context
                val res = context.resources
                val width = res.getDimensionPixelSize(
                    TipAfterPayUiProfile.resolveMainItemWidthRes(context),
                )
                val height = res.getDimensionPixelSize(
                    TipAfterPayUiProfile.resolveMainItemHeightRes(context, afterPaySignatureVisible),
                )
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    this.width = width
                    this.height = height
                }
                // Text sizes are applied after the setGone calls above, because
                // applyMainAfterPayTextSizes reads the price view's visibility.
                applyMainAfterPayTextSizes(holder)
            } else {
                // Turns autosize off and applies fixed sizes, whatever autosize state the recycled
                // view held.
                TipAfterPayUiProfile.clearUniformAutoSizeAndSetTextSizeFromDimen(
                    holder.getView(R.id.tv_tip_rate),
                    R.dimen.front_42sp,
                )
                TipAfterPayUiProfile.clearUniformAutoSizeAndSetTextSizeFromDimen(
                    holder.getView(R.id.tv_tip_price),
                    R.dimen.front_28sp,
                )
                // More than five items picks front_190px instead of front_200px; only the width is
                // changed here.
                holder.itemView.layoutParams.width =
                    ResourcesUtils.getDimen(if (size > 5) R.dimen.front_190px else R.dimen.front_200px)
            }
        }

    }

    private fun applyMainAfterPayTextSizes(holder: BaseViewHolder) {
        val context = holder.itemView.context
        val tvTip1 = holder.getView<TextView>(R.id.tv_tip_rate)
        val tvTip2 = holder.getView<TextView>(R.id.tv_tip_price)
        TipAfterPayUiProfile.configureAfterPayUniformAutoSizeSp(
            tvTip1, TipAfterPayUiProfile.mainAfterPayText1Sp(context),
        )
        // A hidden price view keeps whatever text size and autosize it already had.
        if (tvTip2.visibility != View.VISIBLE) {
            return
        }
        // 价格文案仅在可见时按 maxSp-8..maxSp 的区间自动缩放
        TipAfterPayUiProfile.configureAfterPayUniformAutoSizeSp(
            tvTip2, TipAfterPayUiProfile.mainAfterPayText2Sp(context),
        )
    }

    /**
     * Example: "0.00" compares equal to zero and gives empty text, because compareTo ignores
     * scale. "5" gives money_unit plus the formatted price. Non-numeric text throws in BigDecimal
     * and also gives empty text.
     */
    private fun formatCustomTipAmount(tipPrice: String?): String {
        if (tipPrice.isNullOrEmpty()) return ""
        return try {
            if (BigDecimal(tipPrice.trim()).compareTo(BigDecimal.ZERO) != 0) {
                ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(tipPrice)
            } else ""
        } catch (_: Exception) {
            ""
        }
    }


}
