/*
 * Binds each order-type entry in a draggable settings list. It works out a display name, marks
 * disabled entries with a red closed label, and gives delivery-platform entries a logo or an
 * initial letter. Through IDragAdapter it also hands the drag helper the adapter's live data list,
 * so reordering by the helper changes what is displayed.
 */
package com.evrivex.order.table.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.recycleviewdrag.IDragAdapter
import com.evrivex.order.utils.recycleviewdrag.IDragItem
import java.util.Locale

class OrderTypeSettingEditAdapter :BaseQuickAdapter<OrderTypeEntity, SettingBaseDataVH>(R.layout.adapter_tip_setting_edit_view), IDragAdapter {

    /**
     * Maps localized platform names to logos. The map is built when the adapter is created, so a
     * current activity must exist at that point, and lookup needs an exact match with the entry's
     * name.
     */
    private val imgMapList =
        mutableMapOf<String, Int>().apply {
            put(ActivityManager.getInstance().currentActivity().getString(R.string.DoorDash), R.drawable.table_fast_doordash)
            put(ActivityManager.getInstance().currentActivity().getString(R.string.UberEats),  R.drawable.table_fast_ubereats )
            put(ActivityManager.getInstance().currentActivity().getString(R.string.Grubhub),  R.drawable.table_fast_grubhub  )
        }

    override fun convert(helpr: SettingBaseDataVH, item: OrderTypeEntity) {

        val ivIcon = helpr.getView<AppCompatImageView>(R.id.iv_icon)

        var entityName = item.name

        // Only non-platform entries get a dining-method display name; platform entries keep
        // item.name, which is what the logo map is keyed by.
        if (item.type!= ChannelType.Platform.type) {
            entityName = DiningMethodsNameManager.getPosOrderDiningMethodsName(
                mContext,
                item.orderType,
                item.name
            )
        }
        // Disabled entries other than DINE_IN_NOTABLE hide the icon and get a closed label. For
        // "Pickup", the red span runs from index 7 (after the name and a space) to the end, so
        // only the label is coloured.
        if(item.isEnable != 1 && item.orderType!=OrderTypeEnum.DINE_IN_NOTABLE.type) {
            ivIcon.visibility = View.GONE

            val closeFlag = ResourcesUtils.getString(R.string.order_manager_order_close)
            val spannableStr = SpannableString("$entityName $closeFlag")
            // 设置颜色为红色
            spannableStr.setSpan(
                ForegroundColorSpan(Color.RED), entityName.length + 1,
                spannableStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            helpr.setText(R.id.title, spannableStr)
        }else{
            ivIcon.visibility = View.VISIBLE
            helpr.setText(R.id.title, entityName)
        }

        val contentView = helpr.getView<TextView>(R.id.content)

        var contentStr = ""
        if (TextUtils.isEmpty(contentStr)) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            contentView.text = contentStr
        }

        // app类型：展示图标
        val ivLogoIcon = helpr.getView<ImageView>(R.id.iv_logo_icon)
        val tvTitleFirst = helpr.getView<TextView>(R.id.tv_title_first_logo)

        // Platform entries show the mapped logo, or else the first letter of the trimmed name in
        // upper case, so " grubhub" without a map entry shows "G".
        if (item.type == ChannelType.Platform.type) {
            helpr.setVisible(R.id.fl_icon, true)
            val bitmapImg = imgMapList.get(entityName)
            if (bitmapImg != null) {
                ivLogoIcon.visibility = View.VISIBLE
                tvTitleFirst.visibility = View.GONE
                ivLogoIcon.setImageResource(bitmapImg)
            } else {
                ivLogoIcon.visibility = View.GONE
                tvTitleFirst.visibility = View.VISIBLE
                if (entityName != null) {
                    tvTitleFirst.text = entityName.trim().substring(0, 1).uppercase(Locale.getDefault())
                }
            }
        } else {
            helpr.setVisible(R.id.fl_icon, false)
            ivLogoIcon.visibility = View.GONE
            tvTitleFirst.visibility = View.GONE
        }
    }

    override fun getDragData(): List<Any> {
        return mData
    }

    /**
     * Returns null for holders that don't implement IDragItem.
     */
    override fun getDragItem(viewHolder: RecyclerView.ViewHolder): IDragItem? {
        return  if (viewHolder is IDragItem) viewHolder else null
    }
}
