/*
 * Shows rows from item_print_goods, copying each PrintImage's first, second and third values into
 * the goods_name, goods_num and goods_money views, in that order.
 */
package com.evrivex.order.setting.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.PrintImage;

import java.util.List;

public class PrintImageAdapter extends BaseQuickAdapter<PrintImage, BaseViewHolder> {
    public PrintImageAdapter(@Nullable List<PrintImage> data) {
        super(R.layout.item_print_goods, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PrintImage item) {
        helper.setText(R.id.goods_name, item.first);
        helper.setText(R.id.goods_num, item.second);
        helper.setText(R.id.goods_money, item.third);
    }
}
