// Stand-in for CodePay ECRHub's payment channel (vendor SDK, not served): each call goes to the
// terminal the client is connected to and comes back through the callback.
package com.codepay.register.sdk.client;

import com.codepay.register.sdk.client.payment.PaymentRequestParams;
import com.codepay.register.sdk.client.payment.PaymentResponseParams;
import com.codepay.register.sdk.listener.ECRHubResponseCallBack;

public class ECRHubPayment {
    private final String ip;

    ECRHubPayment(String ip) {
        this.ip = ip;
    }

    public void sale(PaymentRequestParams params, ECRHubResponseCallBack callBack) {
        send(Terminal.Op.SALE, params, callBack);
    }

    public void refund(PaymentRequestParams params, ECRHubResponseCallBack callBack) {
        send(Terminal.Op.REFUND, params, callBack);
    }

    public void cancel(PaymentRequestParams params, ECRHubResponseCallBack callBack) {
        send(Terminal.Op.CANCEL, params, callBack);
    }

    public void tipAdjustment(PaymentRequestParams params, ECRHubResponseCallBack callBack) {
        send(Terminal.Op.TIP_ADJUSTMENT, params, callBack);
    }

    public void query(PaymentRequestParams params, ECRHubResponseCallBack callBack) {
        send(Terminal.Op.QUERY, params, callBack);
    }

    public void batchClose(PaymentRequestParams params, ECRHubResponseCallBack callBack) {
        send(Terminal.Op.BATCH_CLOSE, params, callBack);
    }

    private void send(Terminal.Op op, PaymentRequestParams params, ECRHubResponseCallBack callBack) {
        if (callBack == null) return;
        if (ip == null) {
            callBack.onError("NOT_CONNECTED", "register is not connected to a terminal");
            return;
        }
        PaymentResponseParams response = Terminal.at(ip).handle(op, params);
        callBack.onSuccess(response);
    }
}
