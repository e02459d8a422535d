/*
 * Shows a read-only detail dialog for an order: a title from its state, the order id, table, one
 * amount, order time, operator, note and merged line items. The caller sets the order, and
 * optionally a listener, before the view is created, and onViewCreated fills the views once. Only
 * close and back are clickable, and back hands the order to the listener before dismissing.
 */
package com.evrivex.order.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderDetailAdapter;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration;
import com.evrivex.order.utils.DefaultValueTranslateUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderWaitDialog extends NormalDialogFragment {

    TextView tvTitle;
    TextView mTvOrderId;
    TextView mTvTableNum;
    TextView mTvMoneyTotal;
    TextView mTvOrderTime;
    TextView mTvOrderOperator;
    TextView mTvNote;
    RecyclerView mRecyclerOrder;
    /**
     * Must be set through setOrderBean before the view is created; if it is null, onViewCreated
     * leaves the views empty apart from the attached empty list.
     */
    private OrderBean mOrderBean;
    /**
     * Told about the back action; while it is null the back button does nothing.
     */
    private OnOrderChangeListener mListener;
    LinearLayout mLlAnti;
    TextView mTvAntiTime;
    TextView mTvAntiReason;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_detail_wait;
    }

    @Override
    public View initBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Override
    public void bindView(View rootView) {
        // Unlike the text views, the back button is wired by id only and is not cached in a field.
        super.bindView(rootView);
        mTvOrderId = rootView.findViewById(R.id.tv_order_id);
        mTvTableNum = rootView.findViewById(R.id.tv_table_num);
        mTvMoneyTotal = rootView.findViewById(R.id.tv_money_total);
        mTvOrderTime = rootView.findViewById(R.id.tv_order_time);
        mTvOrderOperator = rootView.findViewById(R.id.tv_order_operator);
        mTvNote = rootView.findViewById(R.id.tv_note);
        tvTitle = rootView.findViewById(R.id.tv_title);
        mRecyclerOrder = rootView.findViewById(R.id.recycler_order);

        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        mLlAnti = (LinearLayout) rootView.findViewById(R.id.ll_anti);
        mTvAntiTime = (TextView) rootView.findViewById(R.id.tv_anti_time);
        mTvAntiReason = (TextView) rootView.findViewById(R.id.tv_anti_reason);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before the null check so the list always has one, even when no
        // order was set.
        OrderDetailAdapter adapter = new OrderDetailAdapter(new ArrayList<>(0));
        mRecyclerOrder.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerOrder.addItemDecoration(new LinearSpacesItemDecoration(18));
        mRecyclerOrder.setNestedScrollingEnabled(false);
        mRecyclerOrder.setAdapter(adapter);
        if (mOrderBean == null) return;
        mTvOrderId.setText(ResourcesUtils.getString(R.string.order_id) + ": " + mOrderBean.getOid());
        // The anti section is only shown here, for anti orders; otherwise its visibility comes
        // from the layout.
        if (mOrderBean.isAntiOrder()) {
            mLlAnti.setVisibility(View.VISIBLE);
            mTvAntiTime.setText(TimeUtils.getUSTime(mOrderBean.getAntiOrderTime()));
            mTvAntiReason.setText(mOrderBean.getAntiOrderReason());
        }
        tvTitle.setText(OrderStatusFilter.getNameByState(mOrderBean.getOrderState()));
        // The single amount line shows the total price for state 4 and the price for every other
        // state, after the money unit string.
        mTvMoneyTotal.setText(getString(R.string.money_unit) + (mOrderBean.getOrderState() == 4 ? mOrderBean.getTotalPrice() : mOrderBean.getPrice()));
        // The table label uses the first table's translated name, and falls back to the number
        // card when that name is empty or there are no tables.
        List<DinnerTableEntity> tableEntityList = mOrderBean.getOrderInfoBean().tableEntityList;
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            DinnerTableEntity dinnerTableEntity = tableEntityList.get(0);
            String tableName = DefaultValueTranslateUtils.INSTANCE.getTableName(dinnerTableEntity);
            String name = TextUtils.isEmpty(tableName) ? mOrderBean.getNumCard() : tableName;
            mTvTableNum.setText(ResourcesUtils.getString(R.string.table_name) + ": " + name);
        } else {
            mTvTableNum.setText(ResourcesUtils.getString(R.string.table_name) + ": " + mOrderBean.getNumCard());
        }
        mTvOrderTime.setText(TimeUtils.getUSTime(mOrderBean.getTime()));
        mTvOrderOperator.setText(mOrderBean.getOperator());
        mTvNote.setText(mOrderBean.getNote());
        // Line items are merged by OrderManager.mergeProduct before they replace the adapter's
        // empty list.
        adapter.setNewData(OrderManager.mergeProduct(mOrderBean.getOrderInfoBean().list));
    }

    // 设置订单
    public void setOrderBean(OrderBean bean) {
        mOrderBean = bean;
    }

    public void setOnOrderListener(OnOrderChangeListener listener) {
        mListener = listener;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_back:
                // Without a listener the back click is ignored and the dialog stays open; with
                // one, the listener is told first and then the dialog dismisses.
                if (mListener != null) {
                    mListener.onDischarge(mOrderBean);
                    dismiss();
                }
                break;
        }
    }
}
