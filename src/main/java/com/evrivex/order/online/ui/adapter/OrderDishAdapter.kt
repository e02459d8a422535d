/*
 * Renders each meal line of an online order: quantity, name with spec, total fee, an optional gift
 * icon, a buy-one-get-one badge, a nested modifier list and a note row. Tapping a row while the
 * order is not ended reads the online settings and, only when item notes are enabled, opens a note
 * editor. Saving goes through the per-order OnlineDetailModel, which dismisses the editor and may
 * open the print dialog. Modifier rows use an inner adapter that shows each modifier's quantity
 * per single meal.
 */
package com.evrivex.order.online.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.order.R
import com.evrivex.order.common.ext.setOrHide
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemOrderDishBinding
import com.evrivex.order.databinding.ItemOrderDishModifierBinding
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderMealInfoVO
import com.evrivex.order.online.bean.OrderModifierVO
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.control.model.OnlineMainModel
import com.evrivex.order.online.ui.dialog.DialogOrderNoteEdit
import com.evrivex.order.online.ui.dialog.DialogPrintOptional
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils

class OrderDishAdapter(val orderDetail: OnlineOrderDetail)
    : BaseBindingAdapter<OrderMealInfoVO, ItemOrderDishBinding>(orderDetail.orderMealInfoVOList) {

    override fun bindItemView(binding: ItemOrderDishBinding, item: OrderMealInfoVO, position: Int) {
        val context = binding.root.context
        // The name is built as a SpannableStringBuilder so an image span can be added after the
        // text.
        val spannableStringBuilder = SpannableStringBuilder(item.nameAndSpec)
        // The gift icon needs both conditions: paymentCurrency equal to 2 and a positive
        // pointToMealId.
        if (item.paymentCurrency == 2 && item.pointToMealId > 0L) {
            //积分赠送
            val giftDrawable = ContextCompat.getDrawable(context, R.drawable.ic_points_gift)
            // Both left and right edges are shifted by front_4px, which leaves a gap before the
            // icon while keeping its intrinsic width.
            giftDrawable?.setBounds(ResourcesUtils.getDimen(R.dimen.front_4px), 0,
                ResourcesUtils.getDimen(R.dimen.front_4px) + giftDrawable.intrinsicWidth, giftDrawable.intrinsicHeight)
            giftDrawable?.let {
                // The appended space is a placeholder character; the span covers only that last
                // character (length - 1 to length), so the icon replaces it.
                spannableStringBuilder.append(" ")
                val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BASELINE)
                spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length - 1, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // The listener captures this row's item; editing is blocked once the order has ended.
        binding.root.setOnClickListener {
            if (!orderDetail.isOrderEnd){
                mealNoteClick(context, item)
            }
        }
        binding.tvDishQuantity.text = item.quantity.toString()
        binding.tvDishName.text = spannableStringBuilder
        binding.tvDishFee.text = "$"+ item.totalFee  //显示菜品总价
        // A null bogoSettingId counts as 0 and hides the badge; Chinese uses the short background
        // drawable.
        if ((item.bogoSettingId ?: 0L) > 0L){
            binding.tvBuy1Get1.visibility = View.VISIBLE
            binding.tvBuy1Get1.text = ResourcesUtils.getString(R.string.buy_one_get_x, "1")
            binding.tvBuy1Get1.setBackgroundResource(if (LanguageUtil.getInstance().isChines) R.drawable.ic_buy1_get1_short else R.drawable.ic_buy1_get1)
        }else{
            binding.tvBuy1Get1.visibility = View.GONE
        }
        // Each bind creates a new layout manager and adapter from this item's modifier list.
        if (item.orderModifierInfoVOList.isNotEmpty()){
            binding.rvDishModifier.setVisible(true )
            binding.rvDishModifier.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvDishModifier.adapter = DishModifierAdapter(item, item.orderModifierInfoVOList)
        }else{
            binding.rvDishModifier.setVisible(false )
        }
        // The condition is true only for a non-null, non-empty note.
        binding.llOrderNote.setOrHide(TextUtils.isEmpty(item.note).not()){
            binding.tvMealNote.text = item.note
        }
    }

    /**
     * Nothing opens when the base setting is null or itemNoteEnable is not 1.
     */
    private fun mealNoteClick(context: Context, mealItem: OrderMealInfoVO){
        OnlineMainModel.getOnlineSettingInfo { settingVo ->
                settingVo.onlineOrderBaseSettingVO?.let {
                    if (it.itemNoteEnable == 1) {
                        val orderNoteDialog = DialogOrderNoteEdit(context,  mealItem.note)
                        // The dialog receives the edited note and a print flag. It is dismissed
                        // only inside the changeOrderMealNote completion block.
                        orderNoteDialog.callBlock = { note, print ->
                            OnlineDetailModel.getSingleton(orderDetail.orderId).changeOrderMealNote(mealItem.orderMealId, note) {
                                orderNoteDialog.dismiss()
                                if (print){
                                    // The print dialog opens after the editor is dismissed, and
                                    // only when the print flag is set.
                                    DialogPrintOptional(context, orderDetail.orderId).show()
                                }
                            }
                        }
                        orderNoteDialog.show()
                    }
                }
        }
    }

    inner class DishModifierAdapter(private val mealItem: OrderMealInfoVO  ,data: List<OrderModifierVO>) : BaseBindingAdapter<OrderModifierVO, ItemOrderDishModifierBinding>(data){
        override fun bindItemView(binding: ItemOrderDishModifierBinding, item: OrderModifierVO, position: Int) {
            // The modifier quantity covers the whole meal line, so it is divided by the meal
            // quantity. For example, 6 for a meal of quantity 3 shows "+2 * name".
            val quantity = item.quantity / mealItem.quantity
            val modifierName = item.modifierName
            binding.tvModifierName.text = "+" + quantity + " * " + modifierName
            // The price shows the modifier's totalFee undivided, while the quantity shown is per
            // single meal.
            binding.tvModifierPrice.text ="$" + item.totalFee
        }
    }
}
