/*
 * Shows one dish row in the split-order list and passes taps on the row to a listener. bind stores
 * the dish and listener, then fills in the name, price, quantity and attributes. It also sets the
 * selection background, the added-dish and refund markers, and the number-plate and to-go tags.
 * The click handler is attached once in init and reads the stored dish and listener only when the
 * user taps. So bind must run before any tap reaches the row.
 */
package com.evrivex.order.payment.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.fractionAfterModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isRefundOrFullModified
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.databinding.ItemSplitOrderListDishListBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.ui.view.recyclerview.ThrottleClickListener
import com.evrivex.order.utils.safeFormat

class ZBSSplitOrderByFoodPageDishViewHolder(
    private val binding: ItemSplitOrderListDishListBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One reused OrderListBean. Each bind overwrites its orderGoodsBean, so its isTogo check
     * always runs against the dish currently bound.
     */
    private val orderListBeanTool = OrderListBean()

    private var clickListener: ZBSSplitOrderListItemDishListAdapter.OnItemClickListener? = null

    // 存储当前绑定的数据
    private lateinit var dish: OrderInfoBean.OrderGoodsBean

    /**
     * 绑定数据
     * @param dish 菜品数据
     * @param isSelected 是否选中
     * @param clickListener 点击监听
     */
    fun bind(
        dish: OrderInfoBean.OrderGoodsBean,
        isSelected: Boolean,
        clickListener: ZBSSplitOrderListItemDishListAdapter.OnItemClickListener? = null
    ) {

        val context =  binding.root.context

        // Kept in fields because the click handler set in init reads these, not bind's parameters.
        this.dish = dish
        this.clickListener = clickListener
        // 设置样式
        if (isSelected) {
            // Both branches set the background, because a recycled row would otherwise keep the
            // previous dish's selection style.
            itemView.setBackgroundResource(R.drawable.shape_bg_fdf7e5_border_ff9b45_radius_10)
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        // 菜品名称
        binding.tvFoodName.text = "${dish.getDisplayName()}${dish.getSpecDisplayName().takeIf { it.isNotEmpty() }?.let { "($it)" } ?: ""}"
        // 价格
        binding.tvFoodPrice.text = context.getString(R.string.money_unit) + dish.price.safeFormat()
        // 数量
        binding.tvFoodNum.text = dish.fractionAfterModified().toString()
        // 设置数量颜色
        if (dish.fractionNum.isInteger()) {
            // The colour follows whether fractionNum is a whole number, while the text above shows
            // fractionAfterModified().
            binding.tvFoodNum.setTextColor(ContextCompat.getColor(context, R.color.color_2e8eff))
        } else {
            binding.tvFoodNum.setTextColor(ContextCompat.getColor(context, R.color.color_ff7301))
        }
        // 属性
        binding.tvFoodExtInfo.text = dish.getDisplayExtInfo()
        // 商品加单标签
        if (dish.isOrdered()) {
            binding.ivOrdered.setVisible(true)
        } else {
            binding.ivOrdered.setVisible(false)
        }
        //设置退菜状态
        if (dish.isRefundOrFullModified()) {
            binding.vRefund.setVisible(true)
        } else {
            binding.vRefund.setVisible(false)
        }
        // 号码牌码
        setNumberPlateTag(binding, dish)
        // 打包标签
        setTogoTag(binding, dish)
    }

    private fun setNumberPlateTag(binding: ItemSplitOrderListDishListBinding, item: OrderInfoBean.OrderGoodsBean) {

        // The tag appears only for weighed dishes (weightEnable == 1) whose extInfo JSON is
        // present. For example, a weightNo of "12" shows as "#12". It is hidden if parsing gives
        // null or weightNo is empty.
        if (item.weightEnable == 1 && !item.extInfo.isNullOrEmpty()) {
            val itemExtInfo =
                GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(item.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            if (itemExtInfo == null || itemExtInfo!!.weightNo.isEmpty()) {
                binding.tvNumberplateTag.visibility = View.GONE
            } else {
                binding.tvNumberplateTag.visibility = View.VISIBLE
                binding.tvNumberplateTag.text = "#" + itemExtInfo!!.weightNo
            }
        } else {
            binding.tvNumberplateTag.visibility = View.GONE
        }
    }


    private fun setTogoTag(binding: ItemSplitOrderListDishListBinding, item: OrderInfoBean.OrderGoodsBean) {

        // orderGoodsBean must be set before isTogo() is called, since the shared helper bean is
        // otherwise pointing at the previous dish.
        orderListBeanTool.orderGoodsBean = item
        if (orderListBeanTool.isTogo() == 1) {
            binding.tvTogoTag.visibility = View.VISIBLE
            // The label text comes from the shop settings held in GlobalDataManger.
            binding.tvTogoTag.text = GlobalDataManger.shopInfoManger.getLabelToGo()
        } else {
            binding.tvTogoTag.visibility = View.GONE
        }
    }


    init {
        // Taps are throttled by ThrottleClickListener and go to whichever listener the latest bind
        // stored.
        binding.root.setOnClickListener(ThrottleClickListener {
            clickListener?.onItemClicked(dish)
        })
    }

}
