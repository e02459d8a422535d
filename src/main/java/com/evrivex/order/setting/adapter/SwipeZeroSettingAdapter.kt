/*
 * Shows the rounding-off choices, each with a sample image, a name and a checked or unchecked
 * icon, and records the row of the checked item in checkPos while binding. A row whose type is
 * null or not one of the four listed values is left unbound.
 */
package com.evrivex.order.setting.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.SwipeZeroType
import com.evrivex.order.bean.SwipeZeroTypeBean

class SwipeZeroSettingAdapter(layoutResId: Int = R.layout.item_swipe_zero_setting)
    : BaseQuickAdapter<SwipeZeroTypeBean, BaseViewHolder>(layoutResId) {

    /**
     * Only updated when a checked row is bound, so it reflects the last checked row drawn, not a
     * full scan of the data.
     */
    var checkPos = 0

    override fun convert(helper: BaseViewHolder, item: SwipeZeroTypeBean) {
        // Returning early leaves a recycled view showing the previous row's content.
        val type = item.type ?: return
        val sampleRes = when(type) {
            SwipeZeroType.SWIPEFEN -> R.drawable.icon_swipe_zero_fen
            SwipeZeroType.SWIPEJIAO -> R.drawable.icon_swipe_zero_jiao
            SwipeZeroType.SWIPEYUAN -> R.drawable.icon_swipe_zero_yuan
            SwipeZeroType.SWIPESHIYUAN -> R.drawable.icon_swipe_zero_shiyuan
            else -> return
        }
        helper.setImageResource(R.id.iv_sample, sampleRes)
        helper.setText(R.id.tv_type, type.getName())
        // The hook or circle icon is placed on the left of the type text; the other three sides
        // are cleared.
        helper.getView<TextView>(R.id.tv_type).setCompoundDrawablesWithIntrinsicBounds(
                mContext.getDrawable(if (item.isChecked) {
                    R.drawable.icon_hook_selected
                } else {
                    R.drawable.icon_circle_unselect
                }),
                null,
                null,
                null
        )
        if (item.isChecked) {
            checkPos = helper.layoutPosition
        }
    }
}
