/*
 * Shows the details of one order in a dialog: state label, table, amounts, times, operators,
 * payment method, note, line items, an optional linked older order and member details. The caller
 * sets the order, and optionally the linked order and a listener, before the view is created.
 * onViewCreated then fills every view from mOrderBean once. When no linked order was given, it is
 * looked up asynchronously and stored in mBackOrder, which a click on the old-order row hands to
 * the listener. Buttons route through onViewClicked, which reports the back, old-order or anti
 * action to the listener and then dismisses.
 */
package com.evrivex.order.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderDetailAdapter;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.mvp.OrderManagerPresentImpl;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration;
import com.evrivex.order.utils.CommonUtil;
import com.evrivex.order.utils.DefaultValueTranslateUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情弹窗
 */
public class OrderSuccessDialog extends NormalDialogFragment {

    TextView mTvOrderState;
    TextView mTvOrderId;
    TextView mTvOldId;
    RelativeLayout mRlOld;
    TextView mTvTableNum;
    TextView mTvMoneyReal;
    TextView mTvMoneyTotal;
    TextView mTvMoneyDiscount;
    TextView mTvOrderTime;
    TextView mTvPayTime;
    @Nullable
    TextView mTvPayment;
    TextView mTvOrderOperator;
    TextView mTvPayOperator;
    TextView mTvNote;
    RecyclerView mRecyclerOrder;
    Button mBtnBack;
    Button mBtnAnti;
    /**
     * Order shown by the dialog; it must be set through setOrderBean before the view is created,
     * otherwise onViewCreated stops after attaching an empty list.
     */
    private OrderBean mOrderBean;
    /**
     * Linked older order, either supplied by setBackOrder or filled by the lookup in
     * onViewCreated; tapping the old-order row does something only while this is non-null.
     */
    private OrderBean mBackOrder;
    /**
     * Receives the back, old-order and anti actions; while it is null those buttons do nothing and
     * the dialog stays open.
     */
    private OnOrderChangeListener mListener;

    /**
     * Used only to look up the linked order by parent id.
     */
    private final OrderManagerPresentImpl mManagerPresent = new OrderManagerPresentImpl();
    ViewGroup mMemberPayVg;
    TextView mMemberPayTv;
    ViewGroup mMemberInfoVg;
    TextView mMemberNameTv;
    TextView mMemberPhoneTv;
    TextView mMemberCardTv;
    TextView mMemberDiscountTv;
    LinearLayout mLlAnti;
    TextView mTvAntiTime;
    TextView mTvAntiReason;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_detail_success;
    }

    @Override
    public View initBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Override
    public void bindView(View rootView) {
        // Runs the base binding first, then caches each view and routes the close, print, back,
        // old-order and anti clicks to onViewClicked.
        super.bindView(rootView);
        mTvOrderState = (TextView) rootView.findViewById(R.id.tv_order_state);
        mTvOrderId = rootView.findViewById(R.id.tv_order_id);
        mTvTableNum = rootView.findViewById(R.id.tv_table_num);
        mTvOldId = rootView.findViewById(R.id.tv_old_id);
        mRlOld = rootView.findViewById(R.id.rl_old);
        mTvMoneyReal = rootView.findViewById(R.id.tv_money_real);
        mTvMoneyTotal = rootView.findViewById(R.id.tv_money_total);
        mTvMoneyDiscount = rootView.findViewById(R.id.tv_money_discount);
        mTvOrderTime = rootView.findViewById(R.id.tv_order_time);
        mTvOrderOperator = rootView.findViewById(R.id.tv_order_operator);
        mTvPayTime = rootView.findViewById(R.id.tv_pay_time);
        mTvPayment = rootView.findViewById(R.id.tv_payment);
        mTvPayOperator = rootView.findViewById(R.id.tv_pay_operator);
        mTvNote = rootView.findViewById(R.id.tv_note);
        mRecyclerOrder = rootView.findViewById(R.id.recycler_order);
        mBtnBack = rootView.findViewById(R.id.btn_back);
        mBtnAnti = rootView.findViewById(R.id.btn_anti);

        mMemberPayVg = (ViewGroup) rootView.findViewById(R.id.tv_money_member_pay_vg);
        mMemberPayTv = (TextView) rootView.findViewById(R.id.tv_money_member_pay);

        mMemberInfoVg = (ViewGroup) rootView.findViewById(R.id.tv_money_member_info_vg);
        mMemberNameTv = (TextView) rootView.findViewById(R.id.tv_money_member_name);
        mMemberPhoneTv = (TextView) rootView.findViewById(R.id.tv_money_member_phone);
        mMemberCardTv = (TextView) rootView.findViewById(R.id.tv_money_member_card);
        mMemberDiscountTv = (TextView) rootView.findViewById(R.id.tv_money_member_discount);
        mLlAnti = (LinearLayout) rootView.findViewById(R.id.ll_anti);
        mTvAntiTime = (TextView) rootView.findViewById(R.id.tv_anti_time);
        mTvAntiReason = (TextView) rootView.findViewById(R.id.tv_anti_reason);

        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_print).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.rl_old).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_anti).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before the null check so the list always has an adapter, even
        // when no order was set and the rest is skipped.
        OrderDetailAdapter adapter = new OrderDetailAdapter(new ArrayList<>(0));
        mRecyclerOrder.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerOrder.addItemDecoration(new LinearSpacesItemDecoration(18));
        mRecyclerOrder.setNestedScrollingEnabled(false);
        mRecyclerOrder.setAdapter(adapter);


        if(mOrderBean == null){
            return;
        }
        // State 1 hides the old-order row and offers the back button; any other state shows the
        // old-order row instead. The anti button is hidden in both branches.
        if (mOrderBean.getOrderState() == 1) {
            mRlOld.setVisibility(View.GONE);
            mTvOrderState.setText(getString(R.string.table_state_over));
            mTvOrderState.setTextColor(0xFF92BF64);
            mBtnBack.setVisibility(View.VISIBLE);
            mBtnAnti.setVisibility(View.GONE);

        } else {
            mBtnBack.setVisibility(View.GONE);
            mBtnAnti.setVisibility(View.GONE);
            mRlOld.setVisibility(View.VISIBLE);
            mTvOrderState.setText(getString(R.string.order_manager_order_close));
            mTvOrderState.setTextColor(0xFF4A4A4A);
        }
        // The anti section is only switched on here, with its time formatted by
        // TimeUtils.getUSTime; for other orders it keeps whatever visibility the layout gives it.
        if (mOrderBean.isAntiOrder()) {
            mLlAnti.setVisibility(View.VISIBLE);
            mTvAntiTime.setText(TimeUtils.getUSTime(mOrderBean.getAntiOrderTime()));
            mTvAntiReason.setText(mOrderBean.getAntiOrderReason());
        }
        // Replaces the text set in either branch above with the name OrderStatusFilter gives for
        // the state; the color chosen there stays.
        mTvOrderState.setText(OrderStatusFilter.getNameByState(mOrderBean.getOrderState()));
        // Only the first table is shown. If its translated name is empty, the order's number card
        // is used instead, as it also is when there are no tables; e.g. an empty name with number
        // card 12 shows the table label followed by ": 12".
        List<DinnerTableEntity> tableEntityList = mOrderBean.getOrderInfoBean().tableEntityList;
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            DinnerTableEntity dinnerTableEntity = tableEntityList.get(0);
            String tableName = DefaultValueTranslateUtils.INSTANCE.getTableName(dinnerTableEntity);
            String name = TextUtils.isEmpty(tableName) ? mOrderBean.getNumCard() : tableName;
            mTvTableNum.setText(ResourcesUtils.getString(R.string.table_name) + ": " + name);
        } else {
            mTvTableNum.setText(ResourcesUtils.getString(R.string.table_name) + ": " + mOrderBean.getNumCard());
        }
        mTvOrderId.setText(ResourcesUtils.getString(R.string.order_id) + ": " + mOrderBean.getOid());
        mTvMoneyReal.setText(getString(R.string.money_unit) + mOrderBean.getPrice());
        mTvMoneyTotal.setText(getString(R.string.money_unit) + mOrderBean.getTotalPrice());
        mTvMoneyDiscount.setText(getString(R.string.money_unit) + mOrderBean.getDiscountPrice());
        mTvOrderTime.setText(TimeUtils.getUSTime(mOrderBean.getTime()));
        mTvPayTime.setText(TimeUtils.getUSTime(mOrderBean.getPayTime()));
        mTvOrderOperator.setText(mOrderBean.getOperator());
        mTvPayOperator.setText(mOrderBean.getOperator());
        // Line items go through OrderManager.mergeProduct before they replace the adapter's empty
        // list.
        adapter.setNewData(OrderManager.mergeProduct(mOrderBean.getOrderInfoBean().list));
        // Prefers the name PayPresenterImpl maps for the pay method; when that name is empty, the
        // order's own pay method name is shown as is.
        if (TextUtils.isEmpty(PayPresenterImpl.getPayModeName(mOrderBean.getPayMethod(), mOrderBean.getPayMethodName()))) {
            mTvPayment.setText(mOrderBean.getPayMethodName());
        } else {
            mTvPayment.setText(PayPresenterImpl.getPayModeName(mOrderBean.getPayMethod(), mOrderBean.getPayMethodName()));
        }
        mTvNote.setText(mOrderBean.getNote());
        // A preset linked order is shown directly; otherwise the linked order is fetched using the
        // current order's parent id.
        if (mBackOrder != null) {
            mTvOldId.setText(mBackOrder.getOid());
        } else {
            mManagerPresent.getOrderInfoByParentId(mOrderBean, new BaseModel.Callback<OrderBean>() {
                @Override
                public void onSuccess(OrderBean data) {
                    // the dialog may already be detached when the result arrives
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        // A result with the same oid as the current order is ignored, so the order
                        // never links to itself; only a different order is stored and shown.
                        if (data != null && !data.getOid().equals(mOrderBean.getOid())) {
                            mBackOrder = data;
                            mTvOldId.setText(data.getOid());
                        }
                    });
                }

                // Errors, failures and completion are ignored, so after a failed lookup the old id
                // stays blank and mBackOrder stays null.
                @Override
                public void onError(String message) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        }


        // Pay method 5 shows the member pay row, with the price value placed after a literal
        // dollar sign.
        if(mOrderBean.getPayMethod() == 5){
            mMemberPayVg.setVisibility(View.VISIBLE);
            mMemberPayTv.setText(String.format("$%s",mOrderBean.getPrice()));
        }else{
            mMemberPayVg.setVisibility(View.GONE);
        }
        // Member details need either pay method 5 or offer mode 3, plus non-null member info.
        // Name, phone and account pass through CommonUtil.checkNull, and the discount through
        // CommonUtil.discount.
        if((mOrderBean.getPayMethod() == 5 || mOrderBean.getOfferMode() == 3) && mOrderBean.getMemberInfo() != null){
            mMemberInfoVg.setVisibility(View.VISIBLE);
            mMemberNameTv.setText(CommonUtil.checkNull(mOrderBean.getMemberInfo().memberName));
            mMemberPhoneTv.setText(CommonUtil.checkNull(mOrderBean.getMemberInfo().phone));
            mMemberCardTv.setText(CommonUtil.checkNull(mOrderBean.getMemberInfo().memberAccount));
            mMemberDiscountTv.setText(CommonUtil.discount(mOrderBean.getMemberInfo().discount));
        }else{
            mMemberInfoVg.setVisibility(View.GONE);
        }
    }

    // 设置订单
    public void setOrderBean(OrderBean bean) {
        mOrderBean = bean;
    }

    // 设置关联的老订单
    public void setBackOrder(OrderBean bean) {
        mBackOrder = bean;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_print:
                // Printing does not dismiss the dialog, so the user can print again or act on the
                // order.
                PrintManager.Companion.getInstance().printCheckOrder(mOrderBean, true);
                break;
            case R.id.btn_back:
                // The back, old-order and anti cases dismiss only after the listener has been
                // told; without a listener the click is ignored and the dialog stays open.
                if (mListener != null) {
                    mListener.onDischarge(mOrderBean);
                    dismiss();
                }
                break;
            case R.id.rl_old:
                // Also needs the linked order, which may still be loading or may never arrive if
                // the lookup failed.
                if (mListener != null && mBackOrder != null) {
                    mListener.onChange(mBackOrder);
                    dismiss();
                }
                break;
            case R.id.btn_anti:
                if (mListener != null) {
                    mListener.onAnti(mOrderBean);
                    dismiss();
                }
                break;
        }
    }

    public void setOnOrderListener(OnOrderChangeListener listener) {
        mListener = listener;
    }
}
