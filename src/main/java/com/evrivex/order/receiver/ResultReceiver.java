/*
 * Receives the payment result broadcast with action "sunmi.payment.action.result", parses its
 * "response" extra as JSON into a PaymentResponse through the shared Gson instance, and reports it
 * to the callback registered with setPayBySunmiPayCallBack. A resultCode of "T00" counts as
 * success; every other code, including a null one, goes to the failure path.
 */
package com.evrivex.order.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.pay.PaymentResponse;
import com.evrivex.order.payment.mvp.PayBySunmiPay;
import com.orhanobut.logger.Logger;

/**
 * 广播接收者
 */
public class ResultReceiver extends BroadcastReceiver {

    private static final String TAG = "ResultReceiver";

    /**
     * Set from outside through the setter; while it is null, a received result is logged but
     * reaches no listener.
     */
    protected PayBySunmiPay.PayBySunmiPayCallBack payBySunmiPayCallBack;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 处理你获得的数据.
        if ("sunmi.payment.action.result".equals(intent.getAction())) {
            String s = intent.getStringExtra("response");
            Logger.e("ResultReceiver" + "response = " + s);
            PaymentResponse paymentResponse = AppManager.getGson().fromJson(s, PaymentResponse.class);
            String resultCode = paymentResponse.resultCode;
            // Comparing against the literal keeps a null resultCode out of the success branch.
            if ("T00".equals(resultCode)) {
                //支付成功
                if (payBySunmiPayCallBack != null) {
                    payBySunmiPayCallBack.onPaySuccess(paymentResponse);
                }
            } else {
                //支付失败
                if (payBySunmiPayCallBack != null) {
                    payBySunmiPayCallBack.onPayFail(paymentResponse);
                }
            }
        }
    }

    /**
     * Replaces any previous listener; passing null stops delivery of later results.
     */
    public void setPayBySunmiPayCallBack(PayBySunmiPay.PayBySunmiPayCallBack payBySunmiPayCallBack) {
        this.payBySunmiPayCallBack = payBySunmiPayCallBack;
    }
}
