package com.calvotro.sdk.v3.payment.client.c;

import com.calvotro.payment.kernel.DeviceInfo;

import java.util.List;

/**
 * Told the connected readers' details, of the v3 payment client.
 */
public interface DeviceInfoListener {
    void onSuccess(List<DeviceInfo> devices);

    void onError(String message);
}
