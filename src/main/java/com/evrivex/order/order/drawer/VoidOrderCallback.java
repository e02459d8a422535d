/*
 * Handles the order data delivered before a void and decides whether the void may go ahead. On
 * success it moves to the activity's UI thread and rejects the void when the delivered order is no
 * longer uncompleted. Otherwise it voids either the fragment's whole order or one split customer's
 * part of the parent order, depending on whether mOrderBean is set. Errors and failures pass their
 * message straight to the caller's callback.
 */
package com.evrivex.order.order.drawer;

import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.order.util.OrderSettingHelper;
import com.evrivex.order.utils.ResourcesUtils;

/**
 * 说明: 作废订单回调
 */
class VoidOrderCallback implements BaseModel.Callback<OrderBean> {

    final OrderStatusWaitFragment fragment;
    final BasePresenter.CallBack callBack;
    final String why;

    VoidOrderCallback(final OrderStatusWaitFragment fragment, final BasePresenter.CallBack callBack, final String why) {
        this.fragment = fragment;
        this.callBack = callBack;
        this.why = why;
    }

    @Override
    public void onSuccess(OrderBean data) {
        // Posts the work to the activity's UI thread, so the status checks, callBack and the void
        // calls run there whatever thread delivered onSuccess.
        fragment._mActivity.runOnUiThread(() -> {
            if (fragment.mOrderBean != null) {//使用的是旧的订单
                // Only an order still UNCOMPLETED may be voided; any other status fails with the
                // "order updated" message and voids nothing.
                if (data.getOrderStatus() != OrderStatusEnum.UNCOMPLETED) {//并且状态已变
                    callBack.onFail(ResourcesUtils.getString(R.string.void_form_order_updated));
                    return;
                }
                // Voids the order held by the fragment, not the delivered data, which is only used
                // for the status check.
                OrderPresenterImpl.getInstance().voidAllOrder(fragment.mOrderBean, why, callBack);
            } else {
                // focusCustomer is called with the split customer before the status check, so the
                // check reads data after that call.
                data.focusCustomer(fragment.mOrderSplitCustomerEntity);
                if (data.getOrderStatus() != OrderStatusEnum.UNCOMPLETED) {//并且状态已变
                    callBack.onFail(ResourcesUtils.getString(R.string.void_form_order_updated));
                    return;
                }
                // Voids only the split customer's part, taken from the parent order's info.
                OrderSettingHelper.INSTANCE.voidOrder(fragment.mParentOrderBean.getOrderInfoBean(), fragment.mOrderSplitCustomerEntity, why, callBack);
            }
        });
    }

    @Override
    public void onError(String msg) {
        callBack.onFail(msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        callBack.onFail(msg);
    }

    /**
     * Does nothing; the outcome reaches callBack only through onSuccess, onError or onFailure.
     */
    @Override
    public void onComplete() {

    }
}
