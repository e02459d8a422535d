/*
 * Binds rows for an order split into equal shares, each showing a part's number, price, share
 * description and checkout controls. It also hands its list and holders to a drag helper through
 * IDragAdapter. convert picks the look from status, with 1 meaning paid, from payment state and
 * from canDelete. It then builds the description from orderTotalPrice, shareEquallyCount and
 * mergeNum. Checkout and print taps go to the owner's item-child-click listener, while delete taps
 * go straight to onDeleteShareEquallyPriceClickListener.
 */
package com.evrivex.order.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.recycleviewdrag.IDragAdapter
import com.evrivex.order.utils.recycleviewdrag.IDragItem

class SplitByPriceShareEquallyPriceAdapter :
    BaseQuickAdapter<ZBSSplitFixPriceModel, BaseDataVH>(R.layout.item_split_by_price_share_equally_price),
    IDragAdapter {

    /**
     * Receives the holder's position at tap time and the bound model, and is never called for a
     * part with status 1.
     */
    var onDeleteShareEquallyPriceClickListener: ((position: Int, ZBSSplitFixPriceModel?) -> Unit)? =
        null

    var orderBean: OrderBean? = null

    override fun convert(helper: BaseDataVH, item: ZBSSplitFixPriceModel?) {
        helper.addOnClickListener(R.id.btn_price_checkout,R.id.iv_print_imageview)
        helper.setText(R.id.number_text_view, "#${item?.orderNO}")
        helper.setText(
            R.id.price_text_view,
            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                "${item?.splitOrderPrice}"
            )
        )
        // Reset on every bind because holders are recycled and the branches below only hide or
        // relabel.
        helper.setVisible(R.id.delete_image_view_action_view, true)
        helper.setVisible(R.id.delete_image_view, true)
        helper.setText(
            R.id.btn_price_checkout,
            R.string.order_split_customer_food_checkout
        )
        // item must not be null, since the assertion throws otherwise; paid is reused below for
        // the description rule.
        val paid = item!!.status.toInt() == 1
        if (paid) {
            //已经付款
            helper
                .setGone(R.id.checkout_container, false)
                .setImageDrawable(
                    R.id.delete_image_view,
                    mContext.getDrawable(R.drawable.split_customer_payed_right_icon)
                )
                .setGone(R.id.delete_image_view_action_view, false)
                .setBackgroundRes(
                    R.id.top_view_container,
                    R.drawable.bg_split_by_customer_customer_payed
                )
        } else {
            if (item.hasPaymentList()) {
                helper.setImageDrawable(R.id.delete_image_view, null)
                    .setGone(R.id.delete_image_view_action_view, false)
                    .setBackgroundRes(
                        R.id.top_view_container,
                        R.drawable.bg_split_by_customer_customer_payed
                    ).setText(
                        R.id.btn_price_checkout,
                        R.string.order_continue_pay
                    ).setGone(R.id.checkout_container, true)
            } else {
                helper.setImageDrawable(R.id.delete_image_view, mContext.getDrawable(R.drawable.iv_split_customer_delete))
                helper!!.setBackgroundRes(
                    R.id.top_view_container,
                    R.drawable.bg_split_share_equally_price
                )
                // canDelete false hides the icon and its tap target, so the row cannot raise a
                // delete callback.
                if (!item.canDelete) {
                    helper!!.setGone(R.id.delete_image_view, false)
                    helper!!.setGone(R.id.delete_image_view_action_view, false)
                }
                helper.setGone(R.id.checkout_container, true)
            }
        }
        // With total 90, shareEquallyCount 3 and mergeNum 2, the text is the formatted 90, then /3
        // x 2; mergeNum 1 drops the x part.
        if (item.mergeNum == 1) {
            helper.setText(
                R.id.description_text_view,
                "${PriceStringFormat.formatWithScale2(item.orderTotalPrice.toString())}/${item.shareEquallyCount}"
            )
        } else {
            helper.setText(
                R.id.description_text_view,
                "${PriceStringFormat.formatWithScale2(item.orderTotalPrice.toString())}/${item.shareEquallyCount} x ${item.mergeNum}"
            )
        }

        // The description shows only for paid or partly paid parts.
        if (paid || item.hasPaymentList()) {
            helper.setGone(R.id.description_text_view, true)
        } else {
            helper.setGone(R.id.description_text_view, false)
        }
        if (item.mergeNum > 1) {
            helper.setGone(R.id.bottom_view, true)
        } else {
            helper.setGone(R.id.bottom_view, false)
        }
        // Each bind replaces the listener, so it holds this bind's item, and adapterPosition is
        // read at tap time so it follows later moves.
        helper.getView<View>(R.id.delete_image_view_action_view).setOnClickListener {
            if (item.status.toInt() == 1) return@setOnClickListener
            onDeleteShareEquallyPriceClickListener?.invoke(helper.adapterPosition, item)
        }
    }

    /**
     * Uses the constructor's layout so that convert receives a BaseDataVH.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseDataVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_split_by_price_share_equally_price, parent, false)
        return BaseDataVH(view)
    }

    /**
     * Returns the adapter's own list, so reordering it during a drag changes the rows this adapter
     * binds.
     */
    override fun getDragData(): MutableList<ZBSSplitFixPriceModel> {
        return mData
    }

    /**
     * Null when the holder does not implement IDragItem.
     */
    override fun getDragItem(viewHolder: RecyclerView.ViewHolder?): IDragItem? {
        return viewHolder as? IDragItem
    }


}
