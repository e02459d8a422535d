/*
 * Carries eighteen payment values captured at construction, including subject, amounts, order
 * identifiers, signature data and flags, and hands them on when a GrantDialog reports approval.
 * onGranted passes every stored value in constructor order, followed by the granting dialog, to
 * the static _lambda$ZtdK8bHyr74KLNP8Y_tdNkT47s8 on OnlinePayFragment. As a result, the fragment's
 * follow-up work runs only after the grant.
 */
package com.evrivex.order.online.ui;

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel;
import com.evrivex.order.ui.dialog.GrantDialog;

public final class _$$Lambda$OnlinePayFragment$ZtdK8bHyr74KLNP8Y_tdNkT47s8 implements GrantDialog.OnGrantListener {
    public final String f$0;
    public final String f$1;
    public final String f$2;
    public final long f$3;
    public final long f$4;
    public final long f$5;
    public final String f$6;
    public final String f$7;
    public final OnlinePayFragment f$8;
    public final String f$9;
    public final PaymentSubjectModel f$10;
    public final boolean f$11;
    public final PayMethodEnum f$12;
    public final String f$13;
    public final String f$14;
    public final String f$15;
    public final String f$16;
    public final boolean f$17;

    /**
     * Each argument is stored in the field whose number matches its position, starting at f$0.
     * Values are forwarded purely by position, so this order must match the parameter list of the
     * static method called in onGranted.
     */
    public _$$Lambda$OnlinePayFragment$ZtdK8bHyr74KLNP8Y_tdNkT47s8(String subjectCode, String subjectId, String outTradeType, long amount, long paymentAmount, long surplusAmount, String subjectName, String orderId, OnlinePayFragment fragment, String orderInfo, PaymentSubjectModel subjectModel, boolean isUnion, PayMethodEnum payMethods, String payCode,
                                                                String orderNo, String nonstr, String sign, boolean outOrder) {
        this.f$0 = subjectCode;
        this.f$1 = subjectId;
        this.f$2 = outTradeType;
        this.f$3 = amount;
        this.f$4 = paymentAmount;
        this.f$5 = surplusAmount;
        this.f$6 = subjectName;
        this.f$7 = orderId;
        this.f$8 = fragment;
        this.f$9 = orderInfo;
        this.f$10 = subjectModel;
        this.f$11 = isUnion;
        this.f$12 = payMethods;
        this.f$13 = payCode;
        this.f$14 = orderNo;
        this.f$15 = nonstr;
        this.f$16 = sign;
        this.f$17 = outOrder;
    }

    @Override
    public final void onGranted(GrantDialog dialog) {
        // The dialog passed on is the GrantDialog that fired this callback, appended after the
        // eighteen stored values.
        OnlinePayFragment._lambda$ZtdK8bHyr74KLNP8Y_tdNkT47s8(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, dialog);
    }
}
