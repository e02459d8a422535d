/*
 * Shows each discount string in a list row with the 折 suffix.
 */
package com.evrivex.order.payment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;

import java.util.List;

public class CommonDiscountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public CommonDiscountAdapter(List<String> data) {
        super(R.layout.item_discount_common, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // One trailing "0" is dropped before the suffix, so "80" shows as "8折" while "85" stays
        // "85折".
        String name = item.endsWith("0") ? item.substring(0, item.length() - 1) : item;
        helper.setText(R.id.text, name + "折");
    }
}
