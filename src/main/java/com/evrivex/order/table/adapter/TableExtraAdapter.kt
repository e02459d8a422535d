/*
 * Shows compact order cards for a table. Each card has the customer, order number, item count and
 * time. Online orders also get a green background, a coloured status and the ticket number. The
 * account is then drawn by its type: nothing for Empty, a name or circular icon for Local, a fixed
 * icon for Online, and for Channel an icon when its resource id is positive, otherwise the name.
 */
package com.evrivex.order.table.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.table.bean.AccountType
import com.evrivex.order.table.bean.OrderInfoCompact
import kotlin.collections.emptyList

class TableExtraAdapter(orderInfoBeans: List<OrderInfoCompact> = emptyList()) : BaseQuickAdapter<OrderInfoCompact, BaseViewHolder>(R.layout.item_table_fast_item_small, orderInfoBeans) {


    override fun convert(helper: BaseViewHolder, orderBean: OrderInfoCompact) {
        helper.setText(R.id.tv_customer,orderBean.customerInfo)
        helper.setText(R.id.tv_title,orderBean.orderNumber)
        // The count is followed by the unit "份".
        helper.setText(R.id.tv_quantity,orderBean.quantity.toString() + "份")
        helper.setText(R.id.tv_time, orderBean.createTime)
        if (orderBean is OrderInfoCompact.OnlineOrder) {
            helper.itemView.setBackgroundResource(R.drawable.bg_corner20_green_light)
            helper.setVisible(R.id.tv_status,true)
            helper.setVisible(R.id.tv_subtitle,true)
            // orderStateSimple carries a colour resource in first and a status text in second.
            val stateRes = orderBean.orderBean.orderStateSimple
            helper.setTextColor(R.id.tv_status,ContextCompat.getColor(mContext,stateRes.first))
            helper.setText(R.id.tv_status,stateRes.second)
            helper.setText(R.id.tv_subtitle,orderBean.orderBean.ticketNum)
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_corner20_white_no_line)
            // Both views are hidden explicitly because a recycled holder may still show an online
            // order's status.
            helper.setVisible(R.id.tv_status,false)
            helper.setVisible(R.id.tv_subtitle,false)
        }
        val account = orderBean.account
        when (account) {
            is AccountType.Empty -> {
                // The text and image are cleared as well, so a recycled row shows no leftover
                // account.
                helper.setImageDrawable(R.id.iv_channel_logo, null)
                helper.setText(R.id.tv_channel, "")
                helper.setGone(R.id.iv_channel_logo,false)
                helper.setGone(R.id.tv_channel,false)
            }

            is AccountType.Local -> {
                // Without an icon URL, the account name stands in for the logo.
                if (TextUtils.isEmpty(account.accountIcon)){
                    helper.setGone(R.id.tv_channel,true)
                    helper.setGone(R.id.iv_channel_logo,false)
                    helper.setText(R.id.tv_channel, account.accountName)
                }else{
                    helper.setGone(R.id.tv_channel,false)
                    helper.setGone(R.id.iv_channel_logo,true)
                    // Loading with the application context ties the request to the app rather than
                    // the current screen's lifecycle.
                    Glide.with(AppManager.getApplication())
                        .load(account.accountIcon)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(
                            helper.getView<ImageView>(R.id.iv_channel_logo)!!
                        )
                }
            }

            is AccountType.Online -> {
                helper.setGone(R.id.iv_channel_logo,true)
                helper.setGone(R.id.tv_channel,false)
                // Any pending Glide load into this view is cleared first, so a slow request from a
                // Local row recycled here cannot overwrite the resource icon set next.
                Glide.with(AppManager.getApplication()).clear(helper.getView<ImageView>(R.id.iv_channel_logo)!!)
                helper.setImageResource(R.id.iv_channel_logo, account.icon)
            }

            is AccountType.Channel -> {
                // An icon of 0 hides the logo and shows the name; any positive resource id does
                // the reverse.
                helper.setGone(R.id.iv_channel_logo,account.icon>0)
                helper.setGone(R.id.tv_channel,account.icon<=0)
                helper.setText(R.id.tv_channel, account.name)
                Glide.with(AppManager.getApplication()).clear(helper.getView<ImageView>(R.id.iv_channel_logo)!!)
                helper.setImageResource(R.id.iv_channel_logo, account.icon)
            }
        }
    }


}
