/*
 * Shows table-state filter rows with a name, a count and an icon, and highlights the row whose
 * adapter position equals check. setCheck stores a new position and rebinds every row, so the old
 * highlight clears and the new one appears.
 */
package com.evrivex.order.table.adapter;

import android.graphics.Color;
import android.view.ViewOutlineProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.ui.view.OutlineProviderHelper;

import java.util.List;

public class TableStateAdapter extends BaseQuickAdapter<TypeItem, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; the default 0 highlights the first row.
     */
    int check = 0;

    public TableStateAdapter(List<TypeItem> payModeBeans) {
        super(R.layout.item_table_state, payModeBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeItem item) {
        helper.setText(R.id.tv_name, item.id);
        helper.setText(R.id.tv_value, item.num + "");
        boolean select = check == helper.getAdapterPosition();
        helper.setImageResource(R.id.iv_icon, item.icon);
        helper.setTextColor(R.id.tv_name, select ? Color.BLACK : Color.parseColor("#FF4A4A4A"));
        helper.setTextColor(R.id.tv_value, select ? Color.BLACK : Color.parseColor("#FF4A4A4A"));
        // 0 is transparent, which clears the highlight on recycled rows.
        helper.itemView.setBackgroundColor(select ? Color.parseColor("#EFF2FB") : 0);

        // The rounded outline is installed once per view, while the default provider is still in
        // place.
        if (helper.itemView.getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            helper.itemView.setClipToOutline(true);
            helper.itemView.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(10.0f));
        }
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
        // A full rebind is used because both the old and the new row must redraw.
        notifyDataSetChanged();
    }
}
