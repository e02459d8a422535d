/*
 * Sends payments and refunds to the Sunmi payment app. Each request is turned into JSON and passed
 * to PaymentService.callPayment. The result comes back asynchronously as a
 * "sunmi.payment.action.result" broadcast, which a lazily registered ResultReceiver hands to an
 * inner callback, and that forwards it to the caller's callback. Checks that fail before sending
 * call onPayFail at once with only resultMsg set. onDestroy unregisters the receiver and drops the
 * caller's callback, so results that arrive after it are ignored.
 */
package com.evrivex.order.payment.mvp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.pay.Config;
import com.evrivex.order.bean.pay.PaymentRequest;
import com.evrivex.order.bean.pay.PaymentResponse;
import com.evrivex.order.bean.pay.TransType;
import com.evrivex.order.receiver.ResultReceiver;
import com.evrivex.order.utils.InstallApkUtils;
import com.orhanobut.logger.Logger;
import com.sunmi.payment.PaymentService;

public class PayBySunmiPay {

    private static final String TAG = "PayBySunmiPay";

    protected Context mContext;
    protected PayBySunmiPayCallBack payBySunmiPayCallBack;

    /**
     * Null until the first execute or refund registers it. It is kept so onDestroy can unregister
     * it.
     */
    ResultReceiver resultReceiver;

    /**
     * These are app-type codes. Face mode also needs the zoloz package and shows the payment app's
     * screens. Refunds always send PAY_TYPE_CODE.
     */
    protected static final String PAY_MODE_FACE = "51";
    protected static final String PAY_TYPE_CODE = "01";


    public PayBySunmiPay(Context context) {
        this.mContext = context;
    }

    public interface PayBySunmiPayCallBack {
        void onPaySuccess(PaymentResponse response);
        void onPayFail(PaymentResponse response);
    }

    public void setPayBySunmiPayCallBack(PayBySunmiPayCallBack payBySunmiPayCallBack) {
        this.payBySunmiPayCallBack = payBySunmiPayCallBack;
    }

    /**
     * 支付
     *
     * @param businessId 批次号
     */
    public void execute(String payType,String orderId, String businessId, String payCode, float amount) {
        Logger.d(TAG + "execute: " + payType + "  " + payCode + "  " + amount + "  " + orderId + "  " + formartMoney(amount));

        // Face payments fail with "no Camera" when the zoloz package is missing. This is checked
        // before the payment app itself.
        if (payType.equals(PAY_MODE_FACE)) {
            boolean havaAlipayZoloz = InstallApkUtils.checkApkExist("com.alipay.zoloz.smile");
            if (!havaAlipayZoloz) {
                /*没有加载摄像头*/
                if (payBySunmiPayCallBack != null) {
                    PaymentResponse paymentResponse = new PaymentResponse();
                    paymentResponse.resultMsg = "no Camera";
                    payBySunmiPayCallBack.onPayFail(paymentResponse);
                }
                return;
            }
        }

        // If the payment app is not installed, the request fails before any receiver is
        // registered.
        if (!isHaveSunmiPay()) {
            if (payBySunmiPayCallBack != null) {
                PaymentResponse paymentResponse = new PaymentResponse();
                paymentResponse.resultMsg = "no HaveSunmiPay";
                payBySunmiPayCallBack.onPayFail(paymentResponse);
            }
            return;
        }
        /*是否开启人脸UI*/
        boolean faceDisPlay = payType.equals(PAY_MODE_FACE);
        // Registered before the request goes out so the result broadcast has somewhere to land.
        // Later calls reuse the same receiver. Progress and result screens are shown only in face
        // mode.
        initReceiver();
        Intent intent = new Intent();
        intent.setAction("sunmi.payment.action.entry");
        intent.setPackage("com.sunmi.payment");
        PaymentRequest request = new PaymentRequest();
        request.appType = payType;
        request.appId = mContext.getPackageName();
        request.transType = TransType.CONSUME.Code();
        // Sent in cents, so 12.34 becomes 1234.
        request.amount = formartMoney(amount);
        request.orderId = orderId;
        request.businessId = businessId;
        request.printTicket = "0";
        request.payCode = payCode;
        Config config = new Config();
        config.resultDisplay = faceDisPlay;
        config.processDisplay = faceDisPlay;
        request.config = config;

        String json = AppManager.getGson().toJson(request);
        // This only sends the request. Success or failure arrives later through the receiver.
        PaymentService.getInstance().callPayment(json);

    }

    /**
     * 退款
     *
     * @param businessId 批次号
     */
    public void refund(String orderId,String oriOrderNo, String businessId, float amount, String remarks) {

        // A refund sends the original order number as oriOrderId, runs with no progress or result
        // screens and no ticket, and passes the remarks through the config.
        if (!isHaveSunmiPay()) {
            if (payBySunmiPayCallBack != null) {
                PaymentResponse paymentResponse = new PaymentResponse();
                paymentResponse.resultMsg = "no HaveSunmiPay";
                payBySunmiPayCallBack.onPayFail(paymentResponse);
            }
            return;
        }
        initReceiver();

        PaymentRequest request = new PaymentRequest();
        request.appType = PAY_TYPE_CODE;
        request.appId = mContext.getPackageName();
        request.transType = TransType.RETURN_MONEY.Code();
        Long amountInteger = 0L;
        try {
            amountInteger  = formartMoney(amount);
        }catch (Exception e){

        }
        request.amount = amountInteger;
        request.orderId = orderId;
        request.businessId = businessId;
        request.oriOrderId = oriOrderNo;
        Config config = new Config();
        config.processDisplay = false;
        config.resultDisplay = false;
        config.printTicket = false;
        config.remarks = remarks;
        request.config = config;

        String json = AppManager.getGson().toJson(request);
        PaymentService.getInstance().callPayment(json);
    }

    /**
     * Registers at most once for each instance while the field is non-null. The receiver gets the
     * inner callback, not the caller's, so a later setPayBySunmiPayCallBack still takes effect.
     */
    private void initReceiver() {
        if (resultReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("sunmi.payment.action.result");
            resultReceiver = new ResultReceiver();
            mContext.registerReceiver(resultReceiver, filter);
            resultReceiver.setPayBySunmiPayCallBack(callback);
        }
    }

    public void onDestroy() {
        // Clearing the callback first means a result that arrives late is dropped. A later execute
        // or refund registers a new receiver.
        payBySunmiPayCallBack = null;
        if (resultReceiver != null) {
            mContext.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }


    /**
     * Only checks that the payment app's package is installed.
     */
    public static boolean isHaveSunmiPay() {
        return InstallApkUtils.checkApkExist("com.sunmi.payment");
    }


    /**
     * Reads the caller's callback each time a result arrives, so it does nothing after onDestroy
     * and follows any later setter changes.
     */
    PayBySunmiPayCallBack callback = new PayBySunmiPayCallBack() {

        @Override
        public void onPaySuccess(PaymentResponse response) {
            if (payBySunmiPayCallBack != null) {
                payBySunmiPayCallBack.onPaySuccess(response);
            }
        }

        @Override
        public void onPayFail(PaymentResponse response) {
            if (payBySunmiPayCallBack != null) {
                payBySunmiPayCallBack.onPayFail(response);
            }
        }
    };


    /**
     * Widens to double, scales to cents and rounds to absorb float error. For example, 19.99f is
     * about 19.9899997 as a double, which becomes 1998.99997 and rounds to 1999.
     */
    private long formartMoney(float amount) {
        return Math.round((double) amount * 100);
    }

}
