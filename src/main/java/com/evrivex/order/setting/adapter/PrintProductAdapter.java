/*
 * Renders a checkable list that mixes category title rows and product rows, choosing each row's
 * layout from the view type its OrderProductBean reports. Both row kinds draw a check box from
 * isChecked and register it for child clicks. Toggling is left to the click handler, which must
 * update isChecked and refresh the list.
 */
package com.evrivex.order.setting.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderProductBean;

import java.util.List;

public class PrintProductAdapter extends BaseMultiItemQuickAdapter<OrderProductBean, BaseViewHolder> {
    public PrintProductAdapter(List<OrderProductBean> data) {
        super(data);
        // Type 1 is the category header and type 0 a plain product; an item reporting any other
        // type has no layout registered.
        addItemType(1, R.layout.item_print_product_title);
        addItemType(0, R.layout.item_print_product_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductBean item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_category, item.parentName);
            helper.setBackgroundRes(R.id.iv_check, item.isChecked ? R.drawable.check_box_checked : R.drawable.check_box_normal);
        } else {
            helper.setText(R.id.tv_product_name, item.getName());
            if (item.isChecked) {
                helper.setBackgroundRes(R.id.iv_check, R.drawable.check_box_checked);
                helper.setTextColor(R.id.tv_product_name, 0xFF4A4A4A);
            } else {
                helper.setBackgroundRes(R.id.iv_check, R.drawable.check_box_normal);
                helper.setTextColor(R.id.tv_product_name, 0xFF9B9B9B);
            }
        }
        helper.addOnClickListener(R.id.iv_check);
    }
}
