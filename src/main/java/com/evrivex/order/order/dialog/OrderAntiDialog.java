/*
 * A dialog fragment that shows an order's id and a table label above a reason field. Callers hand
 * it the order and listener through setOrderBean and setListener before its view is created. Each
 * edit of the reason turns the confirm button on or off. Clicks are routed by view id to the
 * listener, and the caller reads the typed text through getAntiReason.
 */
package com.evrivex.order.order.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.setting.NormalConstant;
import com.evrivex.order.utils.DefaultValueTranslateUtils;

import java.util.List;

public class OrderAntiDialog extends NormalDialogFragment implements TextWatcher {

    TextView mTvOrderId;
    TextView mTvTableId;
    EditText mEtReason;
    TextView mBtnConfirm;

    private OrderBean mOrderBean;
    private OnOrderAntiListener mListener;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mTvOrderId = view.findViewById(R.id.tv_order_id);
        mTvTableId = view.findViewById(R.id.tv_table_id);
        mEtReason = view.findViewById(R.id.et_reason);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);

        // The three click targets all go to onViewClicked, which tells them apart by view id.
        view.findViewById(R.id.back).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.close).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_anti;
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watcher is registered before the null-order return, so the confirm button still
        // reacts to typing when no order is set.
        mEtReason.addTextChangedListener(this);

        // Outside dinner mode the table row is hidden but is still filled in below.
        if (!NormalConstant.IS_DINNER) {
            mTvTableId.setVisibility(View.GONE);
        }

        // With no order, the id and table texts keep whatever the layout gives them.
        if (mOrderBean == null) {
            return;
        }
        mTvOrderId.setText(getString(R.string.order_id_more, mOrderBean.getOid()));

        // The table label is the first table entity's name. It falls back to getNumCard when the
        // list is null or empty, or when that name is empty. For example, with a list whose first
        // entry has an empty name, the label still shows the num card. getOrderInfoBean must be
        // non-null at this point.
        List<DinnerTableEntity> tableEntityList = mOrderBean.getOrderInfoBean().tableEntityList;
        if (tableEntityList == null || tableEntityList.isEmpty()) {
            mTvTableId.setText(getString(R.string.table_id_more, mOrderBean.getNumCard()));
        } else {
            mTvTableId.setText(getString(R.string.table_id_more, TextUtils.isEmpty(DefaultValueTranslateUtils.INSTANCE.getTableName(tableEntityList.get(0))) ?
                    mOrderBean.getNumCard() :
                    DefaultValueTranslateUtils.INSTANCE.getTableName(tableEntityList.get(0))));
        }
    }

    public void setOrderBean(OrderBean orderBean) {
        mOrderBean = orderBean;
    }

    public void setListener(OnOrderAntiListener listener) {
        mListener = listener;
    }

    /**
     * Reads the field's current text. Before bindView has run, mEtReason is null and this call
     * throws.
     */
    public String getAntiReason() {
        return mEtReason.getText().toString();
    }

    /**
     * Back reports onBack and then dismisses, both only when a listener is set. Close always
     * dismisses. Confirm reports onAnti and leaves the dialog open.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            if (mListener != null) {
                mListener.onBack(mOrderBean);
                dismiss();
            }
        } else if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            if (mListener != null) {
                mListener.onAnti(mOrderBean);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        mBtnConfirm.setEnabled(!TextUtils.isEmpty(editable));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
