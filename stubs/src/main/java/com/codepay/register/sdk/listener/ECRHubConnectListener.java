// Stand-in for CodePay ECRHub's ECRHubConnectListener (vendor SDK, not served).
package com.codepay.register.sdk.listener;

public interface ECRHubConnectListener {
    void onConnect();

    void onDisconnect();

    void onError(String errorCode, String errorMsg);
}
