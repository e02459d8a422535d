/*
 * Lists waiters with an avatar and a name, and colours blue the name whose account id equals
 * curSelectWaiterAccountId. When there is no head image but there is a name, the name's first
 * letter stands in for the avatar. Otherwise Glide loads the image or a default icon, cropped to a
 * circle.
 */
package com.evrivex.order.table.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.table.bean.WaiterViewModel
import java.util.Locale

class SelectWaiterAdapter : BaseQuickAdapter<WaiterViewModel, BaseViewHolder>(R.layout.item_select_waiter_list) {

    /**
     * It is compared by equality with each row's accountId; the list must be redrawn after it
     * changes for the highlight to move.
     */
    var curSelectWaiterAccountId: String = ""

    override fun convert(helper: BaseViewHolder, item: WaiterViewModel) {
        // The divider is shown on every row but the last; indexOf scans the list on each bind and
        // finds the first equal item.
        helper.setGone(R.id.bottom_line_view,data.indexOf(item)!=data.size-1)
        if (item.shopUserEntity.accountId == curSelectWaiterAccountId) {
            helper.setTextColor(R.id.tv_waiter_name , ContextCompat.getColor(mContext, R.color.txt_color_blue))
        } else {
            // Rows that are not selected are reset to grey, so a recycled holder never keeps the
            // blue colour.
            helper.setTextColor(R.id.tv_waiter_name , Color.parseColor("#4A4A4A"))
        }

        helper.setText(R.id.tv_waiter_name , item.shopUserEntity.userName)

        if (TextUtils.isEmpty(item.shopUserEntity.headImg)&& !TextUtils.isEmpty(item.shopUserEntity.userName)) {
            if (!TextUtils.isEmpty(item.shopUserEntity.userName)) {
                // The first letter is uppercased, e.g. "anna" shows "A".
                helper.setText(R.id.name_text_view,  item.shopUserEntity.userName?.substring(0,1)?.uppercase(Locale.ROOT))
            }
            helper.setVisible(R.id.name_text_view , true)
            helper.setGone(R.id.iv_icon,false)
        } else {
            // The default icon is loaded when headImg is empty, which can only happen here if
            // userName is empty too.
            val imageView = helper.getView<ImageView>(R.id.iv_icon)
            Glide.with(mContext)
                .load(
                    if (TextUtils.isEmpty(item.shopUserEntity.headImg)) R.drawable.icon_account_default else item.shopUserEntity.headImg
                ).centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(imageView)
            helper.setGone(R.id.name_text_view,false)
            imageView.visibility = View.VISIBLE
        }
    }
}
