/*
 * Lists Integer date values in a popup, one row each, showing each value as a year-month-day
 * string after TimeUtils.getDayZero.
 */
package com.evrivex.order.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.utils.TimeUtils;

import java.util.List;

public class SelectDateAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public SelectDateAdapter(List<Integer> data) {
        super(R.layout.item_popup_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_date_name, TimeUtils.getUSTimeYMD(TimeUtils.getDayZero(item)));
    }
}
