/*
 * Lists stored orders, one row each, showing the total price, the food count and the resting time,
 * plus a delete icon whose tap is passed to the adapter's item-child click listener.
 */
package com.evrivex.order.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;

import java.util.List;

public class StorageOrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public StorageOrderListAdapter(List<OrderBean> orderBeans) {
        super(R.layout.item_order_storage, orderBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Registered on every bind so that taps on the icon reach the listener set with
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_delete);
        // The total price is appended without formatting.
        helper.setText(R.id.tv_total_money, ResourcesUtils.getString(R.string.money_unit) + item.getTotalPrice());
        helper.setText(R.id.tv_num, mContext.getString(R.string.order_product_num) + ": " + item.getOrderInfoBean().getOrderFoodCount());
        helper.setText(R.id.tv_time, mContext.getString(R.string.order_storage_time) + ": " + TimeUtils.getUSTime(item.getOrderInfoBean().restingTime));
    }
}
