// Stand-in for CodePay ECRHub's ECRHubResponseCallBack (vendor SDK, not served): onSuccess carries
// the terminal's answer (its response_code tells approval); onError a failed exchange.
package com.codepay.register.sdk.listener;

import com.codepay.register.sdk.client.payment.PaymentResponseParams;

public interface ECRHubResponseCallBack {
    void onSuccess(PaymentResponseParams data);

    void onError(String errorCode, String errorMsg);
}
