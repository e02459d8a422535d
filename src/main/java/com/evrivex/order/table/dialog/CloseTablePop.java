/*
 * A popup that sums up a table's order before it is closed: table name, state with total price, a
 * line with guests, item count and time seated, and a list of ordered goods. setTable fills every
 * view from one TableBean, leaving out goods whose dishType is 1. The print and close buttons
 * share one listener given through setListener. The content view is clipped to a rounded outline.
 */
package com.evrivex.order.table.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.order.R;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration;
import com.evrivex.order.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CloseTablePop extends BasePopupWindow {
    private TextView tvTableName;
    private TextView tvTableState;
    private TextView tvTableOrderInfo;
    private RecyclerView rvTableOrderInfo;
    private Button tvTablePrint;
    private Button tvTableClose;
    MyAdapter myAdapter = new MyAdapter(new ArrayList<>());
    private ImageView ivClose;
    public CloseTablePop(Context context) {
        super(context);
        initView();
        getContentView().setClipToOutline(true);
        // The outline radius comes from the front_20px dimension, and clipping makes the content
        // follow that shape.
        getContentView().setOutlineProvider(OutlineProviderHelper.getOutlineProvider(getContext().getResources().getDimensionPixelSize(R.dimen.front_20px)));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_table_close);
    }

    private void initView() {
        tvTableName = findViewById(R.id.tv_table_name);
        tvTableState =  findViewById(R.id.tv_table_state);
        tvTableOrderInfo =  findViewById(R.id.tv_table_order_info);
        rvTableOrderInfo =  findViewById(R.id.rv_table_order_info);
        tvTablePrint =  findViewById(R.id.tv_table_print);
        tvTableClose =  findViewById(R.id.tv_table_close);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dismiss());
        rvTableOrderInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTableOrderInfo.addItemDecoration(new LinearSpacesItemDecoration(35));
        rvTableOrderInfo.setAdapter(myAdapter);

    }

    /**
     * The same listener gets both clicks, so it has to tell the buttons apart by the clicked view.
     */
    public void setListener(View.OnClickListener listener){
        tvTablePrint.setOnClickListener(listener);
        tvTableClose.setOnClickListener(listener);
    }

    public void setTable(TableBean tableBean){
        // Leaves every view as it was when the order has no info or goods list; orderBean itself
        // must not be null.
        if (tableBean.orderBean.getOrderInfoBean() == null || tableBean.orderBean.getOrderInfoBean().list == null) {
            return;
        }
        tvTableName.setText(tableBean.getName());
        // Built as state text, a middle dot, the money unit, then the order price.
        final String text = getContext().getString(R.string.table_state_over) + "·" + getContext().getString(R.string.money_unit) + tableBean.orderBean.getPrice();
        tvTableState.setText(text);
        // Counts quantities, not rows: goods of quantity 2 and 3 give 5, and a dishType 1 entry
        // adds nothing.
        int totalQuantity = 0;
        for (OrderInfoBean.OrderGoodsBean orderGoodsBean : getOrderInfoExceptRefund(tableBean)) {
            totalQuantity += orderGoodsBean.quantity;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The plural form is chosen only above 1, so 0 and 1 guests both use the singular string;
        // the item count below follows the same rule.
        if (tableBean.getPeopleNum() > 1) {
            stringBuilder.append(getContext().getString(R.string.table_close_order_info_customers, tableBean.getPeopleNum()));
        } else {
            stringBuilder.append(getContext().getString(R.string.table_close_order_info_customer, tableBean.getPeopleNum()));

        }
        stringBuilder.append(" | ");
        if (totalQuantity > 1) {
            stringBuilder.append(getContext().getString(R.string.table_close_order_info_items, totalQuantity));

        } else {
            stringBuilder.append(getContext().getString(R.string.table_close_order_info_item, totalQuantity));
        }
        // Time seated runs from the table's startTableTime to the current clock, formatted by
        // TimeUtils.
        stringBuilder.append(" | ").append(getContext().getString(R.string.table_close_order_info_time, TimeUtils.timeToHourAndMin(tableBean.dinnerTableEntity.startTableTime, System.currentTimeMillis())));
        tvTableOrderInfo.setText(stringBuilder);
        // The filter runs again here and builds a fresh list for the adapter.
        myAdapter.setNewData(getOrderInfoExceptRefund(tableBean));
    }



    static class MyAdapter extends BaseQuickAdapter<OrderInfoBean.OrderGoodsBean, BaseViewHolder> {


        public MyAdapter(List<OrderInfoBean.OrderGoodsBean> data) {
            super(R.layout.item_table_close_info, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, OrderInfoBean.OrderGoodsBean item) {
            helper.setText(R.id.tv_name, item.name);
            // A line shows "×n" only when quantity exceeds 1; otherwise the count is left blank.
            if(item.quantity>1){
                helper.setText(R.id.tv_num, "×" + item.quantity);
            }else{
                helper.setText(R.id.tv_num, "");
            }
            helper.setText(R.id.tv_price, mContext.getString(R.string.money_unit) + item.price);
        }


    }

    /**
     * Builds a new list each call, skipping every entry with dishType 1; it reads the goods list
     * directly, so callers must first check that it is not null.
     */
    private List<OrderInfoBean.OrderGoodsBean> getOrderInfoExceptRefund(TableBean tableBean) {
        List<OrderInfoBean.OrderGoodsBean> result = new ArrayList<>();
        for (OrderInfoBean.OrderGoodsBean orderGoodsBean : tableBean.orderBean.getOrderInfoBean().list) {
            if (orderGoodsBean.dishType == 1) {
                continue;
            }
            result.add(orderGoodsBean);
        }
        return result;
    }
}
