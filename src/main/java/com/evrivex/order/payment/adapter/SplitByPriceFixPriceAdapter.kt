/*
 * Binds a two-type list for splitting an order into fixed-price parts: rows of item type 0 hold an
 * add button, and rows of type 1 show one part with its number, note, price and action buttons.
 * convert registers each row's tappable child views. The single item-child-click listener set up
 * in init maps the tapped view's id to one of the nullable callback properties. If the owner
 * leaves a callback unassigned, that tap does nothing. A row's look depends on the model's status,
 * whether it has payments and canDelete.
 */
package com.evrivex.order.payment.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class SplitByPriceFixPriceAdapter :
    BaseMultiItemQuickAdapter<ZBSSplitFixPriceModel, BaseViewHolder>(null) {

    /**
     * Called without arguments because the add row has no part to act on.
     */
    var onAddFixPriceClickListener: (() -> Unit)? = null
    /**
     * These callbacks get the clicked position and that row's model, which is null when getItem
     * does not return a ZBSSplitFixPriceModel.
     */
    var onModifyFixPriceClickListener: ((position: Int, ZBSSplitFixPriceModel?) -> Unit)? = null
    var onRefundFixPriceClickListener: ((position: Int, ZBSSplitFixPriceModel?) -> Unit)? = null
    var onAddNoteClickListener: ((position: Int, ZBSSplitFixPriceModel?) -> Unit)? = null
    var onDeleteFixPriceClickListener: ((position: Int, ZBSSplitFixPriceModel?) -> Unit)? = null
    var onToPayFixPriceClickListener: ((position: Int, ZBSSplitFixPriceModel?) -> Unit)? = null
    var onPrintFixPriceClickListener: ((position: Int, ZBSSplitFixPriceModel?) -> Unit)? = null
    var orderBean: OrderBean? = null

    init {
        // These numbers must match the itemType values tested in convert: 0 for the add row, 1 for
        // a priced part.
        addItemType(0, R.layout.item_split_by_price_fix_price_add)
        addItemType(1, R.layout.item_split_by_price_fix_price)
        // Only child views registered with addOnClickListener in convert reach this listener, so a
        // new button needs an id registration there and a branch here.
        setOnItemChildClickListener { adapter, view, position ->
            val data= this.getItem(position) as? ZBSSplitFixPriceModel

            when (view.id) {
                R.id.delete_image_view_action_view ->  onDeleteFixPriceClickListener?.invoke(position, data)
                R.id.add_fix_price ->  onAddFixPriceClickListener?.invoke()
                R.id.modify_price_button ->  onModifyFixPriceClickListener?.invoke(position, data)
                R.id.iv_modify_comment ->  onAddNoteClickListener?.invoke(position, data)
                R.id.btn_price_checkout ->  onToPayFixPriceClickListener?.invoke(position, data)
                R.id.iv_print_imageview -> onPrintFixPriceClickListener?.invoke(position, data)
            }

        }
    }

    override fun convert(helper: BaseViewHolder, item: ZBSSplitFixPriceModel?) {
        if (item?.itemType == 0) {
            helper?.addOnClickListener(R.id.add_fix_price)
        } else if (item?.itemType == 1) {
            helper?.addOnClickListener(R.id.delete_image_view_action_view, R.id.iv_modify_comment, R.id.modify_price_button, R.id.btn_price_checkout,R.id.iv_print_imageview)
            helper?.setText(R.id.number_text_view, "#${item?.orderNO}")
            helper?.setText(R.id.note_text_view, item.customerNode)
            helper?.setText(
                R.id.price_text_view,
                ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                    "${item?.price}"
                )
            )
            // Holders are recycled, so the delete views and the checkout label are reset on every
            // bind before the branches below hide or relabel them.
            helper?.setVisible(R.id.delete_image_view_action_view, true)
            helper?.setVisible(R.id.delete_image_view, true)
            helper?.setText(
                R.id.btn_price_checkout,
                R.string.order_split_customer_food_checkout
            )

            // Status 1 wins over payment state: checkout, print and modify are hidden, and the
            // paid icon and background replace the delete icon.
            if (item?.status?.toInt() == 1) {
                //已经付款
                helper
                    ?.setGone(R.id.btn_price_checkout, false)
                    ?.setGone(R.id.iv_print_imageview, false)
                    ?.setGone(R.id.modify_price_button, false)
                helper.setImageDrawable(
                    R.id.delete_image_view,
                    mContext.getDrawable(R.drawable.split_customer_payed_right_icon)
                )
                helper.setBackgroundRes(
                    R.id.top_view_container,
                    R.drawable.bg_split_by_customer_customer_payed
                )
            } else {
                // An unpaid part that already has payments keeps checkout, relabelled to continue
                // paying, but loses deletion and price changes.
                if (item?.hasPaymentList() == true) {
                    helper?.setImageDrawable(R.id.delete_image_view, null)
                    helper?.setGone(R.id.delete_image_view_action_view, false)
                    helper?.setBackgroundRes(
                        R.id.top_view_container,
                        R.drawable.bg_split_by_customer_customer_payed
                    )
                    helper?.setGone(R.id.modify_price_button, false)
                    helper?.setGone(R.id.btn_price_checkout, true)
                    helper?.setText(
                        R.id.btn_price_checkout,
                        R.string.order_continue_pay
                    )
                } else {
                    // With no payments, the delete icon and normal background return, and
                    // checkout, modify and print are shown again, undoing what the other branches
                    // hid on a recycled holder.
                    helper?.setImageDrawable(R.id.delete_image_view, mContext.getDrawable(R.drawable.delete_circle))
                    helper?.setBackgroundRes(
                        R.id.top_view_container,
                        R.drawable.split_by_price_fix_price_item_bg
                    )
                    // Hiding both the icon and its tap target means the delete callback cannot
                    // fire for this row.
                    if (item?.canDelete == false) {
                        helper?.setGone(R.id.delete_image_view, false)
                        helper?.setGone(R.id.delete_image_view_action_view, false)
                    }
                    helper?.setGone(R.id.btn_price_checkout, true)
                    helper?.setGone(R.id.modify_price_button, true)
                    helper?.setGone(R.id.iv_print_imageview, true)
                }
            }

        }
    }


}
