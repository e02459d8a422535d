/*
 * Renders one flat list of MultiItemEntity that mixes per-person tip headers (TipStatementModel)
 * with tip records (TipHistoryBean), picking layout and binding by itemType. A header is
 * highlighted when its adapter position equals check, and updateCheck moves that highlight by
 * changing check and rebinding every row. Headers show the person, the total tips, an avatar or
 * initial and a details label chosen by isExpanded, and taps on their print icon go to the
 * adapter's item-child click listener. Record rows show either column labels or one tip's values.
 */
package com.evrivex.order.statement.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evrivex.enginelib.business.bean.TipHistoryBean
import com.evrivex.order.R
import com.evrivex.order.statement.mvp.TipStatementModel
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

class TipStatementAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Holds the adapter position of the highlighted header and is compared with
     * helper.adapterPosition. Because it starts at 0, the row at position 0 is highlighted if it
     * is a header.
     */
    var check = 0

    init {
        // 0: header row per person, 1: tip record row
        addItemType(0, R.layout.item_tip_statement_title)
        addItemType(1, R.layout.item_tip_statement_nomal)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        if (item?.itemType == 0) {
            // An item of type 0 that isn't a TipStatementModel returns here, leaving the row
            // unbound.
            val detail = item as? TipStatementModel ?: return
            helper.setBackgroundColor(
                R.id.block,
                Color.parseColor(
                    if (check == helper.adapterPosition) "#EFF1FA" else
                        "#FFFFFF"
                )
            )
            // Registers print_image_view so that its taps reach the adapter's item-child click
            // listener rather than the row click.
            helper.addOnClickListener(R.id.print_image_view)
            helper.setText(R.id.name_text_view, detail.username)
                .setText(R.id.mobile_number_text_view, detail.mobile)
                .setText(
                    R.id.tip_text_view,
                    (ResourcesUtils.getString(R.string.money_unit)) + PriceStringFormat.formatWithScale2(detail.totalTips)
                )
                .setText(
                    R.id.view_details,
                    if (detail.isExpanded) {
                        // The branch yields a string resource ID, so the Int overload of setText
                        // loads the text: packup_details when expanded and view_details otherwise.
                        R.string.packup_details
                    } else {
                        R.string.view_details
                    }
                )
            // With no headImg but a username, the user's initial is shown instead of a picture, so
            // username "alice" gives "A".
            if (TextUtils.isEmpty(detail.headImg) && !TextUtils.isEmpty(detail.username)) {
                helper.getView<AppCompatTextView>(R.id.title_text_view).text =
                    detail.username?.substring(0, 1)?.toUpperCase()
                helper.getView<AppCompatTextView>(R.id.title_text_view).visibility = View.VISIBLE
                helper.getView<AppCompatImageView>(R.id.image_view).visibility = View.GONE
            } else {
                // This branch is reached when headImg is set, or when username is also empty, and
                // in that case the default account drawable is loaded. Both branches set the
                // visibility of both views, so a recycled row doesn't keep the other mode.
                Glide.with(mContext)
                    .load(if (TextUtils.isEmpty(detail.headImg)) R.drawable.handheld_account_default else detail.headImg)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.drawable.handheld_account_default)
                    .into(helper.getView<ImageView>(R.id.image_view))
                helper.getView<AppCompatTextView>(R.id.title_text_view).visibility = View.GONE
                helper.getView<AppCompatImageView>(R.id.image_view).visibility = View.VISIBLE
            }
        } else {
            // Every item whose itemType isn't 0 must be a TipHistoryBean, or this cast throws.
            val detail = item as TipHistoryBean
            // subTitleFlag rows act as column headings. They show labels instead of values and
            // clear date_text_view.
            if (detail.subTitleFlag) {
                helper.setText(
                    R.id.order_text_view,
                    ResourcesUtils.getString(R.string.order_no)
                )
                    .setText(
                        R.id.grand_total_text_view,
                        ResourcesUtils.getString(R.string.grand_total)
                    )
                    .setText(
                        R.id.tip_text_view,
                        ResourcesUtils.getString(R.string.print_tip_amount)
                    )
                    .setText(R.id.date_text_view, "")
            } else {
                // This branch writes all four views, including date_text_view, which the heading
                // branch clears, so a recycled row shows only the current item's content.
                helper.setText(
                    R.id.tip_text_view,
                    (ResourcesUtils.getString(R.string.money_unit)) + PriceStringFormat.formatWithScale2(
                        detail.tipPrice
                    )
                ).setText(
                    R.id.order_text_view,
                    "#" + detail.orderNo
                )
                    .setText(
                        R.id.date_text_view,
                        "" + TimeUtils.getUSTimeMDHM(detail.payTime)
                    )
                    .setText(
                        R.id.grand_total_text_view,
                        (ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            detail.grandTotal
                        ))
                    )
            }
        }
    }

    fun updateCheck(check: Int) {
        this.check = check
        // Only convert sets the header background, so every row is rebound to clear the old
        // highlight and draw the new one.
        notifyDataSetChanged()
    }
}
