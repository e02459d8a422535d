/*
 * Binds order summaries into rows of a manager list, one per OrderBean. The rows show the id, a
 * type label, the table or number card, the number of people, the amount, the time, the payment
 * method and a colored status. Both the label and the color depend on integer codes handled in
 * convert and getTypeName.
 */
package com.evrivex.order.order.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.utils.DefaultValueTranslateUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;

import java.util.List;

public class OrderManagerAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public OrderManagerAdapter(List<OrderBean> value) {
        super(R.layout.item_order_manager, value);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.order_id, item.getOid());
        helper.setText(R.id.order_type, getTypeName(item.getOrderInfoBean().type));
        List<DinnerTableEntity> tableEntityList = item.getOrderInfoBean().tableEntityList;
        // Without any table the row shows the order's number card instead; with tables, only the
        // first one is named.
        if (tableEntityList == null || tableEntityList.isEmpty()) {
            helper.setText(R.id.table_num, item.getNumCard());
        } else {
            DinnerTableEntity dinnerTableEntity = tableEntityList.get(0);
            helper.setText(R.id.table_num, DefaultValueTranslateUtils.INSTANCE.getTableName(dinnerTableEntity));
        }

        helper.setText(R.id.people_num, item.getPeopleNum() + "");
        // Orders in state 4 show getTotalPrice; every other state shows getPrice.
        helper.setText(R.id.order_mount, (item.getOrderState() == 4 ? item.getTotalPrice() : item.getPrice()) + "");
        helper.setText(R.id.order_time, TimeUtils.getUSTime(item.getTime()));
        // Falls back to the raw payment method name when getPayModeName yields an empty or null
        // string.
        if (TextUtils.isEmpty(PayPresenterImpl.getPayModeName(item.getPayMethod(), item.getPayMethodName()))) {
            helper.setText(R.id.pay_mode, item.getPayMethodName());
        } else {
            helper.setText(R.id.pay_mode, PayPresenterImpl.getPayModeName(item.getPayMethod(), item.getPayMethodName()));
        }
        TextView tvState = helper.getView(R.id.order_status);
        tvState.setText(OrderStatusFilter.getNameByState(item.getOrderState()));
        // State 1 is green and state 2 orange; every other state shows in black.
        switch (item.getOrderState()) {
            case 1:
                tvState.setTextColor(Color.parseColor("#92BF64"));
                break;
            case 2:
                tvState.setTextColor(Color.parseColor("#FF6000"));
                break;
            default:
                tvState.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    /**
     * Types 1, 2 and 3 map to their own strings; any other code, such as 0 or 4, keeps the
     * template string.
     */
    private String getTypeName(int type) {
        String title_type = ResourcesUtils.getString(R.string.template);
        switch (type) {
            case 1:
                title_type = ResourcesUtils.getString(R.string.snack);
                break;
            case 2:
                title_type = ResourcesUtils.getString(R.string.dinner);
                break;
            case 3:
                title_type = ResourcesUtils.getString(R.string.charge_back);
                break;
        }
        return title_type;
    }
}
