/*
 * Binds table rows for the editing list with name, people count and a checkbox reflecting the
 * item's isChecked flag. Clicks on the drag handle and the checkbox go to the adapter's
 * child-click listener.
 */
package com.evrivex.order.tablemanager.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.utils.DefaultValueTranslateUtils;

import java.util.List;

public class EditTableAdapter extends BaseItemDraggableAdapter<DinnerTableEntity, BaseViewHolder> {
    public EditTableAdapter(int layoutResId, List<DinnerTableEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DinnerTableEntity item) {
        String name = DefaultValueTranslateUtils.INSTANCE.getTableName(item);
        helper.setText(R.id.tv_table_name, name);
        helper.setText(R.id.tv_table_num, ""+item.peopleNumber);
        // Setting the checkbox from the item on every bind keeps a recycled row from showing the
        // previous item's check state.
        helper.setChecked(R.id.cb_charge, item.isChecked);
        helper.addOnClickListener(R.id.iv_table_drag)
                .addOnClickListener(R.id.cb_charge);
    }
}
