/*
 * Binds each VernierTabItem to one row of a side link bar. The row's colour comes from its
 * position, and its text layout from a cached menu-group language setting and the UI language.
 * Every binding first resets both labels, then paints the light strip and the row background, then
 * fills the text for mode 0 (one label) or mode 1 (a primary label plus a second one). The row
 * matching currentIndex gets a coloured background and extra left padding.
 */
package com.evrivex.order.ui.view.vernier

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils

class LinkAdapter :
    BaseQuickAdapter<VernierTabItem, BaseViewHolder>(R.layout.item_car_product_group_linkbar) {

    /**
     * Index of the highlighted row, compared with the header-adjusted position. It is read only
     * while a row binds, so rows already on screen keep their old look until they are bound again.
     */
    var currentIndex = 0
    /**
     * Extra left padding, in pixels, added to the label of the selected row.
     */
    val offsetX = 6F

    companion object {
        /**
         * Light colours cycle by position: position 7 uses index 7 % 6 = 1, the second colour.
         */
        val COLORS = intArrayOf(
            Color.parseColor("#FF635D"), Color.parseColor("#FFAB48"), Color.parseColor("#F5CE4A"),
            Color.parseColor("#83E263"), Color.parseColor("#4FBDFA"), Color.parseColor("#D68FE7")
        )
        val BG_COLORS = intArrayOf(
            R.drawable.bg_car_product_group_linkbar_1,
            R.drawable.bg_car_product_group_linkbar_2,
            R.drawable.bg_car_product_group_linkbar_3,
            R.drawable.bg_car_product_group_linkbar_4,
            R.drawable.bg_car_product_group_linkbar_5,
            R.drawable.bg_car_product_group_linkbar_6
        )
        val DEFAULT_BG_COLOR = R.drawable.bg_car_product_group_linkbar
    }

    /**
     * Read once when the adapter is created, so a later language change does not reach this
     * adapter.
     */
    var isChines: Boolean = LanguageUtil.getInstance().isChines

    override fun convert(holder: BaseViewHolder, item: VernierTabItem?) {
        // Header views are left out of the count so that the colour cycle and the comparison with
        // currentIndex start at the first item.
        val realPosition = holder.adapterPosition - headerLayoutCount
        val menuGroupLanguage = CacheModel.getMenuGroupLanguage()
        val tvLabel = holder.getView<TextView>(R.id.tv_label)
        // Rows are recycled, so both labels are reset here and each branch below starts with label
        // visible and label2 hidden.
        tvLabel.visibility = View.VISIBLE

        tvLabel.maxLines = 2

        val tvLabel2 = holder.getView<TextView>(R.id.tv_label2)
        tvLabel2.visibility = View.GONE
        tvLabel2.maxLines = 1

        // 设置背景灯颜色
        holder.setBackgroundColor(R.id.iv_light, COLORS[realPosition % COLORS.size])
        // 设置文本框背景颜色
        holder.itemView.setBackgroundResource(
            if (realPosition != currentIndex) DEFAULT_BG_COLOR else BG_COLORS[realPosition % BG_COLORS.size]
        )
        // Mode 0 shows one label of up to two lines and mode 1 adds a second label. Any other
        // value sets no text and keeps the reset state.
        when (menuGroupLanguage) {
            0 -> if (isChines) {
                var title = item?.categoryChineseName
                // A null or empty Chinese name falls back to the title.
                if (TextUtils.isEmpty(title)) {
                    title = item?.title
                }
                tvLabel.text = title
                tvLabel.maxLines = 2
                tvLabel.gravity = Gravity.CENTER
                tvLabel.setPadding(if (realPosition == currentIndex) ResourcesUtils.getDimen(R.dimen.front_10px) + offsetX.toInt() else ResourcesUtils.getDimen(R.dimen.front_10px), 0, ResourcesUtils.getDimen(R.dimen.front_10px), 0)
            } else {
                tvLabel.text = item?.title
                tvLabel.maxLines = 2
                tvLabel.setPadding(if (realPosition == currentIndex) ResourcesUtils.getDimen(R.dimen.front_10px) + offsetX.toInt() else ResourcesUtils.getDimen(R.dimen.front_10px), 0, ResourcesUtils.getDimen(R.dimen.front_10px), 0)
                tvLabel.gravity = Gravity.CENTER
            }
            1 -> if (isChines) {
                var title = item?.categoryChineseName?.trim() ?: ""
                tvLabel.text = title
                tvLabel.maxLines = 1
                tvLabel.setPadding(if (realPosition == currentIndex) ResourcesUtils.getDimen(R.dimen.front_10px) + offsetX.toInt() else ResourcesUtils.getDimen(R.dimen.front_10px), 0, ResourcesUtils.getDimen(R.dimen.front_10px), 0)
                tvLabel.gravity = Gravity.CENTER
                title = item?.title?.trim() ?: ""
                tvLabel2.text = title
                tvLabel2.maxLines = 2
                tvLabel2.visibility = View.VISIBLE
                // When the Chinese name is blank, the title in tvLabel2 is the only visible text.
                if (tvLabel.text.isNullOrBlank()) {
                    tvLabel.visibility = View.GONE
                }
            } else {
                var title = item?.title?.trim() ?: ""
                tvLabel.text = title
                tvLabel.maxLines = 2
                tvLabel.setPadding(if (realPosition == currentIndex) ResourcesUtils.getDimen(R.dimen.front_10px) + offsetX.toInt() else ResourcesUtils.getDimen(R.dimen.front_10px), 0, ResourcesUtils.getDimen(R.dimen.front_10px), 0)
                tvLabel.gravity = Gravity.CENTER
                title = item?.categoryChineseName ?: ""
                tvLabel2.text = title
                // The second label is hidden when it would be blank or would repeat the first, as
                // for an item whose title equals its Chinese name.
                tvLabel2.visibility = if (tvLabel2.text.isNullOrBlank() || tvLabel2.text.contentEquals(tvLabel.text)) View.GONE else View.VISIBLE
            }
            else -> {
            }
        }
    }
}
