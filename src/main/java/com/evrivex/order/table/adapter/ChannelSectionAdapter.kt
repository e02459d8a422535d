/*
 * Binds compact order rows into item_table_fast_item. Each row gets the address, customer, number,
 * time and a dollar-prefixed total. It also gets an optional check mark driven by the shared
 * TableViewModel, status and ticket text for online orders, and a channel badge chosen by the
 * account type. The viewModel field must be assigned before rows bind for check marks to appear;
 * while it is null every check mark stays hidden with the uncheck background. Because holders are
 * recycled, each branch resets the views that the other branches touch.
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
import com.evrivex.order.table.viewmodel.TableViewModel

class ChannelSectionAdapter(data: List<OrderInfoCompact> = emptyList()) :
    BaseQuickAdapter<OrderInfoCompact, BaseViewHolder>(R.layout.item_table_fast_item, data) {

    /**
     * Read on every bind; assigning it does not redraw rows that are already bound.
     */
    var viewModel: TableViewModel? = null

    override fun convert(holder: BaseViewHolder, item: OrderInfoCompact) {
        holder.setText(R.id.tv_address, item.deliveryAddress)
        holder.setGone(
            R.id.tv_address,
            item.orderInfoType == 12 || item.orderInfoType == 2
        )
        holder.setText(R.id.tv_customer, item.customerInfo)
        holder.setText(R.id.tv_title, item.orderNumber)
        holder.setText(R.id.tv_time, item.createTime)
        holder.setText(R.id.tv_price, "$" + item.totalMoney)

        val checkType = viewModel?.checkType?.value
        // The mark shows only when checkType has a value and canBeCheck(item) is true. The
        // background below is still set to checked or unchecked even while the mark is hidden.
        val isShowCheck =
            checkType != null && viewModel?.canBeCheck(item) == true
        holder.setVisible(R.id.iv_check, isShowCheck)
        holder.setBackgroundRes(
            R.id.iv_check,
            if (viewModel?.isCheck(item) == true) R.drawable.ic_check else R.drawable.ic_uncheck
        )

        if (item is OrderInfoCompact.OnlineOrder) {
            holder.setVisible(R.id.tv_status, true)
            holder.setVisible(R.id.tv_subtitle, true)
            val orderInfo = item.orderBean
            // orderStateSimple pairs a color resource id, resolved through ContextCompat, with the
            // status text.
            val pair = orderInfo.orderStateSimple
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, pair.first))
            holder.setText(R.id.tv_status, pair.second)
            holder.setText(R.id.tv_subtitle, orderInfo.ticketNum)
        } else {
            // Needed on recycled holders that last showed an online order, or their status and
            // ticket number would linger.
            holder.setVisible(R.id.tv_status, false)
            holder.setVisible(R.id.tv_subtitle, false)
        }

        val accountInfo = item.account
        when (accountInfo) {
            is AccountType.Local -> {
                // A local account with no icon falls back to showing its name as text. Otherwise
                // the icon URL loads through Glide into the circular logo, with the two views
                // given opposite setGone flags.
                if (TextUtils.isEmpty(accountInfo.accountIcon)) {
                    holder.setGone(R.id.tv_channel, true)
                    holder.setGone(R.id.iv_channel_logo, false)
                    holder.setText(R.id.tv_channel, accountInfo.accountName)
                } else {
                    holder.setGone(R.id.tv_channel, false)
                    holder.setGone(R.id.iv_channel_logo, true)
                    // Uses the application context, so the request is not tied to an activity's
                    // lifecycle.
                    Glide.with(AppManager.getApplication())
                        .load(accountInfo.accountIcon)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(holder.getView<ImageView>(R.id.iv_channel_logo))
                }
            }

            is AccountType.Online -> {
                // Cancels any Glide load left over from a Local row on this recycled view, so it
                // cannot later overwrite the resource icon set below.
                Glide.with(AppManager.getApplication()).clear(holder.getView<ImageView>(R.id.iv_channel_logo))
                holder.setGone(R.id.iv_channel_logo, true)
                holder.setGone(R.id.tv_channel, false)
                holder.setImageResource(R.id.iv_channel_logo, accountInfo.icon)
            }

            is AccountType.Channel -> {
                Glide.with(AppManager.getApplication()).clear(holder.getView<ImageView>(R.id.iv_channel_logo))
                // A positive icon resource id selects the logo, and zero or below selects the name
                // text; for example, icon 0 flips both flags.
                holder.setGone(R.id.iv_channel_logo, accountInfo.icon > 0)
                holder.setGone(R.id.tv_channel, accountInfo.icon <= 0)
                holder.setText(R.id.tv_channel, accountInfo.name)
                holder.setImageResource(R.id.iv_channel_logo, accountInfo.icon)
            }

            is AccountType.Empty -> {
                // Clears the image and text so nothing from the row's previous binding remains.
                holder.setImageDrawable(R.id.iv_channel_logo, null)
                holder.setText(R.id.tv_channel, "")
                holder.setGone(R.id.iv_channel_logo, false)
                holder.setGone(R.id.tv_channel, false)
            }
        }
    }
}
