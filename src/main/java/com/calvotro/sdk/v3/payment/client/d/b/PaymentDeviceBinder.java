package com.calvotro.sdk.v3.payment.client.d.b;

import android.os.Binder;

/**
 * The binder a payment device service answers its clients through, of the v3 payment client.
 */
public abstract class PaymentDeviceBinder extends Binder {
}
