/*
 * Binds one sales ranking row per SalesEntity, showing rank, name, quantity sold and amount with
 * the currency unit.
 */
package com.evrivex.order.statement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

/**
 * @Description: 销量统计适配器
 */
public class SalesStatementAdapter extends BaseQuickAdapter<SalesEntity, BaseViewHolder> {

    public SalesStatementAdapter(List<SalesEntity> list) {
        super(R.layout.item_statement_sales, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesEntity item) {
        // Rank is the holder's layout position as is, which counts from zero.
        helper.setText(R.id.rank, helper.getLayoutPosition() + "");
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.sales, item.sales + "");
        // The unit is always put first, with no handling of a leading minus sign.
        helper.setText(R.id.amount, ResourcesUtils.getString(R.string.money_unit) + item.price);
    }
}
