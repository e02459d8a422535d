/*
 * A dialog fragment that shows a back order's id, price, time, operator, payment and note, plus
 * the anti time and reason when isAntiOrder is true. The closed order comes from setCloseOrder, or
 * else from an async getOrderInfoByParentId lookup whose success is applied on the UI thread. That
 * closed order and its oldId are shared state: the old-order row passes the closed order to
 * onChange, and print sends the back order with oldId to PrintManager. All setters must be called
 * before the view is created.
 */
package com.evrivex.order.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.order.mvp.OrderManagerPresentImpl;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;

public class OrderDischargeDialog extends NormalDialogFragment {


    TextView mTvOrderId;
    TextView mTvOldId;
    TextView mTvBackMoney;
    TextView mTvBackTime;
    TextView mTvBackOperator;
    TextView mTvBackPayment;
    TextView mTvBackReason;
    LinearLayout mLlAnti;
    TextView mTvAntiTime;
    TextView mTvAntiReason;

    /**
     * One presenter per dialog, used only for the parent-order lookup in onViewCreated.
     */
    private final OrderManagerPresentImpl mManagerPresent = new OrderManagerPresentImpl();

    private OrderBean mBackOrder;
    /**
     * Stays null until setCloseOrder is called or the lookup succeeds.
     */
    private OrderBean mCloseOrder;

    private OnOrderChangeListener mListener;

    /**
     * Set from the closed order, whether supplied by setCloseOrder or found by the lookup below.
     * While no closed order is known, printChargeBack receives null.
     */
    private String oldId;


    @Override
    public void bindView(View view) {
        super.bindView(view);
        mTvOrderId = view.findViewById(R.id.tv_order_id);
        mTvOldId = view.findViewById(R.id.tv_old_id);
        mTvBackMoney = view.findViewById(R.id.tv_back_money);
        mTvBackTime = view.findViewById(R.id.tv_back_time);
        mTvBackOperator = view.findViewById(R.id.tv_back_operator);
        mTvBackPayment = view.findViewById(R.id.tv_back_payment);
        mTvBackReason = view.findViewById(R.id.tv_back_reason);
        mLlAnti = view.findViewById(R.id.ll_anti);
        mTvAntiTime = view.findViewById(R.id.tv_anti_time);
        mTvAntiReason = view.findViewById(R.id.tv_anti_reason);

        view.findViewById(R.id.iv_close).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.ll_old).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_print).setOnClickListener(this::onViewClicked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_detail_discharge;
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a back order, nothing is filled in and no lookup is started.
        if (mBackOrder == null) {
            return;
        }

        // This code only ever shows the anti section. For non-anti orders it keeps its layout
        // visibility.
        if (mBackOrder.isAntiOrder()) {
            mLlAnti.setVisibility(View.VISIBLE);
            mTvAntiTime.setText(TimeUtils.getUSTime(mBackOrder.getAntiOrderTime()));
            mTvAntiReason.setText(mBackOrder.getAntiOrderReason());
        }

        mTvOrderId.setText(ResourcesUtils.getString(R.string.order_id) + ": " + mBackOrder.getOid());
        // The price is appended raw after the money_unit string, with no formatting here.
        mTvBackMoney.setText(getString(R.string.money_unit) + mBackOrder.getPrice());
        mTvBackTime.setText(TimeUtils.getUSTime(mBackOrder.getBackTime()));
        mTvBackOperator.setText(mBackOrder.getBackOperator());
        // Prefers the mapped pay mode name and falls back to the raw getPayMethodName when the
        // mapped name is empty.
        if (TextUtils.isEmpty(PayPresenterImpl.getPayModeName(mBackOrder.getPayMethod(), mBackOrder.getPayMethodName()))) {
            mTvBackPayment.setText(mBackOrder.getPayMethodName());
        } else {
            mTvBackPayment.setText(PayPresenterImpl.getPayModeName(mBackOrder.getPayMethod(), mBackOrder.getPayMethodName()));
        }
        mTvBackReason.setText(mBackOrder.getBackNote());

        // A closed order that is already known is used directly, so no lookup runs.
        if (mCloseOrder != null) {
            oldId = mCloseOrder.getOid();
            mTvOldId.setText(mCloseOrder.getOid());
        } else {
            mManagerPresent.getOrderInfoByParentId(mBackOrder, new BaseModel.Callback<OrderBean>() {
                @Override
                public void onSuccess(OrderBean data) {
                    // If the fragment has no activity by the time the result arrives, the result
                    // is dropped and mCloseOrder and oldId stay unset.
                    if (getActivity() == null) {
                        return;
                    }
                    // Fields and the TextView are written inside runOnUiThread, so views are
                    // touched on the main thread whatever thread onSuccess runs on.
                    getActivity().runOnUiThread(() -> {
                        mCloseOrder = data;
                        oldId = data.getOid();
                        mTvOldId.setText(data.getOid());
                    });
                }

                // Completion, error and failure are all ignored, which leaves oldId null and the
                // old-id text unset.
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(String msg) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }


    /**
     * The old-order row passes mCloseOrder, which may still be null, and dismisses only when a
     * listener is set. Print does not dismiss, so it can be tapped again to print again.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.ll_old) {
            if (mListener != null) {
                mListener.onChange(mCloseOrder);
                dismiss();
            }
        } else if (id == R.id.btn_print) {
            PrintManager.Companion.getInstance().printChargeBack(mBackOrder, oldId);
        }
    }


    public void setBackOrder(OrderBean orderBean) {
        mBackOrder = orderBean;
    }

    public void setCloseOrder(OrderBean orderBean) {
        mCloseOrder = orderBean;
    }

    public void setOnOrderListener(OnOrderChangeListener listener) {
        mListener = listener;
    }
}
