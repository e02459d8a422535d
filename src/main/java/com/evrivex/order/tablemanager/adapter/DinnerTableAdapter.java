/*
 * Binds each dining table row with its display name, people count and remarks, and routes clicks
 * on the code icon to the adapter's child-click listener.
 */
package com.evrivex.order.tablemanager.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.utils.DefaultValueTranslateUtils;

import java.util.List;

public class DinnerTableAdapter extends BaseItemDraggableAdapter<DinnerTableEntity, BaseViewHolder> {

    public DinnerTableAdapter(int layoutResId, List<DinnerTableEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DinnerTableEntity item) {
        // Takes the display name from DefaultValueTranslateUtils rather than a raw entity field.
        String name = DefaultValueTranslateUtils.INSTANCE.getTableName(item);
        helper.setText(R.id.tv_table_name, name);
        // The empty-string prefix makes this the text overload, not the string-resource-id one.
        helper.setText(R.id.tv_table_num, ""+item.peopleNumber);
        helper.setText(R.id.tv_table_remark, item.remarks);
        helper.addOnClickListener(R.id.iv_code);
    }
}
