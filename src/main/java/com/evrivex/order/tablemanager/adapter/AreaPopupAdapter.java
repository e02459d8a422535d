/*
 * Lists dining areas by name in a draggable list, shading the row at the selected position with
 * 0xffeff2fb and every other row white. setPosition moves the selection and rebinds all rows, so
 * both the old and the new row repaint.
 */
package com.evrivex.order.tablemanager.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.DinnerAreaEntity;
import com.evrivex.order.R;

import java.util.List;

public class AreaPopupAdapter extends BaseItemDraggableAdapter<DinnerAreaEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setPosition is called.
     */
    private int currentPosition = 0;

    public AreaPopupAdapter(int layoutResId, List<DinnerAreaEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DinnerAreaEntity item) {
        int position = helper.getAdapterPosition();
        String areaName = item.name;
        helper.setText(R.id.tv_area_name, areaName);
        helper.setBackgroundColor(R.id.background, position == currentPosition?
                0xffeff2fb:0xffffffff);
    }

    public void setPosition(int position){
        currentPosition = position;
        notifyDataSetChanged();
    }
}
