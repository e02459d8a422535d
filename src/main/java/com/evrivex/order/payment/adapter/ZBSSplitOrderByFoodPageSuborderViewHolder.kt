/*
 * Renders one customer's order in the split-by-dish checkout list and sends user actions back
 * through callbacks. bind stores the order and click callback, then refreshes the order number,
 * remark, dish list, amounts, status buttons, move mask and dish selection, in that order. One
 * throttled listener serves every action view and passes the tapped view, the binding and the
 * current order to onViewClick. Each row's nested dish list keeps one adapter and can share a view
 * pool with other rows. Selection comes from a SelectedDish and is matched to this row by
 * customerId.
 */
package com.evrivex.order.payment.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.R
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.ItemSplitOrderByFoodListBinding
import com.evrivex.order.order.viewmodel.function.impl.isDeletable
import com.evrivex.order.order.viewmodel.function.impl.isEditable
import com.evrivex.order.order.viewmodel.function.impl.isPartialPaid
import com.evrivex.order.ui.view.recyclerview.ThrottleClickListener

/**
 * 分餐结账页 - 根据顾客分单的订单项 ViewHolder
 */
class ZBSSplitOrderByFoodPageSuborderViewHolder(
    private val binding: ItemSplitOrderByFoodListBinding,
    private var onViewClick: ((View, ItemSplitOrderByFoodListBinding, OrderSplitCustomerEntity) -> Unit)? = null,
    private var onDishClickListener: ((OrderSplitCustomerEntity, OrderInfoBean.OrderGoodsBean) -> Unit)? = null,
    private val sharedDishViewPool: RecyclerView.RecycledViewPool? = null
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is set only in bind, so a click handled before the first bind would throw because the
     * listener reads it.
     */
    private lateinit var order: OrderSplitCustomerEntity
    /**
     * Reads order and onViewClick when the click happens, so after rebinding it reports the newly
     * bound order; the callback tells the actions apart by the view it receives.
     */
    private val onClickListener = ThrottleClickListener{
        onViewClick?.invoke(it, binding, order)
    }

    /**
     * Listeners are attached once when the holder is created, so recycling and rebinding never add
     * them again.
     */
    init {
        binding.ivDelete.setOnClickListener(onClickListener)
        binding.tvCustomerRemark.setOnClickListener(onClickListener)
        binding.ivModifyCustomerRemark.setOnClickListener(onClickListener)
        binding.btnEditOrder.setOnClickListener(onClickListener)
        binding.btnCancelOrder.setOnClickListener(onClickListener)
        binding.btnMore.setOnClickListener(onClickListener)
        binding.btnCheckoutOrder.setOnClickListener(onClickListener)
        binding.ivPrintOrder.setOnClickListener(onClickListener)
        binding.tvMoveToThisCustomer.setOnClickListener(onClickListener)
        binding.tvDiscount.setOnClickListener(onClickListener)
    }


    /**
     * The call order matters. updateDishList creates the dish adapter before updateSelectedDish
     * pushes the selection into it. updateSelectedDish runs after updateStatus, so its btnMore
     * visibility wins. Leaving out onViewClick sets it to null, which turns row clicks into
     * no-ops.
     */
    fun bind(
        isDeletable: Boolean,
        order: OrderSplitCustomerEntity,
        selectedDishes: SelectedDish?,
        onViewClick: ((View, ItemSplitOrderByFoodListBinding, OrderSplitCustomerEntity) -> Unit)? = null
    ) {
        this.order = order
        this.onViewClick = onViewClick
        updateOrderNo()
        updateRemark()
        updateDishList(isDeletable)
        updateAmount()
        updateStatus()
        updateMoveMaskView(selectedDishes)
        updateSelectedDish(selectedDishes)
    }

    @SuppressLint("SetTextI18n")
    private fun updateOrderNo() {
        binding.tvCustomerIndex.text = "#${order.orderNo}"
    }

    fun updateSelectedDish(selectedDishes: SelectedDish?) {
        // Compares customer ids only; when nothing is selected the left side is null.
        val isSelected = selectedDishes?.order?.customerId == order.customerId
        // 如果是当前顾客的订单项，而且支持修改订单，则显示按钮，否则不显示
        binding.btnMore.setVisible(isSelected && order.isEditable())
        // A matching row gets the selected dishes' item ids, which are forced non-null, to
        // highlight. Any other row gets an empty set, which clears highlights left over from an
        // earlier bind.
        binding.rvSplitDishes.adapter?.let {
            (it as ZBSSplitOrderListItemDishListAdapter).setSelectedItems(
                if (isSelected) selectedDishes!!.dishes.map { it.itemId!! }.toSet() else emptySet()
            )
        }
    }

    fun updateDishList(isDeletable: Boolean) {
        // 显示删除按钮
        if (order.isDeletable() && isDeletable) {
            binding.ivDelete.isVisible = true
        } else {
            // 不显示删除按钮
            binding.ivDelete.isVisible = false
        }

        // These settings are reapplied on every bind. A shared pool lets dish rows from different
        // orders reuse each other's views.
        binding.rvSplitDishes.apply {
            setHasFixedSize(true)
            setItemViewCacheSize(3)
            setRecycledViewPool(sharedDishViewPool)
            // The layout manager and adapter are created only on the first bind of this holder.
            // The adapter's click callback reads order when the click happens, so it always
            // reports the currently bound order.
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(itemView.context)
            }
            if (adapter == null) {
                adapter = ZBSSplitOrderListItemDishListAdapter(object :
                    ZBSSplitOrderListItemDishListAdapter.OnItemClickListener {
                    override fun onItemClicked(dish: OrderInfoBean.OrderGoodsBean) {
                        onDishClickListener?.invoke(order, dish)
                    }
                })
            }
            (adapter as ZBSSplitOrderListItemDishListAdapter).submitList(order.goodsList ?: emptyList())
        }
    }

    /**
     * Example: dishes are selected from customer A. Customer B's row, if editable, shows the
     * move-here mask. Customer A's own row does not.
     */
    fun updateMoveMaskView(selectedDishes: SelectedDish?) {
        val isDishBeSelected = selectedDishes != null
        val isThisOrderSelected = selectedDishes?.order?.customerId == order.customerId
        binding.tvMoveToThisCustomer.setVisible(isDishBeSelected && !isThisOrderSelected && order.isEditable())
    }

    fun updateRemark() {
        // 备注
        binding.tvCustomerRemark.text = if (order.note.isNullOrEmpty()) "" else order.note
    }

    fun updateStatus() {
        val context = binding.root.context
        // Resets labels and hides the cancel and refund views first, so a recycled row does not
        // keep the state of the order it showed before.
        binding.btnEditOrder.text = context.getString(R.string.edit)
        binding.btnCheckoutOrder.text = context.getString(R.string.order_split_customer_food_checkout)
        binding.btnCancelOrder.setVisible(false)
        binding.tvRefund.setVisible(false)
        // Status is compared as a Short against the enum values. Any status other than canceled or
        // completed falls into the open-order branch at the end.
        if (order.status == OrderStatusEnum.CANCELED.status.toShort()) {
            // 订单作废了，显示作废的图标
            binding.gpVoid.setVisible(true)
            binding.gpPaid.setVisible(false)
            binding.gpSummary.setVisible(false)
            binding.ivPrintOrder.setVisible(false)
            binding.btnEditOrder.setVisible(false)
            binding.btnCheckoutOrder.setVisible(false)
            binding.btnMore.setVisible(false)
        } else if (order.status == OrderStatusEnum.COMPLETED.status.toShort()){
            // 订单已结账
            binding.gpSummary.setVisible(true)
            binding.gpVoid.setVisible(false)
            binding.ivPrintOrder.setVisible(false)
            binding.btnEditOrder.setVisible(false)
            binding.btnCheckoutOrder.setVisible(false)
            binding.btnMore.setVisible(false)
            // Within a completed order, only FULL_PAID shows the cancel-payment button.
            // FULL_REFUND swaps the paid group for the refund label. Any other payment status
            // shows the paid group without actions.
            if (order.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status) {
                binding.gpPaid.setVisible(true)
                // 已支付，显示 “取消支付” 按钮
                binding.btnCancelOrder.setVisible(true)
                binding.btnCancelOrder.setText(R.string.cancel_pay)
            } else if (order.paymentStatus == OrderPaymentStatusEnum.FULL_REFUND.status) {
                binding.gpPaid.setVisible(false)
                binding.btnCancelOrder.setVisible(false)
                binding.tvRefund.setVisible(true)
                binding.tvRefund.text = context.getString(R.string.order_manager_charge_back)
            } else {
                binding.gpPaid.setVisible(true)
                binding.btnCancelOrder.setVisible(false)
            }
        } else {
            binding.gpSummary.setVisible(true)
            binding.gpPaid.setVisible(false)
            binding.gpVoid.setVisible(false)
            // A partially paid order hides editing and relabels checkout to continue payment.
            if (order.isPartialPaid) {
                // 部分支付
                binding.btnCheckoutOrder.text = context.getString(R.string.order_continue_pay)
                // 显示 “下单&打印”+“继续支付”按钮
                binding.ivPrintOrder.setVisible(true)
                binding.btnEditOrder.setVisible(false)
                binding.btnCheckoutOrder.setVisible(true)
                binding.btnMore.setVisible(false)
            } else {
                // 未支付
                // 如果有商品信息
                if (order.goodsList.isNullOrEmpty().not()) {
                    // 只显示 “修改订单”+“下单&打印”+“去结账”
                    binding.ivPrintOrder.setVisible(true)
                    binding.btnEditOrder.setVisible(true)
                    binding.btnCheckoutOrder.setVisible(true)
                    binding.btnMore.setVisible(false)
                } else {
                    // 只显示 “修改订单”
                    binding.ivPrintOrder.setVisible(false)
                    binding.btnEditOrder.setVisible(true)
                    binding.btnCheckoutOrder.setVisible(false)
                    binding.btnMore.setVisible(false)
                }
            }
        }
    }

    fun updateAmount() {
        val context = binding.root.context
        // Each line joins a label, a newline, the currency unit and the raw value's string form.
        // For example, a totalPrice of 12.5 ends with the unit followed by 12.5, with no number
        // formatting applied.
        binding.tvSubTotal.text =
            context.getString(R.string.subtotal) + "\n" + context.getString(R.string.money_unit) + order.totalPrice
        binding.tvDiscount.text =
            context.getString(R.string.discount_money_text) + "\n" + context.getString(R.string.money_unit) + order.discountPrice
        binding.tvTax.text =
            context.getString(R.string.tax) + "\n" + context.getString(R.string.money_unit) + order.taxPrice
        binding.tvTotalMoney.text =
            context.getString(R.string.total) + "\n" + context.getString(R.string.money_unit) + order.price
    }
}
