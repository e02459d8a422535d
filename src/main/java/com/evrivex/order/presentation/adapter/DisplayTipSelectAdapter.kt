/*
 * Renders each tip choice with strings from the adapter's own locale rather than the device's.
 * convert picks the rate label and price from the bean's kind: no tip, custom, fixed amount
 * (tipType 2) or percentage. It then toggles views by the selected flag. In the after-pay layout,
 * it also resizes the item and applies uniform auto-size text from TipAfterPayUiProfile.
 * setAfterPaySignatureVisible rebinds every row so row heights follow the signature pad.
 */
package com.evrivex.order.presentation.adapter

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.payment.adapter.TipAfterPayUiProfile
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal
import java.util.Locale

/**
 * Tip choices on the customer display, in the display's own language. A row shows its rate (or
 * amount, "no tip", "custom") and its price; the selected row shows the selected rate text and
 * the check. In the tip-after-pay flow the cards take the sub-screen sizes, smaller while the
 * signature pad is shown.
 */
class DisplayTipSelectAdapter @JvmOverloads constructor(
    private val locale: Locale = Locale.getDefault(),
    private val isSelectAfterPay: Boolean = false,
    private var signatureVisible: Boolean = false,
) : BaseQuickAdapter<TipSettingsBean, BaseViewHolder>(R.layout.display_tip_select_adapter) {

    fun setAfterPaySignatureVisible(visible: Boolean) {
        signatureVisible = visible
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, bean: TipSettingsBean) {
        val context = holder.itemView.context
        val res = localizedResources(context)
        val select = bean.isSelect
        val rate: String
        var price = ""
        when {
            // The no-tip and custom flags are checked before tipType, so such a bean shows that
            // label whatever its tipType.
            bean.isNoTip -> rate = res.getString(R.string.no_tip)
            bean.isCustom -> {
                rate = res.getString(R.string.custom)
                price = customAmount(res, bean.tipPrice)
            }
            // A fixed amount puts the money_unit string and tipPrice as stored, unformatted, into
            // the rate text. The price stays empty, so the price view is hidden.
            bean.tipType == 2 -> rate = res.getString(R.string.money_unit) + bean.tipPrice
            else -> {
                // A percentage uses the name as the rate, so name 15 gives "15%". Its price is
                // tipPrice formatted by PriceStringFormat.formatWithScale2 after the money_unit
                // string.
                rate = bean.name + "%"
                price = res.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(bean.tipPrice)
            }
        }
        holder.setText(R.id.tip_percent_text_view, rate)
        holder.setText(R.id.tip_percent_select_text_view, rate)
        // The second argument acts as a visible flag: the plain rate text shows when the row is
        // not selected, and the selected-style text shows when it is.
        holder.setGone(R.id.tip_percent_text_view, !select)
        holder.setGone(R.id.tip_percent_select_text_view, select)
        holder.setText(R.id.tip_price_text_view, price)
        // Shown only when a price text exists, so no-tip, fixed-amount and zero-amount custom rows
        // show no price.
        holder.setGone(R.id.tip_price_text_view, price.isNotEmpty())
        holder.setText(R.id.tip_mark_text_view, bean.mark)
        holder.setGone(R.id.tip_mark_text_view, bean.mark.isNotEmpty())
        // The note view is hidden on every row of the display.
        holder.setGone(R.id.tip_note_text_view, false)
        holder.setGone(R.id.selected_image_view, select)
        holder.getView<View>(R.id.tip_container).isSelected = select
        holder.getView<View>(R.id.tip_select_container).isSelected = select
        holder.itemView.isSelected = select

        if (isSelectAfterPay) {
            // The params are assigned back so the view applies the new size; the height depends on
            // whether the signature pad is visible.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                width = TipAfterPayUiProfile.resolveSubItemWidthDisplayPx(context)
                height = TipAfterPayUiProfile.resolveSubItemHeightDisplayPx(context, signatureVisible)
            }
            TipAfterPayUiProfile.configureAfterPayUniformAutoSizeSp(
                holder.getView(R.id.tip_percent_text_view), TipAfterPayUiProfile.subAfterPayText1Sp(context),
            )
            TipAfterPayUiProfile.configureAfterPayUniformAutoSizeSp(
                holder.getView(R.id.tip_percent_select_text_view), TipAfterPayUiProfile.subAfterPayText1Sp(context),
            )
            TipAfterPayUiProfile.configureAfterPayUniformAutoSizeSp(
                holder.getView(R.id.tip_price_text_view), TipAfterPayUiProfile.subAfterPayText2Sp(context),
            )
            TipAfterPayUiProfile.configureAfterPayUniformAutoSizeSp(
                holder.getView(R.id.tip_mark_text_view), TipAfterPayUiProfile.subAfterPayText3Sp(context),
            )
        }
    }

    private fun localizedResources(context: Context): Resources {
        // The configuration is copied before its locale is changed, so the context's own resources
        // keep the device language.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config).resources
    }

    /**
     * A custom tip shows its amount only once it is above zero.
     */
    private fun customAmount(res: Resources, tipPrice: String?): String {
        // A null or empty custom amount shows nothing.
        if (tipPrice.isNullOrEmpty()) return ""
        // Text that BigDecimal cannot parse, such as "abc", shows no amount instead of failing the
        // bind.
        return try {
            // compareTo ignores scale, so "0.00" counts as zero and shows nothing, while "3.5"
            // shows the money unit and the formatted amount.
            if (BigDecimal(tipPrice.trim()).compareTo(BigDecimal.ZERO) != 0) {
                res.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(tipPrice)
            } else ""
        } catch (_: Exception) {
            ""
        }
    }
}
