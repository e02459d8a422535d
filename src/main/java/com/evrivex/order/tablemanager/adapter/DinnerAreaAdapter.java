/*
 * Binds dining-area rows with the area name and table count, switching controls between a normal
 * mode and an edit mode. The row at currentPosition is shaded, and setPosition rebinds every row
 * so the highlight moves. Clicks on the drag and minus icons are routed to the adapter's
 * child-click listener.
 */
package com.evrivex.order.tablemanager.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.DinnerAreaEntity;
import com.evrivex.order.R;

import java.util.List;

public class DinnerAreaAdapter extends BaseItemDraggableAdapter<DinnerAreaEntity, BaseViewHolder> {
    private int currentPosition = 0;

    public DinnerAreaAdapter(int layoutResId, List<DinnerAreaEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DinnerAreaEntity item) {
        int position = helper.getAdapterPosition();
        String areaName = item.name;
        // Counts the area's tables and uses 0 when the list is null; the number is concatenated
        // into a string because an int argument to setText is taken as a string resource id.
        int totalSeats = item.tableEntityList==null?0:item.tableEntityList.size();
        helper.setText(R.id.tv_area_name, areaName);
        helper.setText(R.id.tv_area_num, ""+totalSeats);
        /*设置按钮*/
        helper.setGone(R.id.iv_minus,item.isEdit);
        helper.setVisible(R.id.iv_drag,item.isEdit);
        helper.setVisible(R.id.tv_area_num,!item.isEdit);
        /*设置条目背景*/
        helper.setBackgroundColor(R.id.background, position == currentPosition?
                0xffeff2fb:0xffffffff);
        /*按钮点击事件*/
        helper.addOnClickListener(R.id.iv_drag)
        .addOnClickListener(R.id.iv_minus);
    }

    public void setPosition(int position){
        currentPosition = position;
        notifyDataSetChanged();
    }
}
