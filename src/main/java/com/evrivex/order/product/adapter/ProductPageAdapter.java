/*
 * Shows a row of page labels and colors the label at the checked position blue, with the others
 * grey. The check starts at 0. setCheck ignores an unchanged value and otherwise rebinds every
 * row, so the old and new labels both change color.
 */
package com.evrivex.order.product.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;

import java.util.List;

public class ProductPageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int check = 0;

    public ProductPageAdapter(List<String> data) {
        super(R.layout.item_order_page_num, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_num);
        tvName.setText(item);
        // Compared with the layout position, so the check index must use the same indexing as the
        // rows.
        if (check == helper.getLayoutPosition()){
            tvName.setTextColor(Color.parseColor("#2E8EFF"));
        } else {
            tvName.setTextColor(Color.parseColor("#FF9B9B9B"));
        }
    }

    public void setCheck(int check) {
        if (this.check == check) {
            return;
        }
        this.check = check;
        // A full refresh recolors both the previous and the newly checked item.
        notifyDataSetChanged();
    }

    public int getCheck() {
        return check;
    }

}
