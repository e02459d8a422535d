// Stand-in for CodePay ECRHub's ECRHubPairListener (vendor SDK, not served).
package com.codepay.register.sdk.listener;

import com.codepay.register.sdk.device.ECRHubDevice;
import com.codepay.register.sdk.util.ECRHubMessageData;

public interface ECRHubPairListener {
    void onDevicePair(ECRHubMessageData data, String ip);

    void onDeviceUnpair(ECRHubMessageData data);

    void onServerFind(ECRHubDevice device);
}
